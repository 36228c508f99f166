/*
 * Wraps an interstitial loaded from a bid in the com.facebook.ads SDK as an AcbInterstitialAd.
 * Display, dismissal and click callbacks are forwarded to notifyAdDisplayed, notifyAdClosed and
 * notifyAdClicked. Only code in this package can construct it, which happens once the SDK reports
 * the interstitial loaded, and the constructor installs this wrapper's listener in place of the
 * loader's.
 */
package net.vallara.ads.adadapter.FacebookbidInterstitialAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import net.vallara.ads.base.AcbInterstitialAd;
import net.vallara.ads.base.AcbVendorConfig;

public class FacebookBidInterstitialAd extends AcbInterstitialAd
{

	public static String placementTag = null;
	private InterstitialAd interstitialAd;

	FacebookBidInterstitialAd(AcbVendorConfig adOption, InterstitialAd interstitialAd)
	{
		super(adOption);
		this.interstitialAd = interstitialAd;
		this.interstitialAd.setAdListener(adListener);
	}

	@Override
	protected void release()
	{
		super.release();
		interstitialAd.destroy();
	}

	@Override
	public void show()
	{
		// Showing before the SDK reports the ad loaded does nothing and sends no notification.
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		}
	}

	private InterstitialAdListener adListener = new InterstitialAdListener()
	{
		@Override
		public void onInterstitialDisplayed(Ad ad)
		{
			FacebookBidInterstitialAd.this.notifyAdDisplayed();
		}

		@Override
		public void onInterstitialDismissed(Ad ad)
		{
			notifyAdClosed();
		}

		@Override
		public void onError(Ad ad, AdError adError)
		{

		}

		@Override
		public void onAdLoaded(Ad ad)
		{
		}

		@Override
		public void onAdClicked(Ad ad)
		{
			notifyAdClicked();
		}

		@Override
		public void onLoggingImpression(Ad ad)
		{

		}
	};
}
