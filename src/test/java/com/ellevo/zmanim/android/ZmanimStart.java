/*
 * Drives the app end to end inside Robolectric. start() writes the place into the location
 * preferences, installs a hook that feeds a canned address to the geocoder of each
 * address-converter service as JobQueue creates it, and builds ZmanimActivity. settle() then
 * alternates draining the main looper and JobQueue until no job runs. screen() reads the visible
 * header lines and every adapter row, which StartTest checks and the start test prints and renders
 * to a PNG.
 */
package com.ellevo.zmanim.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.JobQueue;

import com.ellevo.zmanim.android.location.resolvers.LocationToAddressConverter;
import com.ellevo.zmanim.android.prefs.LocationProviders;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;
import com.ellevo.zmanlib.location.LatitudeLongitudeParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Starts ZmanimActivity in Robolectric, the app's host here, and does the host's part: the place
 * typed as latitude/longitude in the location settings, the JobScheduler's part (JobQueue) and the
 * platform geocoder's answer (ShadowGeocoder); background tasks run as they are started. Prints
 * what the screen shows and writes a PNG of it.
 * <pre>mvn -B -q test -Dtest=ZmanimStart -Dsurefire.failIfNoSpecifiedTests=false
 *     [-Dzmanim.lat=40.7128 -Dzmanim.lon=-74.006 -Dzmanim.name="New York, NY" -Dzmanim.tz=America/New_York]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobQueue.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZmanimStart {

    @Test
    public void start() throws Exception {
        // System properties override the Jerusalem defaults; a latitude or longitude that is not a
        // number makes parseDouble throw NumberFormatException before anything starts.
        ZmanimActivity activity = start(Double.parseDouble(System.getProperty("zmanim.lat", "31.7767")),
                Double.parseDouble(System.getProperty("zmanim.lon", "35.2345")),
                System.getProperty("zmanim.name", "Jerusalem, Israel"), System.getProperty("zmanim.tz", "Asia/Jerusalem"));
        System.out.println(String.join("\n", screen(activity)));
        View v = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException for a zero width or height, so the window
        // must already have been laid out.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target directory if it is missing.
        try (FileOutputStream o = new FileOutputStream("target/zmanim.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** The place and its time zone typed as the location screen stores them, the geocoder's answer for it, and the app started. */
    static ZmanimActivity start(double lat, double lon, String name, String timeZone) throws Exception {
        // This must come before the activity is built: with the executor replaced by
        // Runnable::run, each AsyncTask's background work runs at once on the calling thread
        // instead of waiting to be scheduled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        // The preferences are written before the activity exists, so it reads this place on its
        // first start. Only the latitude/longitude provider is switched on, and the system time
        // zone is overridden. Both coordinates go through the parser as NORTH or EAST with the
        // signed decimal text, the same conversion ZmanimLocationTest round-trips for negative
        // longitudes. The zone ID is split at its first slash, so "America/New_York" is stored as
        // area "America" and locale "New_York". An ID with no slash makes substring throw
        // StringIndexOutOfBoundsException.
        context.getSharedPreferences(ZmanimPrefs.LOCATION_MANAGEMENT.name(), Context.MODE_PRIVATE).edit()
                .putBoolean(LocationProviders.LATITUDE_LONGITUDE_POSITION.name(), true)
                .putBoolean(LocationProviders.DYNAMIC_POSITION.name(), false)
                .putBoolean(LocationProviders.STATIC_POSITION.name(), false)
                .putString(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE.name(),
                        LatitudeLongitudeParser.latitude(LatitudeLongitudeParser.Direction.NORTH, Double.toString(lat), "", "").toFullString(false))
                .putString(LocationProviders.LatitudeLongitudeProviderOptions.LONGITUDE.name(),
                        LatitudeLongitudeParser.longitude(LatitudeLongitudeParser.Direction.EAST, Double.toString(lon), "", "").toFullString(false))
                .putBoolean(LocationProviders.TimeZoneOptions.OVERRIDE_SYSTEM_TIME_ZONE.name(), true)
                .putString(LocationProviders.TimeZoneOptions.TIME_ZONE_AREA.name(), timeZone.substring(0, timeZone.indexOf('/')))
                .putString(LocationProviders.TimeZoneOptions.TIME_ZONE_LOCALE.name(), timeZone.substring(timeZone.indexOf('/') + 1))
                .apply();
        // The address carries the display name as its locality, together with the same
        // coordinates.
        Address address = new Address(Locale.getDefault());
        address.setLocality(name);
        address.setLatitude(lat);
        address.setLongitude(lon);
        // The hook has to be installed before the activity is built, because it acts on each
        // service only as that service is created.
        answerGeocoder(Collections.singletonList(address));
        // setup() takes the activity through create, start, resume and becoming visible.
        ZmanimActivity activity = Robolectric.buildActivity(ZmanimActivity.class).setup().get();
        // Without this step, the jobs and tasks queued during start-up would still be pending when
        // screen() reads the views.
        settle();
        return activity;
    }

    /** Each LocationToAddressConverter's platform geocoder answers with these addresses. */
    static void answerGeocoder(List<Address> addresses) {
        // onCreate is a single assignable field, so this replaces any earlier hook; services of
        // other types are left alone.
        JobQueue.onCreate = service -> {
            if (service instanceof LocationToAddressConverter) {
                // The converter's resolver list and each resolver's geocoder are read by
                // reflection through field(), so renaming either field makes field() throw
                // IllegalStateException.
                for (Object resolver : (List<?>) field(service, "orderedResolvers")) {
                    // The match is by simple class name, so a class of that name in any package
                    // matches.
                    if (resolver.getClass().getSimpleName().equals("AndroidResolver")) {
                        // The shadow's setFromLocation sets the list the geocoder's
                        // getFromLocation answers with.
                        shadowOf((Geocoder) field(resolver, "geocoder")).setFromLocation(addresses);
                    }
                }
            }
        };
    }

    /** Runs queued work and the main looper until nothing is left. */
    static void settle() throws Exception {
        // A job may post to the main looper and a looper message may queue a job, so the loop
        // alternates between the two. It stops only after a pass in which runAll returns zero.
        do {
            ShadowLooper.idleMainLooper();
        } while (JobQueue.runAll() > 0);
        ShadowLooper.idleMainLooper();
    }

    /** The lines the screen shows: dates, the day's description, the place, each zman with its time. */
    static List<String> screen(ZmanimActivity activity) {
        List<String> lines = new java.util.ArrayList<>();
        // This order fixes the line positions (Hebrew date, secular date, holiday, place), which
        // is why StartTest finds the secular date at index 1.
        for (int id : new int[] {R.id.hebrew_date, R.id.secular_date, R.id.holiday, R.id.location}) {
            TextView t = activity.findViewById(id);
            // Hidden views are skipped, so a day with no holiday adds no line and the place moves
            // up by one index.
            if (t.isShown()) {
                lines.add(t.getText().toString());
            }
        }
        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView asks the adapter for a new row, so every row the adapter
            // holds is read, not only those laid out on screen.
            View row = adapter.getView(i, null, list);
            lines.add(((TextView) row.findViewById(R.id.zman_name)).getText() + "\t"
                    + ((TextView) row.findViewById(R.id.zman_time)).getText());
        }
        return lines;
    }

    /**
     * Reads only a field declared on the object's own runtime class, not one inherited from a
     * superclass. A missing field or refused access is wrapped in IllegalStateException, so
     * callers need not declare checked exceptions.
     */
    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
