/*
 * The contract a login channel implements. In the code shown, BjCmAuthHelper supplies it to
 * LoginAuthActivity, whose login button calls getNonCmLoginToken and whose back key calls
 * onPageBackPressed before the page closes.
 */
package com.drarano.allnetlogin.sdk.auth;

import android.content.Context;

import com.drarano.allnetlogin.sdk.DraranoCallback;

/**
 * One login channel: what an app calls and what the auth page calls back.
 */
public interface AuthProxy {

    void init(Context context, AuthInfo authInfo);

    int getChannel();

    void getCheckCode(Context context, DraranoCallback callback);

    void getLoginAccessCode(Context context, DraranoCallback callback);

    void getLoginToken(Context context, DraranoCallback callback);

    /**
     * Receives the operator type read from the auth page's intent, which is 0 when that extra was
     * absent.
     */
    void getNonCmLoginToken(Context context, int operatorType);

    void onPageBackPressed();

    void quitLoginPage(Context context);

    void delScrip();

    void setAuthUiConfig(Context context, AuthUiConfig uiConfig);

    Object themeConvert(Context context, AuthUiConfig uiConfig);

    void setLogEnabled(Context context, boolean isEnabled);

    boolean isWorking();

    void setWorking(boolean isWorking);
}
