/*
 * Runs the three UniAccountHelper requests (mobile auth, pre-fetch token and request token)
 * through one lazily created singleton. Each request method checks the context and the calling
 * thread in the same order, then initialises the helper with credentials from PlatformConfig. It
 * then hands the SDK a listener that holds this operator and the caller's callback. mobileAuth
 * uses the cuVerify credential pair, while preGetToken and requestToken use cuAppId/cuAppKey.
 * requestToken stops early unless setAccessCode has already stored a non-empty code, and the
 * listeners are given this operator, so they can reach that setter.
 */
package com.cmcc.allnetlogin.operator;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.platform.PlatformConfig;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

public class UniAuthOperator {

    /**
     * Created on first use by getInstance, which locks on the class.
     */
    public static UniAuthOperator instance;

    /**
     * Read and written through the synchronized accessors below. It is null until setAccessCode
     * runs, and requestToken refuses to proceed while it is null or empty.
     */
    public volatile String accessCode;

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two racing first callers from each building an operator.
     */
    public static UniAuthOperator getInstance() {
        if (instance == null) {
            synchronized (UniAuthOperator.class) {
                if (instance == null) {
                    instance = new UniAuthOperator();
                }
            }
        }
        return instance;
    }

    /**
     * All three request methods report failure through the callback when this returns false,
     * rather than calling the SDK.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }



    public final synchronized String getAccessCode() {
        return accessCode;
    }

    /**
     * 联通认证
     *
     * @param context
     * @param callback
     */
    public void mobileAuth(final Context context, final AnlCallback callback) {
        // Every guard reports success=false through CallbackUtil and returns before the SDK is
        // touched. The order is context, thread, then helper.
        if (context == null) {
            CallbackUtil.doCallback(callback, false, "context is null");
            return;
        }

        if (!isMainThread()) {
            CallbackUtil.doCallback(callback, false, "请在主线程中发起请求");
            return;
        }

        UniAccountHelper uniAuthHelper = UniAccountHelper.getInstance();
        if (uniAuthHelper == null) {
            CallbackUtil.doCallback(callback, false, "UniAccountHelper is null");
            return;
        }
        // The helper is re-initialised on every call because mobileAuth needs the verify pair
        // while the other two requests need cuAppId/cuAppKey. Skipping init could leave the helper
        // holding the other pair.
        uniAuthHelper.init(context, PlatformConfig.getInstance().cuVerifyAppId,
                PlatformConfig.getInstance().cuVerifyAppKey);
        // The timeout comes from PlatformConfig, which defaults to 5000.
        uniAuthHelper.mobileAuth(PlatformConfig.getInstance().timeout,
                new UniMobileAuthListener(this, callback));
    }

    public final synchronized void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * 联通预取号
     *
     * @param context
     * @param callback
     */
    public void preGetToken(final Context context, final AnlCallback callback) {
        if (context == null) {
            CallbackUtil.doCallback(callback, false, "context is null");
            return;
        }

        if (!isMainThread()) {
            CallbackUtil.doCallback(callback, false, "请在主线程中发起请求");
            return;
        }

        UniAccountHelper uniAuthHelper = UniAccountHelper.getInstance();
        if (uniAuthHelper == null) {
            CallbackUtil.doCallback(callback, false, "UniAuthHelper is null");
            return;
        }
        uniAuthHelper.init(context,
                PlatformConfig.getInstance().cuAppId, PlatformConfig.getInstance().cuAppKey);
        uniAuthHelper.preGetToken(PlatformConfig.getInstance().timeout,
                new UniPreGetTokenListener(this, callback));
    }

    /**
     * 联通请求token
     *
     * @param context
     * @param callback
     */
    public void requestToken(final Context context, final AnlCallback callback) {
        if (context == null) {
            CallbackUtil.doCallback(callback, false, "context is null");
            return;
        }

        if (!isMainThread()) {
            CallbackUtil.doCallback(callback, false, "请在主线程中发起请求");
            return;
        }

        // The code is read once into a local, so the value checked for emptiness is the same value
        // sent, even if setAccessCode runs in between.
        final String accessCode = getAccessCode();
        if (TextUtils.isEmpty(accessCode)) {
            CallbackUtil.doCallback(callback, false, "accessCode is null");
            return;
        }

        UniAccountHelper uniAuthHelper = UniAccountHelper.getInstance();
        if (uniAuthHelper == null) {
            CallbackUtil.doCallback(callback, false, "UniAccountHelper is null");
            return;
        }
        uniAuthHelper.init(context,
                PlatformConfig.getInstance().cuAppId, PlatformConfig.getInstance().cuAppKey);
        uniAuthHelper.requestToken(PlatformConfig.getInstance().timeout, accessCode,
                new UniRequestTokenListener(this, callback));
    }

}
