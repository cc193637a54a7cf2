/*
 * Forwards each result, unchanged, to the wrapped callback through CallbackUtil.
 */
package com.cmcc.allnetlogin.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;

/**
 * 自定义回调
 *
 */

public final class ConfigResultCallback implements AnlCallback {

    public final AnlCallback callback;

    public ConfigResultCallback(AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String msg) {
        CallbackUtil.doCallback(callback, success, msg);
    }
}
