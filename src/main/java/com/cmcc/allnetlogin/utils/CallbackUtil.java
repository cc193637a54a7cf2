package com.cmcc.allnetlogin.utils;

import com.cmcc.allnetlogin.client.AnlCallback;

/**
 * Calls back on the calling thread; a null callback is skipped.
 */
public class CallbackUtil {

    public static void doCallback(AnlCallback callback, boolean success, String msg) {
        if (callback != null) {
            callback.onResult(success, msg);
        }
    }
}
