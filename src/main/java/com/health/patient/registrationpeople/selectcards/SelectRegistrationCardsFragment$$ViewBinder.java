/*
 * Extends the base fragment's binder. super.bind binds the base views through the createUnbinder
 * override below, so the unbinder it returns is this class's InnerUnbinder. The add button is then
 * wired to onAddBtnClicked. Unbinding runs the base cleanup first and then detaches the button's
 * listener.
 */
package com.health.patient.registrationpeople.selectcards;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.health.patient.registrationpeople.RegistrationPeopleBaseFragment$$ViewBinder;
import com.seldafen.R;

public class SelectRegistrationCardsFragment$$ViewBinder<T extends SelectRegistrationCardsFragment> extends RegistrationPeopleBaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only because createUnbinder is overridden to return this subclass's
    // InnerUnbinder.
    SelectRegistrationCardsFragment$$ViewBinder.InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.button, "method 'onAddBtnClicked'");
    unbinder.buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBtnClicked();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectRegistrationCardsFragment> extends RegistrationPeopleBaseFragment$$ViewBinder.InnerUnbinder<T> {
    View buttonView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);

      // buttonView is always set in bind before this can run, since unbind needs a bound unbinder.
      buttonView.setOnClickListener(null);
    }
  }
}
