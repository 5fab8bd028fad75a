/*
 * Defines the chain used to turn a ZmanimLocation into a named, resolved one. resolve asks this
 * resolver by coordinates when the location has them and by name otherwise. On a null result it
 * passes the same input to the first of the remaining resolvers, recursing until one answers or
 * the list runs out. addressToLocationName is the shared rule for labelling an Address.
 */
package com.ellevo.zmanim.android.location.resolvers;

import android.location.Address;

import androidx.annotation.Nullable;

import com.ellevo.zmanlib.location.ZmanimLocation;

import java.util.List;

abstract class LocationResolver {

    /**
     * @return Human-readable location name corresponding to the given {@code address}.
     */
    static String addressToLocationName(Address address) {
        // A null address gets a fixed placeholder label rather than null.
        if (address == null)
            return " _unk_ ";

        String candidate1;

        // so... let's try putting some very simple logic together here to combine some candidates
        String locality = address.getLocality();
        String adminArea = address.getAdminArea();
        String country = address.getCountryName();

        // Preference order: locality with admin area, then locality with country, then admin area
        // with country, then part of an address line, then country alone. For example, locality
        // Haifa with country Israel and no admin area gives Haifa, Israel.
        if (locality != null) {
            if (adminArea != null) {
                candidate1 = locality + ", " + adminArea;
            } else if (country != null) {
                candidate1 = locality + ", " + country;
            } else {
                candidate1 = locality;
            }
        } else if (adminArea != null) {
            if (country != null) {
                candidate1 = adminArea + ", " + country;
            } else {
                candidate1 = adminArea;
            }
        } else if (address.getMaxAddressLineIndex() > 0) {
            // approximate the city as the part of an address line that comes before the postal code.
            String postalCode = address.getPostalCode();
            candidate1 = null;
            // With only one line (max index 0) this branch is skipped entirely.
            for (int index = 0; index <= address.getMaxAddressLineIndex(); index++) {
                String addressLine = address.getAddressLine(index);
                if (addressLine != null && postalCode != null && addressLine.contains(postalCode)) {
                    // Keeps the text before the first occurrence of the postal code in the first
                    // line that contains it, trailing separators included. If no line contains it,
                    // or there is no postal code, candidate1 stays null.
                    candidate1 = addressLine.substring(0, addressLine.indexOf(postalCode));
                    break;
                }
            }
        } else if (country != null) {
            candidate1 = country;
        } else {
            candidate1 = null;
        }

        // The coordinate text is the fallback, so this method never returns null.
        if (candidate1 == null)
            candidate1 = ZmanimLocation.toLatLongString(address.getLatitude(), address.getLongitude());

        return candidate1;
    }

    abstract protected ZmanimLocation resolveFromCoordinates(ZmanimLocation location);
    abstract protected ZmanimLocation resolveFromName(ZmanimLocation location);

    @Nullable
    final ZmanimLocation resolve(ZmanimLocation location,
                           List<LocationResolver> remainingResolverChain) {
        ZmanimLocation resolvedLocation;

        if (location.hasCoordinates())
            resolvedLocation = resolveFromCoordinates(location);
        else
            resolvedLocation = resolveFromName(location);

        // subList is a view of the caller's list, so no copying happens as the recursion advances.
        // Each step drops one resolver; with four remaining, the next call sees three.
        if (resolvedLocation == null && !remainingResolverChain.isEmpty()) {
            LocationResolver nextResolver = remainingResolverChain.get(0);
            //noinspection UnnecessaryLocalVariable
            List<LocationResolver> remainderAfterThat = remainingResolverChain.subList(1, remainingResolverChain.size());
            return nextResolver.resolve(location, remainderAfterThat);
        }

        return resolvedLocation;
    }
}
