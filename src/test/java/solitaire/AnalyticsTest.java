/*
 * Checks how game, locker and launcher events are logged and how a remote placement name is chosen
 * from the config.
 */
package solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.Logs.has;

import java.util.Map;

import net.vallara.common.utils.VallaRaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void gameAndLockerEventsNameTheirScreen() {
        // Game events are logged under the SolitaireGameScene screen and locker events under
        // Lockscreen; a null label and value print as null.
        GALogUtil.logGameEvent("cards", "deal", "klondike", 3L);
        GALogUtil.logLockerEvent("locker", "unlock", null, null);

        assertTrue(has("Analytics", "SolitaireGameScene category=cards action=deal label=klondike value=3"));
        assertTrue(has("Analytics", "Lockscreen category=locker action=unlock label=null value=null"));
    }

    @Test
    public void launcherEventsGoToBothTrackersAndDropAKeyWithoutValue() {
        LauncherAnalytics.logEvent("Game_Started");
        // Arguments after the name are read as key and value pairs; the trailing key time has no
        // value and is left out, giving {moves=80}, and each event goes to both Answers and
        // Analytics.
        LauncherAnalytics.logEvent("Game_Won", "moves", "80", "time");

        assertTrue(has("Answers", "custom event Game_Started {}"));
        assertTrue(has("Analytics", "Game_Started {}"));
        assertTrue(has("Answers", "custom event Game_Won {moves=80}"));
        assertTrue(has("Analytics", "Game_Won {moves=80}"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theRemotePlacementComesFromTheConfigElseTheDefault() {
        // The config's PlacementUseWhichName map renames Reward to RewardVideo, while Banner keeps
        // the passed default; setting Reward's entry to an empty string makes the default Reward
        // win again.
        assertEquals("RewardVideo", RemotePlacementUtils.getRemotePlacement(RemotePlacementUtils.PLACEMENT_TYPE_REWAED, "Reward"));
        assertEquals("Banner", RemotePlacementUtils.getRemotePlacement("Banner", "Banner"));

        Map<String, Object> application = (Map<String, Object>) VallaRaHelper.getConfig().get("Application");
        ((Map<String, Object>) application.get("PlacementUseWhichName")).put("Reward", "");
        assertEquals("Reward", RemotePlacementUtils.getRemotePlacement(RemotePlacementUtils.PLACEMENT_TYPE_REWAED, "Reward"));
    }
}
