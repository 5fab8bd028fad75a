/*
 * Reports the device's position to ZmanimService, either from a recent cached fix or from one
 * fresh high-accuracy update. acquire first checks location permission and Play Services, then
 * branches on the cached-location setting. A fresh fix is not returned here: it arrives later as a
 * broadcast to ZmanimLocationAcquiredService through the PendingIntent held in the pendingIntent
 * field. cancel and the next acquireLocation call use that field to remove the outstanding
 * request. Each failure reports an error together with the location last saved by
 * ZmanLocationUtil.
 */
package com.ellevo.zmanim.android.location.acquirers;

import android.Manifest.permission;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.app.ActivityCompat;

import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.location.RequestLocationUpdateEvent;
import com.ellevo.zmanim.android.location.ZmanLocationUtil;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

public class DynamicLocationAcquirer extends LocationAcquirer {
  private static final long ONE_MINUTE = 60 * 1000L;
  /**
   * Thirty minutes, 1,800,000 ms; a cached fix this old or older is ignored.
   */
  private static final long MAX_LAST_LOCATION_AGE = 30 * ONE_MINUTE;

  private final FusedLocationProviderClient locationProvider;
  private PendingIntent pendingIntent;

  public DynamicLocationAcquirer(SharedPreferences prefs, Context context) {
    super(prefs, context);
    locationProvider = LocationServices.getFusedLocationProviderClient(this.context);
  }

  @Override
  public void acquire(RequestLocationUpdateEvent.CachedLocationUsage useCachedLocation) {
    // checkRequirements has already sent the error when it returns true, so nothing more is done.
    if (checkRequirements()) {
      return;
    }

    // Only PREFER tries the cache; every other value goes straight to a fresh request.
    if (useCachedLocation == RequestLocationUpdateEvent.CachedLocationUsage.PREFER) {
      useLastKnownLocation();
    } else {
      acquireLocation();
    }
  }

  /** Returns true (after reporting the error) when location permission or Play Services are missing. */
  private boolean checkRequirements() {
    int hasPermission = ActivityCompat.checkSelfPermission(this.context, permission.ACCESS_FINE_LOCATION);
    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
      this.fireLocationNotAcquired(
        new LocationError(LocationError.Code.NO_PERMISSIONS),
        ZmanLocationUtil.load(this.context));
      return true;
    }
    
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    int result = apiAvailability.isGooglePlayServicesAvailable(this.context);
    if (result != ConnectionResult.SUCCESS) {
      this.fireLocationNotAcquired(
          new LocationError(LocationError.Code.NO_PLAY_SERVICES),
          ZmanLocationUtil.load(this.context));
      return true;
    }

    return false;
  }

  /** Uses the last known location if it is recent enough; otherwise requests a fresh one. */
  private void useLastKnownLocation() {
    Task<Location> locationRequest = locationProvider.getLastLocation();
    locationRequest.addOnSuccessListener(lastLoc -> {
        if (lastLoc == null) {
          acquireLocation();
        } else {
          long lastFixTime = lastLoc.getTime();
          // The comparison is strict: a fix 20 minutes old (1,200,000 ms) is used, while one
          // exactly 30 minutes or 45 minutes old triggers a fresh request.
          if ((System.currentTimeMillis() - lastFixTime) < MAX_LAST_LOCATION_AGE) {
            ZmanimLocation location =
              ZmanLocationUtil.fromLocation(lastLoc, getTimeZoneFromPrefs());
            // Saving makes this fix the fallback that later error paths load and send with their
            // errors.
            ZmanLocationUtil.save(this.context, location);
            fireLocationAcquired(location);
          } else{
            acquireLocation();
          }
        }});
    // If reading the last location fails, an error is reported and no fresh fix is attempted.
    locationRequest.addOnFailureListener(e -> this.onFailedToGetAnyFixes(e));
  }

  /** Requests a single fresh location fix, delivered to ZmanimLocationAcquiredService. */
  private void acquireLocation() {
    // Stop any previously requested updates before asking for new ones.
    if (this.pendingIntent != null) {
      locationProvider.removeLocationUpdates(pendingIntent);
    }
    // 5000 ms is the update interval, but setMaxUpdates(1) ends the request after one fix, and a
    // fix up to one minute old may be delivered at once.
    LocationRequest request = new LocationRequest.Builder(5000)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .setMaxUpdates(1)
            .setMaxUpdateAgeMillis(ONE_MINUTE)
            .build();
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
            .addLocationRequest(request);

    SettingsClient client = LocationServices.getSettingsClient(this.context);
    // Updates are requested only after the device's location settings satisfy the request; a
    // ResolvableApiException from this check reaches onFailedToGetAnyFixes.
    client.checkLocationSettings(builder.build())
            .addOnSuccessListener(locationSettingsResponse -> {
              Intent intent = ZmanimLocationAcquiredService.createIntent(this.context);
              int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
              // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call,
              // and FLAG_MUTABLE lets the fused provider add the result extras to the broadcast.
              this.pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, flags);
              locationProvider.requestLocationUpdates(request, this.pendingIntent);
            }).addOnFailureListener(e -> {
              // Clearing the field stops cancel and later calls from removing a request that was
              // never made.
              this.pendingIntent = null;
              this.onFailedToGetAnyFixes(e);
            });
  }

  @Override
  public void cancel() {
    if (this.pendingIntent != null) {
      this.locationProvider.removeLocationUpdates(this.pendingIntent);
    }
    super.cancel();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  private void onFailedToGetAnyFixes(Exception e) {
    ZmanimLocation cachedLocation = ZmanLocationUtil.load(this.context);
    LocationError error;
    // A resolvable exception goes into the error so the receiver can offer the user the settings
    // fix; any other failure is reported only as CANNOT_DETERMINE_LOCATION.
    if (e instanceof ResolvableApiException) {
      error = new LocationError(LocationError.Code.NO_LOCATION_MANAGER_SERVICE, (ResolvableApiException)e);
    } else {
      error = new LocationError(LocationError.Code.CANNOT_DETERMINE_LOCATION);
    }
    fireLocationNotAcquired(error, cachedLocation);
  }
}
