package net.vallara.ads.base;

import android.content.Context;

/**
 * A rewarded-video adapter: the host configures its cache, has it load, and may cancel the load.
 */
public abstract class AcbRewardAdapter extends AcbAdapter<AcbRewardAd> {

    protected AcbRewardAdapter(Context context, AcbVendorConfig vendorConfig) {
        super(context, vendorConfig);
    }

    public abstract void load();
}
