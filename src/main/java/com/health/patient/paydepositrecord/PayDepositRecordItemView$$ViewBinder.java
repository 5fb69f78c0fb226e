/*
 * Binds a deposit record row's name, cost and date text views to the item view's fields, and
 * returns an unbinder that nulls them.
 */
package com.health.patient.paydepositrecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.health.im.R;

public class PayDepositRecordItemView$$ViewBinder<T extends PayDepositRecordItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required: a missing id throws, with the field's name in the message.
    view = finder.findRequiredView(source, com.xinxiang.center.R.id.name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, com.xinxiang.center.R.id.name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.cost, "field 'mCostTextView'");
    target.mCostTextView = finder.castView(view, R.id.cost, "field 'mCostTextView'");
    view = finder.findRequiredView(source, R.id.date, "field 'mDateTextView'");
    target.mDateTextView = finder.castView(view, R.id.date, "field 'mDateTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind runs, so the item view is not kept alive by the unbinder
   * afterwards.
   */
  protected static class InnerUnbinder<T extends PayDepositRecordItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The fields are cleared before target is dropped in unbind(), which is the only caller here.
     */
    protected void unbind(T target) {
      target.mNameTextView = null;
      target.mCostTextView = null;
      target.mDateTextView = null;
    }
  }
}
