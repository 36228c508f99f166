package com.tormerio.commons.config;

import java.util.Map;

import net.vallara.common.utils.VallaRaHelper;

/**
 * Reads a value of the loaded config by its dotted path, such as "Notifications.DailyChallenge".
 */
public class Config {

    /**
     * Returns null where any part of the path is absent.
     */
    public static Object getValue(String path) {
        Object value = VallaRaHelper.getConfig();
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }
}
