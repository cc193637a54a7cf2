/*
 * Routes local-number verification, access-code prefetch and token requests to one of three
 * operator implementations. Each call reads the operator type from CmOperator.getOperatorType and
 * wraps the caller's AnlCallback in an adapter chosen for that operator and call. It then invokes
 * the matching operator singleton, or reports failure through CallbackUtil when the type is
 * unknown. initLogin and initVerify store the app id and secret in the PlatformConfig singleton
 * and request app configuration; openDebug and setTimeout change that same shared configuration.
 */
package com.cmcc.allnetlogin.client;

import android.content.Context;

import com.cmcc.allnetlogin.model.AppConfigReq;
import com.cmcc.allnetlogin.operator.CmOperator;
import com.cmcc.allnetlogin.operator.CtOperator;
import com.cmcc.allnetlogin.operator.UniAuthOperator;
import com.cmcc.allnetlogin.platform.AppConfigFetcher;
import com.cmcc.allnetlogin.platform.ConfigResultCallback;
import com.cmcc.allnetlogin.platform.LocalNumberCallback;
import com.cmcc.allnetlogin.platform.LoginResultCallback;
import com.cmcc.allnetlogin.platform.MobileAuthCallback;
import com.cmcc.allnetlogin.platform.MobileAuthRelayCallback;
import com.cmcc.allnetlogin.platform.PlatformConfig;
import com.cmcc.allnetlogin.platform.PreTokenCallback;
import com.cmcc.allnetlogin.platform.RequestTokenCallback;
import com.cmcc.allnetlogin.platform.ResultForwardCallback;
import com.cmcc.allnetlogin.platform.ResultRelayCallback;
import com.cmcc.allnetlogin.platform.TokenRequestCallback;
import com.cmcc.allnetlogin.platform.VerifyResultCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

public class AnlSDK {
	
    /**
     * 未知
     */
    public static final int TYPE_UNKNOWN = 0;
    
    /**
     * 移动
     */
    public static final int TYPE_CM = 1;
    
    /**
     * 联通
     */
    public static final int TYPE_CU = 2;
    
    /**
     * 电信
     */
    public static final int TYPE_CT = 3;
    
    /**
     * 判断是哪个运营商, 返回值AnlSDK.TYPE_XXX
     */
	public static int curOperator(final Context context) {
        // The routing methods treat any value other than TYPE_CM, TYPE_CU or TYPE_CT, TYPE_UNKNOWN
        // included, as unknown.
        return CmOperator.getOperatorType(context);
    }
	
	/**
	 * 本机号码校验
	 */
	public static void getCheckCode(final Context context, final AnlCallback anlCallback) {
		// Read on every call rather than cached, so consecutive calls may route to different
		// operators.
		int operatorType = CmOperator.getOperatorType(context);
		switch (operatorType) {
		case TYPE_CM:
			// The three routing methods use nine distinct adapter classes, so a change to result
			// handling must be made for each operator and each call type.
			CmOperator.getInstance().mobileAuth(context, new LocalNumberCallback(anlCallback));
			break;
		case TYPE_CU:
			UniAuthOperator.getInstance().mobileAuth(context, new ResultForwardCallback(anlCallback));
			break;
		case TYPE_CT:
			Logger.d("PlatformManager", "sdk 237");
			CtOperator.getInstance().mobileAuth(context, new ResultRelayCallback(anlCallback));
			break;
		default:
			// The caller gets a failure callback with a message rather than an exception; the same
			// happens in the other two routing methods.
			Logger.e("PlatformManager", "oper type:" + operatorType);
			CallbackUtil.doCallback(anlCallback, false, "运营商未知，请打开数据网络");
			break;
        }
    }
    
    /**
     * 预取号
     */
	public static void getLoginAccessCode(final Context context, final AnlCallback anlCallback) {
        switch (CmOperator.getOperatorType(context)) {
            case TYPE_CM:
                CmOperator.getInstance().preGetToken(context, new RequestTokenCallback(anlCallback));
                break;
            case TYPE_CU:
                UniAuthOperator.getInstance().preGetToken(context, new MobileAuthCallback(anlCallback));
                break;
            case TYPE_CT:
                Logger.d("PlatformManager", "sdk 237");
                CtOperator.getInstance().preGetToken(context, new PreTokenCallback(anlCallback));
                break;
            default:
                Logger.d("PlatformManager", "no openType");
                CallbackUtil.doCallback(anlCallback, false, "未知运营商，打开数据网络");
                break;
        }
    }
	
	/**
     * 一键免密登录，取token
     */
    public static void getLoginToken(final Context context, final AnlCallback anlCallback) {
        switch (CmOperator.getOperatorType(context)) {
            case TYPE_CM:
                CmOperator.getInstance().requestToken(context, new TokenRequestCallback(anlCallback));
                break;
            case TYPE_CU:
                UniAuthOperator.getInstance().requestToken(context, new MobileAuthRelayCallback(anlCallback));
                break;
            case TYPE_CT:
                Logger.d("PlatformManager", "sdk 237");
                CtOperator.getInstance().requestToken(context, new ConfigResultCallback(anlCallback));
                break;
            default:
                Logger.d("PlatformManager", "no openType");
                CallbackUtil.doCallback(anlCallback, false, "未知运营商，打开数据网络");
                break;
        }
    }

    /**
     * 初始化
     */
    public static void initLogin(Context context, String appId, String appSecret, AnlCallback anlCallback) {
        // Only null is rejected; empty strings pass and are sent as they are.
        if (context == null || appId == null || appSecret == null) {
            Logger.force("PlatformManager", "error param");
            CallbackUtil.doCallback(anlCallback, false, "一键免密登录参数错误");
            return;
        }

        // These go into the shared PlatformConfig singleton, so a later initLogin or initVerify
        // overwrites the id and secret for both.
        PlatformConfig.getInstance().apiKey = appId;
        PlatformConfig.getInstance().apiSecret = appSecret;

        AppConfigReq appConfigReq = new AppConfigReq();
        appConfigReq.setAppId(appId);
        // eaId and osType are fixed strings; eaType 1 here versus 2 in initVerify is the only
        // request field that differs between the two initializers.
        appConfigReq.setEaId("81");
        appConfigReq.setEaType(1);
        // The operator type as a decimal string, e.g. "3" when getOperatorType returns TYPE_CT.
        appConfigReq.setOpenType(new StringBuilder().append(CmOperator.getOperatorType(context)).toString());
        appConfigReq.setOsType("9");
        // LoginResultCallback receives the context and the caller's callback for the config
        // response.
        AppConfigFetcher.requestAppConfig(appConfigReq, new LoginResultCallback(context, anlCallback));
    }

    /**
     * 初始化, 本机号码校验SDK
     */
    public static void initVerify(Context context, String appId, String appSecret, AnlCallback anlCallback) {
        if (context == null || appId == null || appSecret == null) {
            Logger.force("PlatformManager", "error param");
            CallbackUtil.doCallback(anlCallback, false, "本机号码校验参数错误");
            return;
        }

        // The id and secret sign the request as in initLogin.
        PlatformConfig.getInstance().setApiKey(appId);
        PlatformConfig.getInstance().setApiSecret(appSecret);

        AppConfigReq appConfigReq = new AppConfigReq();
        appConfigReq.setAppId(appId);
        appConfigReq.setEaId("81");
        appConfigReq.setEaType(2);
        appConfigReq.setOpenType(new StringBuilder().append(CmOperator.getOperatorType(context)).toString());
        appConfigReq.setOsType("9");
        // Unlike initLogin, the response goes to VerifyResultCallback.
        AppConfigFetcher.requestAppConfig(appConfigReq, new VerifyResultCallback(context, anlCallback));

    }
    
    /**
     * 设置是否打印log日志
     */
    public static void openDebug(boolean isShowLog, boolean testMode) {
    	// Both values live in static or singleton state, so they apply to every later call in the
    	// process.
    	Logger.isShowLog = isShowLog;
    	PlatformConfig.getInstance().testMode = testMode;
    }
    
    /**
     * 超时时间
     */
    public static void setTimeout(int timeOut) {
    	// Passed on without a range check, so zero or negative values reach PlatformConfig
    	// unchanged.
    	PlatformConfig.getInstance().setTimeout(timeOut);
    }
}
