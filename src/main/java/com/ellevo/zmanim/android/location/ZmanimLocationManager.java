/*
 * Picks and runs a LocationAcquirer for each RequestLocationUpdateEvent arriving on the bus. It
 * registers its handler in the constructor and removes it in onStop. Each request cancels the
 * acquirer chosen for the previous request, chooses another from boolean preferences keyed by
 * LocationProviders names, and passes on the request's cached-location choice. Acquirers are built
 * lazily, one per Type, and reused across requests.
 */
package com.ellevo.zmanim.android.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellevo.eventBus.EventBus;
import com.ellevo.zmanim.android.location.acquirers.DynamicLocationAcquirer;
import com.ellevo.zmanim.android.location.acquirers.LatitudeLongitudeLocationAcquirer;
import com.ellevo.zmanim.android.location.acquirers.LocationAcquirer;
import com.ellevo.zmanim.android.location.acquirers.StaticLocationAcquirer;
import com.ellevo.zmanim.android.prefs.LocationProviders;

import java.util.HashMap;
import java.util.Map;

public class ZmanimLocationManager {
    public static enum Type {FROM_DEVICE, LAT_LONG_FROM_USER, NAME_FROM_USER}

    /**
     * Holds at most one acquirer per Type, created on first use by getAcquirer and kept for the
     * manager's lifetime.
     */
    private final Map<Type, LocationAcquirer> typeToAcquirerMap = new HashMap<>();

    private final Context context;
    private final EventBus eventBus;
    private final SharedPreferences locationManagementPrefs;

    /**
     * The acquirer serving the latest request. It is null between cancel and the new choice, which
     * determineLocation relies on to detect that no preference matched.
     */
    private LocationAcquirer currentAcquirer;
    private RequestLocationUpdateEvent.Handler locationRequestHandler;

    public ZmanimLocationManager(Context context, EventBus eventBus, SharedPreferences sharedPreferences) {
        this.context = context;
        this.eventBus = eventBus;
        this.locationManagementPrefs = sharedPreferences;

        locationRequestHandler = new RequestLocationUpdateEvent.Handler() {
            @Override
            public void onLocationUpdateRequested(RequestLocationUpdateEvent locationRequestEvent) {
                determineLocation(locationRequestEvent);
            }
        };
        eventBus.addHandler(locationRequestHandler);
    }

    /**
     * Unregisters from the bus so no new requests arrive. An acquisition in progress goes on: the
     * fresh fix comes by broadcast after the service that asked for it has ended.
     * Calling this twice does nothing extra.
     */
    public void onStop() {
        if (locationRequestHandler != null) {
            eventBus.removeHandler(locationRequestHandler);
            locationRequestHandler = null;
        }
    }

    private void determineLocation(RequestLocationUpdateEvent locationRequestEvent) {
        // Calls cancel on the previous acquirer before another starts, and resets currentAcquirer
        // to null so the fallback check below fires only when no preference is true.
        cancel();

        // The flags are checked in a fixed order, so if several are true the device wins, then the
        // named place, then latitude and longitude. For example, STATIC_POSITION and
        // LATITUDE_LONGITUDE_POSITION both true selects NAME_FROM_USER.
        if (locationManagementPrefs.getBoolean(LocationProviders.DYNAMIC_POSITION.name(), false)) {
            currentAcquirer = getAcquirer(Type.FROM_DEVICE);
        } else if (locationManagementPrefs.getBoolean(LocationProviders.STATIC_POSITION.name(), false)) {
            currentAcquirer = getAcquirer(Type.NAME_FROM_USER);
        } else if (locationManagementPrefs.getBoolean(LocationProviders.LATITUDE_LONGITUDE_POSITION.name(), false)) {
            currentAcquirer = getAcquirer(Type.LAT_LONG_FROM_USER);
        }

        // If nothing set, default to auto.
        if (currentAcquirer == null) {
            currentAcquirer = getAcquirer(Type.FROM_DEVICE);
            // Writing the flag records the default in the preferences, so the next request takes
            // the first branch directly.
            locationManagementPrefs.edit().putBoolean(LocationProviders.DYNAMIC_POSITION.name(), true).apply();
        }

        currentAcquirer.acquire(locationRequestEvent.cachedLocationUsage);
    }

    private void cancel() {
        if (currentAcquirer != null) {
            currentAcquirer.cancel();
            currentAcquirer = null;
        }
    }

    private LocationAcquirer getAcquirer(Type type) {
        LocationAcquirer locationAcquirer = typeToAcquirerMap.get(type);

        // The first request for a type builds the acquirer with the shared preferences and context
        // and stores it, so later requests of that type reuse the same instance.
        if (locationAcquirer == null) {
            switch (type) {
                case FROM_DEVICE:
                    locationAcquirer = new DynamicLocationAcquirer(locationManagementPrefs, context);
                    break;
                case NAME_FROM_USER:
                    locationAcquirer = new StaticLocationAcquirer(locationManagementPrefs, context);
                    break;
                case LAT_LONG_FROM_USER:
                    locationAcquirer = new LatitudeLongitudeLocationAcquirer(locationManagementPrefs, context);
                    break;
                default:
                    locationAcquirer = null;
            }
            typeToAcquirerMap.put(type, locationAcquirer);
        }

        return locationAcquirer;
    }
}
