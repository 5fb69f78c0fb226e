/*
 * Supplies ExamsConfirm2ApplyItemAdapter instances to Dagger. get() takes a Context from the
 * provider, builds a new adapter with it, then runs the members injector on that instance.
 */
package com.telrinia.exams;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * An implementation of {@link Factory} for {@link ExamsConfirm2ApplyItemAdapter}.
 */
public final class ExamsConfirm2ApplyItemAdapter_Factory implements Factory<ExamsConfirm2ApplyItemAdapter> {
  private final MembersInjector<ExamsConfirm2ApplyItemAdapter> examsConfirm2ApplyItemAdapterMembersInjector;
  private final Provider<Context> contextProvider;

  public ExamsConfirm2ApplyItemAdapter_Factory(MembersInjector<ExamsConfirm2ApplyItemAdapter> examsConfirm2ApplyItemAdapterMembersInjector, Provider<Context> contextProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null is stored and
    // fails later in get().
    assert examsConfirm2ApplyItemAdapterMembersInjector != null;
    this.examsConfirm2ApplyItemAdapterMembersInjector = examsConfirm2ApplyItemAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExamsConfirm2ApplyItemAdapter get() {  
    // Every call builds a fresh adapter, and the injector runs only after the constructor.
    return MembersInjectors.injectMembers(examsConfirm2ApplyItemAdapterMembersInjector, new ExamsConfirm2ApplyItemAdapter(contextProvider.get()));
  }

  /**
   * Static entry point that wraps the two dependencies in a new factory.
   */
  public static Factory<ExamsConfirm2ApplyItemAdapter> create(MembersInjector<ExamsConfirm2ApplyItemAdapter> examsConfirm2ApplyItemAdapterMembersInjector, Provider<Context> contextProvider) {  
    return new ExamsConfirm2ApplyItemAdapter_Factory(examsConfirm2ApplyItemAdapterMembersInjector, contextProvider);
  }
}
