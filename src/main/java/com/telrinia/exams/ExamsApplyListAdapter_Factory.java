/*
 * Dagger factory for ExamsApplyListAdapter. On each get it takes a context and a
 * PrescriptionClickListener from its providers, constructs a new adapter, and runs the members
 * injector on it before returning it. create is a static shortcut to the constructor. Nothing is
 * cached, so each request yields a distinct adapter.
 */
package com.telrinia.exams;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExamsApplyListAdapter_Factory
    implements Factory<ExamsApplyListAdapter> {
  private final MembersInjector<ExamsApplyListAdapter>
      examsApplyListAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<ExamsApplyListAdapter.PrescriptionClickListener>
      listenerProvider;

  public ExamsApplyListAdapter_Factory(
      MembersInjector<ExamsApplyListAdapter> examsApplyListAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<ExamsApplyListAdapter.PrescriptionClickListener> listenerProvider) {
    // The null checks are assert statements, which do nothing unless assertions are enabled at
    // runtime.
    assert examsApplyListAdapterMembersInjector != null;
    this.examsApplyListAdapterMembersInjector =
        examsApplyListAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public ExamsApplyListAdapter get() {
    // The injector acts on the freshly built adapter, which is then returned as the same object.
    return MembersInjectors.injectMembers(
        examsApplyListAdapterMembersInjector,
        new ExamsApplyListAdapter(contextProvider.get(), listenerProvider.get()));
  }

  public static Factory<ExamsApplyListAdapter> create(
      MembersInjector<ExamsApplyListAdapter> examsApplyListAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<ExamsApplyListAdapter.PrescriptionClickListener> listenerProvider) {
    return new ExamsApplyListAdapter_Factory(
        examsApplyListAdapterMembersInjector, contextProvider, listenerProvider);
  }
}
