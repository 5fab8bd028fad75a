/*
 * Carries the outcome of a location request over the event bus: either a location alone, or an
 * error together with whatever location accompanies it. dispatch routes to one of the two Handler
 * callbacks depending on whether an error was set. Subscribers extend Handler, which reports this
 * event class as the type it handles.
 */
package com.ellevo.zmanim.android.location;

import com.ellevo.eventBus.Event;
import com.ellevo.eventBus.EventHandler;
import com.ellevo.zmanlib.location.ZmanimLocation;

public class LocationAcquiredEvent extends Event<LocationAcquiredEvent.Handler> {
    private final ZmanimLocation location;
    private final LocationError error; // Should this be a list of errors?

    public LocationAcquiredEvent(ZmanimLocation location) {
        super();
        this.location = location;
        this.error = null;
    }

    public LocationAcquiredEvent(LocationError error, ZmanimLocation location) {
        super();
        this.location = location;
        this.error = error;
    }

    @Override
    public void dispatch(Handler handler) {
        // A null error is the success signal. The one-argument constructor always leaves it null,
        // so only the two-argument form can reach onError.
        if (error == null) {
            handler.onLocationAcquired(location);
        } else {
            handler.onError(error, location);
        }
    }

    @Override
    public String toString() {
        return "LocationAcquiredEvent{" +
                "location=" + location +
                ", error=" + error +
                '}';
    }

    public static abstract class Handler implements EventHandler<LocationAcquiredEvent> {
        @Override
        public Class<LocationAcquiredEvent> getAssociatedType() {
            return LocationAcquiredEvent.class;
        }

        public abstract void onLocationAcquired(ZmanimLocation location);
        public abstract void onError(LocationError error, ZmanimLocation location);
    }
}
