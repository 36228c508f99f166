package net.vallara.ads.base;

import android.content.Context;

/**
 * A native-ad adapter: the host configures it, has it load, and releases it.
 */
public abstract class AcbNativeAdapter extends AcbAdapter<AcbNativeAd> {

    protected AcbNativeAdapter(Context context, AcbVendorConfig vendorConfig) {
        super(context, vendorConfig);
    }

    public abstract void onLoad();
}
