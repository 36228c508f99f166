package net.vallara.ads.common.i;

import android.util.Log;

/**
 * The game's log over Logcat.
 */
public class e {
    private static final String TAG = "Solitaire";

    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
