package com.ellevo.eventBus;

/**
 * Something fired on an EventBus. The bus hands it to every handler whose associated type is the
 * event's class; a cachable event is also kept so that handlers added later can receive it.
 */
public abstract class Event<H extends EventHandler<?>> {

    /**
     * Calls the handler's method for this event.
     */
    public abstract void dispatch(H handler);

    /**
     * Whether the bus keeps this event (the last one of its type) for handlers added later.
     */
    public boolean isCachable() {
        // Cachable unless overridden; an event that should not reach handlers registered later
        // must return false here.
        return true;
    }

    /**
     * Called by the bus before the event is kept and dispatched; lets an event drop the kept
     * events of other types.
     */
    public void preDispatch(EventCacheControl eventCacheControl) {
    }
}
