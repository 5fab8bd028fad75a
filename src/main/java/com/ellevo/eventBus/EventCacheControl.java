package com.ellevo.eventBus;

/**
 * Given to Event.preDispatch so an event can drop the kept event of another type.
 */
public interface EventCacheControl {
    /**
     * In EventBus, dropping a type that has no kept event does nothing.
     */
    void clearCacheForType(Class<? extends Event<?>> type);
}
