package com.tormerio.commons.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed reads of the loaded config.
 */
public class ConfigReader {

    /**
     * The number at the path, or the default where it is absent or not a number.
     */
    public static int getInt(int defaultValue, String... path) {
        Object value = Config.getValue(TextUtils.join(".", path));
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /**
     * The section under that top-level key; empty where it is absent or not a section.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, ?> getDictionary(String key) {
        Object value = Config.getValue(key);
        return value instanceof Map ? (Map<String, ?>) value : new HashMap<String, Object>();
    }
}
