package com.ellevo.mvp;

import androidx.fragment.app.FragmentActivity;

import com.ellevo.eventBus.EventBus;

/**
 * Builds one presenter with its view for an activity; create is called once the activity's layout
 * is set.
 */
public abstract class AbstractMvpModule<P extends Presenter> {
    protected final FragmentActivity activity;
    protected final EventBus eventBus;

    protected AbstractMvpModule(FragmentActivity activity, EventBus eventBus) {
        this.activity = activity;
        this.eventBus = eventBus;
    }

    /**
     * The view must exist before the presenter, whose constructor joins itself to that view.
     */
    public abstract P create();
}
