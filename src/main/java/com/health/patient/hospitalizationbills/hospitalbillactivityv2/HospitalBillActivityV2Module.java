/*
 * Holds a context and a view captured at construction and hands the same instances out through its
 * two provider methods.
 */
package com.health.patient.hospitalizationbills.hospitalbillactivityv2;

import android.content.Context;

import dagger.Provides;

/** Supplies the context and the view given at construction. */
@dagger.Module
public class HospitalBillActivityV2Module {

    private final Context mContext;
    private final Presenter.View mView;

    public HospitalBillActivityV2Module(Context context, Presenter.View view) {
        mContext = context;
        mView = view;
    }

    @Provides
    public Context provideContext() {
        return mContext;
    }

    @Provides
    public Presenter.View provideView() {
        return mView;
    }
}
