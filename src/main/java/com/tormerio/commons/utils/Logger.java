package com.tormerio.commons.utils;

import android.util.Log;

/**
 * The framework's log over Logcat. debug lines are written only while debug mode is on.
 */
public class Logger {
    private static final String TAG = "HSLog";
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void debug(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
