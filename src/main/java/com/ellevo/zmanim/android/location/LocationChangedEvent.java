/*
 * An event carrying a new ZmanimLocation and an optional LocationError, with the listener
 * interface that receives it and an interface for objects that accept such listeners. The subclass
 * LocationNameUpdatedEvent reuses it to report that only a name changed.
 */
package com.ellevo.zmanim.android.location;

import com.ellevo.util.events.AbstractEvent;
import com.ellevo.util.events.ProgressAwareEventListener;
import com.ellevo.zmanlib.location.ZmanimLocation;

public class LocationChangedEvent  extends AbstractEvent<ZmanimLocation> {

    /**
     * Null for an ordinary change; set when the location came with an error.
     */
    private final LocationError error;

    public LocationChangedEvent(ZmanimLocation newLocation) {
        this(newLocation, null);
    }

    public LocationChangedEvent(ZmanimLocation newLocation, LocationError locationError) {
        super(newLocation);
        error = locationError;
    }

    public LocationError getError() {
        return error;
    }

    public interface Listener extends ProgressAwareEventListener {
        public void onLocationChanged(LocationChangedEvent event);
        /**
         * Called instead of onLocationChanged when the event is a LocationNameUpdatedEvent.
         */
        public void onLocationNameUpdated(LocationNameUpdatedEvent event);
    }

    public interface HasListeners {
        public void addLocationChangeListener(LocationChangedEvent.Listener  listener);
        public void removeLocationChangeListener(LocationChangedEvent.Listener listener);
    }
}
