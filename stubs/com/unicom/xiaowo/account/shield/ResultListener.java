/*
 * Stand-in for the China Unicom sign-in SDK's result listener (not carrier code).
 */
package com.unicom.xiaowo.account.shield;

import org.json.JSONObject;

public interface ResultListener {

    void onResult(JSONObject result);
}
