/*
 * Loads one rewarded video from the com.facebook.ads SDK for the AcbRewardAdapter base and hands
 * it over as a FacebookRewardedVideoAd. load builds the SDK object from the first placement id,
 * attaches the listener below and starts loading. A successful load is posted through a Handler
 * that load creates on its calling thread, while errors are reported directly from the SDK
 * callback. The rewardedVideoAd field is shared by load, cancel and the listener: it is cleared
 * when the video passes to the wrapper or on cancel, and the listener treats null as a cancelled
 * load. initSDK is a static check the caller makes before creating the adapter.
 */
package net.vallara.ads.adadapter.FacebookRewardedVideoAdapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.ArrayList;

import net.vallara.ads.base.AcbError;
import net.vallara.ads.base.AcbRewardAdapter;
import net.vallara.ads.base.AcbVendorConfig;
import net.vallara.ads.common.utils.AcbLog;

public class FacebookRewardedVideoAdapter extends AcbRewardAdapter
{

	private static final String Tag = "FacebookRewardAdapter";

	private RewardedVideoAd rewardedVideoAd;
	private Handler handler;

	public FacebookRewardedVideoAdapter(Context applicationContext, AcbVendorConfig config)
	{
		super(applicationContext, config);
	}

	/**
	 * Returns false when the SDK classes cannot be resolved at run time or the device is below API
	 * 15 (ICE_CREAM_SANDWICH_MR1). Using the class literals forces the classes to resolve, and a
	 * linkage failure surfaces as an Error, which is why Error is caught rather than Exception.
	 */
	public static boolean initSDK(Context context)
	{
		boolean afterICSMR1 = true;
		try
		{
			RewardedVideoAd.class.getSimpleName();
			RewardedVideoAdListener.class.getSimpleName();
		}
		catch (Error e)
		{
			return false;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			afterICSMR1 = false;
			AcbLog.info(Tag, "create Ad, FACEBOOK, SDK_INT < ICE_CREAM_SANDWICH_MR1, Return false!");
		}
		return afterICSMR1;
	}

	@Override
	public void configureCache()
	{
		vendorConfig.setCacheConfig(60 * 60, 2, 1);
	}

	@Override
	public void load()
	{
		// An empty placement list fails the load at once, without creating any SDK object.
		if ( vendorConfig.getPlacementIds().length <= 0 )
		{
			AcbLog.error(Tag, "Facebook reward Adapter onLoad() must have plamentId");
			notifyLoadFailed(AcbError.fromCode(15));
		} else
		{
			AcbLog.debug(Tag, "facebook reward adapter on loading");
			rewardedVideoAd = new RewardedVideoAd(context, vendorConfig.getPlacementIds()[0]);
			rewardedVideoAd.setAdListener(adListener);

			// the second placement id, if any, is a test device id in debug builds
			if (AcbLog.isDebugging() && vendorConfig.getPlacementIds().length > 1)
			{
				AdSettings.addTestDevice(vendorConfig.getPlacementIds()[1]);
			}
			try
			{
				// Any throwable from the SDK's load becomes a load failure carrying its stack
				// trace, instead of escaping load.
				rewardedVideoAd.loadAd();
			} catch (Exception | Error ex)
			{
				notifyLoadFailed(AcbError.fromCodeAndMessage(9, "Unexpected exception " + (ex == null ? "exception=null" : Log.getStackTraceString(ex))));
				rewardedVideoAd.destroy();
			}
			// A no-argument Handler binds to the looper of the thread calling load, so the work in
			// onAdLoaded runs on that thread.
			handler = new Handler();
		}
	}

	@Override
	public void cancel()
	{
		AcbLog.debug(Tag, "facebook reward adapter cancelled");

		if ( rewardedVideoAd != null )
		{
			// Clearing the listener before destroy stops later SDK callbacks from reporting on a
			// cancelled load. Nulling the field also makes an onAdLoaded runnable that is already
			// posted return early.
			rewardedVideoAd.setAdListener(null);
			rewardedVideoAd.destroy();
			rewardedVideoAd = null;
		}

		super.cancel();
	}

	private RewardedVideoAdListener adListener = new RewardedVideoAdListener() {

		@Override
		public void onAdClicked(final Ad ad) {
		}

		@Override
		public void onAdLoaded(final Ad ad) {
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (AcbLog.isDebugging())
					{
						AcbLog.info(Tag, "onAdLoaded(), ad = " + ad);
					}
					// A load cancelled after the SDK answered delivers nothing.
					if (rewardedVideoAd == null)
					{
						return;
					}

					if (ad == null)
					{
						AcbLog.info(Tag, "onAdLoaded(), Load Success, But The ad is Null, Return!");
						FacebookRewardedVideoAdapter.this.notifyLoadFailed(AcbError.fromCode(20));
					} else
					{
						AcbLog.info(Tag, "onAdLoaded(), Load Success, Facebook!");

						// The wrapper takes ownership of the SDK object and installs its own
						// listener. The field is nulled next so that a later cancel cannot destroy
						// a video now held by the wrapper.
						FacebookRewardedVideoAd patchAd = new FacebookRewardedVideoAd(vendorConfig, FacebookRewardedVideoAdapter.this.rewardedVideoAd);

						ArrayList patchAds = new ArrayList<>();
						patchAds.add(patchAd);
						rewardedVideoAd = null;
						FacebookRewardedVideoAdapter.this.notifyLoaded(patchAds);
					}

				}
			});
		}

		@Override
		public void onError(final Ad ad, final AdError error) {
			AcbLog.debug(Tag, error.getErrorMessage());
			// Unlike onAdLoaded, this path is not posted through the handler, and the SDK object
			// is destroyed before the failure is reported.
			if (rewardedVideoAd != null)
			{
				rewardedVideoAd.destroy();
			}
			FacebookRewardedVideoAdapter.this.notifyLoadFailed(AcbError.fromVendor("Facebook Rewarded Video", error.getErrorMessage()));
		}

		@Override
		public void onLoggingImpression(Ad ad) {
		}

		@Override
		public void onRewardedVideoClosed() {
		}

		@Override
		public void onRewardedVideoCompleted() {
		}
	};
}
