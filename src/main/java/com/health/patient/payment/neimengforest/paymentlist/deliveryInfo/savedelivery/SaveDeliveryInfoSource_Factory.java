/*
 * Supplies SaveDeliveryInfoSource instances for Dagger, building a new one from the provided
 * context on every get(); create is a static shortcut for the constructor.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.savedelivery;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveDeliveryInfoSource_Factory implements Factory<SaveDeliveryInfoSource> {
  private final Provider<Context> contextProvider;

  public SaveDeliveryInfoSource_Factory(Provider<Context> contextProvider) {
    // Like any Java assert, this check runs only with assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveDeliveryInfoSource get() {
    return new SaveDeliveryInfoSource(contextProvider.get());
  }

  public static Factory<SaveDeliveryInfoSource> create(Provider<Context> contextProvider) {
    return new SaveDeliveryInfoSource_Factory(contextProvider);
  }
}
