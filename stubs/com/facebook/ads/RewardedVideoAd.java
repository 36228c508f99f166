/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: plain, with no network.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    /**
     * The stand-in's video plays to its end at once, then closes.
     */
    public void show() {
        RewardedVideoAdListener shown = (RewardedVideoAdListener) listener;
        display();
        shown.onRewardedVideoCompleted();
        shown.onRewardedVideoClosed();
    }
}
