/*
 * Creates a new DisclamerInfoSource from contextProvider on every get(); create is the static way
 * to obtain the factory.
 */
package com.health.patient.taborder2.disclamer;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisclamerInfoSource_Factory implements Factory<DisclamerInfoSource> {
  private final Provider<Context> contextProvider;

  public DisclamerInfoSource_Factory(Provider<Context> contextProvider) {
    // Checked only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisclamerInfoSource get() {
    return new DisclamerInfoSource(contextProvider.get());
  }

  public static Factory<DisclamerInfoSource> create(Provider<Context> contextProvider) {
    return new DisclamerInfoSource_Factory(contextProvider);
  }
}
