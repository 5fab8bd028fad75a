/*
 * Base for the location providers: it keeps the registered listeners and offers the fire methods
 * that subclasses use to report progress, fixes, names and errors. Subclasses learn of
 * registration through listenerAdded (isFirst) and listenerRemoved (wasLast), and supply
 * getLastKnownLocation, which fireError reports as a fallback. Place names come from
 * lookupLocationName: an address stored in the location's extras under ADDRESS is named at once,
 * otherwise a background geocoder lookup stores the address there and reports the name later
 * through fireLocationNameUpdated.
 */
package com.ellevo.zmanim.android.location;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ellevo.util.LogUtils;
import com.ellevo.util.Version;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

abstract class LocationProvider
{
    /**
     * Guarded by this object's lock through the synchronized add, remove and fire methods.
     */
    private final List<Listener> listeners = new ArrayList<Listener>();
    protected final Geocoder geocoder;
    protected final Activity activity;
    protected final SharedPreferences locationManagementPrefs;


    public interface Listener {
        void onProgress(String progressMessage);
        void onLocationChanged(Location location, String cordinateAsAStringIfNoAddresssIsAvailable);
        void onLocationNameDetermined(Location location, String locationName);
        void onError(LocationError error, Location lastFix, String cordinateAsAStringIfNoAddresssIsAvailable);
    }


    protected LocationProvider(Activity activity, SharedPreferences locationManagementPrefs)
    {
        this.activity	= activity;
        this.locationManagementPrefs = locationManagementPrefs;
        this.geocoder = new Geocoder(activity);
    }

    public abstract void onLocationProvidersChanged();

    protected abstract Location getLastKnownLocation();

    protected abstract void listenerAdded(Listener listener, boolean isFirst);
    protected abstract void listenerRemoved(Listener listener, boolean wasLast);

    public void onStop() {
        // no op by default
    }

    public void onStart() {
        // no op by default
    }

    public void onDestroy() {
        listeners.clear();
    }

    public final synchronized void addListener(Listener listener) {
        // A duplicate is ignored, except in development builds where it throws.
        if (listeners.contains(listener)) {
            if (Version.isDevelopment()) {
                throw new IllegalArgumentException("Listener already listening!");
            }
        } else {
            listeners.add(listener);
            // The listener is added before the hook runs, so anything the subclass fires from the
            // hook reaches it too.
            listenerAdded(listener, 1 == listeners.size());
        }
    }

    public final synchronized void removeListener(Listener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
            // wasLast is true when the list became empty, e.g. removing the only listener.
            listenerRemoved(listener, listeners.isEmpty());
        } else {
            if (Version.isDevelopment()) {
                throw new IllegalArgumentException("Listener isn't listening!");
            }
        }
    }

    protected synchronized void fireLocationProgress(String progressMessage) {
         for (Listener listener : listeners) {
             listener.onProgress(progressMessage);
        }
    }

    protected synchronized void fireNewLocation(Location location) {
        // The name may be null here when a geocoder lookup was started; it then arrives through
        // fireLocationNameUpdated.
        String locationName = lookupLocationName(location);
        for (Listener listener : listeners) {
             listener.onLocationChanged(location, locationName);
        }
    }

    protected synchronized void fireLocationNameUpdated(Location location, String locationName) {
        for (Listener listener : listeners) {
             listener.onLocationNameDetermined(location, locationName);
        }
    }


    protected synchronized void fireError(LocationError error) {
        // Each listener gets the error with the last known location and its name, which may be
        // null when a lookup was started.
        Location oldLocation = getLastKnownLocation();
        String oldLocationName = lookupLocationName(oldLocation);
        for (Listener listener : listeners) {
             listener.onError(error, oldLocation, oldLocationName);
        }
    }

    // Returns the name at once if the location carries an address; otherwise starts a background
    // geocoder lookup, which reports via fireLocationNameUpdated, and returns null.
    protected String lookupLocationName(Location location) {
        String result;
        if (location == null) {
            // A null location yields an empty name and starts no lookup.
            result = "";
        } else {
            Bundle extras = location.getExtras();
            if (extras != null) {
                Address address = extras.getParcelable(ADDRESS);
                if (address != null) {
                    // A stored address is named at once without calling the geocoder.
                    return addressToLocationName(location, address);
                }
            }

            AsyncTask<Location, Void, String>  getGeoLocationTask = new AsyncTask<Location, Void, String>() {
                @Override
                protected String doInBackground(Location... locations) {
                    // Reads the enclosing method's location, not the task argument; both are the
                    // same object.
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    Address address = null;
                    try {
                         // Asks for at most one address; the first is used.
                         List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        if ((addresses != null) && !addresses.isEmpty()) {
                            address = addresses.get(0);
                        }
                    } catch (IOException e) {
                    } catch (Exception e) {
                        LogUtils.logError("LP::lookupLocationName", "", e);
                    }

                    // Storing the address in the extras lets later lookups on the same Location
                    // name it at once.
                    if (address != null) {
                        Bundle saveAddressBundle = extras;
                        if (saveAddressBundle == null) {
                            saveAddressBundle = new Bundle();
                        }

                        saveAddressBundle.putParcelable(ADDRESS, address);
                        location.setExtras(saveAddressBundle);
                    }

                    // With no address, e.g. when the geocoder failed, this falls back to a
                    // coordinate name.
                    String newLocationName = addressToLocationName(location, address);
                    return newLocationName;
                }

                @Override
                protected void onPostExecute(String locationName) {
                    super.onPostExecute(locationName);
                    // onPostExecute runs on the UI thread, so listeners hear the name there.
                    fireLocationNameUpdated(location, locationName);
                }
            } ;

            getGeoLocationTask.execute(location);
            // Null tells callers the name will come later.
            result = null;
        }
        return result;
    }

    private String addressToLocationName(Location location, Address address) {
        String locationString = null;
        if (address != null) {
            String adminArea = address.getAdminArea();
            String locality = address.getLocality();
            String postalCode = address.getPostalCode();
            int maxAddressLineIndex = address.getMaxAddressLineIndex();
            String country = address.getCountryName();
            // Locality and admin area together give e.g. "Town, Region".
            if ((locality != null) && (adminArea != null)) {
               locationString = locality + ", " + adminArea;
            } else  {
                if (locality == null) {
                    // With more than one address line, the text before the postal code in the
                    // first line holding it is used, e.g. "Town 12345 Region" with code 12345
                    // gives "Town ".
                    if (maxAddressLineIndex > 0) {
                        for (int index = 0; index <= maxAddressLineIndex; index++) {
                            String addrLine = address.getAddressLine(index);
                            if ((addrLine != null) && (postalCode != null) && addrLine.contains(postalCode)) {
                                locationString = addrLine.substring(0, addrLine.indexOf(postalCode));
                                break;
                            }
                        }
                    } else {
                        // With at most one address line, only the country name is used.
                        if (country != null) {
                            locationString = country;
                        }
                    }
                } else {
                    if (country != null) {
                        // A locality without an admin area gives "Town, Country", or just the
                        // locality when the country is missing.
                        locationString = locality  + ", " + country;
                    } else {
                        locationString = locality;
                    }
                }
            }
        }

        if (locationString == null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Uses the default locale and one decimal, e.g. 31.778, 35.235 gives "31.8 lat 35.2
            // long".
            locationString = String.format("%.1f lat %.1f long", latitude, longitude);
        }

        return locationString;
    }

    /**
     * Extras key shared with subclasses for the stored Address.
     */
    protected static final String ADDRESS = "address";
}
