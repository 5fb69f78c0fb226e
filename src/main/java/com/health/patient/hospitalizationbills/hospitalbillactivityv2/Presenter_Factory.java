/*
 * Builds a Presenter from a context provider and a view provider. Each get pulls both values again
 * and returns a new Presenter; nothing is cached here.
 */
package com.health.patient.hospitalizationbills.hospitalbillactivityv2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Presenter_Factory implements Factory<Presenter> {
  private final Provider<Context> contextProvider;

  private final Provider<Presenter.View> viewProvider;

  public Presenter_Factory(Provider<Context> contextProvider, Provider<Presenter.View> viewProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public Presenter get() {  
    // Arguments follow the Presenter constructor's order: context first, then view.
    return new Presenter(contextProvider.get(), viewProvider.get());
  }

  public static Factory<Presenter> create(Provider<Context> contextProvider, Provider<Presenter.View> viewProvider) {  
    return new Presenter_Factory(contextProvider, viewProvider);
  }
}
