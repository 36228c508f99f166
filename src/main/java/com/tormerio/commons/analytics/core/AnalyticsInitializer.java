package com.tormerio.commons.analytics.core;

import android.content.Context;

import com.tormerio.commons.utils.Logger;

/**
 * Starts the analytics part; nothing reads its state, so starting is logged.
 */
public class AnalyticsInitializer {

    public static void init(Context context) {
        Logger.info("analytics initialized for " + context.getPackageName());
    }
}
