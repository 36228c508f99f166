package net.vallara.common.config;

import android.text.TextUtils;

import com.tormerio.commons.config.Config;

/**
 * String reads of the loaded config, for the ad SDK and its adapters.
 */
public class AcbConfig {

    /**
     * The value at the path as a string, or the default where it is absent.
     */
    public static String getString(String defaultValue, String... path) {
        Object value = Config.getValue(TextUtils.join(".", path));
        return value != null ? String.valueOf(value) : defaultValue;
    }
}
