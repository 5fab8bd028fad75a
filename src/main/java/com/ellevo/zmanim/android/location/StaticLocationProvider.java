/*
 * Gives listeners one fixed location found by geocoding a place name from preferences while the
 * constructor runs. The constructor blocks until the background geocoder lookup ends, then either
 * takes the first match's coordinates and address or keeps an error. Each listener gets that
 * location or the error when it is added; nothing is updated later.
 */
package com.ellevo.zmanim.android.location;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ellevo.util.LogUtils;
import com.ellevo.zmanim.android.prefs.LocationProviders;

import java.io.IOException;
import java.util.List;

class StaticLocationProvider extends LocationProvider {

    private final Location ourLocation;
    // Why no place was found in the constructor, given to each listener instead of the location.
    private LocationError placeError = null;


    StaticLocationProvider(Activity activity, SharedPreferences locationManagementPrefs) {
        super(activity, locationManagementPrefs);
        ourLocation = new Location("Zmanim Place Provider");
        // Geocodes during construction, so building this provider blocks until the lookup ends.
        updateLocationFromPlace();
    }

    public void onLocationProvidersChanged() {
        // no op - nothing to restart
    }

    @Override
    protected void listenerAdded(Listener listener, boolean isFirst) {
        // With no place found there is no fix to offer, so null and an empty name are passed.
        if (placeError != null) {
            listener.onError(placeError, null, "");
        } else {
            // The stored address lets lookupLocationName return the name at once.
            listener.onLocationChanged(ourLocation, lookupLocationName(ourLocation));
        }
    }

    @Override
    protected void listenerRemoved(Listener listener, boolean wasLast) {  }

    @Override
    protected Location getLastKnownLocation() {
        return ourLocation;
    }

    private void updateLocationFromPlace() {
        String place = locationManagementPrefs.getString(LocationProviders.StaticProviderOptions.PLACE.name(), "");
        // An empty place name skips the geocoder and records a bad-input error.
        if (place.length() > 0) {
            AsyncTask<String, Void, List<Address>> lookupPlaceTask = new AsyncTask<String, Void, List<Address>>() {
                @Override
                protected List<Address> doInBackground(String... place) {
                    List<Address> addresses = null;
                    try {
                       // Asks for up to five matches; an IOException is dropped silently and other
                       // exceptions are logged, leaving null either way.
                       addresses = geocoder.getFromLocationName(place[0],5);
                    } catch (IOException e) {
                    } catch (Exception e) {
                        LogUtils.logError("SLP::updateLocationFromPlace", "", e);
                    }
                    return addresses;
                }
            } ;
            lookupPlaceTask.execute(place);

            List<Address> addresses = null;

            // Block until the geocoder lookup has finished.
            try {
                addresses = lookupPlaceTask.get();
            }
            catch (Exception e) {
            }

            // With no match (or no geocoder service) the location keeps its default coordinates
            // and listeners get the error instead.
            if ((addresses != null) && !addresses.isEmpty()) {

                // Only the first of up to five matches is used.
                Address address = addresses.get(0);
                ourLocation.setTime(System.currentTimeMillis());
                ourLocation.setLongitude(address.getLongitude());
                ourLocation.setLatitude(address.getLatitude());

                Bundle saveAddressBundle = ourLocation.getExtras();
                if (saveAddressBundle == null) {
                    saveAddressBundle = new Bundle();
                    // Putting the address into a new extras bundle lets lookupLocationName name
                    // this location without the geocoder.
                    saveAddressBundle.putParcelable(ADDRESS, address);
                }
                ourLocation.setExtras(saveAddressBundle);
            } else {
                // The location keeps its default coordinates; listeners receive this error
                // instead.
                placeError = new LocationError(LocationError.Code.CANNOT_DETERMINE_LOCATION);
            }
        } else {
                 // As in the constructor no listener is registered yet, this error is kept for them.
                 placeError = new LocationError(LocationError.Code.BAD_INPUT, "Invalid place: " + place);
        }
    }
}
