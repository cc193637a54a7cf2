/*
 * Turns HttpHelper's outcome into an AnlCallback result. A result counts as success only when the
 * HTTP response succeeded and its JSON body has resultCode "200" and success true; the raw body
 * string is then passed on for the caller to parse. Every other outcome reports false.
 */
package com.cmcc.allnetlogin.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.http.HttpCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * http回调
 *
 */

public final class AppConfigHttpCallback implements HttpCallback {

    public final AnlCallback callback;

    public AppConfigHttpCallback(AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure always reports a fixed network-error message, and the exception text
        // goes only to the forced log.
        Logger.force("PlatformManager", "error :" + e.getMessage());
        CallbackUtil.doCallback(callback, false, "网络异常");
    }

    @Override
    public void onResponse(Call call, Response response) {
        // msg starts empty, so a non-successful HTTP status or an exception before parsing reports
        // false with an empty message. A parsed body reports its resultMsg.
        String msg = "";
        try {
            if (response.isSuccessful()) {
                // The body can be read only once, so the same string is used both for parsing and
                // as the success payload.
                String res = response.body().string();
                Logger.d("PlatformManager", "app config res:" + res);
                JSONObject jsonObject = new JSONObject(res);
                String resultCode = jsonObject.optString("resultCode");
                msg = jsonObject.optString("resultMsg");
                boolean success = jsonObject.optBoolean("success");
                // Both checks must pass. For example, resultCode "200" with success false still
                // falls through and reports false with resultMsg.
                if ("200".equals(resultCode) && success) {
                    CallbackUtil.doCallback(callback, true, res);
                    return;
                }
            }
            response.close();
        } catch (Exception e) {
            Logger.e("PlatformManager", "error:" + e.getMessage());
            e.printStackTrace();
        }
        CallbackUtil.doCallback(callback, false, msg);
    }
}
