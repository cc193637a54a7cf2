package com.cmcc.allnetlogin.model;

/**
 * The operator's credentials in the getAppIdInfo answer; fastjson fills it from the whole body.
 */
public class AppConfigBean {

    private String appId;
    private String appKey;
    private int openType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
}
