package com.drarano.allnetlogin.sdk.util;

import android.content.Context;

import com.cmcc.allnetlogin.utils.Base64;
import com.drarano.allnetlogin.sdk.AuthManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtil {

    /**
     * The channel token: Base64 of JSON carrying the operator's token, the channel and the operator.
     */
    public static String getNewToken(Context context, String token, int channel) throws JSONException {
        String json = new JSONObject().put("token", token).put("channel", channel)
                .put("operatorType", AuthManager.getOperatorType(context)).toString();
        return Base64.encodeBase64(json);
    }
}
