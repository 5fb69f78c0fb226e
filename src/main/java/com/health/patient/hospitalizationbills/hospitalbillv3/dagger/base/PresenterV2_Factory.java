/*
 * Dagger-style Factory that builds a new PresenterV2 on each get() from a view provider and an
 * interactor provider. The static create() wraps the two providers in a new factory.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterV2_Factory<T> implements Factory<PresenterV2<T>> {
    private final Provider<PresenterV2.View<T>> viewProvider;

    private final Provider<PresenterV2.Interactor> interactorProvider;

    public PresenterV2_Factory(
            Provider<PresenterV2.View<T>> viewProvider,
            Provider<PresenterV2.Interactor> interactorProvider) {
        // These null checks use assert, so they run only when assertions are enabled; otherwise a
        // null provider fails later, in get().
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public PresenterV2<T> get() {
        // Both providers are queried on every call, so each presenter receives whatever they
        // supply at that moment.
        return new PresenterV2<T>(viewProvider.get(), interactorProvider.get());
    }

    public static <T> Factory<PresenterV2<T>> create(
            Provider<PresenterV2.View<T>> viewProvider,
            Provider<PresenterV2.Interactor> interactorProvider) {
        return new PresenterV2_Factory<T>(viewProvider, interactorProvider);
    }
}
