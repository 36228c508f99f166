/*
 * Wraps an already loaded rewarded video from the com.facebook.ads SDK as an AcbRewardAd and turns
 * the SDK's listener callbacks into the base class notifications. Clicks, impressions and
 * completion are reported through notifyRewardAdClicked, notifyRewardAdDisplayed and
 * notifyRewarded, while closing the video runs destroyAd. show plays the video only when the SDK
 * reports it loaded, and both release and destroyAd destroy the SDK object after their superclass
 * step.
 */
package net.vallara.ads.adadapter.FacebookRewardedVideoAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import net.vallara.ads.base.AcbRewardAd;
import net.vallara.ads.base.AcbVendorConfig;
import net.vallara.ads.common.utils.AcbLog;

public class FacebookRewardedVideoAd extends AcbRewardAd
{
	public FacebookRewardedVideoAd(AcbVendorConfig adOption, RewardedVideoAd rewardedVideoAd)
	{
		super(adOption);
		this.rewardedVideoAd = rewardedVideoAd;
		// From here on the SDK reports this video's events to the listener below instead of the
		// listener set by the adapter that loaded it.
		this.rewardedVideoAd.setAdListener(adListener);
	}

	private static final String Tag = "AcbFBRewardAd";
	private RewardedVideoAd rewardedVideoAd;

	@Override
	protected void release()
	{
		super.release();
		AcbLog.debug(Tag, "doRelease");

		if (rewardedVideoAd != null)
			rewardedVideoAd.destroy();
	}


	@Override
	public void show()
	{
		AcbLog.info(Tag, "show(), rewardAd = " + rewardedVideoAd + "; rewardedVideoAd.isAdLoaded() = " + rewardedVideoAd.isAdLoaded());

		// A show call made before the SDK reports the video loaded does nothing and sends no
		// notification.
		if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded())
		{
			rewardedVideoAd.show();
		}
	}

	@Override
	protected void destroyAd()
	{
		super.destroyAd();
		if (rewardedVideoAd != null)
		{
			rewardedVideoAd.destroy();
		}

	}

	private RewardedVideoAdListener adListener = new RewardedVideoAdListener()
	{
		@Override
		public void onAdClicked(final Ad ad)
		{
			AcbLog.info(Tag, "RewardAd clicked");
			FacebookRewardedVideoAd.this.notifyRewardAdClicked();
		}

		@Override
		public void onAdLoaded(final Ad ad)
		{
		}

		@Override
		public void onError(final Ad ad, final AdError error)
		{
		}

		@Override
		public void onLoggingImpression(Ad ad)
		{
			AcbLog.info(Tag, "RewardAd start to display");
			FacebookRewardedVideoAd.this.notifyRewardAdDisplayed();
		}

		@Override
		public void onRewardedVideoClosed()
		{
			AcbLog.info(Tag, "RewardAd closed");
			// Closing ends this ad's life, because destroyAd runs the base cleanup and then
			// destroys the SDK video.
			FacebookRewardedVideoAd.this.destroyAd();
		}

		@Override
		public void onRewardedVideoCompleted()
		{
			AcbLog.info(Tag, "RewardAd play to end");
			// The reward fires on completion, not on close, so a video closed before its end leads
			// only to destroyAd and sends no reward notification.
			FacebookRewardedVideoAd.this.notifyRewarded();
		}
	};
}
