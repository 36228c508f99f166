package com.tormerio.commons.utils;

/**
 * Starts the commons part; nothing reads its state, so starting is logged.
 */
public class CommonsInitializer {

    public static void init() {
        Logger.info("commons initialized");
    }
}
