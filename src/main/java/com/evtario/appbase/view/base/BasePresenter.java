package com.evtario.appbase.view.base;

/** A presenter that reports to one view at a time. */
public interface BasePresenter<V> {

    void attachViewToPresenter(V view);

    /** Drops the view: results that arrive later reach no view. */
    void detachViewFromPresenter();
}
