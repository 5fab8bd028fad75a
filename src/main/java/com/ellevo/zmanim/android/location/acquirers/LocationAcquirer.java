/*
 * Shared base for the ways of producing a location: it holds the preferences and context, resolves
 * the optional time zone override, and forwards each success or error to
 * ZmanimService.enqueueWork. Subclasses implement acquire, and may override the no-op cancel and
 * onDestroy hooks.
 */
package com.ellevo.zmanim.android.location.acquirers;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.location.RequestLocationUpdateEvent;
import com.ellevo.zmanim.android.prefs.LocationProviders;
import com.ellevo.zmanim.android.service.ZmanimService;
import com.ellevo.zmanlib.location.ZmanimLocation;

import java.util.TimeZone;

/**
 * Base class for the ways of determining a location; results are handed to ZmanimService.
 */
public abstract class LocationAcquirer {
  /**
   * Returns null unless the override flag is set and both the area and locale are non-blank; for
   * example "America" and "New_York" give the ID "America/New_York". An unknown ID makes
   * TimeZone.getTimeZone return GMT. It is static so the broadcast receiver can call it without an
   * acquirer instance.
   */
  static TimeZone getTimeZoneFromPrefs(SharedPreferences prefs) {
    TimeZone tz = null;
    if (!prefs.getBoolean(LocationProviders.TimeZoneOptions.OVERRIDE_SYSTEM_TIME_ZONE.name(), false)) {
      return tz;
    }

    String country = prefs.getString(LocationProviders.TimeZoneOptions.TIME_ZONE_AREA.name(), null);
    if (country != null && country.trim().length() != 0) {
      String tzName = prefs.getString(LocationProviders.TimeZoneOptions.TIME_ZONE_LOCALE.name(), null);
      if (tzName != null && tzName.trim().length() != 0) {
        return TimeZone.getTimeZone(country + "/" + tzName);
      }
    }
    return tz;
  }

  abstract public void acquire(RequestLocationUpdateEvent.CachedLocationUsage useCachedLocation);
  /** Stops any acquisition in progress. */
  public void cancel() {
  }
  public void onDestroy() {
  }

  protected final SharedPreferences locationManagementPrefs;
  protected final Context context;

  LocationAcquirer(SharedPreferences prefs, Context context) {
    this.locationManagementPrefs = prefs;
    this.context = context;
  }

  final TimeZone getTimeZoneFromPrefs() {
    return getTimeZoneFromPrefs(this.locationManagementPrefs);
  }

  final void fireLocationAcquired(ZmanimLocation location) {
    ZmanimService.enqueueWork(this.context, location);
  }

  /**
   * retryLocation may be null when the acquirer has no fallback location.
   */
  final void fireLocationNotAcquired(LocationError error, ZmanimLocation retryLocation) {
    ZmanimService.enqueueWork(this.context, error, retryLocation);
  }

  final void firePlaceAcquired(ZmanimLocation location) {
    ZmanimService.enqueueWork(this.context, location);
  }
}
