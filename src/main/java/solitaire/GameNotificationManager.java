/*
 * Schedules local notifications in two categories, daily challenge and reminder, and keeps the ids
 * it has scheduled in a private JSON file so that a later session can cancel them. The constructor
 * loads the saved ids, starts the id counter one past the highest saved id, and logs whether the
 * activity was opened from a local push. The register methods take titles, messages, icons, days
 * and time from the shared loader and spread the texts evenly using appearance counts. Each day's
 * notification goes to NotificationData.register. Registering adds ids to the map only;
 * saveRegisteredNotifications is what writes the file, and cancelling rewrites it itself.
 */
package solitaire;

import android.app.Activity;
import android.content.Context;

import com.fingerstudios.solitaire.classic.R;
import com.tormerio.commons.config.Config;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.vallara.ads.common.analytics.Analytics;
import net.vallara.ads.common.logging.GameLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameNotificationManager {

    private final static String TAG = GameNotificationManager.class.getSimpleName();
    private final static String NOTIFICATION_FILE_NAME = "notifications.json";
    public static final String DAILY_CHALENGE = "DailyChallenage";
    public static final String REMINDER = "Reminder";
    private Activity mainActivity;
    /**
     * Notification id from the launching intent, or -1 when the intent carries none.
     */
    private int notifid;
    /**
     * Category from the launching intent; null means the activity was not opened from a local
     * push.
     */
    private String notifCategory;
    /**
     * Next id to hand out; it starts above every persisted id so new notifications do not reuse
     * ids still stored.
     */
    private int nextNotifiId;
    /**
     * Scheduled ids per category. After loading, both category keys are present, which the
     * unchecked get calls throughout rely on.
     */
    private Map<String, List<Integer>> registeredNotifications;

    /**
     * Manages scheduled notifications
     */
    GameNotificationManager(Activity mainActivity) {
        AndroidNotificationManager.init(mainActivity);
        this.mainActivity = mainActivity;
        notifid = mainActivity.getIntent().getIntExtra(AndroidNotificationManager.NOTIFICATION_ID_KEY, -1);
        notifCategory = mainActivity.getIntent().getStringExtra(AndroidNotificationManager.CATEGORY_KEY);
        registeredNotifications = loadRegisteredNotifications();
        // Must follow the load, since maxNotificationId reads the map; with no saved ids the
        // maximum is 0, so the first id is 1.
        nextNotifiId = maxNotificationId() + 1;

        GameLog.debug("GameNotificationManager created. App is launched by DailyChallengePush:" + isAppLaunchByDailyChallengePush() + " notif id:" + notifid + " category:" + notifCategory);
        GameLog.debug("dc notification ids: " + String.valueOf(registeredNotifications.get(DAILY_CHALENGE)));
        GameLog.debug("reminder notification ids:" + String.valueOf(registeredNotifications.get(REMINDER)));

        {
            Map<String, String> data = new HashMap<>();
            data.put("launched_from", isAppLaunchByLocalPush() ? "push" : "launcher");
            Analytics.logEvent("Solitaire_Opend", data);
        }
        if (isAppLaunchByLocalPush()) {
            String text = mainActivity.getIntent().getStringExtra("text");
            // An intent without a "text" extra is logged as "no_text".
            if (text == null) {
                text = "no_text";
            }
            Analytics.logEvent("Push_Clicked", "text", text);
        }
    }

    /**
     * Returns true if the main activity is launched by a daily challenge notification
     */
    boolean isAppLaunchByDailyChallengePush() {
        return DAILY_CHALENGE.equals(notifCategory);
    }

    /**
     * Any non-null category counts as a push launch, including unknown ones.
     */
    private boolean isAppLaunchByLocalPush() {
        return notifCategory != null;
    }

    /**
     * Cancels all notifications for a given category
     *
     * @param theNotifCategory category of the push notification
     * @return List of canceled notifications
     */
    private List<Integer> cancelNotifications(String theNotifCategory) {
        // The category must be one of the two keys or this list is null; the old list is returned
        // after the map gets a fresh empty one, so the caller receives exactly the ids just
        // cancelled.
        List<Integer> notifications = registeredNotifications.get(theNotifCategory);
        for (int i = 0; i < notifications.size(); i++) {
            AndroidNotificationManager.CancelNotification(notifications.get(i));
        }
        registeredNotifications.put(theNotifCategory, new ArrayList<>());
        // Saving right after clearing keeps the file in step with the cleared map.
        saveRegisteredNotifications();
        return notifications;
    }

    /**
     * Cancels all registered notifications
     */
    public void cancelAllNotifications() {
        cancelNotifications(DAILY_CHALENGE);
        cancelNotifications(REMINDER);
    }

    /**
     * Returns the current value and then advances; e.g. at 5 with increment 1 it returns 5 and
     * leaves 6.
     */
    private int nextNotificationId(int increment) {
        int current = nextNotifiId;
        nextNotifiId += increment;
        return current;
    }

    /**
     * Both lists are created before reading, so a missing or malformed file yields empty lists
     * rather than nulls. On an IO or JSON error, the error is logged and whatever was read before
     * it is kept.
     */
    private Map<String, List<Integer>> loadRegisteredNotifications() {
        Map<String, List<Integer>> map = new HashMap<>();
        map.put(REMINDER, new ArrayList<Integer>());
        map.put(DAILY_CHALENGE, new ArrayList<Integer>());
        try {
            FileInputStream fis = mainActivity.openFileInput(NOTIFICATION_FILE_NAME);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            String json = new String(buffer, "UTF-8");
            JSONObject scheduled = new JSONObject(json);
            JSONArray reminders = scheduled.getJSONArray(REMINDER);
            for (int i = 0; i < reminders.length(); i++) {
                map.get(REMINDER).add((Integer) reminders.get(i));
            }
            JSONArray dailyChallenge = scheduled.getJSONArray(DAILY_CHALENGE);
            for (int i = 0; i < dailyChallenge.length(); i++) {
                map.get(DAILY_CHALENGE).add((Integer) dailyChallenge.get(i));
            }
        } catch (IOException | JSONException ex) {
            GameLog.error(TAG, ex.toString());
        }
        return map;
    }

    void saveRegisteredNotifications() {
        // Produces an object with one array of ids per category key, the same shape the loader
        // reads.
        JSONObject scheduled = new JSONObject(registeredNotifications);
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces any existing file content.
            outputStream = mainActivity.openFileOutput(NOTIFICATION_FILE_NAME, Context.MODE_PRIVATE);
            outputStream.write(scheduled.toString().getBytes());
            outputStream.flush();
        } catch (IOException ex) {
            GameLog.error(TAG, ex.toString());
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                GameLog.error(TAG, ex.toString());
            }
        }
    }

    /**
     * Registers Daily Challenge notification
     */
    public List<Integer> registerDailyChallenageNotifications() {
        // These config lookups are only logged; their values are not used below.
        GameLog.debug("Notifications:" + Config.getValue("Notifications"));
        GameLog.debug("Data.Notifications:" + Config.getValue("Data.Notifications"));
        GameLog.debug("Data.Notifications.DailyChallenge:" + Config.getValue("Data.Notifications.DailyChallenge"));
        GameLog.debug("Notifications.DailyChallenge:" + Config.getValue("Notifications.DailyChallenge"));
        NotificationData template = new NotificationData(DAILY_CHALENGE);
        // The layout is resolved by name at run time; getIdentifier gives 0 when no such resource
        // exists.
        template.layoutResourceID = mainActivity.getResources().getIdentifier("notification_daily_challenge", "layout", mainActivity.getPackageName());
        NotificationDataLoader.NotificationData notifData = NotificationDataLoader.sharedInstance().loadDailyChallengeNotification();
        return registerNotifications(notifData, template);
    }

    /**
     * Registers reminder notifications
     */
    public List<Integer> registerReminderNotifications() {
        NotificationData template = new NotificationData(REMINDER);
        template.layoutResourceID = mainActivity.getResources().getIdentifier("notification_reminder", "layout", mainActivity.getPackageName());
        NotificationDataLoader.NotificationData notifData = NotificationDataLoader.sharedInstance().loadReminderNotification();
        return registerNotifications(notifData, template);
    }


    /**
     * The loop runs from startDay by interval while below startDay + days; e.g. startDay 1, days
     * 7, interval 2 schedules days 1, 3, 5 and 7. One template object is reused, with its fields
     * overwritten each pass, and each pass draws one new id. Any exception stops the loop; the
     * result is the category's id list after the last completed pass, or an empty list if none
     * completed.
     */
    private List<Integer> registerNotifications(NotificationDataLoader.NotificationData notifData, NotificationData pushTemplate) {
        List<Integer> retVal = new ArrayList<>();
        List<Integer> titles = createAppearCounts(notifData.titles.size());
        List<Integer> messages = createAppearCounts(notifData.messages.size());
        List<Integer> icons = createAppearCounts(notifData.icons.size());
        try {
            Date time = parsePushTime(notifData.time);

            for (int i = notifData.startDay; i < notifData.startDay + notifData.days; i += notifData.interval) {
                pushTemplate.title = selectRandom(notifData.titles, titles);
                pushTemplate.message = selectRandom(notifData.messages, messages);
                pushTemplate.smallIconResource = selectRandom(notifData.icons, icons);
                int notifid = nextNotificationId(1);
                retVal = registerNotifications(pushTemplate, notifid, i, 1, time);
            }
        } catch (Exception e) {
        }
        return retVal;
    }


    /**
     * Schedules one notification per day in the range, with ids counting up from notifId, and
     * returns the category's whole id list.
     */
    private List<Integer> registerNotifications(NotificationData theNotifData, int notifId, int dayFrom, int dayCount, Date notifTime) {
        Date currentTime = new Date();
        for (int i = dayFrom; i < dayFrom + dayCount; i++) {// days from now
            int khours = notifTime.getHours();
            int kminutes = notifTime.getMinutes();
            int ksecons = notifTime.getSeconds();

            int chours = currentTime.getHours();
            int cminutes = currentTime.getMinutes();
            int csecons = currentTime.getSeconds();

            // The delay is the whole days plus the difference between the target and current time
            // of day. E.g. for i = 1, target 10:00:00 and now 14:30:00: 86400 - 14400 - 1800 =
            // 70200 s, which is 10:00 tomorrow. For i = 0 with a target earlier than now, the
            // delay is negative.
            int seconds = i * 24 * 60 * 60 + (khours - chours) * 60 * 60 + (kminutes - cminutes) * 60 + (ksecons - csecons);

            // Converted as long so the millisecond value cannot overflow int.
            long time = seconds * 1000L;

            GameLog.debug("id:" + (notifId + i - dayFrom) + " category:" + theNotifData.category + " title:" + theNotifData.title + " message:" + theNotifData.message + " time:" + notifTime);

            // With dayCount 1 the id is notifId itself.
            theNotifData.id = notifId + i - dayFrom;
            theNotifData.activityClassName = mainActivity.getClass().getName();
            theNotifData.register(mainActivity, time, 2);

            // Only the in-memory map changes here; nothing is written to the file.
            registeredNotifications.get(theNotifData.category).add(notifId + i - dayFrom);
        }
        return registeredNotifications.get(theNotifData.category);
    }

    /**
     * Accepts "H", "H:M" or "H:M:S" and sets today's date to that time of day, so "9:30" gives
     * 09:30:00. A non-numeric part throws NumberFormatException, which registerNotifications
     * catches.
     */
    private Date parsePushTime(String time) {
        Date date = new Date();
        String[] splittedTime = time.split(":");
        date.setHours(Integer.parseInt(splittedTime[0]));
        date.setMinutes(splittedTime.length > 1 ? Integer.parseInt(splittedTime[1]) : 0);
        date.setSeconds(splittedTime.length > 2 ? Integer.parseInt(splittedTime[2]) : 0);
        return date;
    }

    /**
     * Picks at random among the entries shown the fewest times and bumps that entry's count, so no
     * entry repeats until all have appeared equally often. E.g. counts [1,0,0] choose between the
     * second and third. An empty list returns null. For equal strings, the count of the first
     * occurrence is the one bumped.
     */
    private String selectRandom(List<String> array, List<Integer> counts) {
        assert (counts.size() == array.size());
        String retVal = null;
        int mmin = minAmount(counts);

        List<String> matches = new ArrayList<>();

        for (int i = 0; i < array.size(); i++) {
            String item = array.get(i);
            if (counts.get(i) == mmin) {
                matches.add(item);
            }
        }
        if (matches.size() > 0) {
            retVal = matches.get((int) (Math.random() * matches.size()));
            counts.set(array.indexOf(retVal), counts.get(array.indexOf(retVal)) + 1);
        }
        return retVal;
    }

    /**
     * Returns 0 for an empty list.
     */
    private int minAmount(List<Integer> vals) {
        int min = 0;
        if (vals.size() > 0) {
            min = vals.get(0);
        }
        int size = vals.size();
        for (int i = 0; i < size; i++) {
            min = min > vals.get(i) ? vals.get(i) : min;
        }
        return min;
    }

    private List<Integer> createAppearCounts(int size) {
        List<Integer> retVal = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            retVal.add(0);
        }
        return retVal;
    }

    /**
     * Returns 0 when no ids are stored. Because it starts from 0, negative ids never raise the
     * result.
     */
    private int maxNotificationId() {
        int maxid = 0;
        List<Integer> reminders = registeredNotifications.get(REMINDER);
        for (int i = 0; i < reminders.size(); i++) {
            maxid = maxid < reminders.get(i) ? reminders.get(i) : maxid;
        }
        List<Integer> dailys = registeredNotifications.get(DAILY_CHALENGE);
        for (int i = 0; i < dailys.size(); i++) {
            maxid = maxid < dailys.get(i) ? dailys.get(i) : maxid;
        }
        return maxid;
    }

    /**
     * Schedules every message at increasing offsets within today, saving after each one. The date
     * advances cumulatively by 2, 32, 62… seconds, giving 2, 34, 96… s from now. Ids are the
     * category hash plus the step in milliseconds. Titles must be at least as many as messages.
     */
    private List<Integer> testNotificationsFiredInOneSeconds(String notifCategory, NotificationDataLoader.NotificationData notifData) {
        List<Integer> ids = new ArrayList<>();
        int size = notifData.messages.size();
        Date date = new Date();
        NotificationData template = new NotificationData(notifCategory);
        if (notifCategory.equals(DAILY_CHALENGE)) {
            template.layoutResourceID = R.layout.notification_daily_challenge;
        } else if (notifCategory.equals(REMINDER)) {
            template.layoutResourceID = R.layout.notification_reminder;
        }
        for (int i = 0; i < size; i++) {
            int notifId = notifCategory.hashCode() + (2 + 30 * i) * 1000;
            date.setTime(date.getTime() + (2 + 30 * i) * 1000);
            template.title = notifData.titles.get(i);
            template.message = notifData.messages.get(i);
            ids = registerNotifications(template, notifId, 0, 1, date);
            saveRegisteredNotifications();
        }
        return ids;
    }
}
