package com.evtario.appbase.common;

import android.content.Context;

import com.evtario.appbase.view.base.BasePresenter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of one request made as a Single: sendNetworkRequest shows the progress when asked and
 * calls startRequest, which subscribes this presenter. A result goes to onNetworkRequestSuccess,
 * an error to the view's showErrorResponsePrompt; the progress shown is hidden either way.
 * Detaching the view drops the pending result.
 */
public abstract class AbsSimpleSingleObserverPresenter<V extends SimpleNetworkRequestView, M>
        implements BasePresenter<V>, SingleObserver<M> {

    protected final String TAG = getClass().getSimpleName();
    protected V view;
    private Disposable mDisposable;
    private boolean mShowingProgress;

    /** The context is the caller's; requests are made by the subclass's data source. */
    public AbsSimpleSingleObserverPresenter(Context context) {
    }

    /** Sends the request with these parameters; the Single is subscribed with this presenter. */
    protected abstract void startRequest(String... params);

    protected abstract void onNetworkRequestSuccess(M model);

    @Override
    public void attachViewToPresenter(V view) {
        this.view = view;
    }

    @Override
    public void detachViewFromPresenter() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        view = null;
    }

    protected void sendNetworkRequest(boolean showProgress, String... params) {
        mShowingProgress = showProgress;
        if (showProgress) {
            view.showProgress();
        }
        startRequest(params);
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onSuccess(M model) {
        if (view != null) {
            hideProgress();
            onNetworkRequestSuccess(model);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            hideProgress();
            view.showErrorResponsePrompt(e.getMessage());
        }
    }

    private void hideProgress() {
        if (mShowingProgress) {
            mShowingProgress = false;
            view.hideProgress();
        }
    }
}
