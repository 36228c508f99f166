/*
 * Describes one local notification: it is scheduled as a broadcast alarm carrying its fields as
 * intent extras, and later rebuilt from that intent and posted. register and registerRepeating
 * pack the fields through toIntent into a PendingIntent aimed at AndroidNotificationManager. The
 * Intent constructor reads the same extra keys back, so a receiver can recreate the object and
 * call notify. notify builds the notification, which opens the activity named by activityClassName
 * when tapped. The keys written in toIntent and read in the constructor must stay identical, or
 * fields come back as their defaults.
 */
package solitaire;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import net.vallara.ads.R;
import net.vallara.ads.common.analytics.Analytics;
import net.vallara.ads.common.logging.DebugLog;

class NotificationData {
    String ticker = null;
    String title;
    String message;
    /**
     * Serves both as the alarm PendingIntent request code and as the posted notification id, so
     * reusing an id replaces the earlier alarm and the earlier notification.
     */
    int id;
    boolean sound = false;
    boolean vibrate = false;
    boolean lights = false;
    String largeIconResource = null;
    String smallIconResource = null;
    String category;
    int backgroundColor;
    String activityClassName;
    int layoutResourceID;

    /**
     * Used when fields are filled in by hand before scheduling; everything except category keeps
     * its declared default.
     */
    NotificationData(String category) {
        this.category = category;
    }

    NotificationData(Intent intent) {
        ticker = intent.getStringExtra("ticker");
        // An empty ticker becomes null, so "" and a missing extra are treated the same way here
        // and in notify.
        if (ticker == null || ticker.isEmpty()) {
            ticker = null;
        }
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
        smallIconResource = intent.getStringExtra("s_icon");
        largeIconResource = intent.getStringExtra("l_icon");
        category = intent.getStringExtra("category");
        // Missing numeric and boolean extras fall back to 0 or false, so an intent without them
        // yields id 0, colour 0 and no sound, vibration or lights.
        backgroundColor = intent.getIntExtra("color", 0);
        activityClassName = intent.getStringExtra("activity");
        sound = intent.getBooleanExtra("sound", false);
        vibrate = intent.getBooleanExtra("vibrate", false);
        lights = intent.getBooleanExtra("lights", false);
        layoutResourceID = intent.getIntExtra("layout_id", 0);
        id = intent.getIntExtra("id", 0);
    }

    /**
     * Resolves the tap target by class name; if the name is unknown it prints the stack trace and
     * returns null rather than throwing.
     */
    Class<?> findActivityClass() {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(activityClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * Explicit intent to AndroidNotificationManager with its action set, carrying every field
     * under the keys the Intent constructor reads.
     */
    private Intent toIntent(Context context) {
        Intent intent = new Intent(context, AndroidNotificationManager.class);
        intent.setAction(AndroidNotificationManager.INTENT_ACTION);
        intent.putExtra("ticker", ticker);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("id", id);
        intent.putExtra("color", backgroundColor);
        intent.putExtra("sound", sound);
        intent.putExtra("vibrate", vibrate);
        intent.putExtra("lights", lights);
        intent.putExtra("l_icon", largeIconResource);
        intent.putExtra("s_icon", smallIconResource);
        intent.putExtra("activity", activityClassName);
        intent.putExtra("category", category);
        intent.putExtra("layout_id", layoutResourceID);
        return intent;
    }

    // type: 2 = exact even while idle, 1 = exact, anything else = inexact (exact modes need API 23+)
    void register(Activity activity, long delayInMillis, int type) {
        DebugLog.log(getClass().getSimpleName() + " SetNotification: id=" + id + " category=" + category + " title=" + title + " delayMs=" + delayInMillis);

        Intent intent = toIntent(activity.getApplicationContext());
        // With request code id and FLAG_UPDATE_CURRENT, a later register with the same id reuses
        // this PendingIntent and refreshes its extras. The alarm service then replaces the pending
        // alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
        // The delay becomes an absolute wall-clock time for RTC_WAKEUP, which wakes the device;
        // e.g. a delay of 3600000 fires one hour from now.
        long firstSendTimeInUTCMS = System.currentTimeMillis() + delayInMillis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (type == 2) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, firstSendTimeInUTCMS, pendingIntent);
            } else if (type == 1) {
                am.setExact(AlarmManager.RTC_WAKEUP, firstSendTimeInUTCMS, pendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, firstSendTimeInUTCMS, pendingIntent);
            }
        } else {
            // Below API 23 every type uses set, which the system may batch or defer.
            am.set(AlarmManager.RTC_WAKEUP, firstSendTimeInUTCMS, pendingIntent);
        }
    }

    void registerRepeating(Activity activity, long firstSendUTCMS, long repeatFrequencyInterval) {

        Intent intent = toIntent(activity.getApplicationContext());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
        // The first trigger is now plus firstSendUTCMS, so that argument acts as an offset; after
        // that the alarm repeats every repeatFrequencyInterval milliseconds.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + firstSendUTCMS, repeatFrequencyInterval, pendingIntent);
    }

    void notify(Context context) {

        Resources res = context.getResources();
        // The activity named by activityClassName must resolve, since the tap intent is built from
        // the class it returns.
        Intent appIntent = new Intent(context, findActivityClass());
        appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        appIntent.putExtra(AndroidNotificationManager.NOTIFICATION_ID_KEY, id);
        appIntent.putExtra(AndroidNotificationManager.CATEGORY_KEY, category);
        // A distinct action per call makes this intent unequal under Intent.filterEquals. With
        // request code 0, each notification therefore gets its own PendingIntent instead of
        // overwriting the extras of one still showing.
        appIntent.setAction(Long.toString(System.currentTimeMillis()));
        appIntent.putExtra("text", message);
        PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(appPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message);

        // From Lollipop on, the small icon is always the fixed ic_launcher_transparent mipmap
        // tinted with backgroundColor, and smallIconResource is ignored. Older versions use the
        // named drawable or fall back to the ic_launcher mipmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(res.getIdentifier("ic_launcher_transparent", "mipmap", context.getPackageName()));
            builder.setColor(backgroundColor);
        } else {
            if (smallIconResource != null && smallIconResource.length() > 0) {
                builder.setSmallIcon(res.getIdentifier(smallIconResource, "drawable", context.getPackageName()));
            } else {
                builder.setSmallIcon(res.getIdentifier("ic_launcher", "mipmap", context.getPackageName()));
            }
        }

        if (largeIconResource != null && largeIconResource.length() > 0) {
            // The large icon is looked up by name among drawables and decoded into a bitmap.
            builder.setLargeIcon(BitmapFactory.decodeResource(res, res.getIdentifier(largeIconResource, "drawable", context.getPackageName())));
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        if (sound) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (vibrate) {
            // Pattern values alternate off and on: wait 1000 ms, then vibrate 1000 ms, once.
            long vibrate[] = new long[]{1000, 1000};
            builder.setVibrate(vibrate);
        }
        if (lights) {
            // Green LED blinking 3000 ms on and 3000 ms off, where the device supports it.
            builder.setLights(Color.GREEN, 3000, 3000);
        }

        // getIdentifier returns 0 for an unknown name, so layoutID is above 0 only when the
        // category matched and that layout exists. Every other case keeps the standard template.
        int layoutID = -1;
        if (NotificationDataLoader.REMINDER_KEY.equals(category)) {
            layoutID = context.getResources().getIdentifier("notification_reminder", "layout", context.getPackageName());
        } else if (GameNotificationManager.DAILY_CHALENGE.equals(category)) {
            layoutID = context.getResources().getIdentifier("notification_daily_challenge", "layout", context.getPackageName());
        }

        if (layoutID > 0) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutID);
            // The custom layout must contain a view with id message to receive the text.
            remoteViews.setTextViewText(R.id.message, message);
            builder.setContent(remoteViews);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);
        // Posting under id replaces any notification already shown with that id.
        notificationManager.notify(id, builder.build());

        // Logged only after posting, with the message text as the event parameter.
        Analytics.logEvent("Push_Displayed", "text", message);
    }

}
