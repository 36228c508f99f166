/*
 * Loads a Facebook native ad through a bidding flow. onLoad reads the app id from AcbConfig and
 * requests a bid for the first placement id. On mainHandler it then either reports the bid
 * failure, or accepts the bid and loads the ad from the bid payload. A successful load wraps the
 * NativeAd in a FacebookBidNativeAd priced with the bid and passes it on through notifyLoaded. The
 * nativeAd field is cleared on hand-off, so release destroys only an ad that was never handed off.
 */
package net.vallara.ads.adadapter.FacebookbidNativeAdapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbNativeAd;
import net.vallara.ads.base.AcbNativeAdapter;
import net.vallara.ads.base.AcbVendorConfig;
import net.vallara.ads.common.utils.AcbLog;
import net.vallara.common.config.AcbConfig;

public class FacebookbidNativeAdapter extends AcbNativeAdapter {
    private String logTag = "AcbLog.FacebookbidNativeAdapter";
    private NativeAd nativeAd;


    public FacebookbidNativeAdapter(Context context, AcbVendorConfig config) {
        super(context, config);
    }

    public static boolean initSDK(Context context) {
        // Devices below API level 15 (ICE_CREAM_SANDWICH_MR1) are rejected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            AcbLog.print("Failed to Create Ad, The Android version wasn't supported! Facebook support version is 15");
            return false;
        }
        return true;
    }


    @Override
    public void configure() {
        vendorConfig.setBidParams(1*60*60, 100, 5, 1*30);
    }

    @Override
    public void onLoad() {

        String appID = AcbConfig.getString("",new String[]{"adAdapter", "facebookbidnative", "appid"});
        //current is to preLoad one when success get bid result
        //1,get bid and preload an ad
        if (!TextUtils.isEmpty(appID) && !(vendorConfig.getPlacementIds().length < 1)) {
            FBAdBidRequest fbAdBidRequest = new FBAdBidRequest(context, appID, vendorConfig.getPlacementIds()[0], FBAdBidFormat.NATIVE);
            fbAdBidRequest.getFBBid(new FBAdBidRequest.BidResponseCallback() {
                @Override
                public void handleBidResponse(final FBAdBidResponse response) {
                    // The result is handled on mainHandler's thread, so creating the NativeAd and
                    // every notify call run there.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //get price success
                            if (response.isSuccess()) {
                                // The price is captured now for the later load callback and
                                // narrowed to float there; for example, 1.25 becomes
                                // setPrice(1.25f).
                                final double price=response.getPrice();
                                //to tell Facebook that bid is win
                                response.notifyWin();
                                // The ad is built from the response's placement id, not the
                                // configured one.
                                nativeAd = new NativeAd(context, response.getPlacementId());
                                nativeAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        notifyFailed(net.vallara.ads.base.AcbError.fromVendor("FacebookBidNative", adError.getErrorMessage()));
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // A null ad is reported as failure code 20 instead of
                                        // being wrapped.
                                        if (ad == null) {
                                            AcbLog.info(logTag, "onAdLoaded(), Load Success, But The ad is Null, Return!");
                                            notifyFailed(net.vallara.ads.base.AcbError.fromCode(20));
                                        } else {
                                            AcbLog.info(logTag, "onAdLoaded(), Load Success, Facebook!");
                                            // The wrapper takes over nativeAd. The field is nulled
                                            // before notifyLoaded so that release won't destroy an
                                            // ad the wrapper now owns.
                                            FacebookBidNativeAd bidNativeAd = new FacebookBidNativeAd(vendorConfig, nativeAd);
                                            bidNativeAd.setPrice((float)price);
                                            List<AcbNativeAd> ads = new ArrayList<>();
                                            ads.add(bidNativeAd);
                                            nativeAd = null;
                                            notifyLoaded(ads);//callback ad list
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }
                                });

                                // The outcome arrives through the listener above, as either
                                // onAdLoaded or onError.
                                nativeAd.loadAdFromBid(response.getPayload()); // start to preLoad

                            } else {
                                // A failed bid is reported with the SDK's error message.
                                notifyFailed(net.vallara.ads.base.AcbError.fromVendor("FacebookBidNative", response.getErrorMessage()));

                            }

                        }
                    });
                }
            });
        } else {
            notifyFailed(net.vallara.ads.base.AcbError.fromCode(15));
        }
    }

    @Override
    public void release() {
        super.release();
        // Only an ad that is still held is destroyed here; ads already handed off are destroyed by
        // FacebookBidNativeAd.doRelease.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

}
