/*
 * Dagger factory that builds a Presenter from six providers: five view callbacks and a Context.
 * Each get() reads all six providers in constructor order and returns a new Presenter, so no
 * instance is shared between calls. The static create method only wraps the providers; no provider
 * is read until get().
 */
package com.telrinia.exams;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Presenter_Factory implements Factory<Presenter> {
  private final Provider<Presenter.ProgressView> progressViewProvider;

  private final Provider<Presenter.GetExamsApplyListInfoView> getExamsApplyListInfoViewProvider;

  private final Provider<Presenter.GetExamsReportDeleteView> getExamsReportDeleteViewProvider;

  private final Provider<Presenter.GetExamsConfirmApplyListInfoView>
      getExamsConfirmApplyListInfoViewProvider;

  private final Provider<Presenter.SendExamsApplyListView> sendExamsApplyListViewProvider;

  private final Provider<Context> contextProvider;

  /**
   * Keeps the providers themselves rather than their values, so each get() sees whatever the
   * providers supply at that moment.
   */
  public Presenter_Factory(
      Provider<Presenter.ProgressView> progressViewProvider,
      Provider<Presenter.GetExamsApplyListInfoView> getExamsApplyListInfoViewProvider,
      Provider<Presenter.GetExamsReportDeleteView> getExamsReportDeleteViewProvider,
      Provider<Presenter.GetExamsConfirmApplyListInfoView> getExamsConfirmApplyListInfoViewProvider,
      Provider<Presenter.SendExamsApplyListView> sendExamsApplyListViewProvider,
      Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled. Without them a null provider is
    // stored and throws when get() reads it.
    assert progressViewProvider != null;
    this.progressViewProvider = progressViewProvider;
    assert getExamsApplyListInfoViewProvider != null;
    this.getExamsApplyListInfoViewProvider = getExamsApplyListInfoViewProvider;
    assert getExamsReportDeleteViewProvider != null;
    this.getExamsReportDeleteViewProvider = getExamsReportDeleteViewProvider;
    assert getExamsConfirmApplyListInfoViewProvider != null;
    this.getExamsConfirmApplyListInfoViewProvider = getExamsConfirmApplyListInfoViewProvider;
    assert sendExamsApplyListViewProvider != null;
    this.sendExamsApplyListViewProvider = sendExamsApplyListViewProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Presenter get() {
    // The argument order must match the Presenter constructor exactly. Swapping two providers of
    // the same view type would still compile but wire the wrong callback. The Presenter then
    // builds its own TrueInteractor from these values.
    return new Presenter(
        progressViewProvider.get(),
        getExamsApplyListInfoViewProvider.get(),
        getExamsReportDeleteViewProvider.get(),
        getExamsConfirmApplyListInfoViewProvider.get(),
        sendExamsApplyListViewProvider.get(),
        contextProvider.get());
  }

  /**
   * Factory method that passes the six providers to the constructor unchanged and does not call
   * any of them.
   */
  public static Factory<Presenter> create(
      Provider<Presenter.ProgressView> progressViewProvider,
      Provider<Presenter.GetExamsApplyListInfoView> getExamsApplyListInfoViewProvider,
      Provider<Presenter.GetExamsReportDeleteView> getExamsReportDeleteViewProvider,
      Provider<Presenter.GetExamsConfirmApplyListInfoView> getExamsConfirmApplyListInfoViewProvider,
      Provider<Presenter.SendExamsApplyListView> sendExamsApplyListViewProvider,
      Provider<Context> contextProvider) {
    return new Presenter_Factory(
        progressViewProvider,
        getExamsApplyListInfoViewProvider,
        getExamsReportDeleteViewProvider,
        getExamsConfirmApplyListInfoViewProvider,
        sendExamsApplyListViewProvider,
        contextProvider);
  }
}
