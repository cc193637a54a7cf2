/*
 * Handles the fetched verify configuration. On success, msg is parsed as JSON into AppConfigBean
 * and given to PlatformConfig.configVerify. That method stores the verify pair for the matching
 * openType and reports to the wrapped callback itself.
 */
package com.cmcc.allnetlogin.platform;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.model.AppConfigBean;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

/**
 * 回调接口
 *
 */

public final class VerifyResultCallback implements AnlCallback {

    public final Context context;
    public final AnlCallback callback;

    public VerifyResultCallback(Context context, AnlCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String msg) {
        Logger.d("PlatformManager", "verify result");
        // Returning after configVerify keeps the wrapped callback to a single result.
        if (success) {
            try {
                AppConfigBean config = JSON.parseObject(msg, AppConfigBean.class);
                if (config != null) {
                    PlatformConfig.getInstance().configVerify(context, config, callback);
                    return;
                }
            } catch (Exception e) {
                Logger.e("PlatformManager", "initVerify error:" + e.getMessage());
                e.printStackTrace();
            }
        }
        // Reached on an incoming failure, a null parse result or a parse exception. The original
        // msg is forwarded with false, so a body that could not be parsed reaches the caller as
        // is.
        CallbackUtil.doCallback(callback, false, msg);
    }
}
