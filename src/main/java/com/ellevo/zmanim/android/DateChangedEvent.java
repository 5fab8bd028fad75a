/*
 * Event whose payload is the newly chosen HebrewDate, with the listener interface that receives it
 * and an interface for sources that register and unregister such listeners.
 */
package com.ellevo.zmanim.android;

import com.ellevo.util.events.AbstractEvent;
import com.ellevo.zmanlib.calendar.HebrewDate;

import java.util.EventListener;

public class DateChangedEvent extends AbstractEvent<HebrewDate>
{

    public DateChangedEvent(HebrewDate newDate)
    {
        super(newDate);
    }

    public interface Listener extends EventListener
    {
        void onDateChanged(DateChangedEvent event);
    }

    public static interface HasListeners
    {
        void addDateChangeListener(Listener listener);

        void removeDateChangeListener(Listener listener);

    }
}
