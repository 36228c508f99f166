/*
 * Stand-in for the Facebook Audience Network bidding kit, which can't be had here: no auction is
 * held; a bid is won at a flat price whenever it names an app and a placement.
 */
package com.facebook.bidding;

public enum FBAdBidFormat {
    NATIVE,
    INTERSTITIAL
}
