/*
 * Gives listeners one fixed location built in the constructor from latitude and longitude strings
 * in preferences, each defaulting to "0". A string that fails to parse is kept as an error, and
 * each listener then gets that error instead of the location when it is added. After construction
 * nothing changes, so there is nothing to restart or stop.
 */
package com.ellevo.zmanim.android.location;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;

import com.ellevo.util.location.LatitudeLongitudeParser;
import com.ellevo.zmanim.android.prefs.LocationProviders;

class LatitudeLongitudeLocationProvider extends LocationProvider {

    /**
     * Its time is set to the moment of each successful parse.
     */
    private final Location ourLocation;
    // A coordinate that failed to parse, given to each listener instead of the location.
    private LocationError inputError = null;

    LatitudeLongitudeLocationProvider(Activity activity, SharedPreferences locationManagementPrefs) {
        super(activity, locationManagementPrefs);
        ourLocation	= new Location("Zmanim Latitude & Longitude Provider");
        // Latitude is parsed first, so when both fail the longitude error replaces the latitude
        // one.
        updateLatitudeFromPrefs();
        updateLongitudeFromPrefs();
    }

    public void onLocationProvidersChanged() {
        // no op - nothing to restart
    }

    @Override
    protected Location getLastKnownLocation() {
        return ourLocation;
    }

    @Override
    protected void listenerAdded(Listener listener, boolean isFirst) {
        if (inputError != null) {
            // With a bad coordinate there is no fix to offer, so null and an empty name are
            // passed.
            listener.onError(inputError, null, "");
        } else {
            // The listener is already registered, so if the name is not known yet (null) the
            // geocoder result reaches it later through onLocationNameDetermined.
            listener.onLocationChanged(ourLocation, lookupLocationName(ourLocation));
        }
    }

    @Override
    protected void listenerRemoved(Listener listener, boolean wasLast) {
    }

    private void updateLatitudeFromPrefs() {
        String latitudeAsString = locationManagementPrefs.getString(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE.name(), "0");
        try {
            double latitude = LatitudeLongitudeParser.LATITUDE_PARSER.parseAsDouble(latitudeAsString);
            ourLocation.setLatitude(latitude);
            ourLocation.setTime(System.currentTimeMillis());
        }
       catch (Exception e) {
            // Found during construction, when no listeners exist yet, so it is kept for them.
            inputError = new LocationError(LocationError.Code.BAD_INPUT, "Invalid latitude: " + latitudeAsString);
        }
    }

    private void updateLongitudeFromPrefs() {
        String longitudeAsString = locationManagementPrefs.getString(LocationProviders.LatitudeLongitudeProviderOptions.LONGITUDE.name(), "0");
        try {
            double longitude = LatitudeLongitudeParser.LONGITUDE_PARSER.parseAsDouble(longitudeAsString);
            ourLocation.setLongitude(longitude);
            ourLocation.setTime(System.currentTimeMillis());
        }
        catch (Exception e) {
            inputError = new LocationError(LocationError.Code.BAD_INPUT, "Invalid longitude: " + longitudeAsString);
        }
    }
}
