/*
 * Stand-in for the China Telecom sign-in SDK's logger interface (not carrier code).
 */
package cn.com.chinatelecom.account.api;

public interface TraceLogger {

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable throwable);
}
