/*
 * Asks, over the event bus, for a fresh location, carrying whether a cached fix may be used.
 * Before dispatch it clears LocationAcquiredEvent from the bus cache, and it reports itself as not
 * cachable. As a result, neither an earlier result nor the request itself stays in the cache.
 */
package com.ellevo.zmanim.android.location;

import com.ellevo.eventBus.Event;
import com.ellevo.eventBus.EventCacheControl;
import com.ellevo.eventBus.EventHandler;

public class RequestLocationUpdateEvent extends Event<RequestLocationUpdateEvent.Handler> {
    public final CachedLocationUsage cachedLocationUsage;

    /**
     * Passed unchanged by ZmanimLocationManager to LocationAcquirer.acquire.
     */
    public static enum CachedLocationUsage {
        PREFER,
        NEVER
    }

    public RequestLocationUpdateEvent(CachedLocationUsage cachedLocationUsage) {
        super();
        this.cachedLocationUsage = cachedLocationUsage;
    }

    @Override
    public void preDispatch(EventCacheControl eventCacheControl) {
        super.preDispatch(eventCacheControl);
        eventCacheControl.clearCacheForType(LocationAcquiredEvent.class);
    }

    @Override
    public void dispatch(Handler handler) {
        handler.onLocationUpdateRequested(this);
    }

    @Override
    public boolean isCachable() {
        return false;
    }

    public static abstract class Handler implements EventHandler<RequestLocationUpdateEvent> {
        @Override
        public Class<RequestLocationUpdateEvent> getAssociatedType() {
            return RequestLocationUpdateEvent.class;
        }

        public abstract void onLocationUpdateRequested(RequestLocationUpdateEvent locationRequestEvent);
    }
}
