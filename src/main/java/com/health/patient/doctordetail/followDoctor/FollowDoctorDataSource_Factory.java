/*
 * Dagger factory that builds a FollowDoctorDataSource from a provided Context.
 */
package com.health.patient.doctordetail.followDoctor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowDoctorDataSource_Factory implements Factory<FollowDoctorDataSource> {
  private final Provider<Context> contextProvider;

  public FollowDoctorDataSource_Factory(Provider<Context> contextProvider) {
    // This null check only runs when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FollowDoctorDataSource get() {
    // Each call builds a new instance with a fresh Context lookup; nothing is cached.
    return new FollowDoctorDataSource(contextProvider.get());
  }

  public static Factory<FollowDoctorDataSource> create(Provider<Context> contextProvider) {
    return new FollowDoctorDataSource_Factory(contextProvider);
  }
}
