package net.vallara.ads.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.vallara.ads.base.ContainerView.AcbContainerView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

/**
 * A loaded native ad: its texts and images, and how it fills a container view that the host lays
 * out.
 */
public abstract class AcbNativeAd extends AcbAd {

    /**
     * Told when the resources asked for are ready.
     */
    public interface ResourceCallback {
        void onFinished(int flags);
    }

    /**
     * The resource flags that this kind of ad can't preload.
     */
    protected int unsupportedFlags = 0;
    private float price;

    protected AcbNativeAd(AcbVendorConfig adConfig) {
        super(adConfig);
    }

    /**
     * Nothing is fetched ahead here: the images are the vendor's to show, so the callback hears at
     * once that the flags asked for are ready.
     */
    public void preloadResources(int flags, boolean requireOptions, ResourceCallback callback) {
        if (callback != null) {
            callback.onFinished(flags);
        }
    }

    protected void doRelease() {
    }

    protected abstract void fillPrimaryView(Context context, AcbNativeAdPrimaryView primaryView);

    protected abstract void registerClickViews(View outMostView, List<View> clickViews);

    /**
     * True where the ad lays out the container itself; otherwise bindContainerView fills it.
     */
    public boolean customizeContainer(AcbContainerView containerView) {
        return false;
    }

    /**
     * Fills the primary view and makes the whole container take clicks.
     */
    protected void bindContainerView(AcbContainerView containerView) {
        fillPrimaryView(containerView.getContext(), containerView.getPrimaryView());
        registerClickViews(containerView, null);
    }

    public abstract boolean isReady();

    public abstract String getBody();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getIconUrl();

    public abstract String getImageUrl();

    public abstract String getCallToAction();

    public abstract String getExtraInfo();

    public abstract void unregisterAdView();

    public abstract List<String> getAssetNames();

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
