/*
 * Relays the mobile-auth result, unchanged, to the wrapped callback through CallbackUtil.
 */
package com.cmcc.allnetlogin.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;

/**
 * 回调包装类
 *
 */

public final class MobileAuthCallback implements AnlCallback {

    public final AnlCallback callback;

    public MobileAuthCallback(AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String msg) {
        CallbackUtil.doCallback(callback, success, msg);
    }
}
