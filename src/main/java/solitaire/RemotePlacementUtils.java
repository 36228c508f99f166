/*
 * Picks a placement name, letting the config override a built-in default for each placement type.
 */
package solitaire;

import android.support.annotation.StringDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.vallara.common.config.AcbConfig;

public class RemotePlacementUtils {

    public static final String PLACEMENT_TYPE_REWAED = "Reward";

    /**
     * The source-retained StringDef lets lint limit placementType arguments to the listed
     * constant, with no check at runtime.
     */
    @StringDef({PLACEMENT_TYPE_REWAED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DefaultRemotePlacementType {
    }

    public static String getRemotePlacement(@DefaultRemotePlacementType String placementType, String defaultPlacement) {
        // Config is read at Application / PlacementUseWhichName / placementType, with
        // defaultPlacement passed as well. A null or empty result falls back to defaultPlacement.
        String remotePlacement = AcbConfig.getString(defaultPlacement, "Application", "PlacementUseWhichName", placementType);
        if (!TextUtils.isEmpty(remotePlacement)) {
            return remotePlacement;
        }
        return defaultPlacement;
    }

}
