/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: plain, with no network.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAdFromBid(String payload) {
        load();
    }

    public void show() {
        InterstitialAdListener shown = (InterstitialAdListener) listener;
        shown.onInterstitialDisplayed(this);
        display();
        shown.onInterstitialDismissed(this);
    }
}
