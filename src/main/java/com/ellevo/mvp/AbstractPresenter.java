package com.ellevo.mvp;

import com.ellevo.eventBus.EventBus;

/**
 * Keeps the view and the event bus, and sets itself as the view's presenter.
 */
public abstract class AbstractPresenter<V extends View> implements Presenter<V> {
    private final V view;
    private final EventBus eventBus;

    @SuppressWarnings("unchecked")
    protected AbstractPresenter(V view, EventBus eventBus) {
        this.view = view;
        this.eventBus = eventBus;
        // Runs before any subclass constructor finishes, so the view must not call the presenter
        // from setPresenter.
        view.setPresenter(this);
    }

    protected V getView() {
        return view;
    }

    protected EventBus getEventBus() {
        return eventBus;
    }
}
