/*
 * Dagger factory that builds a FollowDoctorPresenter from a provided Context. It then applies the
 * members injector, so any injected fields or methods of the presenter and its superclasses are
 * filled before the presenter is returned.
 */
package com.health.patient.doctordetail.followDoctor;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FollowDoctorPresenter_Factory implements Factory<FollowDoctorPresenter> {
  private final MembersInjector<FollowDoctorPresenter> followDoctorPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  public FollowDoctorPresenter_Factory(
      MembersInjector<FollowDoctorPresenter> followDoctorPresenterMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument shows up
    // later, in get().
    assert followDoctorPresenterMembersInjector != null;
    this.followDoctorPresenterMembersInjector = followDoctorPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FollowDoctorPresenter get() {
    // The constructor runs first and member injection second; each call makes a new presenter.
    return MembersInjectors.injectMembers(
        followDoctorPresenterMembersInjector, new FollowDoctorPresenter(contextProvider.get()));
  }

  public static Factory<FollowDoctorPresenter> create(
      MembersInjector<FollowDoctorPresenter> followDoctorPresenterMembersInjector,
      Provider<Context> contextProvider) {
    return new FollowDoctorPresenter_Factory(followDoctorPresenterMembersInjector, contextProvider);
  }
}
