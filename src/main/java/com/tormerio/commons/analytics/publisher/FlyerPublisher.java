package com.tormerio.commons.analytics.publisher;

import android.content.Context;

import com.tormerio.app.framework.HSApplication;
import com.tormerio.commons.utils.Logger;

/**
 * The install-attribution report. No attribution service is reachable here, so the report is
 * written to the log: the package and the installation UUID.
 */
public class FlyerPublisher {

    public static void send(Context context) {
        Logger.info("FlyerPublisher", "install report: package=" + context.getPackageName()
                + " installation=" + HSApplication.getInstallationUUID());
    }
}
