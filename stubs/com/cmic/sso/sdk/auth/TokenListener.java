/*
 * Stand-in for the China Mobile sign-in SDK's result listener (not carrier code).
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {

    void onGetTokenComplete(JSONObject result);
}
