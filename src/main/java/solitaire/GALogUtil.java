/*
 * Forwards analytics events to Analytics.logEvent, tagging game events and lockscreen events each
 * with their own fixed screen name and always passing null for the last two arguments.
 */
package solitaire;

import net.vallara.ads.common.analytics.Analytics;

public class GALogUtil {
    private static final String SCREEN_GAME = "SolitaireGameScene";
    private static final String SCREEN_LOCKER = "Lockscreen";

    public static void logGameEvent(String category, String action, String value, Long resultValue) {
        Analytics.logEvent(SCREEN_GAME, category, action, value, resultValue, null, null);
    }

    public static void logLockerEvent(String category, String action, String value, Long resultValue) {
        Analytics.logEvent(SCREEN_LOCKER, category, action, value, resultValue, null, null);
    }
}
