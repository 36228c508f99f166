package testing;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads what the app wrote to Logcat during a test.
 */
public final class Logs {

    private Logs() {
    }

    /**
     * Whether a line under the tag contains the text.
     */
    public static boolean has(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
