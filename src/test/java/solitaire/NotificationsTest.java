/*
 * Checks the local notifications the game schedules when MainActivity starts: reminder and
 * daily-challenge alarms placed by the config, texts picked by the device language, ids that carry
 * on across starts and are saved to notifications.json, and the notification shown when an alarm
 * fires. Each start is a Robolectric MainActivity setup; alarms are read back from the shadow
 * AlarmManager and their extras from each alarm's saved intent. The default time zone is UTC
 * during every test, so times of day taken from epoch milliseconds match the local clock the code
 * schedules on.
 */
package solitaire;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Logs.has;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fingerstudios.solitaire.classic.R;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;

import net.vallara.common.utils.VallaRaHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * 86,400,000 ms in a day, used to turn trigger times into day numbers and seconds of the day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Saved at construction, before inUtc changes it, so restore can put back the JVM-wide
     * defaults; the locale is saved too because one test changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @Before
    public void inUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void theStartSchedulesRemindersAndDailyChallengesFromTheConfig() {
        long now = System.currentTimeMillis();
        start();

        // 20 * 60 * 60 = 72000 s is 20:00 and (9 * 60 + 30) * 60 = 34200 s is 09:30; reminders
        // fall on days 1, 3, 5 and 7 after today and daily challenges on days 1 to 3. Each
        // reminder carries one of two titles and a message with one of two openings, and a plain
        // launch logs launched_from=launcher with no push click.
        assertDays(now, "Reminder", 20 * 60 * 60, 1, 3, 5, 7);
        assertDays(now, "DailyChallenage", (9 * 60 + 30) * 60, 1, 2, 3);
        for (ScheduledAlarm alarm : alarms("Reminder")) {
            Intent intent = intent(alarm);
            assertTrue(asList("Solitaire misses you", "Time for a game").contains(intent.getStringExtra("title")));
            assertTrue(intent.getStringExtra("message").startsWith("A fresh deal") || intent.getStringExtra("message").startsWith("Come back"));
        }
        assertTrue(has("Analytics", "Solitaire_Opend {launched_from=launcher}"));
        assertFalse(has("Analytics", "Push_Clicked"));
    }

    @Test
    public void anIntervalOfZeroCountsAsOneAndAMissingTimeSchedulesNothing() {
        // With interval 0 the reminders come every day from 1 to 7, as an interval of 1 would
        // give; with no time the daily challenge schedules nothing.
        reminderConfig().put("interval", 0);
        dailyConfig().remove("time");
        long now = System.currentTimeMillis();
        start();

        assertDays(now, "Reminder", 20 * 60 * 60, 1, 2, 3, 4, 5, 6, 7);
        assertTrue(alarms("DailyChallenage").isEmpty());
    }

    @Test
    public void anyOfTheLeastUsedTitlesCanBeDrawnFirst() {
        List<String> firstTitles = new ArrayList<>();
        // The first title varies from start to start, so the test restarts up to 20 times until
        // Time for a game comes first, and fails only if it never does.
        for (int launch = 0; launch < 20 && !firstTitles.contains("Time for a game"); launch++) {
            start();
            firstTitles.add(intent(alarms("Reminder").get(0)).getStringExtra("title"));
        }
        assertTrue(firstTitles.toString(), firstTitles.contains("Time for a game"));
    }

    @Test
    public void textsFollowTheDeviceLanguageWhereTheConfigHasThem() {
        NotificationDataLoader loader = NotificationDataLoader.sharedInstance();
        // German gives German titles while the daily message, which has no German text, stays
        // English. SIMPLIFIED_CHINESE is zh with country CN and zh-Hans is zh with script Hans and
        // no country; both get the simplified text, while zh-HK gets the traditional one.
        Locale.setDefault(Locale.GERMANY);
        assertEquals(asList("Solitaire vermisst dich", "Zeit für ein Spiel"), loader.loadReminderNotification().titles);
        assertEquals(asList("Today's challenge is ready."), loader.loadDailyChallengeNotification().messages);

        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals(asList("今天的挑战已经准备好了。"), loader.loadDailyChallengeNotification().messages);
        Locale.setDefault(Locale.forLanguageTag("zh-Hans"));
        assertEquals(asList("今天的挑战已经准备好了。"), loader.loadDailyChallengeNotification().messages);
        Locale.setDefault(Locale.forLanguageTag("zh-HK"));
        assertEquals(asList("今天的挑戰已經準備好了。"), loader.loadDailyChallengeNotification().messages);
    }

    @Test
    public void theNextStartCancelsTheScheduledIdsAndContinuesAboveThem() throws Exception {
        // Each start schedules seven alarms; the second cancels the first's and numbers its own
        // above them, so only ids 8 to 14 remain.
        start();
        start();

        List<Integer> ids = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms(null)) {
            ids.add(intent(alarm).getIntExtra("id", 0));
        }
        ids.sort(null);
        assertEquals(asList(8, 9, 10, 11, 12, 13, 14), ids);
        // The saved file is one JSON line mapping each category to its ids: reminders 8 to 11,
        // challenges 12 to 14.
        try (Scanner saved = new Scanner(new FileInputStream(app.getFileStreamPath("notifications.json")))) {
            String json = saved.nextLine();
            assertTrue(json, json.contains("\"Reminder\":[8,9,10,11]") && json.contains("\"DailyChallenage\":[12,13,14]"));
        }
    }

    @Test
    public void aFiredAlarmShowsItsNotificationWhichOpensTheGame() throws Exception {
        start();
        Intent scheduled = intent(alarms("Reminder").get(0));

        // Sending the alarm's PendingIntent delivers the broadcast, and idling the main looper
        // lets the receiver post the notification. The reminder uses the notification_reminder
        // layout, its content intent opens MainActivity with the category and id under the
        // solitaire.notif keys, and Push_Displayed logs the message.
        alarms("Reminder").get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = notifications().get(0);
        assertEquals(scheduled.getStringExtra("title"), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(scheduled.getStringExtra("message"), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.layout.notification_reminder, shown.contentView.getLayoutId());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Reminder", open.getStringExtra("solitaire.notifcategory"));
        assertEquals(scheduled.getIntExtra("id", 0), open.getIntExtra("solitaire.notifid", 0));
        assertTrue(has("Analytics", "Push_Displayed {text=" + scheduled.getStringExtra("message") + "}"));

        AndroidNotificationManager.CancelAll();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aCategoryOfNeitherKindShowsNoCustomLayout() {
        start();
        // An intent with the extras the receiver reads goes to onReceive directly; the category
        // Other matches neither Reminder nor DailyChallenage, so the notification keeps its title
        // but has no content view.
        Intent alarm = new Intent().putExtra("id", 42).putExtra("category", "Other").putExtra("title", "Hello")
                .putExtra("message", "Come and play").putExtra("activity", MainActivity.class.getName());

        new AndroidNotificationManager().onReceive(app, alarm);

        Notification shown = notifications().get(0);
        assertEquals("Hello", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(shown.contentView);
    }

    @Test
    public void aLaunchFromADailyChallengeNotificationIsLogged() {
        // The launch intent carries the extras a notification's content intent sets, plus text;
        // the activity then logs launched_from=push and Push_Clicked with that text, and
        // GameNotificationManager reports a daily-challenge launch.
        Intent launch = new Intent(app, MainActivity.class).putExtra("solitaire.notifid", 5)
                .putExtra("solitaire.notifcategory", "DailyChallenage").putExtra("text", "Today's challenge is ready.");
        MainActivity game = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(has("Analytics", "Solitaire_Opend {launched_from=push}"));
        assertTrue(has("Analytics", "Push_Clicked {text=Today's challenge is ready.}"));
        assertTrue(new GameNotificationManager(game).isAppLaunchByDailyChallengePush());
    }

    private void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * One alarm a listed day from now, each at the given second of the day.
     */
    private void assertDays(long now, String category, int secondOfDay, Integer... days) {
        List<Integer> found = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms(category)) {
            // Integer division by DAY gives each epoch day, so subtracting today's gives 1 for
            // tomorrow; the remainder by DAY, in seconds, is the time of day in UTC.
            found.add((int) (alarm.getTriggerAtMs() / DAY - now / DAY));
            assertEquals(secondOfDay, alarm.getTriggerAtMs() % DAY / 1000);
        }
        assertEquals(asList(days), found);
    }

    /**
     * The scheduled alarms of a category (of all where null), soonest first.
     */
    private List<ScheduledAlarm> alarms(String category) {
        List<ScheduledAlarm> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (category == null || category.equals(intent(alarm).getStringExtra("category"))) {
                alarms.add(alarm);
            }
        }
        // sort(null) uses ScheduledAlarm's own order, by trigger time.
        alarms.sort(null);
        return alarms;
    }

    private Intent intent(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> reminderConfig() {
        // Both helpers return the live maps inside the config, so puts and removes change what the
        // next start reads.
        return (Map<String, Object>) ((Map<String, Object>) VallaRaHelper.getConfig().get("Notifications")).get("Reminder");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> dailyConfig() {
        return (Map<String, Object>) ((Map<String, Object>) VallaRaHelper.getConfig().get("Notifications")).get("DailyChallenge");
    }
}
