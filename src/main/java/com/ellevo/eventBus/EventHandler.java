package com.ellevo.eventBus;

/**
 * Receives events of one type; the bus matches it to events through getAssociatedType.
 */
public interface EventHandler<E extends Event<?>> {
    /**
     * Must return the same class every call, since the bus files and removes handlers by it.
     */
    Class<E> getAssociatedType();
}
