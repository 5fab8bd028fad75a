package com.ellevo.zmanim.android.location.resolvers;

import android.location.Address;
import android.location.Geocoder;

import com.ellevo.util.LogUtils;
import com.ellevo.zmanlib.location.ZmanimLocation;

import java.io.IOException;
import java.util.List;

/**
 * Resolver backed by the platform Geocoder; returns null whenever it cannot produce an address, so
 * the chain moves on to the next resolver.
 */
class AndroidResolver extends LocationResolver {
    private final Geocoder geocoder;

    AndroidResolver(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    @Override
    protected ZmanimLocation resolveFromCoordinates(ZmanimLocation location) {
        // Geocoder.isPresent() is false when the device has no geocoding backend, in which case
        // calls would only fail.
        if (!Geocoder.isPresent())
            return null;

        try {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            // Only the first of up to five candidates is used.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
            // may return null or an empty list.
            if (addresses != null && !addresses.isEmpty()) {
                Address firstAddress = addresses.get(0);
                ZmanimLocation.Builder builder = new ZmanimLocation.Builder();
                // Starts from the input location so fields not overwritten here, such as the time
                // zone, are kept; the coordinates become the geocoder's.
                return builder.from(location)
                        .locationName(addressToLocationName(firstAddress))
                        .atLatitude(firstAddress.getLatitude())
                        .atLongitude(firstAddress.getLongitude())
                        .build();
            }
        } catch (IOException e) {
            // this can happen if there is no network connection available to resolve the request.
        } catch (Exception e) {
            // Any other failure is logged and treated as "not resolved" rather than propagated up
            // the chain.
            LogUtils.logError("AR::updateLocationWithName", "", e );
        }
        return null;
    }

    @Override
    protected ZmanimLocation resolveFromName(ZmanimLocation location) {
        if (!Geocoder.isPresent())
            return null;

        try {
            List<Address> addresses = geocoder.getFromLocationName(location.getLocationName(), 5);
            // may return null or an empty list.
            if (addresses != null && !addresses.isEmpty()) {
                Address firstAddress = addresses.get(0);
                ZmanimLocation.Builder builder = new ZmanimLocation.Builder();
                // No from(location) here: the typed name is kept as the user name so a later
                // lookup by the same text can hit the cache, and the elevation and time zone are
                // copied over explicitly.
                return builder.locationName(addressToLocationName(firstAddress))
                               .userName(location.getLocationName())
                               .atLatitude(firstAddress.getLatitude())
                               .atLongitude(firstAddress.getLongitude())
                               .atElevation(location.getElevation())
                               .inTimeZone(location.getTimeZone())
                               .build();
            }

        } catch (IOException e) {
            // this can happen if there is no network connection available to resolve the request.
        } catch (Exception e) {
            LogUtils.logError("AR::updateLocationFromPlace", "", e );
        }
        return null;
    }
}
