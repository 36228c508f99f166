package net.vallara.ads.common.analytics;

import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The analytics events. No analytics service can be reached here, so each event is written to
 * Logcat under one tag, with its name and parameters.
 */
public class Analytics {
    public static final String TAG = "Analytics";

    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + new TreeMap<>(params));
    }

    public static void logEvent(String event, String key, String value) {
        logEvent(event, Collections.singletonMap(key, value));
    }

    /**
     * A screen's event: category, action, label and value, with optional custom dimensions and
     * metrics.
     */
    public static void logEvent(String screen, String category, String action, String label, Long value,
                                Map<String, String> dimensions, Map<String, Long> metrics) {
        Log.i(TAG, screen + " category=" + category + " action=" + action + " label=" + label
                + " value=" + value + " dimensions=" + dimensions + " metrics=" + metrics);
    }
}
