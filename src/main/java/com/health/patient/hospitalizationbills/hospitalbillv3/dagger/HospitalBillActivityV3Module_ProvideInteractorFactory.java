/*
 * Supplies PresenterV2.Interactor values by calling the module's provideInteractor with a context
 * taken from contextProvider. The component builds one of these in initialize and passes it to the
 * presenter factory.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger;

import android.content.Context;

import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.PresenterV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HospitalBillActivityV3Module_ProvideInteractorFactory implements Factory<PresenterV2.Interactor> {
  private final HospitalBillActivityV3Module module;

  private final Provider<Context> contextProvider;

  public HospitalBillActivityV3Module_ProvideInteractorFactory(HospitalBillActivityV3Module module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PresenterV2.Interactor get() {  
    // The context is fetched again on each get. If the module returns a null interactor, it fails
    // here with this message instead of reaching the presenter.
    return Preconditions.checkNotNull(module.provideInteractor(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PresenterV2.Interactor> create(HospitalBillActivityV3Module module, Provider<Context> contextProvider) {  
      return new HospitalBillActivityV3Module_ProvideInteractorFactory(module, contextProvider);
  }
}
