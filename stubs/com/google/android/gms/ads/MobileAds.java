/*
 * Stand-in for Google Mobile Ads' MobileAds, which can't be had here: it records the app id that
 * the SDK is started with, and serves no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
        Log.i("MobileAds", "initialized with app id " + appId);
    }
}
