/*
 * Supplies the activity's PresenterV2.View by calling the module's provideView on each get, for
 * use by the presenter factory.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger;

import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.PresenterV2;
import com.evtario.patientbase.bean.PatientBillListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HospitalBillActivityV3Module_ProvideViewFactory implements Factory<PresenterV2.View<PatientBillListModel>> {
  private final HospitalBillActivityV3Module module;

  public HospitalBillActivityV3Module_ProvideViewFactory(HospitalBillActivityV3Module module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PresenterV2.View<PatientBillListModel> get() {  
    // A null view from the module becomes a NullPointerException carrying this message, so it
    // fails here and never reaches the presenter.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PresenterV2.View<PatientBillListModel>> create(HospitalBillActivityV3Module module) {  
      return new HospitalBillActivityV3Module_ProvideViewFactory(module);
  }
}
