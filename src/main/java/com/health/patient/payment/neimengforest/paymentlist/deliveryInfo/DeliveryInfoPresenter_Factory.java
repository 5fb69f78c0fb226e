/*
 * Supplies DeliveryInfoPresenter instances to Dagger. Each get() builds a new presenter from the
 * context provider, then runs the members injector over it before returning it.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeliveryInfoPresenter_Factory implements Factory<DeliveryInfoPresenter> {
  private final MembersInjector<DeliveryInfoPresenter> deliveryInfoPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  public DeliveryInfoPresenter_Factory(
      MembersInjector<DeliveryInfoPresenter> deliveryInfoPresenterMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
    // stored as given.
    assert deliveryInfoPresenterMembersInjector != null;
    this.deliveryInfoPresenterMembersInjector = deliveryInfoPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeliveryInfoPresenter get() {
    return MembersInjectors.injectMembers(
        deliveryInfoPresenterMembersInjector, new DeliveryInfoPresenter(contextProvider.get()));
  }

  /**
   * Static entry point, equivalent to the constructor but typed as the Factory interface.
   */
  public static Factory<DeliveryInfoPresenter> create(
      MembersInjector<DeliveryInfoPresenter> deliveryInfoPresenterMembersInjector,
      Provider<Context> contextProvider) {
    return new DeliveryInfoPresenter_Factory(
        deliveryInfoPresenterMembersInjector, contextProvider);
  }
}
