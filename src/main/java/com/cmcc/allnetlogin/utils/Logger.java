package com.cmcc.allnetlogin.utils;

import android.util.Log;

/**
 * SDK log: d, w and e print only while isShowLog is set, force always prints.
 */
public class Logger {

    public static boolean isShowLog = false;

    public static void d(String tag, String msg) {
        if (isShowLog) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isShowLog) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isShowLog) {
            Log.e(tag, msg);
        }
    }

    public static void force(String tag, String msg) {
        Log.e(tag, msg);
    }
}
