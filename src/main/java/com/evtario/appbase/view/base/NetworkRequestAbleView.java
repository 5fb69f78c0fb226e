package com.evtario.appbase.view.base;

/** A screen that loads its content from the server: progress, content and error states. */
public interface NetworkRequestAbleView {

    boolean isNetworkAvailable();

    boolean isFinishing();

    void showProgress();

    void hideProgress();

    void showNoInternetView();

    void showErrorResponseView();

    void showErrorResponsePrompt(String msg);

    void showContentView();
}
