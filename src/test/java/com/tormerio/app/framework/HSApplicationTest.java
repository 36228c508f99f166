/*
 * Checks the application's start-up under Robolectric: the debug config and app id it reads, the
 * launch records it keeps (first, last and current), the installation id it stores, the flyer
 * decision the first activity makes, and how VersionUtils compares launches. Several tests change
 * shared state in place before the call that reads it, either by editing the map
 * VallaRaHelper.getConfig returns or the current and last LaunchInfo objects. relaunch repeats the
 * start over the same device, and log lines are matched by tag and text through has.
 */
package com.tormerio.app.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.Logs.has;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tormerio.app.info.VersionUtils;
import com.tormerio.commons.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.vallara.common.utils.VallaRaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HSApplicationTest {
    /**
     * Preference key under which the flyer decision is stored; the tests read it back as a
     * boolean.
     */
    private static final String FLYER_KEY = "com.hs.should.send.flyer";

    private final HSApplication app = (HSApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startLoadsTheDebugConfigRecordsTheLaunchAndRunsTheInitializers() {
        // On this first start the current launch has launchId 1 and equals the first record, and
        // there is no last record.
        assertTrue(HSApplication.isDebugging);
        assertEquals("config-d.ya", HSApplication.configFileName);
        assertEquals(1207, HSApplication.getAppId());
        assertEquals(app.getPackageName(), HSApplication.getProcessName());

        HSApplication.LaunchInfo current = HSApplication.getCurrentLaunchInfo();
        assertEquals(1, current.launchId);
        assertEquals(1, current.appVersionCode);
        assertEquals("1.0.0", current.appVersion);
        assertEquals(current.toString(), HSApplication.getFirstLaunchInfo().toString());
        assertNull(HSApplication.getLastLaunchInfo());

        // The installation id is 36 characters, the length of a hyphenated UUID string, and is the
        // same value kept in PreferenceStore under the installation key.
        String uuid = HSApplication.getInstallationUUID();
        assertEquals(36, uuid.length());
        assertEquals(uuid, PreferenceStore.getInstance(app).getString("hs.app.application.installation_uuid", ""));

        // Each initializer leaves its own "<part> initialized" line; the part name is passed as
        // the assertion message so a failure names the missing one.
        for (String part : new String[]{"push", "alerts", "test alerts", "modules", "commons", "analytics"}) {
            assertTrue(part, has("HSLog", part + " initialized"));
        }
        assertTrue(has("HSLog", "main process application created"));
    }

    @Test
    public void onCreatePostsApplicationCreatedAndKeepsTheInstallationUuid() {
        String uuid = HSApplication.getInstallationUUID();
        final List<String> received = new ArrayList<>();
        // Registered before onCreate so the broadcast is not missed; LocalBroadcastManager
        // delivers on the main looper, hence the idle after onCreate.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("HS_APPLICATION_CREATED"));

        app.onCreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // A second onCreate posts one broadcast but keeps the installation id it found rather than
        // drawing a new one.
        assertEquals(1, received.size());
        assertEquals(uuid, HSApplication.getInstallationUUID());
    }

    @Test
    public void aSecondLaunchMakesTheFirstCurrentLaunchTheLastOne() throws Exception {
        // JSON of the launch recorded when the test starts, with launchId 1.
        String first = VallaRaHelper.getCurrentLaunchJson().toString();

        // Calling init again counts as the next launch: the current record moves to last, the
        // first stays, and the id rises from 1 to 2.
        VallaRaHelper.init(app);

        assertEquals(first, VallaRaHelper.getLastLaunchJson().toString());
        assertEquals(first, VallaRaHelper.getFirstLaunchJson().toString());
        assertEquals(2, VallaRaHelper.getCurrentLaunchJson().getInt("launchId"));
    }

    @Test
    public void launchInfoFromJsonNeedsIdAndVersionsButNotTheVersionCode() {
        // Empty text, an empty object and an object lacking osVersion give null, while a missing
        // appVersionCode reads as -1; the last check shows toString writes JSON that fromJson
        // reads back unchanged.
        assertNull(HSApplication.LaunchInfo.fromJson(""));
        assertNull(HSApplication.LaunchInfo.fromJson("{}"));
        assertNull(HSApplication.LaunchInfo.fromJson("{\"launchId\":3,\"appVersion\":\"1.0.0\"}"));

        HSApplication.LaunchInfo info = HSApplication.LaunchInfo.fromJson("{\"launchId\":3,\"appVersion\":\"1.0.0\",\"osVersion\":\"15\"}");
        assertEquals(3, info.launchId);
        assertEquals(-1, info.appVersionCode);
        assertEquals(info.toString(), HSApplication.LaunchInfo.fromJson(info.toString()).toString());
    }

    @Test
    public void theFirstActivityDrawsAndStoresTheFlyerDecision() {
        // Setting up any activity reaches the first-activity hook; with the config's probability
        // the stored decision is true and the publisher logs the package and installation id.
        Robolectric.buildActivity(Activity.class).setup();

        assertTrue(PreferenceStore.getInstance(app).getBoolean(FLYER_KEY, false));
        assertTrue(has("FlyerPublisher", "package=" + app.getPackageName() + " installation=" + HSApplication.getInstallationUUID()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFlyerProbabilityOfZeroStoresFalseAndSendsNothing() {
        // The config map is edited in place, so the activity set up next in this test reads the
        // probability of 0.
        Map<String, Object> libCommons = (Map<String, Object>) VallaRaHelper.getConfig().get("libCommons");
        ((Map<String, Object>) libCommons.get("Analytics")).put("FlyerSendProbability", 0);

        Robolectric.buildActivity(Activity.class).setup();

        PreferenceStore store = PreferenceStore.getInstance(app);
        assertTrue(store.hasKey(FLYER_KEY));
        // With a default of true, the false read back can come only from a stored value.
        assertFalse(store.getBoolean(FLYER_KEY, true));
        assertFalse(has("FlyerPublisher", "install report"));
    }

    @Test
    public void versionChecksFollowTheLaunchRecords() {
        // On the first launch the primary check holds and the secondary does not; after a relaunch
        // with the same version code neither holds; raising the current code to 2, above the last
        // record's 1, makes the secondary check hold.
        assertTrue(VersionUtils.isPrimaryVersionCheck());
        assertFalse(VersionUtils.isSecondaryVersionCheck());

        relaunch();
        assertFalse(VersionUtils.isPrimaryVersionCheck());
        assertFalse(VersionUtils.isSecondaryVersionCheck());

        HSApplication.getCurrentLaunchInfo().appVersionCode = 2;
        assertTrue(VersionUtils.isSecondaryVersionCheck());
    }

    @Test
    public void versionNamesDecideWhereEitherCodeIsMissing() {
        // Where either record's code is -1 the version names decide: current 1.0.1 against last
        // 1.0.0 is newer; then current 0.9.0 with code 5 is not newer, although 5 exceeds 1,
        // because the last record's code is now -1.
        relaunch();
        HSApplication.LaunchInfo current = HSApplication.getCurrentLaunchInfo();
        current.appVersionCode = -1;
        current.appVersion = "1.0.1";
        assertTrue(VersionUtils.isNewerThanLastLaunch());

        current.appVersionCode = 5;
        current.appVersion = "0.9.0";
        HSApplication.getLastLaunchInfo().appVersionCode = -1;
        assertFalse(VersionUtils.isNewerThanLastLaunch());
    }

    @Test
    public void parseVersionNumberCountsThreePartsOfThreeDigits() {
        // Three parts are weighted by 10^9, 10^6 and 10^3: 1.2.33 gives 1,000,000,000 + 2,000,000
        // + 33,000 = 1002033000. Two parts or null give 0, a fourth digit or fourth part changes
        // nothing, a -beta suffix changes nothing, and 3.0.0 gives 3000000000, above the int
        // range, so the result is compared as a long.
        assertEquals(1002033000, VersionUtils.parseVersionNumber("1.2.33"));
        assertEquals(0, VersionUtils.parseVersionNumber("2.3"));
        assertEquals(0, VersionUtils.parseVersionNumber(null));
        assertEquals(VersionUtils.parseVersionNumber("2.3.123"), VersionUtils.parseVersionNumber("2.3.1234"));
        assertEquals(VersionUtils.parseVersionNumber("1.2.3"), VersionUtils.parseVersionNumber("1.2.3.4"));
        assertEquals(3000000000L, VersionUtils.parseVersionNumber("3.0.0"));
        assertEquals(VersionUtils.parseVersionNumber("1.2.3"), VersionUtils.parseVersionNumber("1.2.3-beta"));
    }

    /**
     * Starts the app's records again over the same device, as the next launch would.
     */
    private void relaunch() {
        // A new HSApplication attached to the running app's base context redoes the launch
        // bookkeeping, so the record that was current becomes the last one.
        new HSApplication().attachBaseContext(app.getBaseContext());
    }
}
