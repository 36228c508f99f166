/*
 * Wraps android.util.Log: debug always uses the fixed tag below, while info and error take the
 * caller's tag.
 */
package net.vallara.ads.common.logging;

import android.util.Log;

/**
 * The game's log over Logcat.
 */
public class GameLog {
    private static final String TAG = "Solitaire";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
