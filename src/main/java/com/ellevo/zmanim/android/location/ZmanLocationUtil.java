/*
 * Converts ZmanimLocation to and from three Android forms: a private app file holding the last
 * saved location, a platform Location fix, and a Bundle. The readers turn null or failing input
 * into the builder's invalid location rather than null or an exception, while save silently does
 * nothing. toBundle and fromBundle share the key constants below and form a round trip, with an
 * empty Bundle standing for no location.
 */
package com.ellevo.zmanim.android.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.ellevo.zmanlib.location.ZmanimLocation;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.TimeZone;

public class ZmanLocationUtil {
    private static final String SAVED_LOCATION_FILENAME = "LastKnownLocationProvider";

    public static void save(Context context, ZmanimLocation location) {
        // A null location leaves any previously saved file untouched.
        if (location == null) {
            return;
        }
        try {
            // MODE_PRIVATE replaces the file's earlier contents. flush and then sync push the
            // bytes to storage before the stream closes, so a later load reads the complete write.
            try(FileOutputStream out = context.openFileOutput(SAVED_LOCATION_FILENAME, Context.MODE_PRIVATE)) {
                location.save(out);
                out.flush();
                out.getFD().sync();
            }
        } catch (Exception e) {
        }
    }

    public static ZmanimLocation load(Context context) {
        ZmanimLocation location;
        try {
            // Any failure, such as no file having been saved yet or content ZmanimLocation.load
            // rejects, falls back to an invalid location instead of propagating the exception.
            try(FileInputStream in = context.openFileInput(SAVED_LOCATION_FILENAME)) {
                location = ZmanimLocation.load(in);
            }
        } catch (Exception e) {
            location = new ZmanimLocation.Builder().invalidLocation();
        }
        return location;
    }

    private static final String PROVIDER_NAME = "provider";

    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ACCURACY = "accuracy";
    private static final String ELEVATION = "elevation";

    private static final String USER_NAME = "user name";

    private static final String LOCATION_TIME = "location time";

    private static final String LOCATION_NAME = "location name";

    private static final String TIME_ZONE = "time zone";

    public static ZmanimLocation fromLocation(Location location, TimeZone timeZone) {
        if (location == null) {
            return new ZmanimLocation.Builder().invalidLocation();
        }

        ZmanimLocation.Builder b =
                new ZmanimLocation.Builder()
                        .fromProvider(location.getProvider())
                        .at(location.getTime())
                        .atLatitude(location.getLatitude())
                        .atLongitude(location.getLongitude());
        // Accuracy and altitude are set only when the fix reports them, leaving the builder's own
        // values otherwise. A null timeZone is likewise not passed to the builder.
        if (location.hasAccuracy()) {
            b.withAccuracy(location.getAccuracy());
        }
        if (location.hasAltitude()) {
            b.atElevation(location.getAltitude());
        }
        if (timeZone != null) {
            b.inTimeZone(timeZone);
        }
        return b.build();
    }

    public static Bundle toBundle(ZmanimLocation location) {
        Bundle b = new Bundle();
        // A null location gives an empty Bundle, which fromBundle turns back into an invalid
        // location.
        if (location != null) {
            b.putFloat(ACCURACY, location.accuracy);
            b.putDouble(ELEVATION, location.getElevation());
            b.putDouble(LATITUDE, location.getLatitude());
            b.putString(LOCATION_NAME, location.getLocationName());
            b.putLong(LOCATION_TIME, location.locationTime);
            b.putDouble(LONGITUDE, location.getLongitude());
            b.putString(PROVIDER_NAME, location.providerName);
            b.putSerializable(TIME_ZONE, location.getTimeZone());
            b.putString(USER_NAME, location.originalUserName);
        }
        return b;
    }

    public static ZmanimLocation fromBundle(Bundle b) {
        // Only a null or key-less Bundle counts as no location. A Bundle missing some keys still
        // builds, using Bundle's defaults, such as 0 for numbers and null for strings and the time
        // zone.
        if (b == null || b.keySet().isEmpty()) {
            return new ZmanimLocation.Builder().invalidLocation();
        }

        return new ZmanimLocation.Builder()
                .withAccuracy(b.getFloat(ACCURACY))
                .atElevation(b.getDouble(ELEVATION))
                .atLatitude(b.getDouble(LATITUDE))
                .locationName(b.getString(LOCATION_NAME))
                .at(b.getLong(LOCATION_TIME))
                .atLongitude(b.getDouble(LONGITUDE))
                .fromProvider(b.getString(PROVIDER_NAME))
                .inTimeZone((TimeZone) b.getSerializable(TIME_ZONE))
                .userName(b.getString(USER_NAME))
                .build();
    }
}
