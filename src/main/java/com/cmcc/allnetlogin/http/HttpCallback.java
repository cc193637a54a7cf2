/*
 * Re-declares okhttp3.Callback's two methods so HttpHelper's asynchronous requests take this type.
 */
package com.cmcc.allnetlogin.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public interface HttpCallback extends Callback {

    @Override
    void onFailure(Call call, IOException e);

    @Override
    void onResponse(Call call, Response response);
}
