/*
 * Sends a named analytics event with string parameters to two places: it builds a k from the event
 * and its pairs and submits it via a_2.c(), then passes the same map to Analytics.logEvent. The
 * other overloads reduce to the map version.
 */
package solitaire;

import com.b.a.a.a_2;
import com.b.a.a.k;

import java.util.HashMap;
import java.util.Map;

import net.vallara.ads.common.analytics.Analytics;
import net.vallara.ads.common.logging.GameLog;

public class LauncherAnalytics {

    public static void logEvent(String event) {
        logEvent(event, new HashMap<String, String>());
    }

    /**
     * Arguments are read as alternating key and value. An odd trailing key is dropped, so
     * ("a","1","b") gives {a=1}; a repeated key keeps its last value.
     */
    public static void logEvent(String event, String... params) {
        Map<String, String> param = new HashMap<>();
        if (params != null) {
            int len = params.length;
            if (len % 2 != 0) {
                len -= 1;
            }
            for (int i = 0; i < len; ) {
                param.put(params[i++], params[i++]);
            }
        }
        logEvent(event, param);
    }

    public static void logEvent(String event, Map<String, String> param) {
        k customEvent = new k(event);
        for (String key : param.keySet()) {
            customEvent.a(key, param.get(key));
        }
        GameLog.info("FlurryWithAnswers", event);
        a_2.c().a(customEvent);
        Analytics.logEvent(event, param);
    }
}
