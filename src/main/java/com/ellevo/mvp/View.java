package com.ellevo.mvp;

/**
 * Display side of a presenter; the presenter joins itself to its view when created.
 */
public interface View<P extends Presenter> {
    /**
     * Called from AbstractPresenter's constructor, before the presenter is fully built.
     */
    void setPresenter(P presenter);
}
