/*
 * Receives the broadcast carrying the single fix that DynamicLocationAcquirer requested, and
 * finishes that request. It ignores null intents and other actions, then extracts the
 * LocationResult and takes its last location. It converts that location with the time zone
 * override from the LOCATION_MANAGEMENT preferences, saves it as the cached location, and enqueues
 * it to ZmanimService.
 */
package com.ellevo.zmanim.android.location.acquirers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;

import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.location.ZmanLocationUtil;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;
import com.ellevo.zmanim.android.service.ZmanimService;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.google.android.gms.location.LocationResult;

import java.util.List;

public class ZmanimLocationAcquiredService extends BroadcastReceiver {
  private static final String ACTION =
    "com.ellevo.zmanim.android.location.acquirers.ZmanimLocationAcquiredService.LOCATION_RECEIVED";

  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, ZmanimLocationAcquiredService.class);
    intent.setAction(ACTION);
    return intent;
  }

  public ZmanimLocationAcquiredService() {}

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    // Only intents built by createIntent carry this action.
    if (!ACTION.equals(action)) {
      return;
    }
    LocationResult result = null;
    try {
      // If extraction throws, an error is sent and result stays null, so the method then returns.
      // An intent carrying no result also yields null and is dropped silently.
      result = LocationResult.extractResult(intent);
    } catch (Exception e) {
      ZmanimService.enqueueWork(context,
        new LocationError(LocationError.Code.CANNOT_DETERMINE_LOCATION),
        null);
    }
    if (result == null) {
      return;
    }

    List<Location> locations = result.getLocations();
    // The last entry in the list is the newest fix.
    Location location = locations.get(locations.size() - 1);
    SharedPreferences prefs = context.getSharedPreferences(ZmanimPrefs.LOCATION_MANAGEMENT.name(), Context.MODE_PRIVATE);
    ZmanimLocation zmLocation = ZmanLocationUtil.fromLocation(location, LocationAcquirer.getTimeZoneFromPrefs(prefs));
    // Saving comes before enqueueing, so the stored fallback is already updated when the service
    // handles the new location.
    ZmanLocationUtil.save(context, zmLocation);
    ZmanimService.enqueueWork(context, zmLocation);
  }
}
