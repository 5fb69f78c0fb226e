/*
 * Builds the object graph that gives HospitalBillActivityV3 its presenter. The Builder requires a
 * HospitalBillActivityV3Module. initialize then chains factories from that module into a presenter
 * provider and a members injector, and inject passes each activity to that injector. The component
 * wraps none of its providers in a cache, so each get goes back to the underlying factory.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger;

import android.content.Context;

import com.health.patient.hospitalizationbills.hospitalbillv3.HospitalBillActivityV3;
import com.health.patient.hospitalizationbills.hospitalbillv3.HospitalBillActivityV3_MembersInjector;
import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.PresenterV2;
import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.PresenterV2_Factory;
import com.evtario.patientbase.bean.PatientBillListModel;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHospitalBillActivityV3Component implements HospitalBillActivityV3Component {
  private Provider<Context> provideContextProvider;

  private Provider<PresenterV2.View<PatientBillListModel>> provideViewProvider;

  private Provider<PresenterV2.Interactor> provideInteractorProvider;

  private Provider<PresenterV2<PatientBillListModel>> presenterV2Provider;

  private MembersInjector<HospitalBillActivityV3> hospitalBillActivityV3MembersInjector;

  private DaggerHospitalBillActivityV3Component(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: the interactor provider needs the context provider, the presenter provider
   * needs the view and interactor providers, and the injector needs the presenter provider. Each
   * one is therefore created after the providers it depends on.
   */
  private void initialize(final Builder builder) {

    this.provideViewProvider =
        HospitalBillActivityV3Module_ProvideViewFactory.create(builder.hospitalBillActivityV3Module);

    this.provideContextProvider =
        HospitalBillActivityV3Module_ProvideContextFactory.create(builder.hospitalBillActivityV3Module);

    this.provideInteractorProvider =
        HospitalBillActivityV3Module_ProvideInteractorFactory.create(
            builder.hospitalBillActivityV3Module, provideContextProvider);

    this.presenterV2Provider =
        PresenterV2_Factory.create(provideViewProvider, provideInteractorProvider);

    this.hospitalBillActivityV3MembersInjector =
        HospitalBillActivityV3_MembersInjector.create(presenterV2Provider);
  }

  @Override
  public void inject(HospitalBillActivityV3 activity) {
    // Each call injects one activity, and the injector throws NullPointerException for a null
    // activity.
    hospitalBillActivityV3MembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private HospitalBillActivityV3Module hospitalBillActivityV3Module;

    private Builder() {}

    /**
     * Fails with an IllegalStateException naming the module class when no module was set, because
     * every factory in initialize reads it.
     */
    public HospitalBillActivityV3Component build() {
      if (hospitalBillActivityV3Module == null) {
        throw new IllegalStateException(
            HospitalBillActivityV3Module.class.getCanonicalName() + " must be set");
      }
      return new DaggerHospitalBillActivityV3Component(this);
    }

    public Builder hospitalBillActivityV3Module(
        HospitalBillActivityV3Module hospitalBillActivityV3Module) {
      // A null module is rejected here, so build only ever sees a set module or none at all.
      this.hospitalBillActivityV3Module = Preconditions.checkNotNull(hospitalBillActivityV3Module);
      return this;
    }
  }
}
