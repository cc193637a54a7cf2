package com.drarano.allnetlogin.sdk;

/**
 * Result of a channel call, given by the SDK's user.
 */
public interface DraranoCallback {

    void onResult(boolean isSuccess, String result);
}
