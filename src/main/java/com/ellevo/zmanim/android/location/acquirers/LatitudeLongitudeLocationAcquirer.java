/*
 * Builds a location from latitude, longitude and elevation text in the preferences, stamped with
 * the current time and the optional time zone override. The three fields are parsed in that order,
 * and the first one that fails ends the call with a BAD_INPUT error naming the field and its raw
 * text. Each helper sets its value on the shared builder and returns null on success or the
 * offending text on failure.
 */
package com.ellevo.zmanim.android.location.acquirers;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.location.RequestLocationUpdateEvent;
import com.ellevo.zmanim.android.prefs.LocationProviders;
import com.ellevo.zmanlib.location.LatitudeLongitudeParser;
import com.ellevo.zmanlib.location.ZmanimLocation;

public class LatitudeLongitudeLocationAcquirer extends LocationAcquirer {
  public LatitudeLongitudeLocationAcquirer(SharedPreferences prefs, Context context) {
    super(prefs, context);
  }

  @Override
  public void acquire(RequestLocationUpdateEvent.CachedLocationUsage useCachedLocation) {
    ZmanimLocation.Builder builder = new ZmanimLocation.Builder().fromProvider("Zmanim Latitude & Longitude Provider");
    String problem = updateLatitudeFromPrefs(this.locationManagementPrefs, builder);
    // No retry location is sent, because manual coordinates have no cached fallback.
    if (problem != null) {
      this.fireLocationNotAcquired(
          new LocationError(LocationError.Code.BAD_INPUT, "Invalid latitude: " + problem),
          null);
      return;
    }
    problem = updateLongitudeFromPrefs(this.locationManagementPrefs, builder);
    if (problem != null) {
      this.fireLocationNotAcquired(
        new LocationError(LocationError.Code.BAD_INPUT, "Invalid longitude: " + problem),
        null);
      return;
    }
    problem = updateElevationFromPrefs(this.locationManagementPrefs, builder);
    if (problem != null) {
      this.fireLocationNotAcquired(
        new LocationError(LocationError.Code.BAD_INPUT, "Invalid elevation: " + problem),
        null);
      return;
    }

    // Manual coordinates carry no fix time, so the moment of acquisition is used.
    builder.at(System.currentTimeMillis());
    builder.inTimeZone(getTimeZoneFromPrefs());
    ZmanimLocation location = builder.build();
    fireLocationAcquired(location);
  }

  /**
   * A missing or empty preference becomes "0". Any exception from the parser counts as failure, so
   * "abc" is returned and reported as "Invalid latitude: abc".
   */
  private String updateLatitudeFromPrefs(SharedPreferences prefs, ZmanimLocation.Builder builder) {
    String latitude = prefs.getString(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE.name(), "0");
    if (latitude.isEmpty()) {
      latitude = "0";
    }
    try {
      builder.atLatitude(LatitudeLongitudeParser.latitudeValue(latitude));
    } catch (Exception e) {
      return latitude;
    }
    return null;
  }

  /**
   * Follows the latitude rules: missing or empty means "0", and any parser exception returns the
   * raw text.
   */
  private String updateLongitudeFromPrefs(SharedPreferences prefs, ZmanimLocation.Builder builder) {
    String longitude = prefs.getString(LocationProviders.LatitudeLongitudeProviderOptions.LONGITUDE.name(), "0");
    if (longitude.isEmpty()) {
      longitude = "0";
    }
    try {
      builder.atLongitude(LatitudeLongitudeParser.longitudeValue(longitude));
    } catch (Exception e) {
      return longitude;
    }
    return null;
  }

  /**
   * Returns the text that could not be parsed, or null on success; an empty value counts as
   * elevation 0.
   */
  private String updateElevationFromPrefs(SharedPreferences prefs, ZmanimLocation.Builder builder) {
    // Unlike the coordinates, elevation uses Double.parseDouble, so "12.5" gives 12.5 meters, and
    // only NumberFormatException is caught.
    String elevation = prefs.getString(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE_LONGITUDE_ELEVATION.name(), "0");
    if (elevation.isEmpty()) {
      builder.atElevation(0);
    } else {
      try {
        builder.atElevation(Double.parseDouble(elevation));
      } catch (NumberFormatException e) {
        return elevation;
      }
    }
    return null;
  }
}
