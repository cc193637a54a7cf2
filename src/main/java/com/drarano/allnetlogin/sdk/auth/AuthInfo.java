package com.drarano.allnetlogin.sdk.auth;

/**
 * The app's id and key, registered with the config server.
 */
public class AuthInfo {

    private final String appId;
    private final String appKey;

    public AuthInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
