/*
 * Logs a debug line for the local-number check, then forwards the result, unchanged, to the
 * wrapped callback through CallbackUtil.
 */
package com.cmcc.allnetlogin.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;
import com.cmcc.allnetlogin.utils.Logger;

/**
 * 回调包装类
 *
 */

public final class LocalNumberCallback implements AnlCallback {

    public final AnlCallback callback;

    public LocalNumberCallback(AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String msg) {
        Logger.d("PlatformManager", "本机号码校验");
        CallbackUtil.doCallback(callback, success, msg);
    }
}
