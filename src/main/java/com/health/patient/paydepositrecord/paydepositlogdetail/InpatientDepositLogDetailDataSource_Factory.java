/*
 * Dagger factory that builds a new InpatientDepositLogDetailDataSource on each call to get,
 * passing the Context the provider returns at that moment.
 */
package com.health.patient.paydepositrecord.paydepositlogdetail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InpatientDepositLogDetailDataSource_Factory implements Factory<InpatientDepositLogDetailDataSource> {
  private final Provider<Context> contextProvider;

  public InpatientDepositLogDetailDataSource_Factory(Provider<Context> contextProvider) {
    // Rejects a null provider, but only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public InpatientDepositLogDetailDataSource get() {
    return new InpatientDepositLogDetailDataSource(contextProvider.get());
  }

  public static Factory<InpatientDepositLogDetailDataSource> create(
      Provider<Context> contextProvider) {
    return new InpatientDepositLogDetailDataSource_Factory(contextProvider);
  }
}
