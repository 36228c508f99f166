package net.vallara.ads.base;

/**
 * A loaded rewarded video: the host shows it, hears whether it was watched to the end, and
 * releases it when done.
 */
public abstract class AcbRewardAd extends AcbAd {

    protected AcbRewardAd(AcbVendorConfig adConfig) {
        super(adConfig);
    }

    public abstract void show();

    protected void release() {
    }

    /**
     * The video was closed: the host hears it, and the ad can't be shown again.
     */
    protected void destroyAd() {
        listener.onAdClosed();
    }

    protected void notifyRewardAdDisplayed() {
        listener.onAdDisplayed();
    }

    protected void notifyRewardAdClicked() {
        listener.onAdClicked();
    }

    protected void notifyRewarded() {
        listener.onRewarded();
    }
}
