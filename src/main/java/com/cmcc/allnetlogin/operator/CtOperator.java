/*
 * Each method forwards to the CtAuth singleton with the timeout read from PlatformConfig at call
 * time. Answers are routed through CmOperator.answer, so CT results follow the same resultCode "0"
 * success rule as China Mobile.
 */
package com.cmcc.allnetlogin.operator;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.ResultListener;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.platform.PlatformConfig;

import org.json.JSONObject;

/**
 * Process-wide singleton over CtAuth, which PlatformConfig initialises with the CT credentials.
 */
public class CtOperator {

    public static CtOperator instance;

    /**
     * Same double-checked locking as CmOperator.getInstance.
     */
    public static CtOperator getInstance() {
        if (instance == null) {
            synchronized (CtOperator.class) {
                if (instance == null) {
                    instance = new CtOperator();
                }
            }
        }
        return instance;
    }

    /**
     * Adapts CtAuth's ResultListener to AnlCallback, with one listener per request.
     */
    private static ResultListener forward(final AnlCallback callback) {
        return new ResultListener() {
            @Override
            public void onResult(JSONObject result) {
                CmOperator.answer(callback, result);
            }
        };
    }

    /**
     * 电信本机号码校验
     */
    public void mobileAuth(Context context, AnlCallback callback) {
        CtAuth.getInstance().mobileAuth(PlatformConfig.getInstance().timeout, forward(callback));
    }

    /**
     * 电信预取号
     */
    public void preGetToken(Context context, AnlCallback callback) {
        // Like mobileAuth, requestPreLogin and requestLogin receive no credentials, only the
        // timeout and the listener.
        CtAuth.getInstance().requestPreLogin(PlatformConfig.getInstance().timeout, forward(callback));
    }

    /**
     * 电信取token
     */
    public void requestToken(Context context, AnlCallback callback) {
        CtAuth.getInstance().requestLogin(PlatformConfig.getInstance().timeout, forward(callback));
    }
}
