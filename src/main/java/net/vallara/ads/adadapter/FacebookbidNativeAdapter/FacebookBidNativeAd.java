/*
 * Wraps one loaded Facebook NativeAd as an AcbNativeAd that the adapter below creates after a
 * bid-backed load. The base class drives rendering through fillPrimaryView, bindContainerView and
 * registerClickViews, while the asset getters read straight from the wrapped NativeAd. Click
 * registration is deferred by a cancellable delayed task, so a repeated registerClickViews or an
 * unregisterAdView cancels any pending registration first. doRelease destroys the wrapped
 * NativeAd.
 */
package net.vallara.ads.adadapter.FacebookbidNativeAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.ContainerView.AcbContainerView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;
import net.vallara.ads.base.AcbNativeAd;
import net.vallara.ads.base.AcbVendorConfig;

public class FacebookBidNativeAd extends AcbNativeAd {
    public static String sharedText = null;
    private net.vallara.ads.common.task.AcbDelayedTask interactionTask;
    private NativeAd nativeAd;

    private MediaView mediaView;

    FacebookBidNativeAd(AcbVendorConfig adPlacementConfig, NativeAd nativeAd) {
        super(adPlacementConfig);
        this.nativeAd = nativeAd;
        // Installs a new listener on the already loaded ad, taking over from the adapter's load
        // listener; only clicks are forwarded to the base class.
        this.nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                notifyAdClicked();// to notify native ad is clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @Override
    protected void doRelease() {
        super.doRelease();
        // The base release runs first, and the SDK ad is destroyed last.
        nativeAd.destroy();
    }

    @Override
    public void preloadResources(int flags, boolean requireOptions, ResourceCallback options) {
        // Clears the bits named in unsupportedFlags before delegating, so the base class never
        // preloads kinds of resources this ad can't supply; for example, flags 0b111 with
        // unsupportedFlags 0b010 passes 0b101.
        super.preloadResources(flags & ~unsupportedFlags, requireOptions, options);
    }

    @Override
    protected void fillPrimaryView(Context context, AcbNativeAdPrimaryView primaryView) {
        // The MediaView is created once and then reused by every later fill.
        if (mediaView == null) {
            mediaView = new MediaView(context);
        }
        // The reused MediaView may still be attached from an earlier fill, so its old parent is
        // emptied first, because Android refuses to add a view that already has a parent.
        final ViewParent oldParent = mediaView.getParent();
        if (oldParent != null && oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeAllViews();
        }
        //register mediaView
        mediaView.setNativeAd(nativeAd);
        primaryView.setPrimaryContent(mediaView);
    }

    @Override
    protected void registerClickViews(final View outMostView, final List<View> clickViews) {

        // Cancelling the earlier task keeps a stale registration from running after this newer
        // one.
        if (interactionTask != null) {
            //Remove previous interaction task
            interactionTask.cancel();
        }
        interactionTask = new net.vallara.ads.common.task.AcbDelayedTask();
        // Registration runs after the configured interaction delay. With a non-empty clickViews
        // list, only those views are made clickable; a null or empty list registers the whole
        // outMostView.
        interactionTask.schedule(new Runnable() {
            @Override
            public void run() {
                if (clickViews != null && clickViews.size() != 0) {
                    nativeAd.registerViewForInteraction(outMostView,clickViews);
                }else{
                    nativeAd.registerViewForInteraction(outMostView);
                }

            }
        }, adConfig.getInteractionDelay());
    }

    @Override
    public boolean customizeContainer(AcbContainerView containerView) {
        return false;
    }

    @Override
    protected void bindContainerView(AcbContainerView containerView) {
        super.bindContainerView(containerView);

        //Ad-choice in ad list
        ViewGroup adChoiceViewGroup = containerView.getAdChoiceView();
        // Runs only when the container offers an ad-choice slot. The slot is cleared so rebinding
        // doesn't stack views, made visible, and filled with a new AdChoicesView tied to this ad.
        if (adChoiceViewGroup != null) {
            adChoiceViewGroup.removeAllViews();
            adChoiceViewGroup.setVisibility(View.VISIBLE);
            AdChoicesView adChoicesView = new AdChoicesView(containerView.getContext(), nativeAd, true);
            adChoiceViewGroup.addView(adChoicesView);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }
    @Override
    public String getBody() {
        return nativeAd.getAdBody();
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdTitle();
    }

    @Override
    public String getSubtitle() {
        return nativeAd.getAdSubtitle();
    }

    @Override
    public String getIconUrl() {
        // A missing icon yields "" rather than null.
        NativeAd.Image image = nativeAd.getAdIcon();
        if (image == null) {
            return "";
        }
        return image.getUrl();
    }

    @Override
    public String getImageUrl() {
        // A missing cover image likewise yields "".
        NativeAd.Image image = nativeAd.getAdCoverImage();
        if (image == null) {
            return "";
        }
        return image.getUrl();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getAdCallToAction();
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public void unregisterAdView() {
        // The pending task is cancelled and cleared before unregistering, so a delayed
        // registration can't reattach the views after this call.
        if (interactionTask != null) {
            interactionTask.cancel();
            interactionTask = null;
        }

        nativeAd.unregisterView();
    }

    @Override
    public List<String> getAssetNames() {
        // Builds a new list on each call, naming the assets that the getters above supply.
        List<String> list = new ArrayList<String>();
        list.add("image");
        list.add("icon");
        list.add("title");
        list.add("body");
        list.add("subtitle");
        list.add("callToAction");
        return list;
    }
}
