/*
 * Supplies DisclaimerInfoPresenter instances for dependency injection. Each get() builds a new
 * presenter from the Context that contextProvider returns at that moment. It then lets the members
 * injector fill that presenter's injected members before returning it.
 */
package com.health.patient.taborder2.disclamer;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DisclaimerInfoPresenter_Factory implements Factory<DisclaimerInfoPresenter> {
  private final MembersInjector<DisclaimerInfoPresenter> disclaimerInfoPresenterMembersInjector;
  private final Provider<Context> contextProvider;

  public DisclaimerInfoPresenter_Factory(
      MembersInjector<DisclaimerInfoPresenter> disclaimerInfoPresenterMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null contextProvider
    // gets through here and fails only when get() calls it.
    assert disclaimerInfoPresenterMembersInjector != null;
    this.disclaimerInfoPresenterMembersInjector = disclaimerInfoPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisclaimerInfoPresenter get() {
    return MembersInjectors.injectMembers(
        disclaimerInfoPresenterMembersInjector, new DisclaimerInfoPresenter(contextProvider.get()));
  }

  /**
   * Static entry point that just wraps the constructor.
   */
  public static Factory<DisclaimerInfoPresenter> create(
      MembersInjector<DisclaimerInfoPresenter> disclaimerInfoPresenterMembersInjector,
      Provider<Context> contextProvider) {
    return new DisclaimerInfoPresenter_Factory(
        disclaimerInfoPresenterMembersInjector, contextProvider);
  }
}
