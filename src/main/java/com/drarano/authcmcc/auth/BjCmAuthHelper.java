/*
 * Implements AuthProxy on top of AnlSDK and AuthnHelper. It initializes them with the app id and
 * key from an AuthInfo, fetches check codes, access codes and login tokens, and converts an
 * AuthUiConfig into the AuthThemeConfig used by the auth page. Each request first runs the
 * blocking private init for its mode, then hands the SDK result to a DraranoCallback; a raw token
 * or check code is exchanged through RequestUtil.getNewToken and wrapped by Util.getTokenResult.
 * For the CM operator type the login token is requested directly. For other types the helper keeps
 * the local phone number, opens LoginAuthActivity by reflection, and finishes the flow in
 * getNonCmLoginToken through the stored callback. init(Context, AuthInfo) must run before any
 * request, because it supplies mAuthInfo and mAuthnHelper.
 */
package com.drarano.authcmcc.auth;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.client.AnlSDK;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.drarano.allnetlogin.sdk.AbstractViewDelegate;
import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.DraranoLoginCallback;
import com.drarano.allnetlogin.sdk.auth.AuthInfo;
import com.drarano.allnetlogin.sdk.auth.AuthProxy;
import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;
import com.drarano.allnetlogin.sdk.auth.Channel;
import com.drarano.allnetlogin.sdk.util.LogUtil;
import com.drarano.allnetlogin.sdk.util.RequestUtil;
import com.drarano.allnetlogin.sdk.util.ScreenUtils;
import com.drarano.allnetlogin.sdk.util.Util;
import com.drarano.authcmcc.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance is reached through getInstance, and the fields below carry state from a
 * request to its later callbacks, so every flow on that instance reads and writes the same phone
 * number, callback and busy flag.
 */
public class BjCmAuthHelper implements AuthProxy {

    /**
     * Log tag taken from the runtime class's simple name and used by every LogUtil call here.
     */
    public String tag = getClass().getSimpleName();

    /**
     * Mode selectors for the private init: TYPE_LOGIN leads to AnlSDK.initLogin and TYPE_CHECK to
     * AnlSDK.initVerify.
     */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_CHECK = 2;
    /**
     * Set by init(Context, AuthInfo). The private init reads the app id and key from it, so every
     * request depends on that call having run.
     */
    public AuthInfo mAuthInfo;
    /**
     * Created once in init(Context, AuthInfo). delScrip, quitLoginPage and setAuthUiConfig call it
     * directly, so they also need that init first.
     */
    public AuthnHelper mAuthnHelper;
    /**
     * Local phone number parsed from an access-code result for non-CM operators. startAuthActivity
     * passes it to the auth page, and getLoginToken fetches it again while it is null or empty.
     */
    public String mPhone;
    /**
     * Callback of the latest getLoginToken call. getNonCmLoginToken and onPageBackPressed report
     * through it after the auth page is shown, and getNonCmLoginToken sets it back to null once it
     * has delivered a result.
     */
    public DraranoCallback mLoginTokenCallback;
    /**
     * True while a request is in flight; read through isWorking() and overwritten by setWorking.
     */
    public boolean isWorking;
    /**
     * Fully qualified name of the auth page class, resolved by reflection in
     * startLoginAuthActivity and finishAuthActivity.
     */
    public final String loginClassName = "com.drarano.allnetlogin.activity.LoginAuthActivity";

    public BjCmAuthHelper() {
        isWorking = false;
    }

    /**
     * The JVM initializes InstanceHolder on the first call here, so the shared instance is created
     * lazily and only once.
     */
    public static BjCmAuthHelper getInstance() {
        return BjCmAuthHelper.InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static BjCmAuthHelper instance = new BjCmAuthHelper();
    }

    /**
     * Forwards to AuthnHelper.delScrip; mAuthnHelper stays null until init(Context, AuthInfo) has
     * run.
     */
    @Override
    public void delScrip() {
        mAuthnHelper.delScrip();
    }

    /**
     * The same channel id is passed to RequestUtil.getNewToken and to the auth page, so tokens and
     * pages from this helper carry this channel.
     */
    @Override
    public int getChannel() {
        return Channel.CHANNEL_BJ_CM.channelId;
    }

    /**
     * Runs verify-mode init, then asks AnlSDK for a check code. Only a success whose JSON has a
     * non-empty checkCode is exchanged through RequestUtil.getNewToken; every other outcome
     * reports false with the most specific description available.
     */
    @Override
    public void getCheckCode(final Context context, final DraranoCallback callback) {
        this.isWorking = true;
        // When init fails or gets no answer within 500 ms, the caller receives false with
        // "authentication fail" as the detail, and no SDK request is made.
        if (!init(context, TYPE_CHECK)) {
            callback.onResult(false, Util.getTokenResult(false, context.getString(R.string.get_check_code_token_fail), "authentication fail"));
            return;
        }
        AnlSDK.getCheckCode(context, new AnlCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                LogUtil.e(tag, "getCheckCode onResult: isSuccess = " + isSuccess + " ,result：" + result);
                try {
                    JSONObject jsonObject;
                    if (isSuccess) {
                        jsonObject = new JSONObject(result);
                        // optString returns "" for a missing key, so a success result without
                        // checkCode falls into the failure branch and carries the raw result.
                        String checkCode = jsonObject.optString("checkCode");
                        if (!TextUtils.isEmpty(checkCode)) {
                            String token = RequestUtil.getNewToken(context, checkCode, getChannel());
                            String tokenResult = Util.getTokenResult(true, context.getString(R.string.get_check_code_token_success), token);
                            callback.onResult(true, tokenResult);
                        } else {
                            String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_check_code_token_fail), result);
                            callback.onResult(false, tokenResult);
                        }
                    } else {
                        jsonObject = new JSONObject(result);
                        String desc = jsonObject.optString("resultDesc");
                        // Example: a failure result {"resultCode":"1","resultDesc":""} has an
                        // empty description, so the whole raw JSON string becomes the reported
                        // detail.
                        desc = TextUtils.isEmpty(desc) ? result : desc;
                        String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_check_code_token_fail), desc);
                        callback.onResult(false, tokenResult);
                    }
                } catch (JSONException e) {
                    // A result that is not valid JSON, on either the success or the failure side,
                    // is reported as a failure carrying the raw text.
                    LogUtil.e(tag, "getLoginToken return new token exception: " + e.getMessage());
                    String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_check_code_token_fail), result);
                    callback.onResult(false, tokenResult);
                }
                // Reached after every branch of this callback, including the JSONException path.
                isWorking = false;
            }
        });
    }

    /**
     * Reports with a plain message from string resources instead of the getTokenResult wrapper
     * used by the other requests. On failure the raw SDK result is appended after " : ".
     */
    @Override
    public void getLoginAccessCode(final Context context, final DraranoCallback callback) {
        this.isWorking = true;
        // Unlike the other requests, an init failure here sends the bare "authentication fail"
        // text with no wrapper.
        if (!init(context, TYPE_LOGIN)) {
            callback.onResult(false, "authentication fail");
            return;
        }

        AnlSDK.getLoginAccessCode(context, new AnlCallback() {

            @Override
            public void onResult(boolean isSuccess, String result) {
                LogUtil.i(tag, "getLoginAccessCode, isSuccess = " + isSuccess + ",  des = " + result);
                String tokenResult;
                if (isSuccess) {
                    tokenResult = context.getString(R.string.get_login_access_code_success);
                } else {
                    tokenResult = context.getString(R.string.get_login_access_code_fail) + " : " + result;
                }
                callback.onResult(isSuccess, tokenResult);
                // The phone number is kept only for operators other than CM, because that flow
                // needs it to open the auth page. The caller has already been notified before this
                // parse.
                if (isSuccess && AuthManager.getOperatorType(context) != AnlSDK.TYPE_CM) { // 如果非移动取号接口需要本机号码，这里需要取号设置
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString yields "" when the result has no phone key. getLoginToken
                        // treats that as empty and requests the access code again.
                        mPhone = jsonObject.optString("phone");
                    } catch (JSONException e) {
                        LogUtil.e(tag, "getLoginAccessCode get mobile from result exception: " + e.getMessage());
                    }
                }
                isWorking = false;
            }
        });
    }

    /**
     * Runs login-mode init and then splits by operator type. For CM the token arrives in
     * tokenCallback. For other types the auth page is opened first, and the token comes later from
     * getNonCmLoginToken after the user confirms on that page.
     */
    @Override
    public void getLoginToken(final Context context, final DraranoCallback callback) {
        this.isWorking = true;
        if (!init(context, TYPE_LOGIN)) {
            String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_login_token_fail), "authentication fail");
            callback.onResult(false, tokenResult);
            return;
        }

        // Stored before any SDK call, so getNonCmLoginToken and onPageBackPressed can still reach
        // this caller after the auth page has taken over.
        mLoginTokenCallback = callback;
        // Used both for the CM token request and for a failed access-code request below, so both
        // report in the same token-result format, including the 200020 handling.
        final AnlCallback tokenCallback = new AnlCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                LogUtil.e(tag, "getLoginToken onResult: isSuccess = " + isSuccess + " ,result：" + result);
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String token = jsonObject.optString("token");
                        if (!TextUtils.isEmpty(token)) {
                            // The SDK token is not passed on as is: RequestUtil.getNewToken
                            // converts it with this helper's channel id before Util.getTokenResult
                            // wraps it.
                            String newToken = RequestUtil.getNewToken(context, token, getChannel());
                            String tokenResult = Util.getTokenResult(true, context.getString(R.string.get_login_token_success), newToken);
                            callback.onResult(true, tokenResult);
                        } else {
                            String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_login_token_fail), result);
                            callback.onResult(false, tokenResult);
                        }
                    } catch (JSONException ex) {
                        LogUtil.e(tag, "getLoginToken return new token exception: " + ex.getMessage());
                        String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_login_token_fail), result);
                        callback.onResult(false, tokenResult);
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.optString("resultCode");
                        // Result code 200020 is not reported through onResult. It clears isWorking
                        // and forwards onPageBackPressed only when the caller is a
                        // DraranoLoginCallback, so other callback types receive nothing.
                        if(TextUtils.equals("200020", resultCode)){
                            isWorking = false;
                            if(callback instanceof DraranoLoginCallback){
                                ((DraranoLoginCallback) callback).onPageBackPressed();
                            }
                            return;
                        }
                        String desc = jsonObject.optString("resultDesc");
                        desc = TextUtils.isEmpty(desc) ? result : desc;
                        String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_login_token_fail), desc);
                        callback.onResult(false, tokenResult);
                    } catch (JSONException e) {
                        LogUtil.e(tag, "getLoginToken return failed result exception: " + e.getMessage());
                        String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_login_token_fail), result);
                        callback.onResult(false, tokenResult);
                    }
                }
            }
        };

        // CM requests the token directly. Any other value first needs the local phone
        // number, then shows the auth page through startAuthActivity. The token itself is fetched
        // later by getNonCmLoginToken.
        int operatorType = AuthManager.getOperatorType(context);
        // The operator type is read fresh on each call rather than cached, so a change of active
        // card between calls is picked up here.
        if (operatorType == AnlSDK.TYPE_CM) { // 当前使用移动
            AnlSDK.getLoginToken(context, tokenCallback);
        } else {
            // A number kept from an earlier getLoginAccessCode call is reused. TextUtils.isEmpty
            // covers both null (never fetched) and "" (a result without phone), and either case
            // triggers a new access-code request.
            if (TextUtils.isEmpty(mPhone)) {
                AnlSDK.getLoginAccessCode(context, new AnlCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String result) {
                        LogUtil.i(tag, "getLoginAccessCode2, isSuccess = " + isSuccess + ",  des = " + result);
                        if (isSuccess) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                mPhone = jsonObject.optString("phone");
                                // The auth page opens only after mPhone is assigned, so the page
                                // receives the freshly parsed number.
                                startAuthActivity(context, callback);
                            } catch (JSONException e) {
                                LogUtil.e(tag, "getLoginAccessCode get mobile from result exception: " + e.getMessage());
                            }
                        } else {
                            // The access-code failure is fed into tokenCallback, which parses it
                            // exactly like a token failure.
                            tokenCallback.onResult(isSuccess, result);
                        }
                    }
                });
            } else {
                startAuthActivity(context, callback);
            }
        }
    }

    /**
     * Called after the user confirms on the auth page. operatorType is the type the page was
     * opened for, and the token is requested only while the device still reports that same type.
     * Results go to mLoginTokenCallback, the callback stored by getLoginToken.
     */
    @Override
    public void getNonCmLoginToken(Context context, int operatorType) {
        isWorking = true;
        if (!init(context, TYPE_LOGIN)) {
            String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_login_token_fail), "authentication fail");
            mLoginTokenCallback.onResult(false, tokenResult);
            return;
        }

        AnlCallback tokenCallback = new AnlCallback() {
            @Override
            public void onResult(boolean isSuccess, String result) {
                LogUtil.e(tag, "getLoginToken onResult: isSuccess = " + isSuccess + " ,result：" + result);
                // The end of this callback sets mLoginTokenCallback to null, so a second result
                // arriving for the same login finds null here and is only logged.
                if (mLoginTokenCallback == null) {
                    LogUtil.e(tag, "mLoginTokenCallback is null");
                    return;
                }
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String token = jsonObject.optString("token");
                        if (!TextUtils.isEmpty(token)) {
                            String newToken = RequestUtil.getNewToken(context, token, getChannel());
                            String tokenResult = Util.getTokenResult(true, context.getString(R.string.get_login_token_success), newToken);
                            mLoginTokenCallback.onResult(true, tokenResult);
                        } else {
                            String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_login_token_fail), result);
                            mLoginTokenCallback.onResult(false, tokenResult);
                        }
                    } catch (JSONException ex) {
                        LogUtil.e(tag, "getLoginToken return new token exception: " + ex.getMessage());
                        String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_login_token_fail), result);
                        mLoginTokenCallback.onResult(false, tokenResult);
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.optString("resultCode");
                        // Unlike getLoginToken, this branch does not return; it falls through to
                        // the shared reset below, so the stored callback is cleared here as well.
                        if(TextUtils.equals("200020", resultCode)){
                            isWorking = false;
                            if(mLoginTokenCallback != null && mLoginTokenCallback instanceof DraranoLoginCallback){
                                ((DraranoLoginCallback) mLoginTokenCallback).onPageBackPressed();
                            }
                        } else {
                            String desc = jsonObject.optString("resultDesc");
                            desc = TextUtils.isEmpty(desc) ? result : desc;
                            String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_login_token_fail), desc);
                            mLoginTokenCallback.onResult(false, tokenResult);
                        }
                    } catch (JSONException e) {
                        LogUtil.e(tag, "getNonCmLoginToken,getLoginToken return failed result exception: " + e.getMessage());
                        String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_login_token_fail), result);
                        mLoginTokenCallback.onResult(false, tokenResult);
                    }
                }
                // Clearing only after delivery makes each stored callback receive at most one
                // result from this method.
                mLoginTokenCallback = null;
                isWorking = false;
            }
        };
        int currentOperatorType = AuthManager.getOperatorType(context);
        // Example: if the page was opened for CT and the device now reports CU, the SDK is not
        // called and the stored callback gets a failure with a fixed description.
        if (currentOperatorType == operatorType) {
            AnlSDK.getLoginToken(context, tokenCallback);
        } else {
            String tokenResult = Util.getTokenResult(false, context.getString(R.string.get_login_token_fail), "用户已切换上网卡");
            mLoginTokenCallback.onResult(false, tokenResult);
        }
    }

    /**
     * Returns the number from the latest access-code parse: null before any fetch, or "" if the
     * result had no phone key.
     */
    public String getPhone() {
        return mPhone;
    }

    /**
     * Must run before any request. AuthnHelper is created only on the first call. A login-mode
     * init then runs right away with its result ignored, which can block this call for up to 500
     * ms.
     */
    @Override
    public void init(Context context, AuthInfo authInfo) {
        // SDK debug output follows LogUtil's logging switch; setLogEnabled can change it later.
        AnlSDK.openDebug(LogUtil.isLogEnabled(), false);
        this.mAuthInfo = authInfo;
        if (mAuthnHelper == null) {
            mAuthnHelper = AuthnHelper.getInstance(context);
        }

        init(context, TYPE_LOGIN);
    }

    @Override
    public boolean isWorking() {
        return isWorking;
    }

    /**
     * Forwards only when the stored callback is a DraranoLoginCallback; a null callback or any
     * other callback type gets no notice.
     */
    @Override
    public void onPageBackPressed() {
        if (mLoginTokenCallback != null && mLoginTokenCallback instanceof DraranoLoginCallback) {
            ((DraranoLoginCallback) mLoginTokenCallback).onPageBackPressed();
        }
    }

    /**
     * Closes the SDK's own auth page through AuthnHelper and the reflective LoginAuthActivity,
     * then clears the busy flag; mLoginTokenCallback is left as it is.
     */
    @Override
    public void quitLoginPage(Context context) {
        mAuthnHelper.quitAuthActivity();
        finishAuthActivity();
        isWorking = false;
    }

    /**
     * Converts the config with themeConvert and hands it to AuthnHelper, which must already exist.
     */
    @Override
    public void setAuthUiConfig(Context context, AuthUiConfig uiConfig) {
        mAuthnHelper.setAuthThemeConfig(themeConvert(context, uiConfig));
    }

    @Override
    public void setLogEnabled(Context context, boolean isEnabled) {
        AnlSDK.openDebug(isEnabled, false);
    }

    @Override
    public void setWorking(boolean isWorking) {
        this.isWorking = isWorking;
    }

    /**
     * For int fields, 0 means "not set", and for strings, null or empty means the same, so the
     * builder keeps its own defaults for them. A null config yields only the AuthTheme style. Some
     * settings, such as the privacy text and window-bottom flag, are always applied.
     */
    @Override
    public AuthThemeConfig themeConvert(Context context, AuthUiConfig uiConfig) {
        AuthThemeConfig.Builder builder = new AuthThemeConfig.Builder();
        if (uiConfig == null) {
            builder.setThemeId(R.style.AuthTheme);
            return builder.build();
        }

        int statusColor = uiConfig.getStatusBarColor();
        // Because 0 marks "unset", an all-zero color value cannot be requested for the status bar
        // and is skipped.
        if (statusColor != 0) {
            builder.setStatusBar(statusColor, uiConfig.isLightColor());
        }

        int phoneNumColor = uiConfig.getNumberColor();
        int phoneNumSize = uiConfig.getNumberSize();
        int phoneNumOffsetY = uiConfig.getNumFieldOffsetY();
        int phoneNumOffsetY_B = uiConfig.getNumFieldOffsetY_B();
        if (phoneNumColor != 0) {
            builder.setNumberColor(phoneNumColor);
        }
        if (phoneNumSize != 0) {
            builder.setNumberSize(phoneNumSize);
        }
        if (phoneNumOffsetY != 0) {
            builder.setNumFieldOffsetY(phoneNumOffsetY);
        }
        if (phoneNumOffsetY_B != 0) {
            builder.setNumFieldOffsetY_B(phoneNumOffsetY_B);
        }

        String loginBtnText = uiConfig.getLogBtnText();
        // The white and 15 defaults only take effect together with a non-empty button text,
        // because setLogBtnText is their only use.
        int loginBtnTextColor = (uiConfig.getLogBtnTextColor() == 0) ? Color.WHITE : uiConfig.getLogBtnTextColor();
        int loginBtnTextSize = (uiConfig.getLogBtnTextSize() == 0) ? 15 : uiConfig.getLogBtnTextSize();
        String loginBtnBg = uiConfig.getLogBtnBackgroundPath();
        int loginBtnMarginLeft = uiConfig.getLogBtnMarginLeft();
        int loginBtnMarginRight = uiConfig.getLogBtnMarginRight();
        int loginBtnOffsetY = uiConfig.getLogBtnOffsetY();
        int loginBtnOffsetY_B = uiConfig.getLogBtnOffsetY_B();
        int loginBtnWidth = uiConfig.getLogBtnWidth();
        int loginBtnHeight = uiConfig.getLogBtnHeight();
        if (!TextUtils.isEmpty(loginBtnText)) {
            builder.setLogBtnText(loginBtnText, loginBtnTextColor, loginBtnTextSize);
        }
        if (!TextUtils.isEmpty(loginBtnBg)) {
            builder.setLogBtnImgPath(loginBtnBg);
        }
        // An explicit button size overrides the margins and centers the button. Example: if px2dp
        // gives 360 for the screen width and the button is 300 wide, each margin is (360 - 300) /
        // 2 = 30.
        if (loginBtnWidth > 0 && loginBtnHeight > 0) {
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int screenWdpWidth = ScreenUtils.px2dp(context, screenWidth);
            int margin = (screenWdpWidth - loginBtnWidth) / 2;
            builder.setLogBtn(loginBtnWidth, loginBtnHeight);
            builder.setLogBtnMargin(margin, margin);
        } else if (loginBtnMarginLeft != 0 && loginBtnMarginRight != 0) {
            builder.setLogBtnMargin(loginBtnMarginLeft, loginBtnMarginRight);
        }
        if (loginBtnOffsetY != 0) {
            builder.setLogBtnOffsetY(loginBtnOffsetY);
        }
        if (loginBtnOffsetY_B != 0) {
            builder.setLogBtnOffsetY_B(loginBtnOffsetY_B);
        }


        int privacyMargin = uiConfig.getPrivacyMarginLeft();
        int privacyOffsetY = uiConfig.getPrivacyOffsetY();
        int privacyOffsetY_B = uiConfig.getPrivacyOffsetY_B();

        // Privacy text is always configured; a size of 10 and two fixed colors stand in for unset
        // values.
        int privacyTextSize = (uiConfig.getPrivacyTextSize() == 0) ? 10 : uiConfig.getPrivacyTextSize();
        int baseClauseColor = (uiConfig.getClauseBaseColor() == 0) ? 0xff666666 : uiConfig.getClauseBaseColor();
        int clauseColor = (uiConfig.getClauseColor() == 0) ? 0xff0BBE06 : uiConfig.getClauseColor();
        builder.setPrivacyText(privacyTextSize, baseClauseColor, clauseColor, uiConfig.isPrivacyTextGravityCenter());

        builder.setPrivacyState(uiConfig.isPrivacyState());

        String checkedImgPath = uiConfig.getCheckedImgPath();
        String uncheckedImgPath = uiConfig.getUncheckedImgPath();
        int checkBoxWidth = uiConfig.getCheckBoxImgWidth();
        int checkBoxHeight = uiConfig.getCheckBoxImgHeight();

        if (privacyMargin != 0) {
            builder.setPrivacyMargin(privacyMargin, privacyMargin);
        }
        if (privacyOffsetY != 0) {
            builder.setPrivacyOffsetY(privacyOffsetY);
        }
        if (privacyOffsetY_B != 0) {
            builder.setPrivacyOffsetY_B(privacyOffsetY_B);
        }

        // Only null is checked here, so empty paths still count as set. If either path is null,
        // both checkbox images fall back to the built-in drawable names below.
        if (checkedImgPath != null && uncheckedImgPath != null) {
            if (checkBoxWidth > 0 && checkBoxHeight > 0) {
                builder.setCheckBoxImgPath(checkedImgPath, uncheckedImgPath, checkBoxWidth, checkBoxHeight);
            } else {
                builder.setCheckedImgPath(checkedImgPath);
                builder.setUncheckedImgPath(uncheckedImgPath);
            }
        } else {
            builder.setCheckedImgPath("mn_auth_defalut_choice_");
            builder.setUncheckedImgPath("mn_auth_defalut_choice");
        }

        String pageActIn = uiConfig.getAuthPageActIn();
        String pageActOut = uiConfig.getAuthPageActOut();
        String activityIn = uiConfig.getActivityIn();
        String activityOut = uiConfig.getActivityOut();
        int offsetX = uiConfig.getWindowX();
        int offsetY = uiConfig.getWindowY();
        int width = uiConfig.getWindowWidth();
        int height = uiConfig.getWindowHeight();
        if (!TextUtils.isEmpty(pageActIn) && !TextUtils.isEmpty(pageActOut)) {
            builder.setAuthPageActIn(pageActIn, pageActOut);
        }

        if (!TextUtils.isEmpty(activityIn) && !TextUtils.isEmpty(activityOut)) {
            builder.setAuthPageActOut(activityIn, activityOut);
        }
        // Both offsets must be non-zero, so an offset of (0, 80) is dropped entirely.
        if (offsetX != 0 && offsetY != 0) {
            builder.setAuthPageWindowOffset(offsetX, offsetY);
        }

        // Windowed mode is used only when both window sizes are non-zero.
        if (width != 0 && height != 0) {
            builder.setAuthPageWindowMode(width, height);
        }

        boolean isWindowBottom = uiConfig.isWindowBottom();
        // Always applied, as 1 for a bottom-anchored window and 0 otherwise.
        builder.setWindowBottom(isWindowBottom ? 1 : 0);

        // 自定义布局
        int layoutResId = uiConfig.getLayoutResID();
        AbstractViewDelegate viewDelegate = uiConfig.getAbstractViewDelegate();
        if (layoutResId > 0) {
            // Inflating with a null parent leaves the root without usable layout params, which
            // resetCustomViewLayoutParams supplies next.
            View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
            resetCustomViewLayoutParams(context, contentView, uiConfig);
            builder.setAuthContentView(contentView);
            // The inflated view is stored back into uiConfig so the caller can reach its children.
            // The delegate is notified only after the layout params are set.
            uiConfig.setAuthContentView(contentView);
            if (viewDelegate != null) {
                viewDelegate.onViewCreated(contentView);
            }
        }

        // The AuthTheme style is applied unless both window sizes are positive, so full-screen
        // pages get it and windowed pages keep the builder's theme.
        if (uiConfig.getWindowWidth() <= 0 || uiConfig.getWindowHeight() <= 0) {
            builder.setThemeId(R.style.AuthTheme);
        }

        // getPrivacy returns null when neither clause name is configured, and in that case no
        // privacy alignment is set.
        String privacyStr = getPrivacy(uiConfig);
        if (!TextUtils.isEmpty(privacyStr)) {
            builder.setPrivacyAlignment(privacyStr, getClauseName(uiConfig), uiConfig.getClauseUrl(),
                    getClauseName2(uiConfig), uiConfig.getClauseUrl2());
        }
        return builder.build();
    }

    /**
     * Initializes AnlSDK in login mode (TYPE_LOGIN) or verify mode (TYPE_CHECK) and returns whether the
     * init callback reported success. Any other type starts nothing, and the result stays false.
     */
    private boolean init(Context context, int type) {
        // These are one-element arrays so the anonymous callback can write to them. called records
        // that the callback ran, and success holds its reported result.
        final boolean[] called = {false};
        // called lets the polling task tell an answered init from a missing one, and success keeps
        // the answer for the return value.
        final boolean[] success = {false};
        AnlCallback callback = new AnlCallback() {
            @Override
            public void onResult(boolean result, String des) {
                LogUtil.i(tag, "init type = " + type + ",result = " + result + ", s = " + des);
                called[0] = true;
                success[0] = result;
            }
        };

        // With a type other than the two modes, no init starts and the callback never runs, so
        // this method waits the full 500 ms and returns false.
        if (type == TYPE_LOGIN) {
            AnlSDK.initLogin(context, mAuthInfo.getAppId(), mAuthInfo.getAppKey(), callback);
        } else if (type == TYPE_CHECK) {
            AnlSDK.initVerify(context, mAuthInfo.getAppId(), mAuthInfo.getAppKey(), callback);
        }

        // 等待初始化回调，最多 500 毫秒
        FutureTask task = new FutureTask(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Polls every 20 ms, so the 500 ms wait below allows roughly 25 checks before
                // giving up.
                while (!called[0]) {
                    Thread.sleep(20);
                }
                return 1;
            }
        });
        // The polling loop runs on its own thread, so get() waits for the callback at most 500 ms;
        // on timeout the loop is cancelled.
        new Thread(task).start();
        try {
            // This blocks the calling thread; a timeout or an interruption ends up in the catch
            // below instead of propagating.
            task.get(500, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogUtil.e(tag, "init task get exception: " + e.getMessage());
            // cancel(true) interrupts the polling thread, whose sleep then throws and ends the
            // loop.
            task.cancel(true);
        }
        // A callback arriving after the timeout still writes the arrays, but this call has already
        // returned false.
        return success[0];
    }

    /**
     * 重设自定义布局  参数
     *
     * @param view     自定义布局
     * @param uiConfig 自定义布局参数
     */
    private void resetCustomViewLayoutParams(Context context, View view, AuthUiConfig uiConfig) {
        // A view inflated without a parent normally has no layout params, so the MATCH_PARENT
        // fallback is the usual case here.
        ViewGroup.LayoutParams rootViewLayoutParams = view.getLayoutParams();
        if (rootViewLayoutParams == null) {
            rootViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Window sizes are in dp and converted through ScreenUtils.dp2px. Without a positive
        // window size, the view takes the full screen width and height in pixels.
        if (uiConfig.getWindowWidth() > 0 && uiConfig.getWindowHeight() > 0) {
            rootViewLayoutParams.width = ScreenUtils.dp2px(context, uiConfig.getWindowWidth());
            rootViewLayoutParams.height = ScreenUtils.dp2px(context, uiConfig.getWindowHeight());
        } else {
            rootViewLayoutParams.width = ScreenUtils.getScreenWidth(context);
            rootViewLayoutParams.height = ScreenUtils.getScreenHeight(context);
        }

        view.setLayoutParams(rootViewLayoutParams);
    }


    /**
     * Wraps a non-empty clause name in 《》 and returns "" otherwise; TextUtils.isEmpty also treats
     * null as empty.
     */
    private String getClauseName(AuthUiConfig uiConfig) {
        return TextUtils.isEmpty(uiConfig.getClauseName()) ? "" : "《" + uiConfig.getClauseName() + "》";
    }

    private String getClauseName2(AuthUiConfig uiConfig) {
        return TextUtils.isEmpty(uiConfig.getClauseName2()) ? "" : "《" + uiConfig.getClauseName2() + "》";
    }

    /**
     * 获取隐私信息
     */
    private String getPrivacy(AuthUiConfig uiConfig) {
        // Builds the agreement line as prefix, operator placeholder, the joining character, the
        // configured clause names, and then privacyEnd. A default prefix is used when none is set.
        String clauseName = getClauseName(uiConfig);
        String clauseName2 = getClauseName2(uiConfig);
        String privacyBefore = TextUtils.isEmpty(uiConfig.getPrivacyBefore()) ? "我已阅读并同意" : uiConfig.getPrivacyBefore();
        String privacyEnd = uiConfig.getPrivacyEnd();
        if (!TextUtils.isEmpty(clauseName)) {
            // getClauseName always adds a leading 《 to a non-empty name, so this test always picks
            // the bracketed placeholder. Example: names A and B give prefix + placeholder + 和 +
            // 《A》 + 、《B》 + privacyEnd.
            clauseName = clauseName.startsWith("《") ? "$$《运营商条款》$$" : "$$运营商条款$$";
            return privacyBefore + clauseName + "和" + getClauseName(uiConfig) + (TextUtils.isEmpty(getClauseName2(uiConfig)) ? "" : "、" + getClauseName2(uiConfig)) + privacyEnd;
        } else if (!TextUtils.isEmpty(clauseName2)) {
            // Reached only when the first name is empty, so only the second clause is listed after
            // the placeholder.
            clauseName2 = clauseName2.startsWith("《") ? "$$《运营商条款》$$" : "$$运营商条款$$";
            return privacyBefore + clauseName2 + "和" + getClauseName2(uiConfig) + privacyEnd;
        } else {
            // null tells themeConvert to skip setPrivacyAlignment.
            return null;
        }
    }

    /**
     * CT and CU get their own agreement name and link. Other types pass null for
     * both.
     */
    private void startAuthActivity(Context context, final DraranoCallback callback) {
        String clauseName = null;
        String clauseUrl = null;
        int operatorType = AuthManager.getOperatorType(context);
        if(operatorType == AnlSDK.TYPE_CT){
            clauseName = "《中国电信天翼账号服务条款》"; //协议名称,以《》修饰
            clauseUrl = "https://e.189.cn/sdk/agreement/detail.do"; //自定义协议跳转网页地址
        }else if(operatorType == AnlSDK.TYPE_CU){
            clauseName = "《中国联通认证服务协议》"; //协议名称,以《》修饰
            clauseUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"; //自定义协议跳转网页地址
        }
        // mPhone is passed as the number the page shows, together with the operator type and this
        // helper's channel id.
        startLoginAuthActivity(context, operatorType, mPhone, clauseName, clauseUrl);
    }

    private void startLoginAuthActivity(Context context, int operatorType, String msisdn,
                                        String protocolName, String protocolUrl) {
        try {
            // Looks up a static method with the signature (Context, int, String, String, String,
            // int) and calls it with a null receiver. Each reflection exception is only printed
            // and not rethrown.
            Class clazz = Class.forName(loginClassName);
            Method method = clazz.getMethod("startLoginAuthActivity",
                    Context.class, int.class, String.class, String.class, String.class, int.class);
            method.invoke(null, context, operatorType,
                    msisdn, protocolName, protocolUrl, getChannel());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void finishAuthActivity() {
        // Calls the auth page class's static no-argument finishAuthActivity by reflection;
        // reflection exceptions are only printed.
        try {
            Class clazz = Class.forName(loginClassName);
            Method method = clazz.getMethod("finishAuthActivity");
            method.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
