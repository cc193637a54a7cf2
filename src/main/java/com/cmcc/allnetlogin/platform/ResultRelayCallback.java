/*
 * Relays the success flag and message, unchanged, to the wrapped callback through CallbackUtil.
 */
package com.cmcc.allnetlogin.platform;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.utils.CallbackUtil;

/**
 * 回调包装
 *
 */

public final class ResultRelayCallback implements AnlCallback {

    public final AnlCallback callback;

    public ResultRelayCallback(AnlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String msg) {
        CallbackUtil.doCallback(callback, success, msg);
    }
}
