package net.vallara.ads.common.logging;

import android.util.Log;

/**
 * Debug lines of the ad SDK's helpers, over Logcat.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
