/*
 * Carries a newly chosen HebrewDate over the event bus, and dispatch hands that date to a
 * handler's onHebrewDateChanged.
 */
package com.ellevo.zmanim.android.datePicker;

import com.ellevo.eventBus.Event;
import com.ellevo.eventBus.EventHandler;
import com.ellevo.zmanlib.calendar.HebrewDate;

public class HebrewDateChangedEvent extends Event<HebrewDateChangedEvent.Handler> {
    private final HebrewDate newDate;

    public HebrewDateChangedEvent(HebrewDate newDate) {
        this.newDate = newDate;
    }
    @Override
    public void dispatch(Handler handler) {
        handler.onHebrewDateChanged(newDate);
    }

    @Override
    public String toString() {
        return "HebrewDateChangedEvent{newDate=" + newDate + '}';
    }

    /**
     * Subclasses supply only onHebrewDateChanged, because getAssociatedType is final and always
     * returns this event class, so every handler reports the same type to the bus.
     */
    public abstract static class Handler implements EventHandler<HebrewDateChangedEvent> {
        @Override
        public final Class<HebrewDateChangedEvent> getAssociatedType() {
            return HebrewDateChangedEvent.class;
        }

        public abstract void onHebrewDateChanged(HebrewDate newDate);
    }


}
