package com.tormerio.app.push.impl;

import com.tormerio.commons.utils.Logger;

/**
 * Starts the push part; nothing reads its state, so starting is logged.
 */
public class PushInitializer {

    public static void init() {
        Logger.info("push initialized");
    }
}
