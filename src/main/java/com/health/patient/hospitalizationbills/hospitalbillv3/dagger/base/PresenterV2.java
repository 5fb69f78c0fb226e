/*
 * Generic presenter: sendRequest shows the view's loading state, then passes its interactor and
 * view to a Request. The Request performs the call and reports back through the view's onSuccess,
 * onFailure and hideLoading.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base;

import javax.inject.Inject;

public class PresenterV2<T> {
    private View<T> mView;
    private Interactor mInteractor;

    @Inject
    public PresenterV2(View<T> view, Interactor interactor) {
        this.mInteractor = interactor;
        this.mView = view;
    }

    public void sendRequest(Request<T> request) {
        mView.showLoading();
        request.doRequest(mInteractor, mView);

    }

    public interface Request<T> {
        void doRequest(final Interactor interactor, View<T> view);
    }

    public interface Interactor<T> {

    }

    public interface View<T> {
        void showLoading();

        void hideLoading();

        void onSuccess(T t);

        void onFailure(String error);
    }
}
