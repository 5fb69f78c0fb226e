package com.seldafen.http;

/**
 * Result of one request, delivered on the main thread. onFailure gets the server's non-zero code
 * and message, or -1 and the error text when the server could not be reached.
 */
public abstract class HttpRequestListener {

    public abstract void onSuccess(String result);

    public abstract boolean onFailure(int code, String msg);
}
