package com.evtario.appbase.common;

/** The view side of one request: progress while it runs, a prompt when it fails. */
public interface SimpleNetworkRequestView {

    void showProgress();

    void hideProgress();

    void showErrorResponsePrompt(String msg);
}
