/*
 * Binds the variable item's container and its divider line for the hospital-number-only fragment
 * after the parent's bindings, and clears them again on unbind. The divider id comes from a
 * different R class than the container id.
 */
package com.health.patient.query;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xinxiang.center.R;

public class QueryInfoByHospitalNumberFragment$$ViewBinder<T extends QueryInfoByHospitalNumberFragment> extends AbstractQueryInfoByHospitalNumberFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.variable_item_layout, "field 'mVariableItemLayout'");
    // Both fields are typed as plain View, so the found view is assigned without castView.
    target.mVariableItemLayout = view;
    view = finder.findRequiredView(source, com.health.im.R.id.span_line, "field 'mSpanLineView'");
    target.mSpanLineView = view;
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QueryInfoByHospitalNumberFragment> extends AbstractQueryInfoByHospitalNumberFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Clears the parent's fields first, then these two.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mVariableItemLayout = null;
      target.mSpanLineView = null;
    }
  }
}
