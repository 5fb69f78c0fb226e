/*
 * Wires the header view's child views and click handlers by resource id, and returns an object
 * that can undo that wiring. bind looks up each view in source and stores it in the matching
 * target field, casting it when the field has a specific type. For clickable views it attaches a
 * debounced listener that forwards to a target method, and records the view on the InnerUnbinder.
 * unbind may run only once: it removes those listeners, nulls the target fields, then drops the
 * target.
 */
package com.health.patient.membership;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xinxiang.center.R;

public class MineActivityV2HeaderView$$ViewBinder<T extends MineActivityV2HeaderView> implements ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from source, the finder fails with the quoted
   * description naming the field or method, so binding stops instead of leaving a null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target,
      Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is wired.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One variable is reused for every lookup; only the target field and the unbinder copy keep
    // each result.
    View view;
    view = finder.findRequiredView(source, R.id.user_logged_out_tv, "field 'userLogOutLayoutTv' and method 'gotoLogin'");
    target.userLogOutLayoutTv = finder.castView(view, R.id.user_logged_out_tv, "field 'userLogOutLayoutTv'");
    unbinder.loggedOutView = view;
    // DebouncingOnClickListener drops further clicks delivered in quick succession, so a double
    // tap calls gotoLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.add_treatment_card_tv, "field 'addTreatmentCardTv' and method 'addOrSelectTreatmentCard'");
    target.addTreatmentCardTv = finder.castView(view, R.id.add_treatment_card_tv, "field 'addTreatmentCardTv'");
    unbinder.addTreatmentCardView = view;
    // add_treatment_card_tv and switch_treatment_card_layout both route to
    // addOrSelectTreatmentCard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrSelectTreatmentCard();
      }
    });
    // Views with no click handler are stored only on the target; the unbinder skips them because
    // they have no listener to clear.
    view = finder.findRequiredView(source, R.id.simple_membership_info_card_view, "field 'membershipCardView'");
    target.membershipCardView = finder.castView(view, R.id.simple_membership_info_card_view, "field 'membershipCardView'");
    view = finder.findRequiredView(source, R.id.membership_info_detail_ll, "field 'membershipInfoDetailLl'");
    // membershipInfoDetailLl is declared as plain View, so no cast is needed; the same holds for
    // membershipLevelLayout.
    target.membershipInfoDetailLl = view;
    view = finder.findRequiredView(source, R.id.treat_people_name_tv, "field 'treatPeopleNameTv'");
    target.treatPeopleNameTv = finder.castView(view, R.id.treat_people_name_tv, "field 'treatPeopleNameTv'");
    view = finder.findRequiredView(source, R.id.level_icon_iv, "field 'levelIconIv'");
    target.levelIconIv = finder.castView(view, R.id.level_icon_iv, "field 'levelIconIv'");
    view = finder.findRequiredView(source, R.id.level_description_tv, "field 'levelDescriptionTv'");
    target.levelDescriptionTv = finder.castView(view, R.id.level_description_tv, "field 'levelDescriptionTv'");
    view = finder.findRequiredView(source, R.id.level_right_arrow_iv, "field 'levelRightArrowIv'");
    target.levelRightArrowIv = finder.castView(view, R.id.level_right_arrow_iv, "field 'levelRightArrowIv'");
    view = finder.findRequiredView(source, R.id.treatment_card_number_tv, "field 'treatmentCardNumberTv' and method 'showTreatmentCardInfo'");
    target.treatmentCardNumberTv = finder.castView(view, R.id.treatment_card_number_tv, "field 'treatmentCardNumberTv'");
    unbinder.treatmentCardNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTreatmentCardInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.treatment_card_balance_tv, "field 'treatmentCardBalanceTv'");
    target.treatmentCardBalanceTv = finder.castView(view, R.id.treatment_card_balance_tv, "field 'treatmentCardBalanceTv'");
    view = finder.findRequiredView(source, R.id.treatment_card_balance_unit_tv, "field 'treatmentCardBalanceUnitTv'");
    target.treatmentCardBalanceUnitTv = finder.castView(view, R.id.treatment_card_balance_unit_tv, "field 'treatmentCardBalanceUnitTv'");
    view = finder.findRequiredView(source, R.id.switch_treatment_card_layout, "field 'switchTreatmentCardLayout' and method 'addOrSelectTreatmentCard'");
    target.switchTreatmentCardLayout = finder.castView(view, R.id.switch_treatment_card_layout, "field 'switchTreatmentCardLayout'");
    unbinder.switchTreatmentCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrSelectTreatmentCard();
      }
    });
    view = finder.findRequiredView(source, R.id.membership_level_ll, "field 'membershipLevelLayout' and method 'gotoLevelDescription'");
    target.membershipLevelLayout = view;
    unbinder.membershipLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler passes the clicked view along, because gotoLevelDescription reads that
        // view's tag.
        target.gotoLevelDescription(p0);
      }
    });
    // recharge_tv and membership_balance_layout carry only a handler and the target has no field
    // for them, so the unbinder is the sole holder of these references.
    view = finder.findRequiredView(source, R.id.recharge_tv, "method 'recharge'");
    unbinder.rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = finder.findRequiredView(source, R.id.membership_balance_layout, "method 'gotoMembershipBillActivity'");
    unbinder.membershipBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMembershipBillActivity();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return an InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target plus every view that received a listener, since listeners must be removed
   * through the view itself.
   */
  protected static class InnerUnbinder<T extends MineActivityV2HeaderView> implements Unbinder {
    private T target;

    View loggedOutView;

    View addTreatmentCardView;

    View treatmentCardNumberView;

    View switchTreatmentCardView;

    View rechargeView;

    View membershipLevelView;

    View membershipBalanceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, instead of touching fields that were already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target arms the guard above and releases the header view.
      target = null;
    }

    /**
     * Follows the order of bind: each clickable view loses its listener, and every bound field on
     * target is set to null, so the header no longer refers to its children.
     */
    protected void unbind(T target) {
      loggedOutView.setOnClickListener(null);
      target.userLogOutLayoutTv = null;
      addTreatmentCardView.setOnClickListener(null);
      target.addTreatmentCardTv = null;
      target.membershipCardView = null;
      target.membershipInfoDetailLl = null;
      target.treatPeopleNameTv = null;
      target.levelIconIv = null;
      target.levelDescriptionTv = null;
      target.levelRightArrowIv = null;
      treatmentCardNumberView.setOnClickListener(null);
      target.treatmentCardNumberTv = null;
      target.treatmentCardBalanceTv = null;
      target.treatmentCardBalanceUnitTv = null;
      switchTreatmentCardView.setOnClickListener(null);
      target.switchTreatmentCardLayout = null;
      membershipLevelView.setOnClickListener(null);
      target.membershipLevelLayout = null;
      rechargeView.setOnClickListener(null);
      membershipBalanceView.setOnClickListener(null);
    }
  }
}
