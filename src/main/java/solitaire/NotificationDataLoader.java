/*
 * Turns the notifications section of the config read by ConfigReader into schedule data. A shared
 * loader picks the Reminder or DailyChallenge subsection and converts it into the nested
 * NotificationData holder, with numeric settings plus message, title and icon lists. The
 * no-argument load methods take the locale from NativeAPI and map Chinese variants to short codes
 * first; the overloads accept any locale string. Localized lists fall back from full locale to
 * language to the unsuffixed key.
 */
package solitaire;

import com.tormerio.commons.config.ConfigReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationDataLoader {

    private static NotificationDataLoader instance = null;

    private static Object lock = new Object();

    /**
     * Lazily creates the shared loader, rechecking under the lock before constructing it.
     */
    public static NotificationDataLoader sharedInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NotificationDataLoader();
                }
            }
        }
        return instance;
    }

    // Keys in the 'notifications' section of the config
    public static final String NOTIFICATION_KEY = "Notifications";
    /**
     * Also compared against the category in solitaire.NotificationData.notify to choose the
     * reminder layout.
     */
    public static final String REMINDER_KEY = "Reminder";
    public static final String DAILY_CHALLENGE_KEY = "DailyChallenge";

    // Dictionary keys in the 'notifications' hierarchy
    public static final String DAYS = "days";
    public static final String START_DAY = "startday";
    public static final String MESSAGES = "messages";
    public static final String TIME = "time";
    public static final String ICONS = "icons";
    public static final String TITLES = "titles";
    public static final String INTERVAL = "interval";

    /**
     * Maps Chinese locales to chs or cht and returns others unchanged. Checks run in order, so
     * zh_Hans_HK gives chs, zh_Hant_TW gives cht and en_US stays en_US.
     */
    private String i18nLocale(String locale) {
        if (locale.indexOf("zh_Hans") >= 0 || locale.indexOf("zh_CN") >= 0) {
            return "chs"; //simplified chinese
        }
        if (locale.indexOf("zh_Hant") >= 0 || locale.indexOf("zh_HK") >= 0) {
            return "cht"; //traditional chinese
        }
        if (locale.indexOf("zh_TW") >= 0) {
            return "cht"; //traditional chinese
        }
        return locale;
    }

    public NotificationData loadReminderNotification() {
        NativeAPI nativeAPI = NativeAPI.sharedInstance();
        // The mapped locale becomes the key suffix, e.g. messages_chs.
        return loadReminderNotification(i18nLocale(nativeAPI.locale()));
    }

    public NotificationData loadDailyChallengeNotification() {
        NativeAPI nativeAPI = NativeAPI.sharedInstance();
        return loadDailyChallengeNotification(i18nLocale(nativeAPI.locale()));
    }

    public NotificationData loadReminderNotification(String locale) {
        // Expects both the Notifications section and its Reminder entry to exist in the config,
        // since the subsection map is read directly afterwards.
        Map<String, ?> notificationsDictionary = ConfigReader.getDictionary(NOTIFICATION_KEY);
        @SuppressWarnings("unchecked") Map<String, ?> reminderDictionary = (Map<String, ?>) notificationsDictionary.get(REMINDER_KEY);
        return loadNotificationData(reminderDictionary, locale);
    }

    public NotificationData loadDailyChallengeNotification(String locale) {
        Map<String, ?> notificationsDictionary = ConfigReader.getDictionary(NOTIFICATION_KEY);
        @SuppressWarnings("unchecked") Map<String, ?> dailyChallengeDictionary = (Map<String, ?>) notificationsDictionary.get(DAILY_CHALLENGE_KEY);
        return loadNotificationData(dailyChallengeDictionary, locale);
    }

    /**
     * Reads a config number as an int. A missing key gives 0, and Long, Float and Double values
     * are truncated (2.9 gives 2). Strings are parsed and throw NumberFormatException if not
     * numeric; any other type throws IllegalArgumentException.
     */
    private int intValue(Map<String, ?> dictionary, String key) {
        Object value = dictionary.get(key);
        if (value == null) {
            return 0;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Long) {
            return ((Long)value).intValue();
        }
        if (value instanceof Float) {
            return ((Float)value).intValue();
        }
        if (value instanceof Double) {
            return ((Double)value).intValue();
        }
        if (value instanceof String) {
            return Integer.parseInt((String) value);
        }
        throw new IllegalArgumentException("invalid type for intValue:"+value+" key:"+key);
    }

    private NotificationData loadNotificationData(Map<String, ?> dictionary, String locale) {
        // This is the nested holder type declared below, not the package-level NotificationData.
        NotificationData notificationData = new NotificationData();

        notificationData.days = intValue(dictionary, DAYS);
        notificationData.startDay = intValue(dictionary, START_DAY);
        notificationData.interval = intValue(dictionary, INTERVAL);
        // A missing or zero interval both become 1.
        if (notificationData.interval == 0) {
            notificationData.interval = 1;
        }
        notificationData.messages = loadLocalizedArray(dictionary, MESSAGES, locale);
        notificationData.titles = loadLocalizedArray(dictionary, TITLES, locale);
        notificationData.icons = loadLocalizedArray(dictionary, ICONS, locale);
        // The time value is taken as-is: an absent key gives null, and a non-string value throws
        // ClassCastException.
        notificationData.time = (String) dictionary.get(TIME);

        return notificationData;
    }

    /**
     * Keys are tried in order; for prefix messages and locale pt_BR that is messages_pt_BR, then
     * messages_pt, then messages. Whichever key is chosen, a missing or null value yields an empty
     * list, so the result is never null.
     */
    private List<String> loadLocalizedArray(Map<String, ?> dictionary, String keyPrefix, String locale) {
        String key;
        String keyLocale = keyPrefix + "_" + locale;
        if (!dictionary.containsKey(keyLocale)) {
            String lang = locale;
            if (lang.contains("-") || lang.contains("_")) {
                // A hyphen takes priority even if an underscore comes first, so en_US-x gives en.
                int langEnd = lang.contains("-") ? lang.indexOf('-') : lang.indexOf('_');
                lang = lang.substring(0, langEnd);
            }
            String keyLang = keyPrefix + "_" + lang;
            if (dictionary.containsKey(keyLang)) {
                key = keyLang;
            } else {
                key = keyPrefix;
            }
        } else {
            key = keyLocale;
        }
        // Unchecked cast: the config value is assumed to be a list of strings.
        List<String> localizedArray = (List<String>) dictionary.get(key);
        if (localizedArray == null) {
            localizedArray = new ArrayList<>();
        }
        return localizedArray;
    }

    /**
     * Plain holder filled by loadNotificationData; after loading, all three lists are non-null and
     * interval is non-zero.
     */
    public static class NotificationData {
        public int days;
        public int startDay;
        public int interval;
        public List<String> messages;
        public List<String> icons;
        public List<String> titles;
        public String time;
    }
}
