/*
 * getOperatorType maps the SIM's MCC+MNC string to an AnlSDK type for any carrier. The instance
 * methods call the China Mobile AuthnHelper, reading credentials and timeout from PlatformConfig
 * on each call. The CT and Unicom listeners in this package also route their answers through
 * answer, so the resultCode "0" success rule lives in one place.
 */
package com.cmcc.allnetlogin.operator;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.client.AnlSDK;
import com.cmcc.allnetlogin.platform.PlatformConfig;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

/**
 * Process-wide singleton over the China Mobile SDK; also tells the SIM's operator for all three
 * carriers.
 */
public class CmOperator {

    public static CmOperator instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static CmOperator getInstance() {
        if (instance == null) {
            synchronized (CmOperator.class) {
                if (instance == null) {
                    instance = new CmOperator();
                }
            }
        }
        return instance;
    }

    /**
     * The operator of the SIM from its MCC+MNC, as AnlSDK.TYPE_XXX.
     */
    public static int getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service is treated like an absent SIM operator and ends as
        // TYPE_UNKNOWN.
        String simOperator = tm == null ? null : tm.getSimOperator();
        if (simOperator == null) {
            return AnlSDK.TYPE_UNKNOWN;
        }
        // Example: "46011" falls into the third group and returns TYPE_CT; an empty string matches
        // no case and returns TYPE_UNKNOWN.
        switch (simOperator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
            case "46013":
                return AnlSDK.TYPE_CM;
            case "46001":
            case "46006":
            case "46009":
            case "46010":
                return AnlSDK.TYPE_CU;
            case "46003":
            case "46005":
            case "46011":
            case "46012":
                return AnlSDK.TYPE_CT;
            default:
                return AnlSDK.TYPE_UNKNOWN;
        }
    }

    /**
     * Hands an operator SDK's answer on, for all three carriers: resultCode "0" is success.
     */
    static void answer(AnlCallback callback, JSONObject result) {
        // optString gives "" for a missing resultCode, so an answer without one counts as failure;
        // the whole JSON goes out as msg on both success and failure.
        CallbackUtil.doCallback(callback, "0".equals(result.optString("resultCode")), result.toString());
    }

    /**
     * Adapts the China Mobile TokenListener to AnlCallback; a fresh listener per call keeps each
     * callback bound to its own request.
     */
    private static TokenListener forward(final AnlCallback callback) {
        return new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                answer(callback, result);
            }
        };
    }

    /**
     * 移动本机号码校验, with the verify credentials
     */
    public void mobileAuth(Context context, AnlCallback callback) {
        PlatformConfig config = PlatformConfig.getInstance();
        // Number verification uses the separate cmVerifyAppId and cmVerifyAppKey pair, unlike the
        // pre-fetch and token calls below.
        AuthnHelper.getInstance(context).mobileAuth(config.cmVerifyAppId, config.cmVerifyAppKey,
                config.timeout, forward(callback));
    }

    /**
     * 移动预取号
     */
    public void preGetToken(Context context, AnlCallback callback) {
        PlatformConfig config = PlatformConfig.getInstance();
        AuthnHelper.getInstance(context).getPhoneInfo(config.cmAppId, config.cmAppKey,
                config.timeout, forward(callback));
    }

    /**
     * 移动取token
     */
    public void requestToken(Context context, AnlCallback callback) {
        PlatformConfig config = PlatformConfig.getInstance();
        AuthnHelper.getInstance(context).loginAuth(config.cmAppId, config.cmAppKey,
                config.timeout, forward(callback));
    }
}
