/*
 * Process-wide singleton that holds credentials for three operator types. Each type has a one-key
 * pair and a verify pair, alongside the request timeout, testMode and the API key/secret used to
 * sign configuration requests. configOneKey and configVerify fill the pair that matches
 * AppConfigBean's openType and then report through the callback. For TYPE_CT they also initialise
 * CtAuth with the pair just stored. UniAuthOperator and AppConfigFetcher read the fields directly,
 * so the matching values must be set before those requests run.
 */
package com.cmcc.allnetlogin.platform;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.client.AnlSDK;
import com.cmcc.allnetlogin.model.AppConfigBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

public class PlatformConfig {
    public String cmAppId;
    public String cmAppKey;
    public String cmVerifyAppId;
    public String cmVerifyAppKey;
    public String cuAppId;
    public String cuAppKey;
    public String cuVerifyAppId;
    public String cuVerifyAppKey;
    public String ctAppId;
    public String ctAppKey;
    public String ctVerifyAppId;
    public String ctVerifyAppKey;
    /**
     * Defaults to 5000 and is passed to every UniAccountHelper request.
     */
    public int timeout = 5000;
    /**
     * When true, AppConfigFetcher sends to the test path instead of production.
     */
    public boolean testMode;
    public String apiKey;
    public String apiSecret;

    /**
     * volatile lets getInstance's double-checked locking publish a fully built instance to other
     * threads.
     */
    public static volatile PlatformConfig instance;

    public static PlatformConfig getInstance() {
        if (instance == null) {
            synchronized (PlatformConfig.class) {
                if (instance == null) {
                    instance = new PlatformConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 设置超时时间
     *
     * @param timeout
     */
    public synchronized void setTimeout(int timeout) {
        this.timeout = timeout;
    }



    /**
     * 配置一键登录
     *
     * @param context
     * @param config
     */
    public void configOneKey(Context context, AppConfigBean config,
                             AnlCallback callback) {
        // One-key setup needs a non-empty appId and appKey. Otherwise it reports a config error
        // and leaves every field unchanged.
        if (config != null
                && !TextUtils.isEmpty(config.getAppId())
                && !TextUtils.isEmpty(config.getAppKey())) {
            int openType = config.getOpenType();
            // An openType outside the three AnlSDK constants logs an error and reports false,
            // storing nothing.
            switch (openType) {
                case AnlSDK.TYPE_CM:
                    cmAppId = config.getAppId();
                    cmAppKey = config.getAppKey();
                    CallbackUtil.doCallback(callback, true, "CM one key config success");
                    break;
                case AnlSDK.TYPE_CU:
                    cuAppId = config.getAppId();
                    cuAppKey = config.getAppKey();
                    CallbackUtil.doCallback(callback, true, "CU one key config success");
                    break;
                case AnlSDK.TYPE_CT:
                    ctAppId = config.getAppId();
                    ctAppKey = config.getAppKey();
                    // The keys are stored first, so CtAuth is initialised with the same pair.
                    // configVerify also calls CtAuth init for TYPE_CT, using the verify pair and
                    // VerifyTraceLogger.
                    CtAuth.getInstance().init(context, ctAppId, ctAppKey,
                            new OneKeyTraceLogger(this));
                    CallbackUtil.doCallback(callback, true, "CT one key config success");
                    break;
                default:
                    Logger.e("PlatformConfig", "error open type");
                    CallbackUtil.doCallback(callback, false, "notype one key config fail");
                    break;
            }
        } else {
            Logger.e("PlatformConfig", "login config is null.");
            CallbackUtil.doCallback(callback, false, "one key login config error");
        }
    }

    /**
     * 配置认证
     *
     * @param config
     * @param callback
     */
    public void configVerify(Context context, AppConfigBean config,
                             AnlCallback callback) {
        // Unlike configOneKey, this checks only that config is non-null, so an empty appId or
        // appKey is stored as given and still reported as success.
        if (config != null) {
            int openType = config.getOpenType();
            switch (openType) {
                case AnlSDK.TYPE_CM:
                    cmVerifyAppId = config.getAppId();
                    cmVerifyAppKey = config.getAppKey();
                    CallbackUtil.doCallback(callback, true, "CM verify config success");
                    break;
                case AnlSDK.TYPE_CU:
                    cuVerifyAppId = config.getAppId();
                    cuVerifyAppKey = config.getAppKey();
                    CallbackUtil.doCallback(callback, true, "CU verify config success");
                    break;
                case AnlSDK.TYPE_CT:
                    ctVerifyAppId = config.getAppId();
                    ctVerifyAppKey = config.getAppKey();
                    CtAuth.getInstance().init(context, ctVerifyAppId, ctVerifyAppKey,
                            new VerifyTraceLogger(this));
                    CallbackUtil.doCallback(callback, true, "CT verify config success");
                    break;
                default:
                    Logger.e("PlatformConfig", "error open type");
                    CallbackUtil.doCallback(callback, false, "notype verify config fail");
                    break;
            }
        } else {
            Logger.e("PlatformConfig", "login config is null.");
            CallbackUtil.doCallback(callback, false, "verify config error");
        }
    }

    /**
     * apiSecret and apiKey are read by AppConfigFetcher to build the Authorization sign, so both
     * must be set before requestAppConfig.
     */
    public void setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
