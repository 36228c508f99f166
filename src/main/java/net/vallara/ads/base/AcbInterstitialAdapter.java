package net.vallara.ads.base;

import android.content.Context;

/**
 * An interstitial adapter: the host configures its cache, has it load, and may cancel the load.
 */
public abstract class AcbInterstitialAdapter extends AcbAdapter<AcbInterstitialAd> {

    protected AcbInterstitialAdapter(Context context, AcbVendorConfig vendorConfig) {
        super(context, vendorConfig);
    }

    public abstract void load();
}
