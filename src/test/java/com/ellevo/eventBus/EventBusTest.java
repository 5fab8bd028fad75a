/*
 * Drives one EventBus through a single scenario with the app's location events. A handler receives
 * only events of its own type. A kept event is replayed only to a handler added with the replay
 * flag set. A non-cachable event is never replayed. The test also expects a location update
 * request to drop the kept location, and a removed handler to receive nothing more.
 */
package com.ellevo.eventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ellevo.zmanim.android.display.daily.header.EditLocationPrefsEvent;
import com.ellevo.zmanim.android.location.LocationAcquiredEvent;
import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.location.RequestLocationUpdateEvent;
import com.ellevo.zmanlib.location.ZmanimLocation;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventBusTest {

    /**
     * Records every location it is handed; its error callback does nothing, and this test fires no
     * errors.
     */
    private static class Recorder extends LocationAcquiredEvent.Handler {
        final List<ZmanimLocation> received = new ArrayList<>();

        @Override
        public void onLocationAcquired(ZmanimLocation location) {
            received.add(location);
        }

        @Override
        public void onError(LocationError error, ZmanimLocation location) {
        }
    }

    @Test
    public void keepsReplaysAndClearsTheLastEventOfEachType() {
        EventBus bus = new EventBus();
        ZmanimLocation location = new ZmanimLocation.Builder().invalidLocation();
        Recorder early = new Recorder();
        bus.addHandler(early);
        // A one-element array, so the anonymous handler can count into it even though the local it
        // captures must be effectively final.
        int[] requests = {0};
        bus.addHandler(new RequestLocationUpdateEvent.Handler() {
            @Override
            public void onLocationUpdateRequested(RequestLocationUpdateEvent event) {
                requests[0]++;
            }
        });

        bus.fire(new LocationAcquiredEvent(location));
        assertEquals(1, early.received.size());
        assertSame(location, early.received.get(0));
        assertEquals("only the handlers of the event's type", 0, requests[0]);

        // The kept location goes at once to a handler that asks for it, and to no other.
        Recorder replayed = new Recorder();
        bus.addHandler(replayed, true);
        Recorder notReplayed = new Recorder();
        bus.addHandler(notReplayed);
        assertEquals(1, replayed.received.size());
        assertSame(location, replayed.received.get(0));
        assertEquals(0, notReplayed.received.size());

        // Not cachable: a handler added later never sees an old request.
        bus.fire(new EditLocationPrefsEvent());
        int[] edits = {0};
        bus.addHandler(new EditLocationPrefsEvent.Handler() {
            @Override
            public void onEditLocationPrefs() {
                edits[0]++;
            }
        }, true);
        assertEquals(0, edits[0]);

        // A location request drops the kept location, and removed handlers get nothing more.
        bus.fire(new RequestLocationUpdateEvent(RequestLocationUpdateEvent.CachedLocationUsage.NEVER));
        assertEquals(1, requests[0]);
        Recorder afterRequest = new Recorder();
        bus.addHandler(afterRequest, true);
        // Had the kept location survived the request, the replay flag would have handed this
        // handler one location here.
        assertEquals(0, afterRequest.received.size());
        bus.removeHandler(early);
        bus.fire(new LocationAcquiredEvent(location));
        assertEquals(1, early.received.size());
        // replayed stays registered, so it now holds the replayed location plus the one from this
        // second fire, making 2.
        assertEquals(2, replayed.received.size());
    }
}
