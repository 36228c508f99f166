/*
 * Loads an interstitial through the SDK's bidding flow and hands it over as a
 * FacebookBidInterstitialAd priced with its bid. load requests a bid for the first placement id
 * with the configured app id, and the bid callback is posted onto the base class's mainHandler. On
 * a successful bid it reports the win, loads the interstitial from the bid payload and hands it
 * over. A missing configuration, a failed bid or an SDK load error each end in notifyLoadFailed.
 * The interstitialAd field is cleared when the ad is handed over, so cancel destroys only an
 * interstitial that was not passed on.
 */
package net.vallara.ads.adadapter.FacebookbidInterstitialAdapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;

import java.util.ArrayList;

import net.vallara.ads.base.AcbError;
import net.vallara.ads.base.AcbInterstitialAdapter;
import net.vallara.ads.base.AcbVendorConfig;
import net.vallara.ads.common.utils.AcbLog;
import net.vallara.common.config.AcbConfig;

/**
 * The type Facebook interstitial adapter.
 */
public class FacebookbidInterstitialAdapter extends AcbInterstitialAdapter
{

	private String logTag = "AcbLog.FacebookbidInterstitialAdapter";
	private InterstitialAd interstitialAd;

	/**
	 * Instantiates a new Facebook interstitial adapter.
	 *
	 * @param applicationContext Application mContext.
	 * @param config             Config instance.
	 */
	public FacebookbidInterstitialAdapter(Context applicationContext, AcbVendorConfig config)
	{
		super(applicationContext, config);
	}

	/**
	 * Init sdk boolean.
	 *
	 * @param context Context.
	 * @return True if support.
	 */
	public static boolean initSDK(Context context)
	{
		boolean afterICSMR1 = true;
		// Only the API level is checked here; no SDK class lookup is made, and devices below API
		// 15 get false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			afterICSMR1 = false;
			AcbLog.log("Failed to Create Ad, The Android version wasn't supported! Facebook support version is " + Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
		}
		return afterICSMR1;
	}

	@Override
	public void configureCache()
	{
		vendorConfig.setExtendedCacheConfig(1 * 60 * 60, 100, 5, 30);
	}

	@Override
	public void load()
	{

		// App ID
		String appID = AcbConfig.getString("", new String[]{"adAdapter", "facebookbidinterstitial", "appid"});
		// Both a missing app id and an empty placement list fail the load before any bid is
		// requested.
		if (TextUtils.isEmpty(appID) || vendorConfig.getPlacementIds().length <= 0)
		{
			notifyLoadFailed(AcbError.fromCode(15));
		} else
		{

			FBAdBidRequest adBidRequest = new FBAdBidRequest(context, appID, vendorConfig.getPlacementIds()[0], FBAdBidFormat.INTERSTITIAL);
			adBidRequest.getFBBid(new FBAdBidRequest.BidResponseCallback()
			{
				@Override
				public void handleBidResponse(final FBAdBidResponse response)
				{
					// Posting to mainHandler means the interstitial is created and loaded on that
					// handler's thread, not on the bid callback's thread.
					mainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (!response.isSuccess())
							{
								notifyLoadFailed(AcbError.fromVendor("FacebookBidInterstital", response.getErrorMessage()));
							} else
							{
								final double bid = response.getPrice();
								// The win is reported as soon as the bid succeeds, before the
								// interstitial has loaded.
								response.notifyWin();

								// The interstitial uses the placement id from the bid response,
								// not the configured one.
								interstitialAd = new InterstitialAd(context, response.getPlacementId());
								interstitialAd.setAdListener(new InterstitialAdListener()
								{
									@Override
									public void onInterstitialDisplayed(Ad ad)
									{
									}

									@Override
									public void onInterstitialDismissed(Ad ad)
									{
									}

									@Override
									public void onError(Ad ad, AdError adError)
									{
										notifyLoadFailed(AcbError.fromVendor("FacebookBidInterstital", adError.getErrorMessage()));
									}

									@Override
									public void onAdLoaded(Ad ad)
									{
										if (AcbLog.isDebugging()) {
											AcbLog.info(logTag, "onAdLoaded(), ad = " + ad);
										}
										if ( ad == null ) {
											notifyLoadFailed(AcbError.fromCode(20));
										} else {
											// The wrapper swaps in its own listener, so this
											// listener only handles load-time events. The field is
											// nulled next so that cancel leaves the handed-over ad
											// alone.
											FacebookBidInterstitialAd patchAd = new FacebookBidInterstitialAd(vendorConfig, interstitialAd);
											ArrayList patchAds = new ArrayList<>();
											// The bid price becomes the ad's eCPM, narrowed from
											// double to float.
											patchAd.setEcpm((float)bid);
											patchAds.add(patchAd);
											interstitialAd = null;
											notifyLoaded(patchAds);
										}
									}

									@Override
									public void onAdClicked(Ad ad)
									{
									}

									@Override
									public void onLoggingImpression(Ad ad)
									{
									}
								});
								// The ad loads from the bid payload rather than from a plain load
								// request, which ties it to the won bid.
								interstitialAd.loadAdFromBid(response.getPayload());
							}
						}
					});
				}
			});
		}
	}

	@Override
	public void cancel()
	{
		// The base cancel runs first, and then any interstitial not yet handed to a wrapper is
		// destroyed.
		super.cancel();
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
	}

} // end class
