/*
 * Stand-in for the crash-reporting service's event log (the Answers kit), which can't be had here:
 * each custom event goes to Logcat.
 */
package com.b.a.a;

import android.util.Log;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }

    public void a(k event) {
        Log.i("Answers", "custom event " + event);
    }
}
