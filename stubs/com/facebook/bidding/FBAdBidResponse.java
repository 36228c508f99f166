/*
 * Stand-in for the Facebook Audience Network bidding kit, which can't be had here: no auction is
 * held; a bid is won at a flat price whenever it names an app and a placement.
 */
package com.facebook.bidding;

import android.util.Log;

public class FBAdBidResponse {
    private final String placementId;
    private final String payload;
    private final double price;
    private final String errorMessage;

    FBAdBidResponse(String placementId, String payload, double price, String errorMessage) {
        this.placementId = placementId;
        this.payload = payload;
        this.price = price;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return errorMessage == null;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin() {
        Log.i("FBAdBid", "won " + payload + " at " + price);
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPayload() {
        return payload;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
