/*
 * Writes Android lifecycle events to the log as info lines under the "ActivityLifecycle" tag,
 * naming the event and the activity's full class name. No state is kept, so any order of calls
 * only adds lines.
 */
package com.tormerio.app.framework;

import android.app.Activity;

import com.tormerio.commons.utils.Logger;

/**
 * Receives the lifecycle reports of the base activities and logs each with the activity's class.
 */
public class ActivityLifecycleTracker {
    private static final String TAG = "ActivityLifecycle";

    public static void trackCreate(Activity activity) {
        Logger.info(TAG, "create " + activity.getClass().getName());
    }

    public static void trackStart(Activity activity) {
        Logger.info(TAG, "start " + activity.getClass().getName());
    }

    /**
     * The back-press flag is only written into the line; nothing here acts on it.
     */
    public static void trackStop(Activity activity, boolean backPressed) {
        Logger.info(TAG, "stop " + activity.getClass().getName() + " backPressed=" + backPressed);
    }

    public static void trackDestroy(Activity activity) {
        Logger.info(TAG, "destroy " + activity.getClass().getName());
    }
}
