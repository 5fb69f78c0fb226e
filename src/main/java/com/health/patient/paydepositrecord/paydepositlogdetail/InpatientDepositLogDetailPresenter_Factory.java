/*
 * Dagger factory for the presenter. Each call to get builds a new presenter from the provided
 * Context, then applies the members injector to it, so injected fields are filled after the
 * constructor has run. Both dependencies are checked against null when assertions are enabled.
 * create is the static entry point that combines the two into a factory.
 */
package com.health.patient.paydepositrecord.paydepositlogdetail;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InpatientDepositLogDetailPresenter_Factory implements Factory<InpatientDepositLogDetailPresenter> {
  private final MembersInjector<InpatientDepositLogDetailPresenter> inpatientDepositLogDetailPresenterMembersInjector;
  private final Provider<Context> contextProvider;

  public InpatientDepositLogDetailPresenter_Factory(
      MembersInjector<InpatientDepositLogDetailPresenter> inpatientDepositLogDetailPresenterMembersInjector, 
      Provider<Context> contextProvider) {
    assert inpatientDepositLogDetailPresenterMembersInjector != null;
    this.inpatientDepositLogDetailPresenterMembersInjector = inpatientDepositLogDetailPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public InpatientDepositLogDetailPresenter get() {
    // Member injection runs on an already-built instance, so the constructor cannot rely on
    // injected fields.
    return MembersInjectors.injectMembers(
        inpatientDepositLogDetailPresenterMembersInjector, 
        new InpatientDepositLogDetailPresenter(contextProvider.get()));
  }

  public static Factory<InpatientDepositLogDetailPresenter> create(
      MembersInjector<InpatientDepositLogDetailPresenter> inpatientDepositLogDetailPresenterMembersInjector, 
      Provider<Context> contextProvider) {
    return new InpatientDepositLogDetailPresenter_Factory(inpatientDepositLogDetailPresenterMembersInjector, contextProvider);
  }
}
