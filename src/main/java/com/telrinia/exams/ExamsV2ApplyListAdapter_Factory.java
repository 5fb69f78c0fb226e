/*
 * Dagger factory that builds ExamsV2ApplyListAdapter. It passes the constructor a Context and a
 * click listener taken from its providers, then runs the members injector on the new instance.
 * Each get() asks both providers again and returns a new adapter, so adapters are not cached here.
 */
package com.telrinia.exams;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExamsV2ApplyListAdapter_Factory implements Factory<ExamsV2ApplyListAdapter> {
  private final MembersInjector<ExamsV2ApplyListAdapter> examsV2ApplyListAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ExamsV2ApplyListAdapter.ExamsApplyClickListener> listenerProvider;

  public ExamsV2ApplyListAdapter_Factory(
      MembersInjector<ExamsV2ApplyListAdapter> examsV2ApplyListAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<ExamsV2ApplyListAdapter.ExamsApplyClickListener> listenerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, in get().
    assert examsV2ApplyListAdapterMembersInjector != null;
    this.examsV2ApplyListAdapterMembersInjector = examsV2ApplyListAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public ExamsV2ApplyListAdapter get() {
    // Builds the adapter first, then passes it through the members injector. Field or method
    // injection therefore runs after the constructor has set the listener.
    return MembersInjectors.injectMembers(
        examsV2ApplyListAdapterMembersInjector,
        new ExamsV2ApplyListAdapter(contextProvider.get(), listenerProvider.get()));
  }

  /**
   * Static entry point that wraps the three arguments in a new factory without calling any
   * provider yet.
   */
  public static Factory<ExamsV2ApplyListAdapter> create(
      MembersInjector<ExamsV2ApplyListAdapter> examsV2ApplyListAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<ExamsV2ApplyListAdapter.ExamsApplyClickListener> listenerProvider) {
    return new ExamsV2ApplyListAdapter_Factory(
        examsV2ApplyListAdapterMembersInjector, contextProvider, listenerProvider);
  }
}
