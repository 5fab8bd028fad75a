package com.ellevo.eventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each fired event, on the firing thread, to the handlers registered for its class. The last
 * cachable event of each class is kept, so a handler added with dispatchCachedEvent set receives it
 * at once.
 */
public class EventBus implements EventCacheControl {
    private final Map<Class<?>, List<EventHandler<?>>> handlers = new HashMap<>();
    private final Map<Class<?>, Event<?>> cachedEvents = new HashMap<>();

    public void addHandler(EventHandler<?> handler) {
        addHandler(handler, false);
    }

    public void addHandler(EventHandler<?> handler, boolean dispatchCachedEvent) {
        Event<?> cachedEvent;
        synchronized (this) {
            List<EventHandler<?>> typeHandlers = handlers.get(handler.getAssociatedType());
            if (typeHandlers == null) {
                typeHandlers = new ArrayList<>();
                handlers.put(handler.getAssociatedType(), typeHandlers);
            }
            typeHandlers.add(handler);
            cachedEvent = dispatchCachedEvent ? cachedEvents.get(handler.getAssociatedType()) : null;
        }
        // Dispatched outside the lock, as in fire, so a slow handler does not hold up other
        // threads using the bus.
        if (cachedEvent != null) {
            dispatch(cachedEvent, handler);
        }
    }

    public synchronized void removeHandler(EventHandler<?> handler) {
        List<EventHandler<?>> typeHandlers = handlers.get(handler.getAssociatedType());
        if (typeHandlers != null) {
            // Removes one registration only; a handler added twice stays in the list once more.
            typeHandlers.remove(handler);
        }
    }

    public void fire(Event<?> event) {
        // Runs before this event is kept, so clearing its own type drops only the earlier kept
        // event, not this one.
        event.preDispatch(this);
        List<EventHandler<?>> receivers;
        synchronized (this) {
            if (event.isCachable()) {
                cachedEvents.put(event.getClass(), event);
            }
            // Looked up by the exact class, so a subclass event does not reach handlers of its
            // superclass.
            List<EventHandler<?>> typeHandlers = handlers.get(event.getClass());
            // A copy, so handlers may add or remove handlers while the event is dispatched.
            receivers = typeHandlers == null ? new ArrayList<>() : new ArrayList<>(typeHandlers);
        }
        for (EventHandler<?> handler : receivers) {
            dispatch(event, handler);
        }
    }

    @Override
    public synchronized void clearCacheForType(Class<? extends Event<?>> type) {
        cachedEvents.remove(type);
    }

    /**
     * The handler was registered under the event's class, so it is of the type the event expects.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void dispatch(Event event, EventHandler handler) {
        event.dispatch(handler);
    }
}
