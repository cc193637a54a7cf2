/*
 * Stand-in for the China Telecom sign-in SDK (not carrier code): init keeps the context in
 * mContext and the credentials; the calls answer from the device's SIM through
 * carrierstub.SimAnswer and trace to the given TraceLogger.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;

import carrierstub.SimAnswer;

import org.json.JSONObject;

public class CtAuth {

    public static Context mContext;

    private static CtAuth instance;

    private String appId;
    private String appSecret;
    private TraceLogger logger;

    public static synchronized CtAuth getInstance() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger logger) {
        mContext = context;
        this.appId = appId;
        this.appSecret = appSecret;
        this.logger = logger;
    }

    public void mobileAuth(int timeout, ResultListener listener) {
        answer(timeout, "checkCode", listener);
    }

    public void requestPreLogin(int timeout, ResultListener listener) {
        answer(timeout, "phone", listener);
    }

    public void requestLogin(int timeout, ResultListener listener) {
        answer(timeout, "token", listener);
    }

    private void answer(int timeout, String field, ResultListener listener) {
        JSONObject result = SimAnswer.answer(mContext, timeout, appId, appSecret, field);
        if (logger != null) {
            logger.info("CtAuth", field + ": " + result.optString("resultCode"));
        }
        listener.onResult(result);
    }
}
