package net.vallara.ads.base;

/**
 * A loaded interstitial: the host shows it and releases it when done.
 */
public abstract class AcbInterstitialAd extends AcbAd {
    private float ecpm;

    protected AcbInterstitialAd(AcbVendorConfig adConfig) {
        super(adConfig);
    }

    public abstract void show();

    protected void release() {
    }

    public float getEcpm() {
        return ecpm;
    }

    public void setEcpm(float ecpm) {
        this.ecpm = ecpm;
    }

    protected void notifyAdDisplayed() {
        listener.onAdDisplayed();
    }

    protected void notifyAdClosed() {
        listener.onAdClosed();
    }
}
