/*
 * Package queries made through HSApplication's static context, so they work only after
 * attachBaseContext has stored it. When a package is not found, both methods return false instead
 * of throwing.
 */
package com.tormerio.app.info;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tormerio.app.framework.HSApplication;

public class PackageUtils {

    /**
     * Returns false for an empty or null name. Any exception from the lookup, including not found,
     * leaves applicationInfo null and gives false; GET_UNINSTALLED_PACKAGES also counts a package
     * removed with its data kept.
     */
    public static boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = HSApplication.getContext().getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationInfo != null;
    }

    /**
     * Returns true only when com.android.vending is found and its label is not exactly "Market"; a
     * missing package gives false.
     */
    public static boolean isMarketAppInstalled() {
        boolean isHas = false;
        PackageManager packageManager = HSApplication.getContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            String appName = (String) packageInfo.applicationInfo.loadLabel(packageManager);
            if (appName != null && !appName.equals("Market")) {
                isHas = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return isHas;
    }
}
