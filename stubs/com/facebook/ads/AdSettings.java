/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: plain, with no network.
 */
package com.facebook.ads;

import android.util.Log;

public class AdSettings {

    /**
     * A device that gets test ads; the stand-in serves no other kind, so it only logs it.
     */
    public static void addTestDevice(String deviceHash) {
        Log.i("AdSettings", "test device " + deviceHash);
    }
}
