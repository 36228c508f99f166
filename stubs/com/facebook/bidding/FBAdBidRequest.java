/*
 * Stand-in for the Facebook Audience Network bidding kit, which can't be had here: no auction is
 * held; a bid is won at a flat price whenever it names an app and a placement.
 */
package com.facebook.bidding;

import android.content.Context;
import android.text.TextUtils;

public class FBAdBidRequest {
    /**
     * What the stand-in bids, in the currency's main unit.
     */
    static final double FLAT_PRICE = 1.0;

    private final String appId;
    private final String placementId;
    private final FBAdBidFormat format;

    public interface BidResponseCallback {
        void handleBidResponse(FBAdBidResponse response);
    }

    public FBAdBidRequest(Context context, String appId, String placementId, FBAdBidFormat format) {
        this.appId = appId;
        this.placementId = placementId;
        this.format = format;
    }

    /**
     * Answers at once: a bid for the placement when app id and placement id are given.
     */
    public void getFBBid(BidResponseCallback callback) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            callback.handleBidResponse(new FBAdBidResponse(placementId, null, 0, "app id and placement id are required"));
        } else {
            String payload = format + ":" + appId + ":" + placementId;
            callback.handleBidResponse(new FBAdBidResponse(placementId, payload, FLAT_PRICE, null));
        }
    }
}
