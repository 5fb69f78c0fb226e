/*
 * Supplies SaveDeliveryInfoPresenter instances for Dagger: each get() builds a new presenter from
 * the context provider, then applies the members injector to it before returning it. create is a
 * static shortcut for the constructor.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.savedelivery;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SaveDeliveryInfoPresenter_Factory implements Factory<SaveDeliveryInfoPresenter> {
  private final MembersInjector<SaveDeliveryInfoPresenter> saveDeliveryInfoPresenterMembersInjector;
  private final Provider<Context> contextProvider;

  public SaveDeliveryInfoPresenter_Factory(
      MembersInjector<SaveDeliveryInfoPresenter> saveDeliveryInfoPresenterMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is and fails later in get().
    assert saveDeliveryInfoPresenterMembersInjector != null;
    this.saveDeliveryInfoPresenterMembersInjector = saveDeliveryInfoPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveDeliveryInfoPresenter get() {
    // Constructor injection happens first, so member injection works on a fully built presenter.
    return MembersInjectors.injectMembers(
        saveDeliveryInfoPresenterMembersInjector, new SaveDeliveryInfoPresenter(contextProvider.get()));
  }

  public static Factory<SaveDeliveryInfoPresenter> create(
      MembersInjector<SaveDeliveryInfoPresenter> saveDeliveryInfoPresenterMembersInjector,
      Provider<Context> contextProvider) {
    return new SaveDeliveryInfoPresenter_Factory(saveDeliveryInfoPresenterMembersInjector, contextProvider);
  }
}
