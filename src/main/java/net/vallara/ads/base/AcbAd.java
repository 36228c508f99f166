package net.vallara.ads.base;

/**
 * What the three ad kinds share: the vendor config they were loaded with and the one listener
 * that the host sets.
 */
public abstract class AcbAd {
    protected final AcbVendorConfig adConfig;
    protected AcbAdListener listener = new AcbAdListener() {
    };

    protected AcbAd(AcbVendorConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setListener(AcbAdListener listener) {
        this.listener = listener;
    }

    protected void notifyAdClicked() {
        listener.onAdClicked();
    }
}
