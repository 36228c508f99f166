package com.tormerio.app.alerts.impl;

import com.tormerio.commons.utils.Logger;

/**
 * Starts the alerts part; nothing reads its state, so starting is logged.
 */
public class AlertsInitializer {

    public static void init() {
        Logger.info("alerts initialized");
    }
}
