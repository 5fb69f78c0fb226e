package com.evtario.mvp.base;

/** Outcome of one request: the whole reply, or the error message. */
public interface NetworkRequestListener {

    void onSuccess(String result);

    void onFailure(String error);
}
