package com.tormerio.app.info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tormerio.app.framework.HSApplication;
import com.tormerio.app.framework.inner.InnerChecks;
import com.tormerio.commons.utils.Logger;

public class VersionUtils {

	public static boolean isPrimaryVersionCheck() {
		return InnerChecks.primaryVersionCheck();
	}

	public static boolean isSecondaryVersionCheck() {
		return InnerChecks.secondaryVersionCheck();
	}

	/**
	 * check if the current version is newer than the version of the last launch
	 */
	public static boolean isNewerThanLastLaunch() {
		// A code of -1 means a launch record has no version code. Both sides then switch to parsed
		// version names, so the two values compared stay on one scale.
		long currentVersionCode = HSApplication.getCurrentLaunchInfo().appVersionCode;
		long lastVersionCode = HSApplication.getLastLaunchInfo().appVersionCode;
		if (currentVersionCode == -1 || lastVersionCode == -1) {
			currentVersionCode = parseVersionNumber(HSApplication.getCurrentLaunchInfo().appVersion);
			lastVersionCode = parseVersionNumber(HSApplication.getLastLaunchInfo().appVersion);
		}

		return currentVersionCode > lastVersionCode;
	}

	/**
	 * Returns -1 when there is no context or the app's own package cannot be found.
	 */
	public static int getVersionCode() {
		int versionCode = -1;
		if (HSApplication.getContext() != null) {
			PackageManager pm = HSApplication.getContext().getPackageManager();
			PackageInfo pi;
			try {
				pi = pm.getPackageInfo(HSApplication.getContext().getPackageName(), 0);
				versionCode = pi.versionCode;

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();

			}
		}
		return versionCode;
	}

	/**
	 * Returns null, never an empty string, when the name is missing or empty or the lookup fails.
	 */
	public static String getVersionName() {
		if (HSApplication.getContext() == null) {
			return null;
		}

		String versionName = null;

		PackageManager pm = HSApplication.getContext().getPackageManager();
		PackageInfo pi;

		try {
			pi = pm.getPackageInfo(HSApplication.getContext().getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName != null && versionName.length() > 0) {
				return versionName;
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();

		}

		return null;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * convert version to a number for comparison
	 * first three part of version number will be counted  :     xx.xx.xx
	 * each part is stepped by 1000, in case of version like 2.3.33 compare to 2.3.4
	 */
	public static long parseVersionNumber(String version) {
		// Fewer than three dot-separated parts give 0; for example, "2.3" gives 0. Only the leading
		// digits of a part count, so "1.2.3-beta" counts as 1.2.3. Parts longer than three digits
		// are cut to their first three, so "2.3.1234" counts as 2.3.123.
		long baseVersionNumber = 0;
		if (!TextUtils.isEmpty(version)) {
			String[] versions = version.split("[.]");
			int count = versions.length >= 3 ? 3 : versions.length;
			if (count == 3) {
				for (int i = 0; i < count; i++) {
					versions[i] = versions[i].replaceFirst("\\D.*", "");
					if (versions[i].length() > 3) {
						Logger.debug("Each number of version must < 1000 : current:" + version);
						versions[i] = versions[i].substring(0, 3);
					}
				}
				baseVersionNumber = 0;
				// Worked example: "1.2.33" gives 1,000,000,000 + 2,000,000 + 33,000 =
				// 1,002,033,000.
				baseVersionNumber += 1000L * 1000 * 1000 * Integer.valueOf(versions[0]);
				baseVersionNumber += 1000 * 1000 * Integer.valueOf(versions[1]);
				baseVersionNumber += 1000 * Integer.valueOf(versions[2]);
			}
		}
		return baseVersionNumber;
	}

}
