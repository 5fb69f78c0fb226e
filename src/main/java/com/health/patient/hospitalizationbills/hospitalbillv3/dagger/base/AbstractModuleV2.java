/*
 * Keeps the Context and the PresenterV2 view given to the constructor and hands them to subclasses
 * through context() and view(), exactly as passed, with no null check.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base;

import android.content.Context;

public abstract class AbstractModuleV2<T> {

    private Context mContext;
    private PresenterV2.View<T> mView;

    public AbstractModuleV2(Context context, PresenterV2.View<T> view) {
        this.mContext = context;
        this.mView = view;
    }

    protected Context context() {
        return mContext;
    }

    protected PresenterV2.View<T> view() {
        return mView;
    }

}
