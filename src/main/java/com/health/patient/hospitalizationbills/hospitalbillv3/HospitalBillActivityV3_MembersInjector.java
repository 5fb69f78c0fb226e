/*
 * Fills the presenter field of a HospitalBillActivityV3 from a provider of
 * PresenterV2<PatientBillListModel>. The component builds one injector with create and calls
 * injectMembers for each activity, and every injection calls get on the provider again.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3;

import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.PresenterV2;
import com.evtario.patientbase.bean.PatientBillListModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HospitalBillActivityV3_MembersInjector
    implements MembersInjector<HospitalBillActivityV3> {
  private final Provider<PresenterV2<PatientBillListModel>> presenterProvider;

  public HospitalBillActivityV3_MembersInjector(Provider<PresenterV2<PatientBillListModel>> presenterProvider) {  
    // This assert only runs when assertions are enabled, so otherwise a null provider fails later
    // at the first get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HospitalBillActivityV3> create(Provider<PresenterV2<PatientBillListModel>> presenterProvider) {  
      return new HospitalBillActivityV3_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HospitalBillActivityV3 instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(HospitalBillActivityV3 instance, Provider<PresenterV2<PatientBillListModel>> presenterProvider) {  
    // Does the same assignment as injectMembers but has no null check, so a null instance ends in
    // a NullPointerException.
    instance.presenter = presenterProvider.get();
  }
}
