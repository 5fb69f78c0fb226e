package com.evtario.appbase.common;

import com.seldafen.http.HttpRequestListener;

/**
 * The reply of one request made for a view: shows the view's progress when asked, hides it when
 * the reply comes, hands a success to onReply and a failure's message to showErrorResponsePrompt.
 */
public abstract class ViewRequestListener extends HttpRequestListener {

    private final SimpleNetworkRequestView mView;
    private final boolean mShowProgress;

    protected ViewRequestListener(SimpleNetworkRequestView view, boolean showProgress) {
        mView = view;
        mShowProgress = showProgress;
        if (showProgress) {
            view.showProgress();
        }
    }

    protected abstract void onReply(String result);

    @Override
    public void onSuccess(String result) {
        if (mShowProgress) {
            mView.hideProgress();
        }
        onReply(result);
    }

    @Override
    public boolean onFailure(int code, String msg) {
        if (mShowProgress) {
            mView.hideProgress();
        }
        mView.showErrorResponsePrompt(msg);
        return true;
    }
}
