/*
 * Keeps zman alarms scheduled. Each broadcast enqueues a schedule-alarm job on ZmanimService and
 * re-arms a half-hourly inexact repeating alarm that broadcasts back to this receiver with the
 * SCHEDULE_ALARM action.
 */
package com.ellevo.zmanim.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class ZmanimReceiver extends BroadcastReceiver {

    private static final String SCHEDULE_ALARM = "schedule alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        // schedule the work for the zmanim service worker

        String action = intent.getAction();

        // The flag is false only for this receiver's own periodic re-broadcast, and true for any
        // other action that reaches it.
        ZmanimService.enqueueWork(context, ZmanimService.Actions.SCHEDULE_ALARM, !SCHEDULE_ALARM.equals(action));

        scheduleRepeatingChecks(context);
    }

    private static final long DEBUG_ALARM_INTERVAL = 2 * 60 * 1000L;    // Two minutes

    public static void scheduleRepeatingChecks(Context context) {
        // Re-broadcasts to this receiver every half hour
        Intent intent = new Intent(context, ZmanimReceiver.class);
        intent.setAction(SCHEDULE_ALARM);
        // The same request code and intent are used on every call, so the PendingIntent matches
        // and re-arming replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Uses elapsed time, which wakes the device. The first check comes half an hour from now,
        // then roughly every half hour.
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR, AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
    }
}
