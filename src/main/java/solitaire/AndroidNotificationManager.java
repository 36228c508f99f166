/*
 * Receives alarm broadcasts and posts the notification each intent describes through
 * NotificationData, and offers static helpers to cancel scheduled alarms and shown notifications.
 * init must run first with a non-null activity, since both cancel helpers read the stored
 * mainActivity for their context.
 */
package solitaire;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.vallara.ads.common.logging.GameLog;

public class AndroidNotificationManager extends BroadcastReceiver {
    static final String CATEGORY_KEY = "solitaire.notifcategory";
    static final String INTENT_ACTION = "android.intent.action.alarmreceiver.MAIN";
    static final String NOTIFICATION_ID_KEY = "solitaire.notifid";
    private static Activity mainActivity = null;

    public static void init(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity should not be null");
        }
        mainActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GameLog.debug(AndroidNotificationManager.class.getSimpleName() + " onReceive:" + intent + " category:" + intent.getStringExtra("category") + "" + intent.getIntExtra("", 0));
        new NotificationData(intent).notify(context);
    }

    public static void CancelNotification(int notifId) {
        GameLog.debug(AndroidNotificationManager.class.getSimpleName() + " CancelNotification:" + notifId);
        Activity activity = mainActivity;
        Intent intent = new Intent(activity.getApplicationContext(), AndroidNotificationManager.class);
        intent.setAction(INTENT_ACTION);
        // The request code notifId, together with this receiver class and action, picks out the
        // broadcast to cancel; the alarm is cancelled first, then the PendingIntent itself so it
        // can no longer fire.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notifId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null) {
            GameLog.debug("cancelNotification:" + notifId + " pendingIntent:" + pendingIntent);
            ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    /**
     * Removes every notification this app has posted, not only those raised by alarms.
     */
    public static void CancelAll() {
        ((NotificationManager) mainActivity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
