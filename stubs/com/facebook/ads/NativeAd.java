/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: plain, with no network.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A native ad. Its texts are taken from the placement id; the stand-in has no images.
 */
public class NativeAd extends StandInAd {
    private final List<View> registeredViews = new ArrayList<>();

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The payload is ignored here, while the SDK loads the ad that the bid payload names.
     */
    public void loadAdFromBid(String payload) {
        load();
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    /**
     * Makes the views clickable: a click reaches the listener's onAdClicked.
     */
    public void registerViewForInteraction(View view, List<View> clickViews) {
        unregisterView();
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
            registeredViews.add(clickView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        unregisterView();
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        registeredViews.clear();
    }

    public String getAdTitle() {
        return placementId;
    }

    public String getAdSubtitle() {
        return "Sponsored by " + placementId;
    }

    public String getAdBody() {
        return "An ad for " + placementId;
    }

    public String getAdCallToAction() {
        return "Open " + placementId;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }
}
