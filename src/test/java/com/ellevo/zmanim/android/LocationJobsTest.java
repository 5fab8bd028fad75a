/*
 * Drives the app's location flow under Robolectric. Each test sets permissions, stored location
 * preferences, device fixes and geocoder answers, then starts ZmanimActivity. It acts through the
 * Refresh menu item, the half-hour alarm or the permission dialog. It then reads the shown place
 * name, zman rows, snackbar text and the provider flags the app stored. Every action is followed
 * by ZmanimStart.settle before anything is read. The event bus and the JobQueue.onCreate hook are
 * static and outlive a test, so @Before drains and clears them and @After runs the activity down
 * and resets the hook.
 */
package com.ellevo.zmanim.android;

import static com.ellevo.zmanim.android.ZmanimStart.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.location.provider.ForwardGeocodeRequest;
import android.location.provider.IGeocodeCallback;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.core.app.JobQueue;

import com.ellevo.zmanim.android.location.LocationAcquiredEvent;
import com.ellevo.zmanim.android.location.resolvers.LocationToAddressConverter;
import com.ellevo.zmanim.android.prefs.LocationProviderPreferences;
import com.ellevo.zmanim.android.prefs.LocationProviders;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;
import com.ellevo.zmanim.android.service.ZmanimReceiver;
import com.ellevo.zmanim.android.service.ZmanimService;
import com.ellevo.zmanlib.location.LatitudeLongitudeParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * Finding and naming the location as the app does it: ZmanimActivity, ZmanimService, the location
 * manager and its acquirers, LocationToAddressConverter with its resolvers, back to the screen.
 * Robolectric's LocationManager gives the device's fixes (through the stubs/ stand-in of Play
 * services), ShadowGeocoder the platform geocoder's answers; MapQuest and Nominatim are unreachable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobQueue.class)
public class LocationJobsTest {
    /**
     * Milliseconds in a minute, used to age fixes against System.currentTimeMillis; 10 * MINUTE is
     * 600000 ms.
     */
    private static final long MINUTE = 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's LocationManager, whose shadow supplies last known fixes, simulated updates and
     * provider on/off switches.
     */
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * The LOCATION_MANAGEMENT file holds one boolean per LocationProviders name for which provider
     * is on, plus each provider's options; tests both seed it and read back what the app wrote.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(ZmanimPrefs.LOCATION_MANAGEMENT.name(), Context.MODE_PRIVATE);
    /**
     * Set only by start(); typedLatitudeLongitude starts through ZmanimStart.start and leaves it
     * null, so close() skips that activity.
     */
    private ActivityController<ZmanimActivity> controller;
    /**
     * The activity every helper reads from; set by start() or directly by a test.
     */
    private ZmanimActivity activity;

    @Before
    public void clearLeftovers() throws Exception {
        // Called before the bus is cleared, so anything this drain fires onto the bus is cleared
        // along with the rest.
        JobQueue.runAll();
        // Drops the LocationAcquiredEvent the bus holds for its type, so a new activity is not
        // handed an earlier test's place.
        ZmanimService.ZMANIM_EVENT_BUS.clearCacheForType(LocationAcquiredEvent.class);
        // an earlier test's activities, never destroyed, would still take the bus's events
        ((java.util.Map<?, ?>) field(ZmanimService.ZMANIM_EVENT_BUS, "handlers")).clear();
    }

    @After
    public void close() {
        // Null when the test started through ZmanimStart.start rather than start().
        if (controller != null) {
            // Pause, stop, destroy in lifecycle order; a destroyed activity no longer shows in
            // later tests' screens.
            controller.pause().stop().destroy();
        }
        // answerGeocoder chains onto this static hook; resetting it to a no-op keeps one test's
        // geocoder answers out of the next.
        JobQueue.onCreate = service -> {};
    }

    @Test
    public void devicePosition() throws Exception {
        // Granted before start(), so unlike withoutPermission no explaining dialog has to be
        // answered.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Primed before the fix so that naming it gives "New York, NY": locality, a comma, then
        // admin area.
        answerGeocoder(place("New York", "NY", 40.7128, -74.006));
        start();
        // no fix yet: the fresh fix asked for arrives through ZmanimLocationAcquiredService
        assertEquals("", location());
        // simulateLocation hands the fix to whatever listeners are registered with the
        // LocationManager at this point.
        shadowOf(locationManager).simulateLocation(fix(40.7128, -74.006, System.currentTimeMillis()));
        ZmanimStart.settle();
        assertEquals("New York, NY", location());
        // Kept to show that the Jerusalem fix later changes the computed times, not only the name.
        List<String> newYork = zmanim();
        assertFalse(newYork.isEmpty());

        // the half-hour check takes a last fix under 30 minutes old as is
        answerGeocoder(place("Jerusalem", "Israel", 31.7767, 35.2345));
        // Ten minutes old, that is now minus 600000 ms, inside the half-hour window.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.7767, 35.2345, System.currentTimeMillis() - 10 * MINUTE));
        // Fires only the repeating half-hour alarm, as the AlarmManager would.
        halfHourCheck();
        assertEquals("Jerusalem, Israel", location());
        assertNotEquals(newYork, zmanim());

        // an older one: a fresh fix is asked for, and shown when it comes
        answerGeocoder(place("London", "UK", 51.5072, -0.1276));
        // Thirty-one minutes old, one minute past the window; the place stays Jerusalem until the
        // London fix is simulated.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.7767, 35.2345, System.currentTimeMillis() - 31 * MINUTE));
        halfHourCheck();
        assertEquals("Jerusalem, Israel", location());
        shadowOf(locationManager).simulateLocation(fix(51.5072, -0.1276, System.currentTimeMillis()));
        ZmanimStart.settle();
        assertEquals("London, UK", location());
    }

    @Test
    public void withoutPermission() throws Exception {
        start();
        // refused: no good fix known, so the named place Jerusalem
        answerPermission(PackageManager.PERMISSION_DENIED);
        // Denial with no usable fix flips the stored provider from DYNAMIC_POSITION to
        // STATIC_POSITION and stores the place name.
        assertTrue(prefs.getBoolean(LocationProviders.STATIC_POSITION.name(), false));
        assertFalse(prefs.getBoolean(LocationProviders.DYNAMIC_POSITION.name(), true));
        assertEquals("Jerusalem, Israel", prefs.getString(LocationProviders.StaticProviderOptions.PLACE.name(), null));
        // The snackbar's action then starts LocationProviderPreferences for a result, checked by
        // the started component's class name.
        assertEquals(app.getString(R.string.cannot_use_dynamic_location), snackbar());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(LocationProviderPreferences.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // the device position chosen again, and this time the permission granted: the location is found
        prefs.edit().putBoolean(LocationProviders.DYNAMIC_POSITION.name(), true).putBoolean(LocationProviders.STATIC_POSITION.name(), false).commit();
        answerGeocoder(place("New York", "NY", 40.7128, -74.006));
        // A last known fix is enough here: the place is named after the grant without any
        // simulated update.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.7128, -74.006, System.currentTimeMillis()));
        refresh();
        // For GRANTED, answerPermission also grants the permissions in the shadow application, so
        // the app's own checks agree with the reported result.
        answerPermission(PackageManager.PERMISSION_GRANTED);
        ZmanimStart.settle();
        assertEquals("New York, NY", location());

        // refused with a good fix known: its latitude and longitude
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        refresh();
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertTrue(prefs.getBoolean(LocationProviders.LATITUDE_LONGITUDE_POSITION.name(), false));
        assertFalse(prefs.getBoolean(LocationProviders.DYNAMIC_POSITION.name(), true));
        // Stored coordinates are strings; the parser turns them back into degrees, compared within
        // 1/3600 of a degree, one arc-second.
        assertEquals(40.7128, LatitudeLongitudeParser.latitudeValue(prefs.getString(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE.name(), null)), 1 / 3600.0);
        assertEquals(-74.006, LatitudeLongitudeParser.longitudeValue(prefs.getString(LocationProviders.LatitudeLongitudeProviderOptions.LONGITUDE.name(), null)), 1 / 3600.0);
    }

    @Test
    public void typedPlace() throws Exception {
        // The typed place and its elevation in meters, which the details dialog shows as "900.0
        // Meters".
        prefs.edit().putBoolean(LocationProviders.STATIC_POSITION.name(), true)
                .putString(LocationProviders.StaticProviderOptions.PLACE.name(), "Safed")
                .putString(LocationProviders.StaticProviderOptions.PLACE_ELEVATION.name(), "900").commit();
        answerGeocoder(place("Safed", "Israel", 32.9646, 35.4960));
        start();
        assertEquals("Safed, Israel", location());
        assertTrue(details().contains("Elevation:\t900.0 Meters"));
        assertFalse(zmanim().isEmpty());
        // The resolved place is written to the CachedLocations file, which the next step relies
        // on.
        assertTrue(app.getFileStreamPath("CachedLocations").exists());

        // the same name again, at another elevation: the cached place answers, not the geocoder
        prefs.edit().putString(LocationProviders.StaticProviderOptions.PLACE_ELEVATION.name(), "850").commit();
        // The geocoder now answers a different locality, so a shown "Safed" proves the cached
        // place answered.
        answerGeocoder(place("Tsfat", "Israel", 32.9646, 35.4960));
        refresh();
        assertEquals("Safed, Israel", location());
        // Elevation comes from the preference, not the cache: 850 replaces 900 while the cached
        // name stays.
        assertTrue(details().contains("Elevation:\t850.0 Meters"));
        assertNull(snackbar());

        // a name nobody knows: geocoder, MapQuest and Nominatim fail, the passthrough leaves it unresolved
        prefs.edit().putString(LocationProviders.StaticProviderOptions.PLACE.name(), "Atlantis").commit();
        // No addresses at all: every geocoder lookup comes back empty.
        answerGeocoder();
        // The refresh must finish in under 5000 ms, well short of the 15 s wait the javadoc of
        // answerGeocoder describes.
        long started = System.currentTimeMillis();
        refresh();
        assertTrue(System.currentTimeMillis() - started < 5000);
        // The snackbar text doubles as the assertion message, so a failure shows what actually
        // appeared.
        assertTrue(snackbar(), snackbar().startsWith("Cannot update the location."));

        // an elevation that is no number: reported, as a bad latitude is
        prefs.edit().putString(LocationProviders.StaticProviderOptions.PLACE_ELEVATION.name(), ".").commit();
        refresh();
        // The unparsable elevation is quoted back after "Invalid elevation: ".
        assertEquals("Invalid elevation: .", snackbar());
    }

    @Test
    public void typedLatitudeLongitude() throws Exception {
        // Latitude, longitude, shown name and time zone id; the controller field stays unset for
        // this test.
        activity = ZmanimStart.start(40.7128, -74.006, "New York, NY", "America/New_York");
        assertEquals("New York, NY", location());
        String details = details();
        // The details dialog rounds to one decimal: 40.7128 shows as 40.7, -74.006 as -74.0.
        assertTrue(details, details.contains("Latitude:\t40.7 deg") && details.contains("Longitude:\t-74.0 deg"));
        assertFalse(zmanim().isEmpty());

        // Latitude text the parser cannot read; the snackbar repeats it after "Invalid latitude:
        // ".
        prefs.edit().putString(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE.name(), "north of here").commit();
        refresh();
        assertEquals("Invalid latitude: north of here", snackbar());

        // Latitude restored, so the only bad value left is the elevation "-".
        prefs.edit().putString(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE.name(), "40.7128")
                .putString(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE_LONGITUDE_ELEVATION.name(), "-").commit();
        refresh();
        assertEquals("Invalid elevation: -", snackbar());
    }

    @Test
    public void noFix() throws Exception {
        // a typed place left empty: nothing to find, and no fix before
        prefs.edit().putBoolean(LocationProviders.STATIC_POSITION.name(), true).commit();
        // The geocoder returns nothing, so no resolver can name a place either.
        answerGeocoder();
        start();
        assertEquals(app.getString(R.string.cannot_determine_location), snackbar());

        // a fix the resolvers cannot name: "cannot update", with that fix's time
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        prefs.edit().putBoolean(LocationProviders.DYNAMIC_POSITION.name(), true).commit();
        // Twenty minutes old, inside the half-hour window, so the check takes this fix; its time
        // is what the message formats.
        long fixTime = System.currentTimeMillis() - 20 * MINUTE;
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.7128, -74.006, fixTime));
        halfHourCheck();
        // The expected text formats the fix time with the default locale's medium date and short
        // time, the style the app's message must use for the strings to match.
        assertEquals(app.getString(R.string.cannot_update_location,
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(fixTime))), snackbar());

        // no provider enabled: the settings resolution; cancelled, the provider is switched
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        refresh();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(Activities.REQUEST_CHECK_SETTINGS.ordinal(), settings.requestCode);
        // The cancelled result is delivered to the activity as the settings screen's answer; the
        // provider flags are then read back.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(prefs.getBoolean(LocationProviders.LATITUDE_LONGITUDE_POSITION.name(), false));
        assertFalse(prefs.getBoolean(LocationProviders.DYNAMIC_POSITION.name(), true));
        assertEquals(app.getString(R.string.no_location_management_action), snackbar());
    }

    private void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible before the
        // controller is kept for close().
        controller = Robolectric.buildActivity(ZmanimActivity.class).setup();
        activity = controller.get();
        ZmanimStart.settle();
    }

    /** The menu's Refresh. */
    private void refresh() throws Exception {
        // Runs the activity's options-item handling for R.id.refresh, as a tap on the menu would.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        ZmanimStart.settle();
    }

    /** ZmanimReceiver's half-hour check, as the AlarmManager fires it. */
    private void halfHourCheck() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only the repeating half-hour alarm whose PendingIntent targets ZmanimReceiver is fired;
        // any other scheduled alarm is left alone.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.interval == AlarmManager.INTERVAL_HALF_HOUR
                    && ZmanimReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                alarms.fireAlarm(alarm);
            }
        }
        ZmanimStart.settle();
    }

    /** "Turn on location" in the explaining dialog, and the user's answer to the permission request. */
    private void answerPermission(int result) throws Exception {
        // The latest dialog must be the explaining one; its positive button is checked by label
        // before it is clicked.
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.turn_on_location), explain.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main thread, so the permission request exists before
        // it is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the first requested permission is checked by name; every requested one gets the
        // same answer.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // One result per requested permission, all equal, matching the length of
        // requestedPermissions.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // The answer is handed to the activity directly, as the platform does after the user
        // responds.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ZmanimStart.settle();
    }

    private String location() {
        return ((TextView) activity.findViewById(R.id.location)).getText().toString();
    }

    /** The zman rows of the screen. */
    private List<String> zmanim() {
        List<String> lines = ZmanimStart.screen(activity);
        // The rows after the place name; if the name is absent, indexOf gives -1, so the list
        // starts at 0 and covers the whole screen.
        return lines.subList(lines.indexOf(location()) + 1, lines.size());
    }

    private String snackbar() {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar view exists or it is not on screen, so assertNull(snackbar())
        // means none is shown.
        return text == null || !text.isShown() ? null : text.getText().toString();
    }

    private static Address place(String locality, String area, double latitude, double longitude) {
        // A US-locale address with locality and admin area only, which the app shows as "locality,
        // area", for example "Safed, Israel".
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        address.setAdminArea(area);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /** The location details dialog, opened by a long click on the place's name. */
    private String details() throws Exception {
        // The details dialog is then read as the latest alert dialog's message.
        activity.findViewById(R.id.location).performLongClick();
        ZmanimStart.settle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Ten-meter accuracy; the time passed in sets the fix's age, which the half-hour check
        // compares with now.
        location.setAccuracy(10);
        location.setTime(time);
        return location;
    }

    /**
     * The platform geocoder's answers, for coordinates and for names. For a name,
     * Geocoder.getFromLocationName(String, int) asks the system's geocode service
     * (ILocationManager.forwardGeocode), which under Robolectric never answers, so the call waits
     * 15 s and fails; here that service hands the question to the same Geocoder's ShadowGeocoder.
     */
    private static void answerGeocoder(Address... addresses) {
        // ZmanimStart.answerGeocoder sets the addresses the shadow gives; the rest of this method
        // routes name lookups to the same answers.
        ZmanimStart.answerGeocoder(Arrays.asList(addresses));
        // The current hook is captured, so each new one runs every earlier one first; close()
        // clears the chain.
        Consumer<JobIntentService> answers = JobQueue.onCreate;
        JobQueue.onCreate = service -> {
            answers.accept(service);
            if (service instanceof LocationToAddressConverter) {
                // For each LocationToAddressConverter handed to the hook, its private
                // orderedResolvers list is read; only the resolver class named AndroidResolver has
                // its geocoder patched.
                for (Object resolver : (List<?>) field(service, "orderedResolvers")) {
                    if (resolver.getClass().getSimpleName().equals("AndroidResolver")) {
                        Geocoder geocoder = (Geocoder) field(resolver, "geocoder");
                        // mService becomes a dynamic proxy of the field's own declared type, taken
                        // by fieldType, so the interface is never named in code.
                        setField(geocoder, "mService", Proxy.newProxyInstance(Geocoder.class.getClassLoader(),
                                new Class<?>[] {fieldType(geocoder, "mService")}, (proxy, method, args) -> {
                                    // Only forwardGeocode is answered; every other method called
                                    // on the proxy just returns null.
                                    if (method.getName().equals("forwardGeocode")) {
                                        ForwardGeocodeRequest request = (ForwardGeocodeRequest) args[0];
                                        IGeocodeCallback callback = (IGeocodeCallback) args[1];
                                        // The name is asked again of the same geocoder through the
                                        // listener overload, which the shadow answers, and the
                                        // result goes to the caller's callback.
                                        geocoder.getFromLocationName(request.getLocationName(), request.getMaxResults(),
                                                new Geocoder.GeocodeListener() {
                                                    @Override
                                                    public void onGeocode(List<Address> found) {
                                                        try {
                                                            callback.onResults(found);
                                                        } catch (Exception e) {
                                                            // onGeocode cannot throw a checked exception, so the
                                                            // callback's failure is wrapped as unchecked.
                                                            throw new IllegalStateException(e);
                                                        }
                                                    }
                                                });
                                    }
                                    return null;
                                }));
                    }
                }
            }
        };
    }

    private static Class<?> fieldType(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses, so the
            // field must be declared there.
            return owner.getClass().getDeclaredField(name).getType();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object owner, String name, Object value) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            // setAccessible lets a private or final instance field be written.
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
