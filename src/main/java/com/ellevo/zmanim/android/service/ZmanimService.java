/*
 * Runs queued background work that finds the device location and, once a location arrives,
 * schedules alarms for upcoming zmanim. The static enqueueWork overloads turn a request, a
 * location or a location error into an Intent whose action is an Actions name and whose extras are
 * keyed by ActionParams names. onHandleWork decodes that Intent and either asks for a location
 * update or fires events on the shared bus. LocationAcquiredHandler catches the first good
 * location and hands it to ZmanNotificationScheduler, which calls back into scheduleUserAlert once
 * per alert to set it with AlarmManager. onCreate must run before any work so that the location
 * manager, scheduler and handler exist.
 */
package com.ellevo.zmanim.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.SafeJobIntentService;

import com.ellevo.eventBus.EventBus;
import com.ellevo.util.LogUtils;
import com.ellevo.util.Pair;
import com.ellevo.zmanim.android.ZmanimActivity;
import com.ellevo.zmanim.android.location.LocationAcquiredEvent;
import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.location.RequestLocationUpdateEvent;
import com.ellevo.zmanim.android.location.ZmanLocationUtil;
import com.ellevo.zmanim.android.location.ZmanimLocationManager;
import com.ellevo.zmanim.android.location.resolvers.LocationToAddressConverter;
import com.ellevo.zmanim.android.prefs.PersonalPreferences;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.notification.ZmanNotificationScheduler;
import com.ellevo.zmanlib.zman.Zman;

import java.util.Calendar;

public class ZmanimService extends SafeJobIntentService {

    /**
     * One static bus for the whole process, so other components can fire and receive the same
     * events as this service.
     */
    public static final EventBus ZMANIM_EVENT_BUS = new EventBus();

    /**
     * With forceScheduling set, the FORCE_SCHEDULE extra makes onHandleWork ignore any cached
     * location.
     */
    public static void enqueueWork(Context context, Actions action, boolean forceScheduling) {
        final Intent intent = new Intent(context, ZmanimService.class);
        intent.setAction(action.name());
        if (forceScheduling) {
            intent.putExtra(ActionParams.FORCE_SCHEDULE.name(), true);
        }
        enqueueWork(context, ZmanimService.class, JOB_ID, intent);
    }

    public static void enqueueWork(Context context, ZmanimLocation address) {
        final Intent intent = new Intent(context, ZmanimService.class);
        // A resolved location is handled directly as LOCATION_ACQUIRED, while an unresolved one
        // becomes PLACE_ACQUIRED and is only sent on for place resolution.
        if (address.isResolved()) {
            intent.setAction(Actions.LOCATION_ACQUIRED.name());
        } else {
            intent.setAction(Actions.PLACE_ACQUIRED.name());
        }
        intent.putExtra(ActionParams.LOCATION.name(), ZmanLocationUtil.toBundle(address));
        enqueueWork(context, ZmanimService.class, JOB_ID, intent);
    }

    /**
     * The address may be null, and in that case no LOCATION extra is added, so onHandleWork reads
     * a null bundle for it.
     */
    public static void enqueueWork(Context context, LocationError error, ZmanimLocation address) {
        final Intent intent = new Intent(context, ZmanimService.class);
        intent.setAction(Actions.LOCATION_NOT_ACQUIRED.name());
        intent.putExtra(ActionParams.ERROR.name(), error.toBundle());
        if (address != null) {
            intent.putExtra(ActionParams.LOCATION.name(), ZmanLocationUtil.toBundle(address));
        }
        enqueueWork(context, ZmanimService.class, JOB_ID, intent);
    }
    /**
     * Points at the static bus, so the handlers added here are visible to every user of
     * ZMANIM_EVENT_BUS.
     */
    private final EventBus eventBus = ZMANIM_EVENT_BUS;
    private static final int JOB_ID = 5170;
    private ZmanimLocationManager locationManager;
    private LocationAcquiredEvent.Handler locationAcquiredHandler;
    private ZmanNotificationScheduler zmanNotificationScheduler;
    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
        // The null checks leave the existing location manager, scheduler and handler in place if
        // onCreate is called again on the same instance.
        if (locationManager == null) {
            SharedPreferences locationPrefs = getSharedPreferences(ZmanimPrefs.LOCATION_MANAGEMENT.name(), MODE_PRIVATE);
            locationManager = new ZmanimLocationManager(this, eventBus, locationPrefs);
        }

        if (zmanNotificationScheduler == null) {
            // The anonymous callback routes each alert that the scheduler computes to
            // scheduleUserAlert.
            PrefsBasedZmanCallback zmanCallback = new PrefsBasedZmanCallback(this) {
                @Override
                public void scheduleAlert(Zman zman, ZmanimLocation address, Calendar from) {
                    scheduleUserAlert(zman, address, from);
                }

                @Override
                public void log(String tag, String message, Throwable exception, Pair<String, String>... extra) {
                }
            };

            zmanNotificationScheduler = new ZmanNotificationScheduler(zmanCallback);
            DisplayNotificationService.createNotificationChannel(this, zmanCallback);
        }
        // The handler is registered for one location only and removes itself in handleLocation, so
        // later locations will not trigger scheduling again.
        if (locationAcquiredHandler == null) {
            locationAcquiredHandler = new LocationAcquiredHandler();

            eventBus.addHandler(locationAcquiredHandler);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the location manager and unregisters the handler, so the static bus keeps no
        // reference to this dead service.
        if (locationManager != null) {
            locationManager.onStop();
            locationManager = null;
        }
        if (locationAcquiredHandler != null) {
            eventBus.removeHandler(locationAcquiredHandler);
            locationAcquiredHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        final boolean forceUpdate = intent.getBooleanExtra(ActionParams.FORCE_SCHEDULE.name(), false);
        // Actions.value turns a null or unknown action into NONE, and the default branch then does
        // nothing.
        switch (Actions.value(intent.getAction())) {
            case FIND_LOCATION:
            // SCHEDULE_ALARM also just requests a location, because alarms are only scheduled once
            // LocationAcquiredHandler receives the result.
            case SCHEDULE_ALARM:
                findCurrentLocation(forceUpdate);
                break;
            case LOCATION_ACQUIRED: {
                final Bundle locationBundle = intent.getBundleExtra(ActionParams.LOCATION.name());
                ZmanimLocation address = ZmanLocationUtil.fromBundle(locationBundle);
                // Firing the event first lets handleLocation schedule alerts before the address is
                // sent to LocationToAddressConverter for resolution.
                eventBus.fire(new LocationAcquiredEvent(address));
                LocationToAddressConverter.enqueueWork(this, address,
                        LocationToAddressConverter.Actions.RESOLVE_LOCATION);
                break;
            }
            case LOCATION_NOT_ACQUIRED: {
                final Bundle locationBundle = intent.getBundleExtra(ActionParams.LOCATION.name());
                ZmanimLocation address = ZmanLocationUtil.fromBundle(locationBundle);
                final Bundle errorBundle = intent.getBundleExtra(ActionParams.ERROR.name());
                LocationError error = LocationError.fromBundle(errorBundle);
                // The error event goes to LocationAcquiredHandler.onError, which does nothing, so
                // no alerts are scheduled for a failed lookup.
                eventBus.fire(new LocationAcquiredEvent(error, address));
                break;
            }
            case PLACE_ACQUIRED: {
                final Bundle locationBundle = intent.getBundleExtra(ActionParams.LOCATION.name());
                ZmanimLocation address = ZmanLocationUtil.fromBundle(locationBundle);
                LocationToAddressConverter.enqueueWork(this, address,
                        LocationToAddressConverter.Actions.RESOLVE_PLACE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * For example, forceUpdate true gives CachedLocationUsage.NEVER, and false gives PREFER.
     */
    private void findCurrentLocation(boolean ignoreCachedLocation) {
        RequestLocationUpdateEvent.CachedLocationUsage cachedLocationUsage;
        if (ignoreCachedLocation) {
            cachedLocationUsage = RequestLocationUpdateEvent.CachedLocationUsage.NEVER;
        } else {
            cachedLocationUsage = RequestLocationUpdateEvent.CachedLocationUsage.PREFER;
        }
        eventBus.fire(new RequestLocationUpdateEvent(cachedLocationUsage));
    }

    /**
     * Returns at once if the handler was already consumed or removed in onDestroy, so a location
     * is scheduled at most once per service instance.
     */
    private void handleLocation(ZmanimLocation location) {
        if (locationAcquiredHandler == null) {
            return;
        }
        eventBus.removeHandler(locationAcquiredHandler);
        locationAcquiredHandler = null;
        // The handler is removed before the validity check, so an invalid location still uses up
        // the one-shot handler and schedules nothing.
        if (location.isInvalid) {
            return;
        }

        // Scheduling starts from the current moment, set in the location's time zone, so the day
        // the zmanim are computed for is the local day at that place.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTimeZone(location.getTimeZone());
        zmanNotificationScheduler.run(location, fromCalendar);
    }

    private void scheduleUserAlert(Zman zman,
                                   ZmanimLocation address,
                                   Calendar alertTime) {
        // Request code combines the day of month and the zman type.
        int pendingIntentId =
                (((byte) alertTime.get(Calendar.DAY_OF_MONTH)) << 8) | (zman.type.ordinal() & 0xFF);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        this,
                        pendingIntentId,
                        DisplayNotificationService.createIntentForService(
                                this, zman, address, alertTime),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        long atTime = alertTime.getTimeInMillis();
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            LogUtils.logError("scheuduleUserAlert", "failed to get alarm manager", null);
            return;
        }
        SharedPreferences personalPreferences = getSharedPreferences(ZmanimPrefs.PERSONAL.name(), MODE_PRIVATE);
        boolean useAlarmClock =
                personalPreferences.getBoolean(PersonalPreferences.Prefs.USE_ALARM_CLOCK.name(), false);

        // Before Android S there is no exact-alarm permission check, so exact alarms are treated
        // as allowed.
        boolean canScheduleExactAlerts =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms();

        // The alarm-clock path is taken only when the user preference is on and exact alarms are
        // permitted. Tapping the system alarm-clock indicator opens ZmanimActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && useAlarmClock && canScheduleExactAlerts) {
            Intent showAlarm = new Intent(this, ZmanimActivity.class);
            PendingIntent showAlarmIntent =
                    PendingIntent.getActivity(this, 0, showAlarm, PendingIntent.FLAG_IMMUTABLE);
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(atTime, showAlarmIntent), pendingIntent);
        } else {
            // Falls back from idle-exempt exact alarms to plain exact alarms, and then to an
            // inexact set when exact alarms are not allowed or the API level is too old.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && canScheduleExactAlerts) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && canScheduleExactAlerts) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, atTime, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, atTime, pendingIntent);
            }
        }
    }

    public enum Actions {
        FIND_LOCATION,
        SCHEDULE_ALARM,
        LOCATION_ACQUIRED,
        LOCATION_NOT_ACQUIRED,
        PLACE_ACQUIRED,
        NONE;

        /**
         * Maps any name that valueOf rejects, and also null, to NONE instead of throwing.
         */
        static Actions value(String name) {
            if (name == null) {
                return NONE;
            }
            try {
                return valueOf(name);
            } catch (Exception e) {
                return NONE;
            }
        }
    }

    /**
     * Used as extra keys through their names, so renaming a constant breaks Intents that were
     * queued under the old name.
     */
    private enum ActionParams {
        FORCE_SCHEDULE,
        LOCATION,
        ERROR
    }

    private class LocationAcquiredHandler extends LocationAcquiredEvent.Handler {
        @Override
        public void onLocationAcquired(ZmanimLocation address) {
            handleLocation(address);
        }

        @Override
        public void onError(LocationError error, ZmanimLocation address) {

        }
    }
}
