package net.vallara.ads.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The views that the host lays out for a native ad.
 */
public final class ContainerView {

    private ContainerView() {
    }

    /**
     * A native ad's frame: an AdChoices slot above the primary view.
     */
    public static class AcbContainerView extends LinearLayout {
        private final FrameLayout adChoiceView;
        private final AcbNativeAdPrimaryView primaryView;

        public AcbContainerView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            adChoiceView = new FrameLayout(context);
            primaryView = new AcbNativeAdPrimaryView(context);
            addView(adChoiceView);
            addView(primaryView);
        }

        public ViewGroup getAdChoiceView() {
            return adChoiceView;
        }

        public AcbNativeAdPrimaryView getPrimaryView() {
            return primaryView;
        }

        /**
         * The ad lays the container out itself where it can; otherwise it is bound to it.
         */
        public void fillNativeAd(AcbNativeAd ad) {
            if (!ad.customizeContainer(this)) {
                ad.bindContainerView(this);
            }
        }
    }

    /**
     * Holds the ad's main content, such as its media view.
     */
    public static class AcbNativeAdPrimaryView extends FrameLayout {

        public AcbNativeAdPrimaryView(Context context) {
            super(context);
        }

        public void setPrimaryContent(View content) {
            removeAllViews();
            addView(content);
        }
    }
}
