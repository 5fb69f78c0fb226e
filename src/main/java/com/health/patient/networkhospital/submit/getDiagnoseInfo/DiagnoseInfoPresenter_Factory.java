/*
 * Provider for DiagnoseInfoPresenter: each get call builds a new presenter from the context
 * provider's current value, then runs the members injector on that instance before returning it.
 */
package com.health.patient.networkhospital.submit.getDiagnoseInfo;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DiagnoseInfoPresenter_Factory implements Factory<DiagnoseInfoPresenter> {
    private final MembersInjector<DiagnoseInfoPresenter> diagnoseInfoPresenterMembersInjector;
    private final Provider<Context> contextProvider;

    public DiagnoseInfoPresenter_Factory(
            MembersInjector<DiagnoseInfoPresenter> diagnoseInfoPresenterMembersInjector,
            Provider<Context> contextProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise the arguments are
        // stored as given.
        assert diagnoseInfoPresenterMembersInjector != null;
        this.diagnoseInfoPresenterMembersInjector = diagnoseInfoPresenterMembersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DiagnoseInfoPresenter get() {
        // The presenter is constructed first so the injector can fill the injectable members of
        // the finished object; every call yields a distinct presenter.
        return MembersInjectors.injectMembers(
                diagnoseInfoPresenterMembersInjector,
                new DiagnoseInfoPresenter(contextProvider.get()));
    }

    /**
     * Static shortcut equivalent to calling the constructor with the same two arguments.
     */
    public static Factory<DiagnoseInfoPresenter> create(
            MembersInjector<DiagnoseInfoPresenter> diagnoseInfoPresenterMembersInjector,
            Provider<Context> contextProvider) {
        return new DiagnoseInfoPresenter_Factory(diagnoseInfoPresenterMembersInjector, contextProvider);
    }
}
