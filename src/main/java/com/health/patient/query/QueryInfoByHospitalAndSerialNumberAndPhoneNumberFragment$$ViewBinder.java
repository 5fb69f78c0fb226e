/*
 * Binds the two second-input views of the serial-and-phone fragment on top of what the parent
 * binder handles, and clears them again on unbind. bind runs the parent first and then looks up
 * the extra title and edit field. The nested unbinder nulls them after the parent's fields.
 */
package com.health.patient.query;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xinxiang.center.R;

public class QueryInfoByHospitalAndSerialNumberAndPhoneNumberFragment$$ViewBinder<T extends QueryInfoByHospitalAndSerialNumberAndPhoneNumberFragment> extends AbstractQueryInfoByHospitalNumberFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast expects the parent to return the object built by createUnbinder below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted field name goes into
    // that error; castView checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.variable_item2_title, "field 'mVariableItem2TitleView'");
    target.mVariableItem2TitleView = finder.castView(view, R.id.variable_item2_title, "field 'mVariableItem2TitleView'");
    view = finder.findRequiredView(source, R.id.variable_item2_value, "field 'mVariableItem2ValueEditText'");
    target.mVariableItem2ValueEditText = finder.castView(view, R.id.variable_item2_value, "field 'mVariableItem2ValueEditText'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QueryInfoByHospitalAndSerialNumberAndPhoneNumberFragment> extends AbstractQueryInfoByHospitalNumberFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Parent fields are cleared first and then the two added here, so the fragment holds no
     * references to these views after unbind.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mVariableItem2TitleView = null;
      target.mVariableItem2ValueEditText = null;
    }
  }
}
