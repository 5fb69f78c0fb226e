/*
 * Binds the query form's hospital number field and the variable row's title and value to the
 * fragment, and wires the query button to onQueryClick through a debouncing listener. The unbinder
 * keeps the button, so unbinding can both null the fields and detach the listener.
 */
package com.health.patient.query;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xinxiang.center.R;

public class AbstractQueryInfoByHospitalNumberFragment$$ViewBinder<T extends AbstractQueryInfoByHospitalNumberFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.hospital_number, "field 'mHospitalNumberEditText'");
    target.mHospitalNumberEditText = finder.castView(view, R.id.hospital_number, "field 'mHospitalNumberEditText'");
    view = finder.findRequiredView(source, R.id.variable_item_title, "field 'mVariableItemTitleView'");
    target.mVariableItemTitleView = finder.castView(view, R.id.variable_item_title, "field 'mVariableItemTitleView'");
    view = finder.findRequiredView(source, R.id.variable_item_value, "field 'mVariableItemValueEditText'");
    target.mVariableItemValueEditText = finder.castView(view, R.id.variable_item_value, "field 'mVariableItemValueEditText'");
    // The button is looked up under the method's name for the error message, and kept in the
    // unbinder because no field of the fragment holds it.
    view = finder.findRequiredView(source, R.id.button, "method 'onQueryClick'");
    unbinder.view_button = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap starts one query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onQueryClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AbstractQueryInfoByHospitalNumberFragment> implements Unbinder {
    private T target;

    View view_button;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding is one-shot: target is nulled after the first call, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mHospitalNumberEditText = null;
      target.mVariableItemTitleView = null;
      target.mVariableItemValueEditText = null;
      // Removing the listener keeps a late tap from calling into a fragment whose views were
      // released.
      view_button.setOnClickListener(null);
    }
  }
}
