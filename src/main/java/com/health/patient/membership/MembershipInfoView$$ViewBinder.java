/*
 * Binds MembershipInfoView to its layout. bind looks up each required child view by id, stores it
 * in the view's field where one exists, and attaches a debouncing click listener for each handler
 * method. Each view that received a listener is also kept in an InnerUnbinder, which bind returns.
 * Calling unbind on it removes those listeners and nulls the target's fields, and a second unbind
 * throws.
 */
package com.health.patient.membership;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xinxiang.center.R;

public class MembershipInfoView$$ViewBinder<T extends MembershipInfoView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a listener can be recorded on it as
    // bind goes along.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method so that the failure says what was being bound. castView then checks the
    // view against the field's type.
    view = (View) finder.findRequiredView(source, R.id.user_not_logged_in_layout, "field 'userNotLoggedInLayout' and method 'gotoLogin'");
    target.userNotLoggedInLayout = (LinearLayout) finder.castView(view, R.id.user_not_logged_in_layout, "field 'userNotLoggedInLayout'");
    unbinder.userNotLoggedInView = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so a
    // fast double tap calls gotoLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin();
      }
    });
    // This layout and the switch layout further down both call addOrSelectTreatmentCard.
    view = (View) finder.findRequiredView(source, R.id.add_treatment_card_layout, "field 'addTreatmentCardLayout' and method 'addOrSelectTreatmentCard'");
    target.addTreatmentCardLayout = (LinearLayout) finder.castView(view, R.id.add_treatment_card_layout, "field 'addTreatmentCardLayout'");
    unbinder.addTreatmentCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrSelectTreatmentCard();
      }
    });
    // Views with no click handler are only assigned. They need no unbinder entry because there is
    // no listener to remove.
    view = (View) finder.findRequiredView(source, R.id.membership_info_has_card_layout, "field 'membershipInfoHasCardLayout'");
    target.membershipInfoHasCardLayout = (LinearLayout) finder.castView(view, R.id.membership_info_has_card_layout, "field 'membershipInfoHasCardLayout'");
    view = (View) finder.findRequiredView(source, R.id.treat_people_name, "field 'treatPeopleNameTv'");
    target.treatPeopleNameTv = (TextView) finder.castView(view, R.id.treat_people_name, "field 'treatPeopleNameTv'");
    view = (View) finder.findRequiredView(source, R.id.relationship, "field 'relationshipTv'");
    target.relationshipTv = (TextView) finder.castView(view, R.id.relationship, "field 'relationshipTv'");
    // The card number and the card icon further down both call showTreatmentCardInfo.
    view = (View) finder.findRequiredView(source, R.id.treatment_card_number, "field 'treatmentCardNumberTv' and method 'showTreatmentCardInfo'");
    target.treatmentCardNumberTv = (TextView) finder.castView(view, R.id.treatment_card_number, "field 'treatmentCardNumberTv'");
    unbinder.treatmentCardNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTreatmentCardInfo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.card_build_date, "field 'cardBuildDateTv'");
    target.cardBuildDateTv = (TextView) finder.castView(view, R.id.card_build_date, "field 'cardBuildDateTv'");
    view = (View) finder.findRequiredView(source, R.id.level_icon, "field 'levelIconIv'");
    target.levelIconIv = (ImageView) finder.castView(view, R.id.level_icon, "field 'levelIconIv'");
    view = (View) finder.findRequiredView(source, R.id.level_description, "field 'levelDescriptionTv'");
    target.levelDescriptionTv = (TextView) finder.castView(view, R.id.level_description, "field 'levelDescriptionTv'");
    view = (View) finder.findRequiredView(source, R.id.membership_card_balance, "field 'membershipCardBalanceTv'");
    target.membershipCardBalanceTv = (TextView) finder.castView(view, R.id.membership_card_balance, "field 'membershipCardBalanceTv'");
    view = (View) finder.findRequiredView(source, R.id.membership_card_balance_unit, "field 'membershipCardBalanceUnitTv'");
    target.membershipCardBalanceUnitTv = (TextView) finder.castView(view, R.id.membership_card_balance_unit, "field 'membershipCardBalanceUnitTv'");
    view = (View) finder.findRequiredView(source, R.id.switch_treatment_card_layout, "field 'switchTreatmentCardLayout' and method 'addOrSelectTreatmentCard'");
    target.switchTreatmentCardLayout = (LinearLayout) finder.castView(view, R.id.switch_treatment_card_layout, "field 'switchTreatmentCardLayout'");
    unbinder.switchTreatmentCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrSelectTreatmentCard();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.membership_level_right_part_layout, "field 'membershipLevelRightPartLayout' and method 'gotoLevelDescription'");
    // The field is a plain View, so no castView check is needed.
    target.membershipLevelRightPartLayout = view;
    unbinder.membershipLevelRightPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because gotoLevelDescription reads its Boolean tag.
        target.gotoLevelDescription(p0);
      }
    });
    // This binding and the two after it only attach handlers. The target has no field for them, so
    // only the unbinder keeps these views.
    view = (View) finder.findRequiredView(source, R.id.treatment_card_icon, "method 'showTreatmentCardInfo'");
    unbinder.treatmentCardIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTreatmentCardInfo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.recharge, "method 'recharge'");
    unbinder.rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.membership_balance_layout, "method 'gotoMembershipBillActivity'");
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
   * Kept as a separate protected method so a subclass of this binder can supply its own unbinder
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and each view that got a listener. The target reference becomes null after
   * unbind, which marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends MembershipInfoView> implements Unbinder {
    private T target;

    View userNotLoggedInView;

    View addTreatmentCardView;

    View treatmentCardNumberView;

    View switchTreatmentCardView;

    View membershipLevelRightPartView;

    View treatmentCardIconView;

    View rechargeView;

    View membershipBalanceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Stops a second unbind, which would otherwise run on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Undoes bind in the same order: listeners on the kept views are set to null and every bound
     * field of the target is nulled, so the target no longer holds its children through these
     * fields.
     */
    protected void unbind(T target) {
      userNotLoggedInView.setOnClickListener(null);
      target.userNotLoggedInLayout = null;
      addTreatmentCardView.setOnClickListener(null);
      target.addTreatmentCardLayout = null;
      target.membershipInfoHasCardLayout = null;
      target.treatPeopleNameTv = null;
      target.relationshipTv = null;
      treatmentCardNumberView.setOnClickListener(null);
      target.treatmentCardNumberTv = null;
      target.cardBuildDateTv = null;
      target.levelIconIv = null;
      target.levelDescriptionTv = null;
      target.membershipCardBalanceTv = null;
      target.membershipCardBalanceUnitTv = null;
      switchTreatmentCardView.setOnClickListener(null);
      target.switchTreatmentCardLayout = null;
      membershipLevelRightPartView.setOnClickListener(null);
      target.membershipLevelRightPartLayout = null;
      treatmentCardIconView.setOnClickListener(null);
      rechargeView.setOnClickListener(null);
      membershipBalanceView.setOnClickListener(null);
    }
  }
}
