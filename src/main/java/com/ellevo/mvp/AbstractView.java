package com.ellevo.mvp;

import androidx.fragment.app.FragmentActivity;

/**
 * A view over the owner activity's layout; its presenter is set by AbstractPresenter.
 */
public abstract class AbstractView<P extends Presenter> implements View<P> {
    protected final FragmentActivity owner;
    private P presenter;

    protected AbstractView(FragmentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    /**
     * Null until a presenter has been constructed over this view.
     */
    public P getPresenter() {
        return presenter;
    }
}
