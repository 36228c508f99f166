/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: plain, with no network.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * What the stand-in's three ad kinds share: a load answered on the main looper, loaded for a
 * non-empty placement id and an error otherwise, and nothing more once destroyed.
 */
abstract class StandInAd implements Ad {
    final String placementId;
    AdListener listener;
    private boolean loaded;
    private boolean destroyed;

    StandInAd(String placementId) {
        this.placementId = placementId;
    }

    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(StandInAd.this, new AdError("no placement id"));
                } else {
                    loaded = true;
                    listener.onAdLoaded(StandInAd.this);
                }
            }
        });
    }

    /**
     * Shows the ad: the stand-in's viewer reports the impression and closes at once, so the ad
     * can't be shown twice.
     */
    void display() {
        loaded = false;
        listener.onLoggingImpression(this);
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
