package com.ellevo.mvp;

/**
 * Presentation logic for one view. destroy releases what the presenter registered (bus handlers,
 * listeners).
 */
public interface Presenter<V extends View> {
    /**
     * Must undo every handler and listener the presenter added, or they keep receiving events.
     */
    void destroy();
}
