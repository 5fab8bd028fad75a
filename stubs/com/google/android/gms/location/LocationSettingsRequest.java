// Stand-in for Google Play services' LocationSettingsRequest: the real one is checked by a program
// on the device that cannot run here; the stand-in SettingsClient checks the platform instead.
package com.google.android.gms.location;

/**
 * The requests whose settings are to be checked. The platform check (is any provider enabled?)
 * is the same for every request, so the requests themselves are not kept.
 */
public class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
