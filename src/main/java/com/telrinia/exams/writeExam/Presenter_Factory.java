/*
 * Provides Presenter instances to Dagger. The four providers are stored at construction and read
 * again on every get, so each call builds a new Presenter from whatever the providers return at
 * that moment.
 */
package com.telrinia.exams.writeExam;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Presenter_Factory implements Factory<Presenter> {
  private final Provider<Presenter.ProgressView> progressViewProvider;
  private final Provider<Presenter.ExamsInfoView> examsInfoViewProvider;
  private final Provider<Presenter.ExamsRealPriceView> examsRealPriceViewProvider;
  private final Provider<Context> contextProvider;

  public Presenter_Factory(
      Provider<Presenter.ProgressView> progressViewProvider,
      Provider<Presenter.ExamsInfoView> examsInfoViewProvider,
      Provider<Presenter.ExamsRealPriceView> examsRealPriceViewProvider,
      Provider<Context> contextProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider
    // surfaces later as a NullPointerException in get.
    assert progressViewProvider != null;
    this.progressViewProvider = progressViewProvider;
    assert examsInfoViewProvider != null;
    this.examsInfoViewProvider = examsInfoViewProvider;
    assert examsRealPriceViewProvider != null;
    this.examsRealPriceViewProvider = examsRealPriceViewProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Presenter get() {
    // The argument order must match the Presenter constructor.
    return new Presenter(progressViewProvider.get(), examsInfoViewProvider.get(), examsRealPriceViewProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor directly.
   */
  public static Factory<Presenter> create(
      Provider<Presenter.ProgressView> progressViewProvider,
      Provider<Presenter.ExamsInfoView> examsInfoViewProvider,
      Provider<Presenter.ExamsRealPriceView> examsRealPriceViewProvider,
      Provider<Context> contextProvider) {
    return new Presenter_Factory(progressViewProvider, examsInfoViewProvider, examsRealPriceViewProvider, contextProvider);
  }
}
