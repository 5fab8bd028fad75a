package com.ellevo.zmanim.android.location.acquirers;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.location.RequestLocationUpdateEvent;
import com.ellevo.zmanim.android.prefs.LocationProviders;
import com.ellevo.zmanlib.location.ZmanimLocation;

/**
 * Uses the place name stored in the preferences.
 */
public class StaticLocationAcquirer extends LocationAcquirer {
  public StaticLocationAcquirer(SharedPreferences prefs, Context context) {
    super(prefs, context);
  }

  @Override
  public void acquire(RequestLocationUpdateEvent.CachedLocationUsage useCachedLocation) {
    String place = this.locationManagementPrefs.getString(
        LocationProviders.StaticProviderOptions.PLACE.name(), "");
    String elevation = this.locationManagementPrefs.getString(
        LocationProviders.StaticProviderOptions.PLACE_ELEVATION.name(), "0");
    double meters;
    try {
      meters = elevation.isEmpty() ? 0 : Double.parseDouble(elevation);
    } catch (NumberFormatException e) {
      fireLocationNotAcquired(new LocationError(LocationError.Code.BAD_INPUT, "Invalid elevation: " + elevation), null);
      return;
    }
    // No coordinates are set here, only the place name as both the location and user name and its
    // elevation, so this goes out as a place rather than as a fix.
    ZmanimLocation zmLocation = new ZmanimLocation.Builder()
        .locationName(place)
        .userName(place)
        .atElevation(meters)
        .inTimeZone(getTimeZoneFromPrefs())
        .build();
    firePlaceAcquired(zmLocation);
  }
}
