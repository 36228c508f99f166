/*
 * Runs the base activity's setup first, then drives one new GameNotificationManager through
 * cancel, register and save on every creation.
 */
package solitaire;

import android.os.Bundle;

import com.tormerio.app.framework.activity.HSActivity;

/**
 * The game's start: schedules the local notifications afresh on every launch.
 */
public class MainActivity extends HSActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameNotificationManager notificationManager = new GameNotificationManager(this);
        // Cancelling comes before both register calls, so the set saved last is only what was just
        // registered.
        notificationManager.cancelAllNotifications();
        notificationManager.registerReminderNotifications();
        notificationManager.registerDailyChallenageNotifications();
        notificationManager.saveRegisteredNotifications();
    }
}
