/*
 * Wraps the module's provideContext as a Factory. Each get asks the module again and throws a
 * NullPointerException with a fixed message when the module returns null.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HospitalBillActivityV3Module_ProvideContextFactory implements Factory<Context> {
  private final HospitalBillActivityV3Module module;

  public HospitalBillActivityV3Module_ProvideContextFactory(HospitalBillActivityV3Module module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used to build this factory around a module instance.
   */
  public static Factory<Context> create(HospitalBillActivityV3Module module) {  
      return new HospitalBillActivityV3Module_ProvideContextFactory(module);
  }
}
