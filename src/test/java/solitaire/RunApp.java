/*
 * Launching the activity comes first because the alarms read afterwards are the ones its launch
 * scheduled. The earliest alarm is then fired, and the main looper is drained before notifications
 * are read, since the notification it leads to is posted only when that queued work runs.
 */
package solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tormerio.app.framework.HSApplication;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Starts the app as a person would (`mvn -q test -Dtest=RunApp`) and prints what it shows: the
 * config, this launch, the notifications it schedules, and the first one when its alarm fires.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setup() drives the activity through create, start and resume, so the app's launch code
        // has run before anything below is read.
        Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("config file:       " + HSApplication.configFileName);
        System.out.println("installation UUID: " + HSApplication.getInstallationUUID());
        System.out.println("this launch:       " + HSApplication.getCurrentLaunchInfo());

        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Sorting by trigger time puts the earliest alarm at index 0, the one fired below.
        alarms.sort(Comparator.comparingLong(alarm -> alarm.getTriggerAtMs()));
        System.out.println("scheduled notifications:");
        for (ScheduledAlarm alarm : alarms) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // A missing "id" extra prints as 0, and a missing string extra prints as null.
            System.out.println("  id " + intent.getIntExtra("id", 0) + "  " + intent.getStringExtra("category")
                    + "  \"" + intent.getStringExtra("title") + "\"  \"" + intent.getStringExtra("message")
                    + "\"  at " + new Date(alarm.getTriggerAtMs()));
        }

        // This throws IndexOutOfBoundsException when the launch scheduled no alarm.
        alarms.get(0).operation.send();
        // Until the main looper idles, the broadcast that send() queued is not handled, so no
        // notification would be listed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("the first alarm fires; shown:");
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Each notification needs a contentView and a contentIntent, or this line throws
            // NullPointerException.
            System.out.println("  \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "\"  \""
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"  layout "
                    + app.getResources().getResourceEntryName(notification.contentView.getLayoutId())
                    + "  opens " + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
