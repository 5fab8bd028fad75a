/*
 * Delivers location events to their listeners, choosing the callback from the event's runtime type
 * and logging any exception handed to handleException.
 */
package com.ellevo.zmanim.android.location;

import com.ellevo.util.LogUtils;
import com.ellevo.util.events.EventManager;
import com.ellevo.zmanlib.location.ZmanimLocation;

public class LocationChangedEventManager extends EventManager<LocationChangedEvent.Listener, ZmanimLocation, LocationChangedEvent> {

    protected void dispatch(LocationChangedEvent.Listener listener,  LocationChangedEvent event) {
        // A LocationNameUpdatedEvent is also a LocationChangedEvent, so the subclass must be
        // checked to reach the name callback.
        if (event instanceof LocationNameUpdatedEvent) {
            listener.onLocationNameUpdated((LocationNameUpdatedEvent) event);
        } else {
            listener.onLocationChanged(event);
        }
    }
    protected void handleException(Exception e) {
        LogUtils.logError("location change dispatch", e.getMessage(), e);
    }
}
