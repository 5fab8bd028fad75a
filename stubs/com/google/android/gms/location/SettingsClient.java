// Stand-in for Google Play services' SettingsClient: the real one is a program on the device that
// cannot run here; this one does the work through the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    /** The status code of a failure the user can resolve (as in Play services). */
    private static final int RESOLUTION_REQUIRED = 6;

    private final LocationManager locationManager;

    SettingsClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Succeeds when some location provider is enabled; otherwise fails with a
     * ResolvableApiException whose resolution opens the location settings.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        Task<LocationSettingsResponse> task = new Task<>();
        if (!FusedLocationProviderClient.enabledProviders(locationManager).isEmpty()) {
            task.setResult(new LocationSettingsResponse());
        } else {
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            task.setException(new ResolvableApiException(
                    new Status(RESOLUTION_REQUIRED, "No location provider is enabled", settings)));
        }
        return task;
    }
}
