/*
 * Binds RegistrationPeopleBaseFragment's views in the ButterKnife style. bind finds the title, the
 * expandable list and the button by id in source and stores them on the target, failing when any
 * is missing. The unbinder it returns clears those fields again, and it works once only.
 */
package com.health.patient.registrationpeople;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xinxiang.center.R;

/**
 * Binds the people list's title, list and add button. Subclass binders call this first and add
 * their own bindings to the unbinder it creates.
 */
public class RegistrationPeopleBaseFragment$$ViewBinder<T extends RegistrationPeopleBaseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent; the string names the field in that error
    // message.
    view = finder.findRequiredView(source, R.id.system_title, "field 'mSystemTitle'");
    target.mSystemTitle = finder.castView(view, R.id.system_title, "field 'mSystemTitle'");
    view = finder.findRequiredView(source, R.id.expandable_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.expandable_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.button, "field 'mButton'");
    target.mButton = finder.castView(view, R.id.button, "field 'mButton'");
    return unbinder;
  }

  /**
   * Override hook, so a subclass binder can return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegistrationPeopleBaseFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call lands here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable; a subclass's version can clear its own fields before or after calling this one.
     */
    protected void unbind(T target) {
      target.mSystemTitle = null;
      target.mListView = null;
      target.mButton = null;
    }
  }
}
