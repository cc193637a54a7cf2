package com.drarano.allnetlogin.sdk.util;

import android.util.Log;

import com.cmcc.allnetlogin.utils.Logger;

/**
 * Channel log, on while the SDK log is on (setLogEnabled).
 */
public class LogUtil {

    public static boolean isLogEnabled() {
        return Logger.isShowLog;
    }

    public static void e(String tag, String msg) {
        if (isLogEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLogEnabled()) {
            Log.i(tag, msg);
        }
    }
}
