/*
 * Stand-in for the China Unicom sign-in SDK (not carrier code): answers from the device's SIM
 * through carrierstub.SimAnswer with the credentials of the last init; preGetToken also gives an
 * access code.
 */
package com.unicom.xiaowo.account.shield;

import android.content.Context;

import carrierstub.SimAnswer;

public class UniAccountHelper {

    private static UniAccountHelper instance;

    private Context context;
    private String appId;
    private String appKey;

    public static synchronized UniAccountHelper getInstance() {
        if (instance == null) {
            instance = new UniAccountHelper();
        }
        return instance;
    }

    public void init(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void mobileAuth(int timeout, ResultListener listener) {
        listener.onResult(SimAnswer.answer(context, timeout, appId, appKey, "checkCode"));
    }

    public void preGetToken(int timeout, ResultListener listener) {
        listener.onResult(SimAnswer.answer(context, timeout, appId, appKey, "phone", "accessCode"));
    }

    public void requestToken(int timeout, String accessCode, ResultListener listener) {
        listener.onResult(SimAnswer.answer(context, timeout, appId, appKey + accessCode, "token"));
    }
}
