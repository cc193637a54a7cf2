/*
 * Stand-in for the China Mobile sign-in SDK (not carrier code): answers from the device's SIM
 * through carrierstub.SimAnswer, shows no auth page, keeps the theme it is given and logs the
 * page and cache calls under the tag "AuthnHelper".
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.util.Log;

import carrierstub.SimAnswer;

import com.cmic.sso.sdk.AuthThemeConfig;

public class AuthnHelper {

    private static AuthnHelper instance;

    private Context context;

    public AuthThemeConfig authThemeConfig;

    /**
     * One helper per process, answering from the context of the latest call.
     */
    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        instance.context = context;
        return instance;
    }

    public void mobileAuth(String appId, String appKey, int timeout, TokenListener listener) {
        listener.onGetTokenComplete(SimAnswer.answer(context, timeout, appId, appKey, "checkCode"));
    }

    public void getPhoneInfo(String appId, String appKey, int timeout, TokenListener listener) {
        listener.onGetTokenComplete(SimAnswer.answer(context, timeout, appId, appKey, "phone"));
    }

    public void loginAuth(String appId, String appKey, int timeout, TokenListener listener) {
        listener.onGetTokenComplete(SimAnswer.answer(context, timeout, appId, appKey, "token"));
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        authThemeConfig = config;
    }

    public void delScrip() {
        Log.i("AuthnHelper", "delScrip");
    }

    public void quitAuthActivity() {
        Log.i("AuthnHelper", "quitAuthActivity");
    }
}
