/*
 * Carries a request to open the location preferences, with no data. dispatch calls
 * onEditLocationPrefs on the handler, and the event reports itself to the bus as not cachable.
 */
package com.ellevo.zmanim.android.display.daily.header;

import com.ellevo.eventBus.Event;
import com.ellevo.eventBus.EventHandler;

public class EditLocationPrefsEvent extends Event<EditLocationPrefsEvent.Handler> {


    @Override
    public void dispatch(Handler handler) {
        handler.onEditLocationPrefs();
    }

    @Override
    public boolean isCachable() {
        return false;
    }

    public abstract static class Handler implements EventHandler<EditLocationPrefsEvent> {
        @Override
        public Class<EditLocationPrefsEvent> getAssociatedType() {
            return EditLocationPrefsEvent.class;
        }

        public abstract void onEditLocationPrefs();

    }
}
