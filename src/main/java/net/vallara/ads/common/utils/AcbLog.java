/*
 * Wraps android.util.Log and exposes the application's debug flag: debug, info and error take the
 * caller's tag, while print and log use the fixed tag.
 */
package net.vallara.ads.common.utils;

import android.util.Log;

import com.tormerio.app.framework.HSApplication;

/**
 * The ad SDK's log over Logcat.
 */
public class AcbLog {
    private static final String TAG = "AcbLog";

    /**
     * Reads HSApplication's flag on each call; none of this class's logging methods checks it.
     */
    public static boolean isDebugging() {
        return HSApplication.isDebugging;
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void print(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
