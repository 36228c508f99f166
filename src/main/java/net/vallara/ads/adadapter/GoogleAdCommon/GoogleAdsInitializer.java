/*
 * Initializes the Google Mobile Ads SDK at most once per process and then runs a caller's
 * callback. initMobileAds runs the callback inline and returns if the SDK is already initialized,
 * or if the brand check matches while Google ads are disabled there. Otherwise it posts the work
 * to mainHandler and later posts the callback to a Handler bound to the calling thread. isSdkReady
 * reports true under those same two conditions.
 */
package net.vallara.ads.adadapter.GoogleAdCommon;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;

import net.vallara.AcbSdk;
import net.vallara.ads.common.utils.AcbLog;
import net.vallara.common.config.AcbConfig;

public class GoogleAdsInitializer {

	/**
	 * Volatile because the posted runnable writes this flag without holding the class lock.
	 */
	private static volatile boolean sdkInitialized = false;
	/**
	 * Computed once at class load. It is true when the brand matches, or when the manufacturer
	 * matches and the brand isn't the other listed one.
	 */
	public static final boolean isHuaweiDevice = "Huawei".equalsIgnoreCase(Build.BRAND) ||
			(!"Google".equalsIgnoreCase(Build.BRAND) && "Huawei".equalsIgnoreCase(Build.MANUFACTURER));

	public static synchronized void initMobileAds(final Application application, final Runnable callback, final Handler mainHandler) {
		if (sdkInitialized || (!AcbSdk.getInstance().isGoogleAdsEnabledOnHuawei() && isHuaweiDevice)) {
			if (callback != null) {
				callback.run();
			}
			return;
		}
		// new Handler() binds to the calling thread's Looper, so the caller needs one; the
		// callback later runs back on that thread.
		final Handler handler = new Handler();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Rechecked because several calls can post before the first runnable runs; the
				// later ones go straight to the callback.
				if (sdkInitialized) {
					if (callback != null) {
						handler.post(callback);
					}
					return;
				}
				try {
					// The app id is taken from the first non-empty value among the native, banner,
					// interstitial and rewarded-video config paths.
					String key = AcbConfig.getString("", new String[]{"adAdapter", "admobnative", "appid"});
					if (TextUtils.isEmpty(key)) {
						key = AcbConfig.getString("", new String[]{"adAdapter", "admobbanner", "appid"});
					}
					if (TextUtils.isEmpty(key)) {
						key = AcbConfig.getString("", new String[]{"adAdapter", "admobinterstitial", "appid"});
					}
					if (TextUtils.isEmpty(key)) {
						key = AcbConfig.getString("", new String[]{"adAdapter", "admobrewardedvideo", "appid"});
					}
					if (!TextUtils.isEmpty(key)) {
						AcbLog.debug("GoogleAdCommon", "MobileAds initialize");
						long start = System.currentTimeMillis();
						MobileAds.initialize(application.getApplicationContext(), key);
						AcbLog.debug("GoogleAdCommon", "initialize use time:" + (System.currentTimeMillis() - start));
						sdkInitialized = true;
					} else {
						// Even with no app id found, the flag is set, so no later call retries and
						// isSdkReady returns true.
						sdkInitialized = true;
					}
					if (callback != null) {
						handler.post(callback);
					}
				} catch (Throwable exc) {
					// Any throwable still delivers the callback but leaves sdkInitialized false,
					// so the next call tries again.
					if (callback != null) {
						handler.post(callback);
					}
				}
			}
		});
	}

	public static synchronized boolean isSdkReady() {
		return (!AcbSdk.getInstance().isGoogleAdsEnabledOnHuawei() && isHuaweiDevice) || sdkInitialized;
	}
}
