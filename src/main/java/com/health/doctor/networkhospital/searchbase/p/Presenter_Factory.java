/*
 * Dagger factory that builds a Presenter from a view provider and an interactor provider. Each get
 * call builds a new Presenter with values taken fresh from both providers, and create is a static
 * shortcut to the constructor.
 */
package com.health.doctor.networkhospital.searchbase.p;

import com.health.doctor.networkhospital.searchbase.ItemDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Presenter_Factory<T extends ItemDataSource> implements Factory<Presenter<T>> {
    private final Provider<Presenter.View> viewProvider;
    private final Provider<Presenter.Interactor> interactorProvider;

    public Presenter_Factory(Provider<Presenter.View> viewProvider, Provider<Presenter.Interactor> interactorProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and get throws when it calls it.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public Presenter<T> get() {
        return new Presenter<>(viewProvider.get(), interactorProvider.get());
    }

    public static <T extends ItemDataSource> Factory<Presenter<T>> create(Provider<Presenter.View> viewProvider, Provider<Presenter.Interactor> interactorProvider) {
        return new Presenter_Factory<>(viewProvider, interactorProvider);
    }
}
