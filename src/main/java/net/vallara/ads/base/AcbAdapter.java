package net.vallara.ads.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * What the three adapter kinds share: the context, the vendor config, a handler on the main
 * looper, the hooks that the host calls around a load, and the one listener that the host sets to
 * hear how a load ended.
 */
public abstract class AcbAdapter<AD> {

    public interface LoadListener<AD> {
        void onLoaded(List<AD> ads);

        void onFailed(AcbError error);
    }

    protected final Context context;
    protected final AcbVendorConfig vendorConfig;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LoadListener<AD> listener;

    protected AcbAdapter(Context context, AcbVendorConfig vendorConfig) {
        this.context = context;
        this.vendorConfig = vendorConfig;
    }

    public void setLoadListener(LoadListener<AD> listener) {
        this.listener = listener;
    }

    public void configure() {
    }

    public void configureCache() {
    }

    public void cancel() {
    }

    public void release() {
    }

    protected void notifyLoaded(List<AD> ads) {
        if (listener != null) {
            listener.onLoaded(ads);
        }
    }

    protected void notifyFailed(AcbError error) {
        if (listener != null) {
            listener.onFailed(error);
        }
    }

    protected void notifyLoadFailed(AcbError error) {
        notifyFailed(error);
    }
}
