/*
 * Logging bridge given to CtAuth.init by PlatformConfig.configVerify. Debug and info go to
 * Logger.d, and warnings go to Logger.w.
 */
package com.cmcc.allnetlogin.platform;

import cn.com.chinatelecom.account.api.TraceLogger;

import com.cmcc.allnetlogin.utils.Logger;

/**
 * <p>
 * 电信认证日志回调
 */

public class VerifyTraceLogger implements TraceLogger {
    public VerifyTraceLogger(PlatformConfig config) {}

    @Override
    public void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Logger.d(tag, msg);
    }

    @Override
    public void warn(String tag, String msg, Throwable throwable) {
        Logger.w(tag, msg);
        // When a throwable is given, its message is also logged through Logger.force.
        if (throwable != null) {

            Logger.force(tag, "CT error:" + throwable.getMessage());
        }
    }
}
