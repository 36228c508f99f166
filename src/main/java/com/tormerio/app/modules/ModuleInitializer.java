package com.tormerio.app.modules;

import com.tormerio.commons.utils.Logger;

/**
 * Starts the module part; nothing reads its state, so starting is logged.
 */
public class ModuleInitializer {

    private static final ModuleInitializer INSTANCE = new ModuleInitializer();

    public static ModuleInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
        Logger.info("modules initialized");
    }
}
