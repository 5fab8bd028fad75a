/*
 * Receives the alarm broadcast for a single zman alert and shows it as a notification.
 * createIntentForService packs the zman type name, zman time, alert time and location JSON into an
 * intent. onReceive unpacks these and passes them to handleNotificationAction. That method records
 * the zman as notified for the alert's day through a preferences-based callback, and then posts a
 * notification only if the callback allows it. createNotificationChannel builds the
 * high-importance channel on Android O and later, taking the sound from the preferred tone.
 */
package com.ellevo.zmanim.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ellevo.util.LogUtils;
import com.ellevo.zmanim.android.R;
import com.ellevo.zmanim.android.ZmanimActivity;
import com.ellevo.zmanlib.ZmanCallback;
import com.ellevo.zmanlib.location.ZmanLocationJSON;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.Zman;
import com.ellevo.zmanlib.zman.ZmanFormatter;
import com.ellevo.zmanlib.zman.Zmanim;

import java.util.Calendar;

public class DisplayNotificationService extends BroadcastReceiver {
    /**
     * The only action onReceive handles. Intents with any other action are ignored after the
     * callback is created.
     */
    public static final String DISPLAY_NOTIFICATION = "com.ellevo.zmanim.android.service.action.NOTIFICATION";

    private static final String EXTRA_ZMAN_TYPE = "com.ellevo.zmanim.android.service.extra.ZMAN_TYPE";
    private static final String EXTRA_ZMAN_TIME = "com.ellevo.zmanim.android.service.extra.ZMAN_TIME";
    /**
     * Despite its name, this key carries the alert time, which is passed as alertAt.
     */
    private static final String EXTRA_ZMAN_ALERT_AT = "com.ellevo.zmanim.android.service.extra.ZMAN_NOW";
    private static final String EXTRA_ZMAN_LOCATION = "com.ellevo.zmanim.android.service.extra.ZMAN_LOCATION";

    /**
     * Channel sound settings are fixed once a channel is created. createNotificationChannel
     * deletes the two earlier channel ids so that only this one remains.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "zmanim-notifications_3";

    /**
     * Created on the first onReceive call on this receiver instance, and reused after that.
     */
    private ZmanCallback zmanCallback;

    public static Intent createIntentForService(Context c, Zman z, ZmanimLocation zl, Calendar now) {
        Intent intent = new Intent(c, DisplayNotificationService.class);
        intent.setAction(DISPLAY_NOTIFICATION);
        intent.putExtra(EXTRA_ZMAN_TYPE, z.type.name());
        intent.putExtra(EXTRA_ZMAN_TIME, z.getTime());
        // The Calendar values travel as Serializable extras and are read back with
        // getSerializableExtra and a cast.
        intent.putExtra(EXTRA_ZMAN_ALERT_AT, now);
        intent.putExtra(EXTRA_ZMAN_LOCATION, ZmanLocationJSON.toJSON(zl));
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // scheduleAlert is a no-op here, so posting a notification never schedules another alert
        // from this receiver.
        if (null == zmanCallback) zmanCallback = new PrefsBasedZmanCallback(context) {
            @Override
            public void scheduleAlert(Zman z, ZmanimLocation zl, Calendar now) { // no-op in this ZmanCallback implementation
            }
        };

        if (DisplayNotificationService.DISPLAY_NOTIFICATION.equals(intent.getAction())) {
            final Zmanim.Type zmanType = Zmanim.Type.valueOf(intent.getStringExtra(EXTRA_ZMAN_TYPE));
            Calendar zmanGmt = (Calendar)intent.getSerializableExtra(EXTRA_ZMAN_TIME),
                     now = (Calendar)intent.getSerializableExtra(EXTRA_ZMAN_ALERT_AT);
            try {
                // A failure while parsing the location JSON or building the notification is logged
                // and swallowed, so the broadcast ends quietly.
                handleNotificationAction(context, zmanType, zmanGmt, ZmanLocationJSON.fromJSON(intent.getStringExtra(EXTRA_ZMAN_LOCATION)), now);
            }
            catch (Exception e) { LogUtils.logError(DisplayNotificationService.class.getSimpleName() + "::onHandleWork", "JSONException", e); }
        }
    }

    public static void createNotificationChannel(Context context, ZmanCallback callback) {
        // Before Android O there are no channels, so handleNotificationAction sets the sound on
        // each notification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel nc = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Zmanim Notifications", NotificationManager.IMPORTANCE_HIGH);
			nc.enableLights(true);
			nc.enableVibration(true);
			nc.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            String notificationTone = callback.getNotificationTone();

            // A null tone gives a channel with no sound.
            nc.setSound(notificationTone == null ? null : Uri.parse(notificationTone),
                new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            );

            NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(nc);
            nm.deleteNotificationChannel("zmanim-notifications");
            nm.deleteNotificationChannel("zmanim-notifications_2");
		}
    }


    private void handleNotificationAction(Context context, Zmanim.Type t, Calendar when, ZmanimLocation zl, Calendar alertAt) {
        // Decided before completed(...) marks the zman for alertAt's day, so the zman is recorded
        // as notified even when nothing is shown.
        boolean shouldNotify = zmanCallback.shouldActuallyNotify(zl, alertAt);

        zmanCallback.completed(alertAt, t);

        // Uses the type's ordinal as the notification id, so a later alert for the same zman type
        // replaces the earlier notification.
        int nid = t.ordinal();
        Intent i = new Intent(context, ZmanimActivity.class);

        ZmanFormatter formatter = new ZmanFormatter(() -> zmanCallback.formatTimeWithSeconds());
        String notificationText = context.getString(R.string.notification, t.name, formatter.formatZmanTime(t, when));

        if (!shouldNotify) return;

        NotificationCompat.Builder builder;

        builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

        builder.setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(notificationText)
                .setSubText(zl.getLocationName())
                .setSmallIcon(R.drawable.ic_stat_zman_notification)
                .setTicker(notificationText)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_MUTABLE));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String notificationTone = zmanCallback.getNotificationTone();

            if (notificationTone != null) {
                builder.setSound(Uri.parse(notificationTone));
                // Keeps the default lights and vibration but drops the default sound, so the
                // chosen tone is used.
                builder.setDefaults(Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND);
            }
        }

        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(nid, builder.build());
    }
}
