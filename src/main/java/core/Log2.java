package core;

import android.util.Log;

import sleepmonitor.SdkConfig;

/**
 * SDK日志, switched by ConfigParameter.logEnable; common.Log2 is the same logger under the other
 * package name.
 */
public class Log2 {

    public static void log(String tag, String msg) {
        // Checked on every call, so a new ConfigParameter turns logging on or off at once.
        if (SdkConfig.isLogEnable()) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (SdkConfig.isLogEnable()) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (SdkConfig.isLogEnable()) {
            Log.e(tag, msg);
        }
    }
}
