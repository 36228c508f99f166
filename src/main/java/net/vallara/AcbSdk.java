package net.vallara;

import net.vallara.common.config.AcbConfig;

/**
 * The ad SDK's switches, read from the config.
 */
public class AcbSdk {
    private static final AcbSdk INSTANCE = new AcbSdk();

    public static AcbSdk getInstance() {
        return INSTANCE;
    }

    /**
     * adAdapter/GoogleAdsEnabledOnHuawei; false where the config doesn't set it.
     */
    public boolean isGoogleAdsEnabledOnHuawei() {
        return Boolean.parseBoolean(AcbConfig.getString("false", "adAdapter", "GoogleAdsEnabledOnHuawei"));
    }
}
