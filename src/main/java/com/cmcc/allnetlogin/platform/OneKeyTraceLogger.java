/*
 * Logging bridge given to CtAuth.init by PlatformConfig.configOneKey. Debug and info go to
 * Logger.d, and warnings go to Logger.w.
 */
package com.cmcc.allnetlogin.platform;

import cn.com.chinatelecom.account.api.TraceLogger;

import com.cmcc.allnetlogin.utils.Logger;

/**
 * <p>
 * 当使用一键登录逻辑的时候，采用此logger
 */

public class OneKeyTraceLogger implements TraceLogger {

    public OneKeyTraceLogger(PlatformConfig config) {}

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
        // A throwable's message is logged through Logger.force as well, tagged as a CT error.
        if (throwable != null) {
            Logger.force(tag, "CT error:" + throwable.getMessage());
        }
    }

}
