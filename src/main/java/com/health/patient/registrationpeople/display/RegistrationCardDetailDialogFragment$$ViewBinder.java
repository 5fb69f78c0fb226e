/*
 * Binds the detail dialog's five views by id onto the fragment's fields and wires the close button
 * to onCancelBtnClicked. bind returns an unbinder, and its unbind later nulls those fields and
 * removes the click listener. Each findRequiredView call passes a description naming the field or
 * method, which ButterKnife uses in its error when a required id is absent from the layout.
 */
package com.health.patient.registrationpeople.display;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xinxiang.center.R;

public class RegistrationCardDetailDialogFragment$$ViewBinder<T extends RegistrationCardDetailDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass binder can supply its own InnerUnbinder
    // that holds extra views.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bar_code, "field 'mBarCodeView'");
    target.mBarCodeView = finder.castView(view, R.id.bar_code, "field 'mBarCodeView'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.name, "field 'mNameView'");
    view = finder.findRequiredView(source, com.health.im.R.id.phone, "field 'mPhoneView'");
    target.mPhoneView = finder.castView(view, com.health.im.R.id.phone, "field 'mPhoneView'");
    view = finder.findRequiredView(source, R.id.barcode_tv, "field 'barcodeTv'");
    target.barcodeTv = finder.castView(view, R.id.barcode_tv, "field 'barcodeTv'");
    view = finder.findRequiredView(source, R.id.qr_code_url, "field 'qrCodeUrl'");
    target.qrCodeUrl = finder.castView(view, R.id.qr_code_url, "field 'qrCodeUrl'");
    view = finder.findRequiredView(source, R.id.close_btn, "method 'onCancelBtnClicked'");
    // The unbinder keeps the close button so that unbind can detach the listener set below.
    unbinder.closeBtnView = view;
    // ButterKnife's debouncing listener ignores taps that arrive while an earlier click is still
    // being posted, so a double tap calls onCancelBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBtnClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind; the field is then nulled, so a second unbind call hits the
   * guard and throws.
   */
  protected static class InnerUnbinder<T extends RegistrationCardDetailDialogFragment> implements Unbinder {
    private T target;

    View closeBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclass unbinders override this and call super first, then clear their own views.
     */
    protected void unbind(T target) {
      target.mBarCodeView = null;
      target.mNameView = null;
      target.mPhoneView = null;
      target.barcodeTv = null;
      target.qrCodeUrl = null;

      closeBtnView.setOnClickListener(null);
    }
  }
}
