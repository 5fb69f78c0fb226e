/*
 * Connects the two click targets of HospitalBillActivityV2. It finds pay_deposit_tv and
 * query_hospital_info_icon in source, gives each a debouncing listener that calls gotoPayDeposit
 * or gotoHospitalInformation, and keeps both views in an unbinder. Calling unbind removes both
 * listeners and drops the target, and a second call throws.
 */
package com.health.patient.hospitalizationbills.hospitalbillactivityv2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xinxiang.center.R;

public class HospitalBillActivityV2$$ViewBinder<T extends HospitalBillActivityV2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the view is absent, and the quoted text names the method in its
    // error message.
    view = finder.findRequiredView(source, R.id.pay_deposit_tv, "method 'gotoPayDeposit'");
    unbinder.payDepositView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPayDeposit();
      }
    });
    view = finder.findRequiredView(source, R.id.query_hospital_info_icon, "method 'gotoHospitalInformation'");
    unbinder.hospitalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoHospitalInformation();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HospitalBillActivityV2> implements Unbinder {
    private T target;

    View payDepositView;

    View hospitalInfoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so the bindings can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      payDepositView.setOnClickListener(null);
      hospitalInfoView.setOnClickListener(null);
    }
  }
}
