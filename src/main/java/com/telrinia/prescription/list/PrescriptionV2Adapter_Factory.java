/*
 * Builds PrescriptionV2Adapter instances for Dagger. get takes a Context and a
 * PrescriptionClickListener from the two providers and passes them to the adapter's constructor.
 * It then hands the new adapter to the members injector, which fills its injected fields and
 * returns it. create is a static shortcut to the constructor, and every call to get makes a
 * separate adapter.
 */
package com.telrinia.prescription.list;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link PrescriptionV2Adapter} instances.
 */
public final class PrescriptionV2Adapter_Factory implements Factory<PrescriptionV2Adapter> {
  private final MembersInjector<PrescriptionV2Adapter> prescriptionV2AdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<PrescriptionV2Adapter.PrescriptionClickListener> listenerProvider;

  public PrescriptionV2Adapter_Factory(
      MembersInjector<PrescriptionV2Adapter> prescriptionV2AdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<PrescriptionV2Adapter.PrescriptionClickListener> listenerProvider) {
    // These asserts check for null only when Java assertions are enabled. Otherwise null values
    // are stored and fail later, in get.
    assert prescriptionV2AdapterMembersInjector != null;
    this.prescriptionV2AdapterMembersInjector = prescriptionV2AdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public PrescriptionV2Adapter get() {
    // The providers are queried on every call, so each adapter gets whatever context and listener
    // they supply at that moment.
    return MembersInjectors.injectMembers(
        prescriptionV2AdapterMembersInjector,
        new PrescriptionV2Adapter(contextProvider.get(), listenerProvider.get()));
  }

  public static Factory<PrescriptionV2Adapter> create(
      MembersInjector<PrescriptionV2Adapter> prescriptionV2AdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<PrescriptionV2Adapter.PrescriptionClickListener> listenerProvider) {
    return new PrescriptionV2Adapter_Factory(
        prescriptionV2AdapterMembersInjector, contextProvider, listenerProvider);
  }
}
