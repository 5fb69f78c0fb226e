/*
 * View binder for the deposit detail activity. bind looks up each of the four list views by id,
 * casts it, and stores it in the matching field. It then returns an unbinder that clears those
 * fields. findRequiredView fails when an id is not in the layout, so the layout must contain all
 * four lists.
 */
package com.health.patient.paydepositrecord.paydepositlogdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xinxiang.center.R;
import com.seldafen.widget.DiscardTouchExpandableHeightListView;

public class InpatientDepositLogDetailActivity$$ViewBinder<T extends InpatientDepositLogDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_deal, "field 'listDeal'");
    target.listDeal = (DiscardTouchExpandableHeightListView) finder.castView(view, R.id.list_deal, "field 'listDeal'");
    view = finder.findRequiredView(source, R.id.list_inpatient, "field 'listInpatient'");
    target.listInpatient = (DiscardTouchExpandableHeightListView) finder.castView(view, R.id.list_inpatient, "field 'listInpatient'");
    view = finder.findRequiredView(source, R.id.list_payment, "field 'listPayment'");
    target.listPayment = (DiscardTouchExpandableHeightListView) finder.castView(view, R.id.list_payment, "field 'listPayment'");
    view = finder.findRequiredView(source, R.id.list_other, "field 'listOther'");
    target.listOther = (DiscardTouchExpandableHeightListView) finder.castView(view, R.id.list_other, "field 'listOther'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InpatientDepositLogDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind sets target to null after the first call, so a second call throws here instead of
      // clearing fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listDeal = null;
      target.listInpatient = null;
      target.listPayment = null;
      target.listOther = null;
    }
  }
}
