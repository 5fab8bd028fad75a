// Stand-in for Google Play services' LocationResult: the real one is sent by a program on the
// device that cannot run here; this one is sent by the stand-in FusedLocationProviderClient.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The fixes of one location update, carried as an extra of the update's Intent. */
public class LocationResult implements Parcelable {
    static final String EXTRA_LOCATION_RESULT = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /** The result carried by an update's Intent, or null when the Intent has none. */
    public static LocationResult extractResult(Intent intent) {
        return intent.getParcelableExtra(EXTRA_LOCATION_RESULT, LocationResult.class);
    }

    /** The fixes, oldest first. */
    public List<Location> getLocations() {
        return locations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(locations);
    }

    public static final Creator<LocationResult> CREATOR = new Creator<LocationResult>() {
        @Override
        public LocationResult createFromParcel(Parcel in) {
            return new LocationResult(in.createTypedArrayList(Location.CREATOR));
        }

        @Override
        public LocationResult[] newArray(int size) {
            return new LocationResult[size];
        }
    };
}
