/*
 * Base event holding one payload, set at construction and read through the field or the getter.
 */
package com.ellevo.util.events;

public abstract class AbstractEvent<T>
{
    public final T eventInfo;

    protected AbstractEvent(T eventInfo)
    {
        this.eventInfo = eventInfo;
    }

    public T getEventInfo()
    {
        return eventInfo;
    }
}
