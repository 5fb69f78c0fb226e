/*
 * Supplies Dagger with a new DeliveryInfoSource on each get(), built from the provided context.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryInfoSource_Factory implements Factory<DeliveryInfoSource> {
  private final Provider<Context> contextProvider;

  public DeliveryInfoSource_Factory(Provider<Context> contextProvider) {
    // Checked only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeliveryInfoSource get() {
    return new DeliveryInfoSource(contextProvider.get());
  }

  public static Factory<DeliveryInfoSource> create(Provider<Context> contextProvider) {
    return new DeliveryInfoSource_Factory(contextProvider);
  }
}
