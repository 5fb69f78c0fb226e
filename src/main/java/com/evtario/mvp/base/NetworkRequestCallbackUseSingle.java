package com.evtario.mvp.base;

import com.alibaba.fastjson.JSON;
import com.seldafen.http.HttpRequestListener;

import io.reactivex.SingleEmitter;

/**
 * Hands a request's outcome to a Single: the reply's "data" as a T (with String.class, as JSON
 * text), or an error carrying the server's message. A reply without data is an error too.
 */
public class NetworkRequestCallbackUseSingle<T> extends HttpRequestListener {

    private final SingleEmitter<T> mEmitter;
    private final Class<T> mClass;

    public NetworkRequestCallbackUseSingle(SingleEmitter<T> singleEmitter, Class<T> clazz) {
        mEmitter = singleEmitter;
        mClass = clazz;
    }

    @Override
    public void onSuccess(String result) {
        T data;
        try {
            data = JSON.parseObject(result).getObject("data", mClass);
        } catch (RuntimeException e) {
            mEmitter.tryOnError(e);
            return;
        }
        if (data == null) {
            mEmitter.tryOnError(new Exception("返回数据为空"));
        } else {
            mEmitter.onSuccess(data);
        }
    }

    @Override
    public boolean onFailure(int errorCode, String msg) {
        mEmitter.tryOnError(new Exception(msg));
        return true;
    }
}
