package com.tormerio.app.framework.inner;

import com.tormerio.app.framework.HSApplication;
import com.tormerio.app.info.VersionUtils;

/**
 * Version checks worked out from the launch records that HSApplication holds.
 */
public class InnerChecks {

    /**
     * True on the first launch since installation, when there is no last launch.
     */
    public static boolean primaryVersionCheck() {
        return HSApplication.getLastLaunchInfo() == null;
    }

    /**
     * True on the first launch after an upgrade.
     */
    public static boolean secondaryVersionCheck() {
        return HSApplication.getLastLaunchInfo() != null && VersionUtils.isNewerThanLastLaunch();
    }
}
