/*
 * Stand-in for the China Telecom sign-in SDK's result listener (not carrier code).
 */
package cn.com.chinatelecom.account.api;

import org.json.JSONObject;

public interface ResultListener {

    void onResult(JSONObject result);
}
