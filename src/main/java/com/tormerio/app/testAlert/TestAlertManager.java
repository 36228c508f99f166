package com.tormerio.app.testAlert;

import com.tormerio.commons.utils.Logger;

/**
 * Starts the test alert part; nothing reads its state, so starting is logged.
 */
public class TestAlertManager {

    private static final TestAlertManager INSTANCE = new TestAlertManager();

    public static TestAlertManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        Logger.info("test alerts initialized");
    }
}
