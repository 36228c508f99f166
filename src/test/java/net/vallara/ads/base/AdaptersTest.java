/*
 * Drives three Facebook ad adapters and the Google Mobile Ads start-up under Robolectric's main
 * looper, which holds posted work until the test idles it. Each load goes through load: the Result
 * listener is set first, the adapter's load call runs, and idling lets its answer arrive, so a
 * Result with both fields null means no callback came. Ad listener callbacks are appended to
 * events in the order they happen, which lets a test check sequences such as displayed then
 * closed. One test edits the map from VallaRaHelper.getConfig to remove adapters' settings.
 */
package net.vallara.ads.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Logs.has;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.vallara.ads.adadapter.FacebookRewardedVideoAdapter.FacebookRewardedVideoAdapter;
import net.vallara.ads.adadapter.FacebookbidInterstitialAdapter.FacebookbidInterstitialAdapter;
import net.vallara.ads.adadapter.FacebookbidNativeAdapter.FacebookbidNativeAdapter;
import net.vallara.ads.adadapter.GoogleAdCommon.GoogleAdsInitializer;
import net.vallara.ads.base.ContainerView.AcbContainerView;
import net.vallara.common.utils.VallaRaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host's part: makes the vendor config, creates the adapter, sets the listener,
 * configures, loads, then uses the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Names of the listener callbacks in call order, shared by every ad a test gives adListener.
     */
    private final List<String> events = new ArrayList<>();
    private final AcbAdListener adListener = new AcbAdListener() {
        @Override
        public void onAdDisplayed() {
            events.add("displayed");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onRewarded() {
            events.add("rewarded");
        }
    };

    /**
     * Keeps what a load ended with.
     */
    private static class Result<AD> implements AcbAdapter.LoadListener<AD> {
        /**
         * Each field stays null until its callback runs; fail asserts ads is null and returns the
         * error.
         */
        List<AD> ads;
        AcbError error;

        @Override
        public void onLoaded(List<AD> ads) {
            this.ads = ads;
        }

        @Override
        public void onFailed(AcbError error) {
            this.error = error;
        }
    }

    @Test
    public void mobileAdsStartsOnceWithTheFirstAppIdThatIsSet() {
        // The callback records the looper it runs on so the test can check it was posted to the
        // handler's main looper.
        final List<Looper> ranOn = new ArrayList<>();
        Runnable callback = () -> ranOn.add(Looper.myLooper());

        // Nothing runs until the looper idles; afterwards the callback has run once on the main
        // looper, the app id is logged and the SDK reports ready, and a second call then runs the
        // callback at once without an idle, raising the count to 2.
        GoogleAdsInitializer.initMobileAds(app, callback, new Handler(Looper.getMainLooper()));
        assertTrue(ranOn.isEmpty());
        idle();

        assertEquals(1, ranOn.size());
        assertSame(Looper.getMainLooper(), ranOn.get(0));
        assertTrue(has("MobileAds", "initialized with app id ca-app-pub-1207~banner"));
        assertTrue(GoogleAdsInitializer.isSdkReady());
        GoogleAdsInitializer.initMobileAds(app, callback, new Handler(Looper.getMainLooper()));
        assertEquals(2, ranOn.size());
    }

    @Test
    public void theNativeAdapterWinsABidAndItsAdFillsAContainerThatTakesClicksAfterTheDelay() {
        // The native adapter gets placement native-1 and 1000 in the vendor config and needs
        // configure before onLoad. The bid comes back at price 1.0, the ad's texts are built from
        // the placement id, and icon and image URLs are empty.
        FacebookbidNativeAdapter adapter = new FacebookbidNativeAdapter(app, new AcbVendorConfig(new String[]{"native-1"}, 1000));
        adapter.configure();
        Result<AcbNativeAd> result = load(adapter, adapter::onLoad);

        assertEquals(1, result.ads.size());
        AcbNativeAd ad = result.ads.get(0);
        assertEquals(1.0f, ad.getPrice(), 0);
        assertEquals("native-1", ad.getTitle());
        assertEquals("Sponsored by native-1", ad.getSubtitle());
        assertEquals("An ad for native-1", ad.getBody());
        assertEquals("Open native-1", ad.getCallToAction());
        assertEquals("", ad.getIconUrl());
        assertEquals("", ad.getImageUrl());

        ad.setListener(adListener);
        AcbContainerView container = new AcbContainerView(app);
        // Filling the container puts a MediaView into the primary view and an AdChoicesView into
        // the choice view. A click at once records nothing; after the main looper moves on 1000 ms
        // the same click reports one click, and after doRelease further clicks report nothing
        // more.
        container.fillNativeAd(ad);
        assertTrue(container.getPrimaryView().getChildAt(0) instanceof MediaView);
        assertTrue(container.getAdChoiceView().getChildAt(0) instanceof AdChoicesView);
        container.performClick();
        assertTrue(events.isEmpty());
        idleFor(1000);
        container.performClick();
        assertEquals(List.of("clicked"), events);

        ad.doRelease();
        container.performClick();
        assertEquals(List.of("clicked"), events);
    }

    @Test
    public void unregisteringANativeAdCancelsARegistrationStillWaiting() {
        AcbNativeAd ad = loadNative();
        ad.setListener(adListener);
        AcbContainerView container = new AcbContainerView(app);
        container.fillNativeAd(ad);

        // Unregistering before the 1000 ms pass cancels the waiting registration, so even after
        // the wait the click reaches no listener.
        ad.unregisterAdView();
        idleFor(1000);
        container.performClick();

        assertTrue(events.isEmpty());
    }

    @Test
    public void theInterstitialAdapterDeliversTheBidAsEcpmAndItsAdShowsThenCloses() {
        FacebookbidInterstitialAdapter adapter = new FacebookbidInterstitialAdapter(app, new AcbVendorConfig(new String[]{"inter-1"}, 0));
        // The interstitial and rewarded adapters take configureCache before load where the native
        // one takes configure. The bid price comes back as eCPM 1.0, and show reports displayed
        // then closed before it returns.
        adapter.configureCache();
        AcbInterstitialAd ad = load(adapter, adapter::load).ads.get(0);
        assertEquals(1.0f, ad.getEcpm(), 0);
        ad.setListener(adListener);
        ad.show();
        assertEquals(List.of("displayed", "closed"), events);
        ad.release();
    }

    @Test
    public void theRewardedAdapterDeliversAnAdThatRewardsWhenWatchedToTheEnd() {
        FacebookRewardedVideoAdapter adapter = new FacebookRewardedVideoAdapter(app, new AcbVendorConfig(new String[]{"reward-1"}, 0));
        adapter.configureCache();
        AcbRewardAd ad = load(adapter, adapter::load).ads.get(0);
        ad.setListener(adListener);
        // A full watch reports displayed, rewarded and closed; a second show on the same ad adds
        // no events, so the count stays at 3.
        ad.show();
        assertEquals(List.of("displayed", "rewarded", "closed"), events);
        ad.show();
        assertEquals(3, events.size());
    }

    @Test
    public void aCancelledLoadDeliversNothing() {
        Result<AcbInterstitialAd> interstitial = new Result<>();
        FacebookbidInterstitialAdapter bidAdapter = new FacebookbidInterstitialAdapter(app, new AcbVendorConfig(new String[]{"inter-1"}, 0));
        bidAdapter.setLoadListener(interstitial);
        // One main-looper task runs before the interstitial cancel, so that load is under way,
        // while the rewarded load is cancelled before any task runs; after idling neither listener
        // has heard anything. The rewarded adapter is then loaded again and cancelled after one
        // task, and still delivers no ads.
        bidAdapter.load();
        shadowOf(Looper.getMainLooper()).runOneTask();
        bidAdapter.cancel();
        Result<AcbRewardAd> reward = new Result<>();
        FacebookRewardedVideoAdapter rewardAdapter = new FacebookRewardedVideoAdapter(app, new AcbVendorConfig(new String[]{"reward-1"}, 0));
        rewardAdapter.setLoadListener(reward);
        rewardAdapter.load();
        rewardAdapter.cancel();
        idle();

        assertNull(interstitial.ads);
        assertNull(interstitial.error);
        assertNull(reward.ads);
        assertNull(reward.error);

        rewardAdapter.load();
        shadowOf(Looper.getMainLooper()).runOneTask();
        rewardAdapter.cancel();
        idle();
        assertNull(reward.ads);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadsFailWithCode15WithoutAnAppOrPlacementIdAndWithTheVendorsMessage() {
        // No placement id or an empty one fails with code 15, and the message for an empty id
        // differs per vendor and is compared word for word. With the bid adapters' entries removed
        // from the adAdapter config, a valid placement fails with 15 as well.
        assertEquals(15, failNative(new String[0]).getCode());
        assertEquals(15, failInterstitial(new String[0]).getCode());
        assertEquals(15, failReward(new String[0]).getCode());
        assertEquals("FacebookBidNative: app id and placement id are required", failNative(new String[]{""}).getMessage());
        assertEquals("FacebookBidInterstital: app id and placement id are required", failInterstitial(new String[]{""}).getMessage());
        assertEquals("Facebook Rewarded Video: no placement id", failReward(new String[]{""}).getMessage());

        Map<String, Object> adAdapter = (Map<String, Object>) VallaRaHelper.getConfig().get("adAdapter");
        adAdapter.remove("facebookbidnative");
        adAdapter.remove("facebookbidinterstitial");
        assertEquals(15, failNative(new String[]{"native-1"}).getCode());
        assertEquals(15, failInterstitial(new String[]{"inter-1"}).getCode());
    }

    private AcbNativeAd loadNative() {
        FacebookbidNativeAdapter adapter = new FacebookbidNativeAdapter(app, new AcbVendorConfig(new String[]{"native-1"}, 1000));
        return load(adapter, adapter::onLoad).ads.get(0);
    }

    private AcbError failNative(String[] placementIds) {
        FacebookbidNativeAdapter adapter = new FacebookbidNativeAdapter(app, new AcbVendorConfig(placementIds, 1000));
        return fail(adapter, adapter::onLoad);
    }

    private AcbError failInterstitial(String[] placementIds) {
        FacebookbidInterstitialAdapter adapter = new FacebookbidInterstitialAdapter(app, new AcbVendorConfig(placementIds, 0));
        return fail(adapter, adapter::load);
    }

    private AcbError failReward(String[] placementIds) {
        FacebookRewardedVideoAdapter adapter = new FacebookRewardedVideoAdapter(app, new AcbVendorConfig(placementIds, 0));
        return fail(adapter, adapter::load);
    }

    /**
     * Runs the load expecting failure: no ads, and the error returned for the caller to check its
     * code or message.
     */
    private static <AD> AcbError fail(AcbAdapter<AD> adapter, Runnable load) {
        Result<AD> result = load(adapter, load);
        assertNull(result.ads);
        return result.error;
    }

    /**
     * Sets the listener, runs the load and lets the main looper answer.
     */
    private static <AD> Result<AD> load(AcbAdapter<AD> adapter, Runnable load) {
        Result<AD> result = new Result<>();
        // The listener is set before the load runs, since the answer can arrive on the first idle.
        adapter.setLoadListener(result);
        load.run();
        idle();
        return result;
    }

    /**
     * idle runs the main-looper tasks that are due now; idleFor also moves the looper clock ahead,
     * which lets delayed work such as the click registration run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
