/*
 * Uses ZmanimActivity's main screen as a user would. Each test starts the app at Jerusalem through
 * ZmanimStart. It acts by touch events, clicks, menu items, dialogs and a recreate. It then
 * compares the lines ZmanimStart.screen reads, or what is stored in SharedPreferences.
 * ZMANIM_EVENT_BUS is shared static state: tests add handlers to record fired date changes and
 * location requests. clearLeftovers empties its cached location and date events before each test.
 * Helpers drive the preference screens row by row, and back() plays the main activity's stop and
 * restart around the location screen so it receives that screen's result.
 */
package com.ellevo.zmanim.android;

import static com.ellevo.zmanim.android.ZmanimStart.screen;
import static com.ellevo.zmanim.android.ZmanimStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.JobQueue;

import com.ellevo.eventBus.EventBus;
import com.ellevo.zmanim.android.datePicker.HebrewDateChangedEvent;
import com.ellevo.zmanim.android.location.LocationAcquiredEvent;
import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.location.RequestLocationUpdateEvent;
import com.ellevo.zmanim.android.prefs.LocationProviderPreferences;
import com.ellevo.zmanim.android.prefs.LocationProviders;
import com.ellevo.zmanim.android.prefs.PersonalPreferences;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;
import com.ellevo.zmanim.android.service.ZmanimService;
import com.ellevo.zmanlib.calendar.HebrewCalendar;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.formatters.SecularDateFormatter;
import com.ellevo.zmanlib.location.LatitudeLongitudeParser;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.Zman;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * The main screen used as a user uses it: the app started as ZmanimStart starts it, then flings,
 * taps, menu items and a rotation, each checked on what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobQueue.class)
public class MainScreenTest {
    /**
     * The app's static bus, one instance for all tests; handlers added here stay on it, except
     * location()'s, which removes its own.
     */
    private static final EventBus BUS = ZmanimService.ZMANIM_EVENT_BUS;
    private static final ZmanimPrefs LOCATION = ZmanimPrefs.LOCATION_MANAGEMENT;
    private ActivityController<ZmanimActivity> controller;

    @Before
    public void clearLeftovers() throws Exception {
        // AsyncTasks then run at once on the calling thread, so their results are on screen by the
        // next read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Drains JobQueue before the bus caches are cleared, so anything it fires is cleared as
        // well.
        JobQueue.runAll();
        // The bus keeps the last event of a type for handlers added later; clearing these two
        // stops an earlier test's place or date from reaching the new activity.
        BUS.clearCacheForType(LocationAcquiredEvent.class);
        BUS.clearCacheForType(HebrewDateChangedEvent.class);
    }

    @After
    public void close() {
        if (controller != null) {
            // Runs the activity down in lifecycle order; also used mid-test, before a restart.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void flingGoesToTheNextAndThePreviousDay() throws Exception {
        // Seconds turned on before start, so each time is shown to the second and a day's rows
        // differ more finely from the next day's.
        RuntimeEnvironment.getApplication().getSharedPreferences(ZmanimPrefs.PERSONAL.name(), Context.MODE_PRIVATE)
                .edit().putBoolean(PersonalPreferences.Prefs.SHOW_SECONDS.name(), true).commit();
        ZmanimActivity activity = start();
        List<String> today = screen(activity);
        // Tomorrow is counted from the calendar's today, the day the screen opens on.
        HebrewDate tomorrow = HebrewCalendar.today().tomorrow();

        // A finger moving left from x=300 to x=50 goes forward one day; the reverse stroke goes
        // back.
        fling(activity.findViewById(android.R.id.list), 300, 50);
        List<String> next = screen(activity);
        assertEquals(SecularDateFormatter.getInstance(SecularDateFormatter.Style.DEFAULT).format(tomorrow), next.get(1));
        // The Hebrew description appears on screen exactly when it has non-blank text, as shows()
        // decides.
        assertEquals(shows(tomorrow.getDescription()), next.contains(tomorrow.getDescription()));
        assertNotEquals(zmanim(today), zmanim(next));

        fling(activity.findViewById(android.R.id.list), 50, 300);
        // Going back restores the whole screen line for line.
        assertEquals(today, screen(activity));
    }

    @Test
    public void datePickerOpensOnTheShownDayAndShowsThePickedOne() throws Exception {
        ZmanimActivity activity = start();
        List<String> today = screen(activity);
        HebrewDate shown = HebrewCalendar.today();
        List<HebrewDate> fired = new ArrayList<>();
        // Records every HebrewDateChangedEvent fired from here on; the handler is never removed.
        BUS.addHandler(new HebrewDateChangedEvent.Handler() {
            @Override
            public void onHebrewDateChanged(HebrewDate newDate) {
                fired.add(newDate);
            }
        });

        DatePickerDialog picker = openPicker(activity);
        // Picker fields and HebrewDate's Gregorian fields count months the same way, so they
        // compare directly.
        assertEquals(shown.getGregorianYear(), picker.getDatePicker().getYear());
        assertEquals(shown.getGregorianMonth(), picker.getDatePicker().getMonth());
        assertEquals(shown.getGregorianDayOfMonth(), picker.getDatePicker().getDayOfMonth());
        // OK on the date already shown: no event is fired and the screen is unchanged.
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(fired.isEmpty());
        assertEquals(today, screen(activity));

        picker = openPicker(activity);
        // DatePicker months count from 0, so (2025, 3, 13) is 13 April 2025; getForDate is given
        // the same numbers.
        picker.updateDate(2025, 3, 13);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(HebrewCalendar.getForDate(2025, 3, 13), fired.get(0));
        assertEquals(SecularDateFormatter.getInstance(SecularDateFormatter.Style.DEFAULT).format(fired.get(0)),
                screen(activity).get(1));
    }

    @Test
    public void pickedOpinionIsStoredAndShownAtOnceAndAfterARestart() throws Exception {
        ZmanimActivity activity = start();
        ListView list = activity.findViewById(android.R.id.list);
        // The first row's Zman gives the type whose opinions the selector lists.
        Zman shown = (Zman) list.getAdapter().getItem(0);
        // Clicking that row opens the opinion selector dialog, read as the latest dialog.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();

        Dialog selector = ShadowDialog.getLatestDialog();
        ListView options = selector.findViewById(android.R.id.list);
        // The expected opinions: today's zmanim at the location the presenters last got, filtered
        // to the shown type.
        List<Zman> opinions = HebrewCalendar.today().getZmanim(location()).findType(shown.type).asList();
        assertEquals(opinions.size(), options.getAdapter().getCount());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < opinions.size(); i++) {
            // Each row is built once and kept, so its text can be read after settle and the same
            // view passed to the click.
            rows.add(options.getAdapter().getView(i, null, options));
        }
        // Row times are read only after this settle.
        settle();
        // Picks an opinion other than the shown one: index 1 if the first is already shown, else
        // 0; with the first shown, at least two opinions are needed.
        int pick = opinions.get(0).name.equals(shown.name) ? 1 : 0;
        String time = text(rows.get(pick), R.id.zman_time);
        for (int i = 0; i < opinions.size(); i++) {
            assertEquals(opinions.get(i).name, text(rows.get(i), R.id.zman_name));
            // h:mm followed by AM or PM, with no seconds, since SHOW_SECONDS is not set in this
            // test.
            assertTrue(text(rows.get(i), R.id.zman_time).matches("\\d+:\\d\\d [AP]M"));
        }

        // The kept row view is passed with its position and id.
        options.performItemClick(rows.get(pick), pick, pick);
        settle();
        // Choosing an opinion closes the selector.
        assertFalse(selector.isShowing());
        // The choice is stored in ZMANIM_SELECTION under the zman type's name, the same key
        // AppUpgraderTest reads.
        assertEquals(opinions.get(pick).name, activity.getSharedPreferences(ZmanimPrefs.ZMANIM_SELECTION.name(), Context.MODE_PRIVATE)
                .getString(shown.type.name, null));
        // row() joins description and time with a tab; the first row now shows the picked opinion
        // with the time its selector row showed.
        assertEquals(opinions.get(pick).name + "\t" + time, row(activity));

        // close() destroys the activity; the new one from start() must read the stored choice
        // back.
        close();
        assertEquals(opinions.get(pick).name + "\t" + time, row(start()));
    }

    @Test
    public void locationScreenOpensFromTheNameAndAChangedPlaceIsFoundAgain() throws Exception {
        ZmanimActivity activity = start();
        LocationProviderPreferences screen = openLocationScreen(activity);
        // Backing out of an unchanged screen returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, back(activity, screen));

        screen = openLocationScreen(activity);
        // 40 degrees 42 minutes, hemisphere entry 0 of the picker.
        editDegrees(screen, LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE.name(), "40", "42", 0);
        // 74 degrees 0 minutes with hemisphere entry 1, which the next check shows is stored as
        // west.
        editDegrees(screen, LocationProviders.LatitudeLongitudeProviderOptions.LONGITUDE.name(), "74", "0", 1);
        // The expected text is built by the parser in its full-string form and compared with the
        // stored preference.
        assertEquals(LatitudeLongitudeParser.longitude(LatitudeLongitudeParser.Direction.WEST, "74", "0", "0").toFullString(false),
                prefs(LOCATION).getString(LocationProviders.LatitudeLongitudeProviderOptions.LONGITUDE.name(), null));
        // The geocoder's answer for the new coordinates; its locality already holds the whole name
        // the screen shows.
        Address newYork = new Address(Locale.getDefault());
        newYork.setLocality("New York, NY");
        newYork.setLatitude(40.7);
        newYork.setLongitude(-74);
        ZmanimStart.answerGeocoder(Collections.singletonList(newYork));
        // Changed coordinates give RESULT_OK, and the main screen finds and names the place again.
        assertEquals(Activity.RESULT_OK, back(activity, screen));
        assertEquals("New York, NY", text(activity.getWindow().getDecorView(), R.id.location));
        // The presenters' location has longitude -74, within 1e-9.
        assertEquals(-74.0, location().getLongitude(), 1e-9);

        activity.findViewById(R.id.location).performLongClick();
        settle();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.current_location_title), shadowOf(details).getTitle().toString());
        // The details dialog's message is exactly the location's toString.
        assertEquals(location().toString(), shadowOf(details).getMessage().toString());
    }

    @Test
    public void locationScreenKeepsOneProviderAndEditsElevationAndTimeZone() throws Exception {
        LocationProviderPreferences screen = openLocationScreen(start());
        // Clicking STATIC_POSITION turns it on and every other provider off.
        click(screen, LocationProviders.STATIC_POSITION.name());
        assertEquals(Collections.singletonList(LocationProviders.STATIC_POSITION.name()), providers());
        // A second click leaves it on, so one provider stays checked rather than none.
        click(screen, LocationProviders.STATIC_POSITION.name());
        assertEquals(Collections.singletonList(LocationProviders.STATIC_POSITION.name()), providers());
        click(screen, LocationProviders.LATITUDE_LONGITUDE_POSITION.name());
        assertEquals(Collections.singletonList(LocationProviders.LATITUDE_LONGITUDE_POSITION.name()), providers());

        // USE_ELEVATION is clicked before the elevation row, whose editor is filled and confirmed
        // next.
        click(screen, LocationProviders.USE_ELEVATION.name());
        click(screen, LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE_LONGITUDE_ELEVATION.name());
        ((EditTextPreference) screen.findPreference(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE_LONGITUDE_ELEVATION.name()))
                .getEditText().setText("800");
        // OK in the elevation dialog stores the text "800" as given.
        ok();
        assertEquals("800", prefs(LOCATION).getString(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE_LONGITUDE_ELEVATION.name(), null));

        ListPreference area = (ListPreference) screen.findPreference(LocationProviders.TimeZoneOptions.TIME_ZONE_AREA.name());
        ListPreference locale = (ListPreference) screen.findPreference(LocationProviders.TimeZoneOptions.TIME_ZONE_LOCALE.name());
        // Before a choice, the area list has America and the locale list has Jerusalem.
        assertTrue(Arrays.asList(area.getEntries()).contains("America"));
        assertTrue(Arrays.asList(locale.getEntries()).contains("Jerusalem"));
        // Choosing an area refills the locale list from it: America's list has New_York and no
        // longer Jerusalem.
        choose(screen, area, "America");
        assertTrue(Arrays.asList(locale.getEntries()).contains("New_York"));
        assertFalse(Arrays.asList(locale.getEntries()).contains("Jerusalem"));
        choose(screen, locale, "New_York");
        // Both choices are stored as plain names under their TimeZoneOptions keys.
        assertEquals("America", prefs(LOCATION).getString(LocationProviders.TimeZoneOptions.TIME_ZONE_AREA.name(), null));
        assertEquals("New_York", prefs(LOCATION).getString(LocationProviders.TimeZoneOptions.TIME_ZONE_LOCALE.name(), null));
    }

    @Test
    public void menuRefreshesAndOpensTheLocationScreenAndThePages() throws Exception {
        ZmanimActivity activity = start();
        // Handler added before the refresh, so it records only what the refresh fires.
        List<RequestLocationUpdateEvent.CachedLocationUsage> requests = locationRequests();
        List<String> shown = screen(activity);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        settle();
        // Refresh fires exactly one request, with CachedLocationUsage.NEVER, and the screen
        // afterwards matches the one before.
        assertEquals(Collections.singletonList(RequestLocationUpdateEvent.CachedLocationUsage.NEVER), requests);
        assertEquals(shown, screen(activity));

        shadowOf(activity).clickMenuItem(R.id.location_prefs);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationProviderPreferences.class.getName(), started.intent.getComponent().getClassName());
        // Request codes are ordinals of the Activities enum.
        assertEquals(Activities.EDIT_LOCATION_PREFERENCES.ordinal(), started.requestCode);

        int[] items = {R.id.about, R.id.help, R.id.privacy};
        int[] titles = {R.string.about_header, R.string.help_header, R.string.privacy};
        String[] pages = {"about", "help", "privacy"};
        // The three arrays line up by index: menu item, dialog title and asset page name.
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            // Each page is a dialog the activity manages under its menu item's id.
            AlertDialog page = (AlertDialog) shadowOf(activity).getDialogById(items[i]);
            assertTrue(page.isShowing());
            assertEquals(activity.getString(titles[i]), shadowOf(page).getTitle().toString());
            // Each page's WebView loads its HTML file from the app's assets, named after the item.
            assertEquals("file:///android_asset/com/ellevo/zmanim/android/" + pages[i] + ".html",
                    shadowOf((WebView) page.findViewById(R.id.message_display)).getLastLoadedUrl());
            // Dismissed before the next item is tried.
            page.dismiss();
        }
    }

    @Test
    public void determiningLocationStaysHiddenWhenTheLocationComesAfterItsShowIsPosted() throws Exception {
        ZmanimActivity activity = start();
        // The activity's private dialog is read by reflection.
        Dialog determining = (Dialog) ZmanimStart.field(activity, "determiningLocationDialog");
        // Not showing after start, since the location was already known.
        assertFalse(determining.isShowing());
        ZmanimLocation place = location();
        BUS.fire(new RequestLocationUpdateEvent(RequestLocationUpdateEvent.CachedLocationUsage.NEVER));
        Thread.sleep(1000);  // its wait is over and its show is posted to the UI thread
        // The same place fired back after the show was posted; the dialog must still not be
        // showing.
        BUS.fire(new LocationAcquiredEvent(place));
        settle();
        assertFalse(determining.isShowing());
    }

    @Test
    public void showSecondsInPersonalPreferencesChangesTheShownTimesAtOnce() throws Exception {
        ZmanimActivity activity = start();
        // Before the change: the first zman row has a time without seconds.
        assertTrue(zmanim(screen(activity)).get(0).matches(".*\\t\\d+:\\d\\d [AP]M"));
        shadowOf(activity).clickMenuItem(R.id.personal_prefs);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PersonalPreferences.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Activities.PERSONAL_PREFERENCS.ordinal(), started.requestCode);
        // The preference screen is built from the very intent the main screen started.
        PersonalPreferences screen = Robolectric.buildActivity(PersonalPreferences.class, started.intent).setup().get();
        click(screen, PersonalPreferences.Prefs.SHOW_SECONDS.name());
        // The main screen is reread with no restart and no result delivered, so the new format
        // must reach it at once.
        for (String zman : zmanim(screen(activity))) {
            assertTrue(zman, zman.matches(".*\\t\\d+:\\d\\d:\\d\\d [AP]M"));
        }
    }

    @Test
    public void rotationKeepsTheLocationAndTheShownDay() throws Exception {
        ZmanimActivity activity = start();
        List<String> today = screen(activity);
        fling(activity.findViewById(android.R.id.list), 300, 50);
        List<String> shown = screen(activity);
        // Handler added just before recreate; left empty, it shows the new activity asked for no
        // location.
        List<RequestLocationUpdateEvent.CachedLocationUsage> requests = locationRequests();
        // recreate destroys the activity and builds a new one, as a rotation does;
        // controller.get() then returns the new instance.
        controller.recreate();
        settle();
        assertTrue(requests.isEmpty());
        assertEquals(shown, screen(controller.get()));
        // Flinging back on the new activity returns to today, so it kept the shown day, not only
        // the screen text.
        fling(controller.get().findViewById(android.R.id.list), 50, 300);
        assertEquals(today, screen(controller.get()));
    }

    private ZmanimActivity start() throws Exception {
        // Jerusalem's coordinates and time zone; the controller comes from the shadow's private
        // field so tests can drive the lifecycle.
        ZmanimActivity activity = ZmanimStart.start(31.7767, 35.2345, "Jerusalem, Israel", "Asia/Jerusalem");
        controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        return activity;
    }

    /** A finger put down at fromX and lifted at toX 100 ms later, as a fling gives it to the list. */
    private static void fling(View view, float fromX, float toX) throws Exception {
        // Event times are based on uptimeMillis.
        long down = SystemClock.uptimeMillis();
        float y = 200;
        // Down, four moves 25 ms apart at quarter steps, then up; from 300 to 50 the moves are at
        // x 237.5, 175, 112.5 and 50.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 25 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    private static LocationProviderPreferences openLocationScreen(ZmanimActivity activity) throws Exception {
        // Tapping the place name starts the location screen for a result with the
        // EDIT_LOCATION_PREFERENCES code.
        activity.findViewById(R.id.location).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Activities.EDIT_LOCATION_PREFERENCES.ordinal(), started.requestCode);
        // The screen is built from the started intent; nothing passes its result back except
        // back().
        LocationProviderPreferences screen = Robolectric.buildActivity(LocationProviderPreferences.class, started.intent).setup().get();
        settle();
        return screen;
    }

    /** Back from the location screen to the main screen, which gets its result; returns that result. */
    private int back(ZmanimActivity activity, LocationProviderPreferences screen) throws Exception {
        // The main activity is paused and stopped first, as it is while the location screen covers
        // it.
        controller.pause().stop();
        screen.onBackPressed();
        int result = shadowOf(screen).getResultCode();
        // The result goes to the main activity with the EDIT_LOCATION_PREFERENCES code and no
        // data, before restart and resume, the order the platform uses.
        shadowOf(activity).callOnActivityResult(Activities.EDIT_LOCATION_PREFERENCES.ordinal(), result, null);
        controller.restart().resume();
        settle();
        return result;
    }

    /** Edits one coordinate in its dialog: degrees, minutes, no seconds and the hemisphere's place in the picker. */
    private static void editDegrees(LocationProviderPreferences screen, String key, String degrees, String minutes, int hemisphere) throws Exception {
        click(screen, key);
        // The latest dialog is the coordinate editor the click opened; its seconds are always set
        // to 0.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.lat_long_editor_degrees_editor)).setText(degrees);
        ((TextView) dialog.findViewById(R.id.lat_long_editor_minutes_editor)).setText(minutes);
        ((TextView) dialog.findViewById(R.id.lat_long_editor_seconds_editor)).setText("0");
        ((Spinner) dialog.findViewById(R.id.lat_long_editor_ns_ew_picker)).setSelection(hemisphere);
        ok();
    }

    private static void choose(PreferenceActivity screen, ListPreference list, String value) throws Exception {
        click(screen, list.getKey());
        // Position of the value among the list's values, used as the clicked row in the list's
        // dialog.
        int index = list.findIndexOfValue(value);
        ((AlertDialog) list.getDialog()).getListView().performItemClick(null, index, index);
        settle();
    }

    /** Taps the preference's row in the screen's list. */
    private static void click(PreferenceActivity screen, String key) throws Exception {
        ListView list = screen.getListView();
        // Every row whose item is a Preference with this key is clicked; other items, such as
        // categories, are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        settle();
    }

    /**
     * Presses OK on whatever dialog opened last.
     */
    private static void ok() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static List<String> providers() {
        List<String> checked = new ArrayList<>();
        // The result follows this array's order, so a single checked provider gives a one-element
        // list.
        for (LocationProviders provider : new LocationProviders[] {LocationProviders.DYNAMIC_POSITION,
                LocationProviders.STATIC_POSITION, LocationProviders.LATITUDE_LONGITUDE_POSITION}) {
            // An absent flag counts as unchecked.
            if (prefs(LOCATION).getBoolean(provider.name(), false)) {
                checked.add(provider.name());
            }
        }
        return checked;
    }

    private static SharedPreferences prefs(ZmanimPrefs name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name.name(), Context.MODE_PRIVATE);
    }

    private static DatePickerDialog openPicker(ZmanimActivity activity) throws Exception {
        // Tapping the secular date opens the picker, taken as the latest dialog after settle.
        activity.findViewById(R.id.secular_date).performClick();
        settle();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /** The location requests fired on the bus from now on, as their cached-location usage. */
    private static List<RequestLocationUpdateEvent.CachedLocationUsage> locationRequests() {
        List<RequestLocationUpdateEvent.CachedLocationUsage> requests = new ArrayList<>();
        // The handler stays on the bus, so the list keeps growing with every later request.
        BUS.addHandler(new RequestLocationUpdateEvent.Handler() {
            @Override
            public void onLocationUpdateRequested(RequestLocationUpdateEvent event) {
                requests.add(event.cachedLocationUsage);
            }
        });
        return requests;
    }

    /** The location the app's presenters were last given. */
    private static ZmanimLocation location() {
        ZmanimLocation[] location = new ZmanimLocation[1];
        LocationAcquiredEvent.Handler handler = new LocationAcquiredEvent.Handler() {
            @Override
            public void onLocationAcquired(ZmanimLocation l) {
                location[0] = l;
            }

            @Override
            public void onError(LocationError error, ZmanimLocation l) {
            }
        };
        // The location is set inside addHandler(handler, true) itself, since the handler is
        // removed right after; if nothing is delivered there, null is returned.
        BUS.addHandler(handler, true);
        BUS.removeHandler(handler);
        return location[0];
    }

    /** The first row of the main list: the opinion's name and its time. */
    private static String row(ZmanimActivity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        // getView with no recycled view builds a fresh row for the first item.
        View row = list.getAdapter().getView(0, null, list);
        return text(row, R.id.zman_description) + "\t" + text(row, R.id.zman_time);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shows(String description) {
        // Null or whitespace-only descriptions count as not shown.
        return description != null && !description.trim().isEmpty();
    }

    private static List<String> zmanim(List<String> screen) {
        // Zman rows are the screen lines holding a tab between name and time.
        return screen.stream().filter(line -> line.contains("\t")).collect(Collectors.toList());
    }
}
