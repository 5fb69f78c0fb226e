/*
 * Dagger factory that creates a new PatientReturnVisitSource from the provided Context on every
 * get call. There is no member-injection step, and create is a static shorthand for the
 * constructor.
 */
package com.health.patient.networkhospital.patientlsReturnVisit;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PatientReturnVisitSource_Factory implements Factory<PatientReturnVisitSource> {
  private final Provider<Context> contextProvider;

  public PatientReturnVisitSource_Factory(Provider<Context> contextProvider) {
    // Runs only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PatientReturnVisitSource get() {
    return new PatientReturnVisitSource(contextProvider.get());
  }

  public static Factory<PatientReturnVisitSource> create(Provider<Context> contextProvider) {
    return new PatientReturnVisitSource_Factory(contextProvider);
  }
}
