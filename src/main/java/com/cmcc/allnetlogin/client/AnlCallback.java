package com.cmcc.allnetlogin.client;

/**
 * Result of every SDK call: success and a message, which on success is the JSON result.
 */
public interface AnlCallback {

    void onResult(boolean success, String msg);
}
