/*
 * Checks the shared behaviour of seven HS base activity classes: each reports create, start, stop
 * and destroy under the ActivityLifecycle tag, and the stop line says whether a back press came
 * first. It also checks that a back press which throws is caught and reported as an analytics
 * event, and that the AppCompat base asks for portrait.
 */
package com.tormerio.app.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Logs.has;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {
    private static final String TRACKER = "ActivityLifecycle";

    /**
     * A fragment that fails when the back press pops it, so the default back handling throws.
     */
    public static class FailingFragment extends Fragment {
        @Override
        public void onDestroy() {
            throw new IllegalStateException("fragment refused to close");
        }
    }

    @Test
    public void eachBaseActivityReportsItsLifecycleAndTheBackPress() {
        // With the cast below, one loop drives every listed base through setup, a back press and
        // teardown.
        Class<?>[] bases = {HSActivity.class, HSAppCompatActivity.class, HSFragmentActivity.class, HSListActivity.class,
                HSExpandableListActivity.class, HSLauncherActivity.class, HSAccountAuthenticatorActivity.class};
        for (Class<?> base : bases) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) base).setup();
            String name = base.getName();
            assertTrue(name, has(TRACKER, "create " + name));
            assertTrue(name, has(TRACKER, "start " + name));

            // The back press comes before pause and stop, since the stop line reports
            // backPressed=true for a press seen earlier in that activity's life.
            controller.get().onBackPressed();
            controller.pause().stop().destroy();
            assertTrue(name, has(TRACKER, "stop " + name + " backPressed=true"));
            assertTrue(name, has(TRACKER, "destroy " + name));
        }
    }

    @Test
    public void aStopWithoutBackPressSaysSo() {
        Robolectric.buildActivity(HSActivity.class).setup().pause().stop();

        assertTrue(has(TRACKER, "stop " + HSActivity.class.getName() + " backPressed=false"));
    }

    @Test
    public void aFailingBackPressIsLoggedAsAnEvent() {
        HSFragmentActivity activity = Robolectric.buildActivity(HSFragmentActivity.class).setup().get();
        // The fragment goes on the back stack and the transaction runs at once, so the next back
        // press pops it and its onDestroy throws; the test expects onBackPressed to return and the
        // failure to be logged as onBackPressedCrash.
        activity.getSupportFragmentManager().beginTransaction().add(new FailingFragment(), "failing").addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        activity.onBackPressed();

        assertTrue(has("Analytics", "onBackPressedCrash"));
    }

    @Test
    public void theAppCompatBaseIsHeldToPortrait() {
        HSAppCompatActivity activity = Robolectric.buildActivity(HSAppCompatActivity.class).setup().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
