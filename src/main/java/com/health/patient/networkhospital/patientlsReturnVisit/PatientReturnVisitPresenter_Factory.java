/*
 * Dagger factory: each get builds a new PatientReturnVisitPresenter from the provided Context,
 * then runs the members injector on that instance and returns it. create is a static shorthand for
 * the constructor.
 */
package com.health.patient.networkhospital.patientlsReturnVisit;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PatientReturnVisitPresenter_Factory implements Factory<PatientReturnVisitPresenter> {
  private final MembersInjector<PatientReturnVisitPresenter> patientReturnVisitPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  public PatientReturnVisitPresenter_Factory(
      MembersInjector<PatientReturnVisitPresenter> patientReturnVisitPresenterMembersInjector, Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null dependency is
    // stored as is.
    assert patientReturnVisitPresenterMembersInjector != null;
    this.patientReturnVisitPresenterMembersInjector = patientReturnVisitPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PatientReturnVisitPresenter get() {
    // The presenter's own constructor runs first, then member injection is applied to the finished
    // instance.
    return MembersInjectors.injectMembers(
        patientReturnVisitPresenterMembersInjector, new PatientReturnVisitPresenter(contextProvider.get()));
  }

  public static Factory<PatientReturnVisitPresenter> create(
      MembersInjector<PatientReturnVisitPresenter> patientReturnVisitPresenterMembersInjector, Provider<Context> contextProvider) {
    return new PatientReturnVisitPresenter_Factory(patientReturnVisitPresenterMembersInjector, contextProvider);
  }
}
