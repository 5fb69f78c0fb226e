/*
 * Supplies ExamsConfirmAdapter instances to Dagger. get() pulls a Context and an
 * ExamsConfirmClickListener from their providers, constructs a new adapter with both and then runs
 * the members injector on it. Each call yields a separate adapter.
 */
package com.telrinia.exams;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * An implementation of {@link Factory} for {@link ExamsConfirmAdapter}.
 */
public final class ExamsConfirmAdapter_Factory implements Factory<ExamsConfirmAdapter> {
  private final MembersInjector<ExamsConfirmAdapter> examsConfirmAdapterMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<ExamsConfirmAdapter.ExamsConfirmClickListener> examsConfirmListenerProvider;

  public ExamsConfirmAdapter_Factory(MembersInjector<ExamsConfirmAdapter> examsConfirmAdapterMembersInjector, Provider<Context> contextProvider, Provider<ExamsConfirmAdapter.ExamsConfirmClickListener> examsConfirmListenerProvider) {  
    // Null checks happen only with assertions enabled; otherwise a null provider fails when get()
    // is called.
    assert examsConfirmAdapterMembersInjector != null;
    this.examsConfirmAdapterMembersInjector = examsConfirmAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert examsConfirmListenerProvider != null;
    this.examsConfirmListenerProvider = examsConfirmListenerProvider;
  }

  @Override
  public ExamsConfirmAdapter get() {  
    // Both providers are queried on every call, so which listener an adapter gets depends on how
    // the listener provider is scoped.
    return MembersInjectors.injectMembers(examsConfirmAdapterMembersInjector, new ExamsConfirmAdapter(contextProvider.get(), examsConfirmListenerProvider.get()));
  }

  /**
   * Static entry point that wraps the three dependencies in a new factory.
   */
  public static Factory<ExamsConfirmAdapter> create(MembersInjector<ExamsConfirmAdapter> examsConfirmAdapterMembersInjector, Provider<Context> contextProvider, Provider<ExamsConfirmAdapter.ExamsConfirmClickListener> examsConfirmListenerProvider) {  
    return new ExamsConfirmAdapter_Factory(examsConfirmAdapterMembersInjector, contextProvider, examsConfirmListenerProvider);
  }
}
