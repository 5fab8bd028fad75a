// Stand-in for Google Play services' LocationSettingsResponse: the real one comes from a program
// on the device that cannot run here; this one only marks a successful settings check.
package com.google.android.gms.location;

/** The answer of a successful SettingsClient.checkLocationSettings. */
public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
