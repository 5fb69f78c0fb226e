/*
 * Dagger factory for ExamsApplyItemListAdapter. Each get call asks both providers afresh for a
 * context and a listener, constructs a new adapter with them, and passes it through the members
 * injector before returning it. The static create method only wraps the constructor. No instance
 * is cached, so callers get a separate adapter on every request.
 */
package com.telrinia.exams;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExamsApplyItemListAdapter_Factory
    implements Factory<ExamsApplyItemListAdapter> {
  private final MembersInjector<ExamsApplyItemListAdapter>
      examsApplyItemListAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ExamsApplyItemListAdapter.ExamsClickListener>
      listenerProvider;

  public ExamsApplyItemListAdapter_Factory(
      MembersInjector<ExamsApplyItemListAdapter>
          examsApplyItemListAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<ExamsApplyItemListAdapter.ExamsClickListener> listenerProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise null arguments are
    // stored as given.
    assert examsApplyItemListAdapterMembersInjector != null;
    this.examsApplyItemListAdapterMembersInjector =
        examsApplyItemListAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public ExamsApplyItemListAdapter get() {
    // injectMembers returns the same instance it was given, after running the injector on it.
    return MembersInjectors.injectMembers(
        examsApplyItemListAdapterMembersInjector,
        new ExamsApplyItemListAdapter(contextProvider.get(), listenerProvider.get()));
  }

  public static Factory<ExamsApplyItemListAdapter> create(
      MembersInjector<ExamsApplyItemListAdapter>
          examsApplyItemListAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<ExamsApplyItemListAdapter.ExamsClickListener> listenerProvider) {
    return new ExamsApplyItemListAdapter_Factory(
        examsApplyItemListAdapterMembersInjector, contextProvider, listenerProvider);
  }
}
