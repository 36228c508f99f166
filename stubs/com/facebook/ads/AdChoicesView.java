/*
 * Stand-in for the Facebook Audience Network SDK, which can't be had here: plain, with no network.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The network's AdChoices mark beside a native ad; the stand-in draws none.
 */
public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
