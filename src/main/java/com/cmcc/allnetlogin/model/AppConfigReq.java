/*
 * A mutable holder with no checks: every field starts at Java's default, so eaType reads 0 and the
 * strings read null until set.
 */
package com.cmcc.allnetlogin.model;

/**
 * What AppConfigFetcher sends as getAppIdInfo headers.
 */
public class AppConfigReq {

    /**
     * appId has only a setter here, so this class can store it but not hand it back.
     */
    private String appId;
    private String eaId;
    private int eaType;
    /**
     * openType is a String here, while AppConfigBean holds openType as an int.
     */
    private String openType;
    private String osType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEaId() {
        return eaId;
    }

    public void setEaId(String eaId) {
        this.eaId = eaId;
    }

    public int getEaType() {
        return eaType;
    }

    public void setEaType(int eaType) {
        this.eaType = eaType;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }
}
