/*
 * Provider that creates a new DiagnoseInfoSource from the context provider's current value on
 * every get call; create is a static shortcut to the constructor.
 */
package com.health.patient.networkhospital.submit.getDiagnoseInfo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiagnoseInfoSource_Factory implements Factory<DiagnoseInfoSource> {
    private final Provider<Context> contextProvider;

    public DiagnoseInfoSource_Factory(Provider<Context> contextProvider) {
        // Checked only when assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DiagnoseInfoSource get() {
        return new DiagnoseInfoSource(contextProvider.get());
    }

    public static Factory<DiagnoseInfoSource> create(Provider<Context> contextProvider) {
        return new DiagnoseInfoSource_Factory(contextProvider);
    }
}
