/*
 * Follows the device's live location providers and passes each fix to the listeners of the base
 * provider, falling back to cached or saved fixes. Listening is started by onStart (only while no
 * fix is held) or by onLocationProvidersChanged, and stopped when the last listener leaves, on
 * stop or on destroy. Each start registers one AndroidLocationListener per enabled provider and
 * arms a WaitingForLocationTimer. A fix cancels the timer and usually all listeners, then is fired
 * and saved through LastFixedLocationFactory. If the timer expires first, listeners are cancelled
 * and an error is fired. ourLastFix is the shared state deciding whether onStart searches again.
 */
package com.ellevo.zmanim.android.location;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.ellevo.zmanim.android.R;
import com.ellevo.zmanim.android.prefs.LocationProviders;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class DynamicLocationProvider extends LocationProvider {

    private final LocationManager  locationManager;
    /**
     * Holds the listeners from the last start; only stopListeningToLocations clears it, so
     * cancelled listeners can stay here until then.
     */
    private final List<AndroidLocationListener> locationListeners = new ArrayList<AndroidLocationListener>();
    /**
     * Non-null only while a timeout is pending; each start replaces it and
     * cancelWaitingForLocationTimer nulls it.
     */
    private WaitingForLocationTimer waitingForLocationTimer = null;
    private final LastFixedLocationFactory lastFixedLocationFactory;
    /**
     * Read once here, so a later change of the preference is not seen by this instance.
     */
    private boolean preferGPS;

    /**
     * Set by each fired fix, by fireError and by the saved-fix fallback of getLastKnownLocation;
     * onStart searches again only while it is null.
     */
    private Location ourLastFix = null;

    DynamicLocationProvider(Activity activity, SharedPreferences locationManagementPrefs) {
        super(activity, locationManagementPrefs);


         locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);

         // The saved fix lives in its own private preferences file, named after LAST_LOCATION.
         lastFixedLocationFactory = new LastFixedLocationFactory(activity.getSharedPreferences(ZmanimPrefs.LAST_LOCATION.name(), Context.MODE_PRIVATE));
         preferGPS =  locationManagementPrefs.getBoolean(LocationProviders.DynamicProviderOptions.PREFER_GPS.name(), false);
    }

    @Override
    public void onLocationProvidersChanged() {
        // We basically don't worry about what changed, just restart listening to locations.
        stopListeningToLocations();
        // Stopping first cancels and clears the old listeners, so the restart registers only
        // against the providers enabled now.
        startListeningToLocations();
    }


    @Override
    public void onStop() {
        super.onStop();
        stopListeningToLocations();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Once any fix is held, even a fallback one from fireError, returning to the foreground
        // does not search again.
        if (ourLastFix == null) {
            startListeningToLocations();
        }
    }

    @Override
    public void onDestroy() {
        // Stops location updates before the base class drops its listeners.
        stopListeningToLocations();
        super.onDestroy();
    }

    @Override
    protected void listenerAdded(Listener listener, boolean isFirst) {
        if (isFirst) {
            // Defaults to true, so the cached location is shown unless the option is turned off.
            boolean preferCachedLocation = locationManagementPrefs.getBoolean(LocationProviders.DynamicProviderOptions.PREFER_CACHED_LOCATION.name(), true);
            if (preferCachedLocation) {
                Location lastKnownLocation = getLastKnownLocation();
                if (lastKnownLocation != null) {
                    // Goes through fireCurrentLocation, so a cached location is neither kept in
                    // ourLastFix nor saved; the new listener is already registered and receives
                    // it.
                    fireCurrentLocation(lastKnownLocation);
                }
            }
        }
    }

    @Override
    protected void listenerRemoved(Listener listener, boolean wasLast) {
        // Only removing the last listener stops updates; adding one never starts them, which is
        // left to onStart and onLocationProvidersChanged.
        if (wasLast) {
            stopListeningToLocations();
        }
    }

    @Override
    protected Location getLastKnownLocation() {
        Location lastLocation;
        Location gpsLocation = null;

        if (isProviderEnabled("gps")) {
            gpsLocation = locationManager.getLastKnownLocation (LocationManager.GPS_PROVIDER);
        }

        Location networkLocation = null;
        if (isProviderEnabled("network")) {
            networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        // The newer fix by getTime wins; the comparison is strict, so on equal times the network
        // fix is taken, e.g. both at 5000 gives network.
        if (gpsLocation != null && networkLocation != null) {
            if (gpsLocation.getTime() > networkLocation.getTime())
            {
                lastLocation = gpsLocation;
            } else {
                lastLocation = networkLocation;
            }
        } else if (gpsLocation != null) {
             lastLocation = gpsLocation;
        } else if (networkLocation != null) {
             lastLocation = networkLocation;
        } else {
            // Only when neither provider has a cached fix is the saved one used and kept in
            // ourLastFix; it is null if nothing was ever saved.
            ourLastFix = lastFixedLocationFactory.get();
            lastLocation = ourLastFix;
        }

        return lastLocation;
    }

    @Override
    synchronized protected void fireNewLocation(Location location) {
        ourLastFix = location;
        fireCurrentLocation(location);
        // Saved after the listeners are told, so the next fallback in getLastKnownLocation returns
        // this fix.
        lastFixedLocationFactory.save(location);
    }

    @Override
    synchronized protected void fireError(LocationError error) {
        // Keeps the fallback location so onStart will not search again; the base class looks the
        // location up a second time to report it.
        ourLastFix = getLastKnownLocation();
        super.fireError(error);
    }

    /**
     * Calls the base firing directly, skipping the override that records and saves the fix.
     */
    private void fireCurrentLocation(Location location) {
        super.fireNewLocation(location);
    }


    private void onReceivedFix(Location location, AndroidLocationListener providingListener) {

        // The timeout is dropped on any fix, including one that leaves listeners running while GPS
        // is preferred.
        cancelWaitingForLocationTimer();
        boolean isWaitingForGPSFix = isProviderEnabled(LocationManager.GPS_PROVIDER);

        // All listeners are cancelled unless GPS is preferred, GPS is enabled and the fix came
        // from another provider; e.g. preferGPS true, GPS on, a network fix arrives: it is fired
        // but the GPS listener keeps waiting.
        if (!preferGPS ||
             LocationManager.GPS_PROVIDER.equals(providingListener.providerName) ||
             !isWaitingForGPSFix) {
            // Got a valid location
            for (AndroidLocationListener locationListener : locationListeners) {
                locationListener.cancel();
            }
        }
        // Fired in every case, so with GPS preferred a network fix is reported first and a later
        // GPS fix replaces it.
        fireNewLocation(location);
    }

    private void onFailedToGetAnyFixes() {
        // Runs on the UI thread, posted there by the timer task.
        cancelWaitingForLocationTimer();
        for (AndroidLocationListener locationListener : locationListeners) {
            locationListener.cancel();
        }
        // The base class reports this error together with the last known location as a fallback.
        fireError(new LocationError(LocationError.Code.CANNOT_DETERMINE_LOCATION));
    }


    private void startListeningToLocations() {
        // When this returns false it has already fired the matching error, so nothing more is
        // done.
        if (isLocationEnabled()) {

            // Drops any earlier timeout so only one is pending.
            cancelWaitingForLocationTimer();

            fireLocationProgress(activity.getString(R.string.waiting_for_location_update));

            boolean isWaitingForGPSFix = isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Waits 30 s when GPS is enabled, otherwise 10 s.
            waitingForLocationTimer = new WaitingForLocationTimer(isWaitingForGPSFix);

            // Only providers enabled at this moment get a listener; later changes are picked up by
            // onLocationProvidersChanged.
            List<String> locationProviders = locationManager.getProviders(true);
            for (String providerName : locationProviders) {
                // Registers itself for updates in its constructor.
                AndroidLocationListener locationListener = new AndroidLocationListener(providerName);
                locationListeners.add(locationListener);
            }
        }
    }

    private void stopListeningToLocations() {
        cancelWaitingForLocationTimer();
        for (AndroidLocationListener locationListener : locationListeners) {
            locationListener.cancel();
        }
        // Clearing matters because each start only appends to the list.
        locationListeners.clear();
    }


    private void cancelWaitingForLocationTimer() {
        if (waitingForLocationTimer != null) {
            waitingForLocationTimer.cancel();
            waitingForLocationTimer = null;
        }
    }

    private boolean isLocationEnabled() {
        // Only the network and GPS providers count toward being enabled, though every enabled
        // provider is listened to.
        boolean enabled = true;
        if (locationManager == null) {
            enabled = false;
            fireError(new LocationError(LocationError.Code.NO_LOCATION_MANAGER_SERVICE));
        } else {
            boolean isAnyProviderEnabled = false;
            boolean networkProviderEnabled = isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (networkProviderEnabled) {
                isAnyProviderEnabled = true;
            }
            boolean gpsProviderEnabled = isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gpsProviderEnabled) {
                isAnyProviderEnabled = true;
            }

            if (!isAnyProviderEnabled) {
                fireError(new LocationError(LocationError.Code.NO_PROVIDERS));
                enabled = false;
            }
        }

        return enabled;
    }

    private boolean isProviderEnabled(String providerName) {
        // A missing location manager counts as every provider being disabled.
        return locationManager != null && locationManager.isProviderEnabled(providerName);
    }

    /**
     * A daemon timer (super(true)) that fires one failure callback after a delay chosen by whether
     * GPS is expected.
     */
    private class WaitingForLocationTimer extends Timer {
        private static final int WAIT_FOR_FIRST_GPS_FIX_DELAY     = 30 * 1000;
        private static final int WAIT_FOR_FIRST_NETWORK_FIX_DELAY =  10 * 1000;

        WaitingForLocationTimer(boolean waitingForGpsProvider) {
            super(true);
            int timeToWaitForFix = waitingForGpsProvider ? WAIT_FOR_FIRST_GPS_FIX_DELAY : WAIT_FOR_FIRST_NETWORK_FIX_DELAY;
            start (timeToWaitForFix);
        }

        private void start(int timeToWaitForFix) {
            TimerTask task = new TimerTask()
            {
                public void run() {
                    // The timer thread posts to the UI thread, so failure handling and listener
                    // callbacks run there.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            DynamicLocationProvider.this.onFailedToGetAnyFixes();
                        }
                    });
                }
            };
            schedule(task, timeToWaitForFix);
        }
    }

    private class AndroidLocationListener implements LocationListener {

        public final String providerName;

        AndroidLocationListener(String providerName) {
            this.providerName = providerName;
            // A minimum time and distance of 0 ask the provider for updates as often as it
            // delivers them.
            locationManager.requestLocationUpdates(providerName, 0, 0, this);
        }

        public void onLocationChanged(Location location) {
            // Unregisters itself before reporting, so a listener stops after its first fix.
            cancel();
            onReceivedFix(location, AndroidLocationListener.this);
        }
        public void onProviderDisabled(String provider) { /* unused */ }
        public void onProviderEnabled(String provider) {  /* unused */ }
        public void onStatusChanged(String provider, int status, Bundle extras) {  /* unused */ }

        public void cancel() {
             locationManager.removeUpdates(AndroidLocationListener.this);
        }
    }

    /**
     * Keeps one Location in preferences; doubles are stored as strings because SharedPreferences
     * has no double type, and floats are stored as floats.
     */
    private static class LastFixedLocationFactory {

        private static final String PROVIDER_NAME      = "lastFixProviderName";
        private static final String LATITUDE           = "lastfixLatitude";
        private static final String LONGITUDE          = "lastfixLongitude";
        private static final String TIME               = "lastfixTime";
        private static final String HAS_SPEED          = "lastfixHasSpeed";
        private static final String SPEED              = "lastfixSpeed";
        private static final String HAS_BEARING        = "lastfixHasBearing";
        private static final String BEARING            = "lastfixBearing";
        private static final String HAS_ACCURACY       = "lastFixHasAccuracy";
        private static final String ACCURACY           = "lastFixAccuracy";
        private static final String HAS_ALTITUDE       = "lastfixHasAltitude";
        private static final String ALTITUDE           = "lastfixAltitude";

        private final SharedPreferences preferences;

        LastFixedLocationFactory(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        Location get() {
            Location lastLocation = null;
            // The provider name marks whether a fix was ever saved; without it get returns null.
            String lastFixProviderName = preferences.getString(PROVIDER_NAME, null);
            if (lastFixProviderName != null) {
                lastLocation = new Location(lastFixProviderName);

                // The has-flags restore only the fields the saved fix had; e.g. saved with
                // hasAccuracy false, the result has no accuracy although a value was written.
                if (preferences.getBoolean(HAS_ACCURACY, false)) {
                    lastLocation.setAccuracy(preferences.getFloat(ACCURACY,0));
                }
                if (preferences.getBoolean(HAS_ALTITUDE, false)) {
                    lastLocation.setAltitude(Double.parseDouble(preferences.getString(ALTITUDE,"0")));
                }
                if (preferences.getBoolean(HAS_BEARING, false)) {
                    lastLocation.setBearing(preferences.getFloat(BEARING,0));
                }
                // Coordinates are restored whatever flags are set; if missing they default to 0.
                lastLocation.setLatitude(Double.parseDouble(preferences.getString(LATITUDE,"0")));
                lastLocation.setLongitude(Double.parseDouble(preferences.getString(LONGITUDE,"0")));
                if (preferences.getBoolean(HAS_SPEED, false)) {
                    lastLocation.setSpeed(preferences.getFloat(SPEED,0));
                }

                // The time defaults to 0 if none was saved.
                lastLocation.setTime(preferences.getLong(TIME,0));
            }
            return lastLocation;
        }

        void save(Location location) {
            // A null location is ignored and the previously saved fix stays.
            if (location != null) {
                SharedPreferences.Editor editor = preferences.edit();

                // Every value is written whatever its has-flag says; get reads a value only when
                // its flag is true.
                editor.putBoolean(HAS_ACCURACY, location.hasAccuracy());
                editor.putFloat(ACCURACY, location.getAccuracy());
                editor.putBoolean(HAS_ALTITUDE, location.hasAltitude());
                editor.putString(ALTITUDE, Double.toString(location.getAltitude()));
                editor.putBoolean(HAS_BEARING, location.hasBearing());
                editor.putFloat(BEARING, location.getBearing());
                editor.putString(LATITUDE, Double.toString(location.getLatitude()));
                editor.putString(LONGITUDE, Double.toString(location.getLongitude()));
                editor.putString(PROVIDER_NAME, location.getProvider());
                editor.putBoolean(HAS_SPEED, location.hasSpeed());
                editor.putFloat(SPEED, location.getSpeed());
                editor.putLong(TIME, location.getTime());

                // commit writes synchronously before returning.
                editor.commit();
            }
        }
    }
}
