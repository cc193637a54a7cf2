package com.drarano.allnetlogin.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * One result as JSON: success, message, and the token on success or the description on failure.
     */
    public static String getTokenResult(boolean success, String message, String tokenOrDesc) {
        try {
            return new JSONObject().put("success", success).put("message", message)
                    .put(success ? "token" : "description", tokenOrDesc).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
