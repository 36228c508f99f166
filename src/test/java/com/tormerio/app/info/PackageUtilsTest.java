/*
 * Checks PackageUtils against Robolectric's package manager: a registered package counts as
 * installed while unknown or empty names do not, and the store counts as present when
 * com.android.vending is installed under a label such as Play Store but not under Market.
 */
package com.tormerio.app.info;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    @Test
    public void isPackageInstalledOnlyForAPackageTheDeviceHas() {
        assertTrue(PackageUtils.isPackageInstalled(RuntimeEnvironment.getApplication().getPackageName()));
        // The test app's own package is registered by Robolectric; an unknown name and an empty
        // name both give false.
        assertFalse(PackageUtils.isPackageInstalled("com.example.absent"));
        assertFalse(PackageUtils.isPackageInstalled(""));
    }

    @Test
    public void isMarketAppInstalledWantsTheStoreUnderAnotherLabelThanMarket() {
        assertFalse(PackageUtils.isMarketAppInstalled());

        installStore("Market");
        assertFalse(PackageUtils.isMarketAppInstalled());

        installStore("Play Store");
        assertTrue(PackageUtils.isMarketAppInstalled());
    }

    /**
     * Registers a com.android.vending package whose application label is the given text, so the
     * check can be tried with each label.
     */
    private void installStore(String label) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        store.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }
}
