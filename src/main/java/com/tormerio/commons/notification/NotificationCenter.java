package com.tormerio.commons.notification;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tormerio.app.framework.HSApplication;

/**
 * Posts the app's named notifications as local broadcasts, the name being the action.
 */
public class NotificationCenter {

    public static void postNotification(String name) {
        LocalBroadcastManager.getInstance(HSApplication.getContext()).sendBroadcast(new Intent(name));
    }
}
