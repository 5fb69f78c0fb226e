/*
 * Header panel that shows one of three states: logged out, logged in without a treatment card, or
 * logged in with card and membership details. It also routes taps to other screens.
 * onFinishInflate binds the child views and calls refreshUI(null), so the logged-out state shows
 * until a model arrives through refreshUI. The last model passed in is kept and read later by the
 * click handlers for card id, name and other details. An optional Callback is told about login,
 * level and recharge taps after the target screen is started.
 */
package com.health.patient.membership;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.IntentUtils;
import com.health.patient.membership.bill.MembershipBillActivity;
import com.health.patient.membership.charge.v.MemberShipChargeActivity;
import com.health.patient.membership.leveldetail.v.MemberShipLevelDetailActivity;
import com.health.patient.registrationpeople.RegistrationPeopleActivity;
import com.health.patient.registrationpeople.display.RegistrationCardDetailDialogFragment;
import com.seldavio.utils.ImageUtils;
import com.evtario.patientbase.bean.RegistrationCard;
import com.xinxiang.center.R;
import com.seldafen.util.Logger;

public class MineActivityV2HeaderView extends FrameLayout implements MembershipInfoLoader.Display {
    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Fragment manager tag under which the card detail dialog is shown.
     */
    private static final String FRAGMENT_TAG_CARD_DETAIL = "card_detail";

    @BindView(R.id.user_logged_out_tv) TextView userLogOutLayoutTv;
    @BindView(R.id.add_treatment_card_tv) TextView addTreatmentCardTv;
    @BindView(R.id.simple_membership_info_card_view) CardView membershipCardView;
    @BindView(R.id.membership_info_detail_ll) View membershipInfoDetailLl;
    @BindView(R.id.treat_people_name_tv) TextView treatPeopleNameTv;
    @BindView(R.id.level_icon_iv) ImageView levelIconIv;
    @BindView(R.id.level_description_tv) TextView levelDescriptionTv;
    @BindView(R.id.level_right_arrow_iv) ImageView levelRightArrowIv;
    @BindView(R.id.treatment_card_number_tv) TextView treatmentCardNumberTv;
    @BindView(R.id.treatment_card_balance_tv) TextView treatmentCardBalanceTv;
    @BindView(R.id.treatment_card_balance_unit_tv) TextView treatmentCardBalanceUnitTv;
    @BindView(R.id.switch_treatment_card_layout) LinearLayout switchTreatmentCardLayout;
    @BindView(R.id.membership_level_ll) View membershipLevelLayout;

    /**
     * May be null; each handler checks it before calling.
     */
    private Callback callback;
    /**
     * Last model given to refreshUI, possibly null; getCardId and the click handlers read from it.
     */
    private MembershipInfoModel membershipInfoModel;
    /**
     * Created on the first showCardDetail call and reused afterwards.
     */
    private RegistrationCardDetailDialogFragment cardDetailDialogFragment;


    public MineActivityV2HeaderView(Context context) {
        this(context, null);
    }

    public MineActivityV2HeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before refreshUI, because refreshUI writes to the fields that binding
        // fills.
        ButterKnife.bind(this);
        // A null model selects the logged-out layout as the initial state.
        refreshUI(null);
    }

    @Override
    public void refreshUI(MembershipInfoModel membershipInfoModel) {
        // Stored before any check, so a null argument also clears the previously stored model.
        this.membershipInfoModel = membershipInfoModel;
        // A null model shows the logged-out UI even for a logged-in user; otherwise login state
        // decides, and then hasTreatmentCard picks the detail layout or the add-card layout.
        if (membershipInfoModel == null) {
            Logger.e(TAG, "MembershipInfoModel is null!");
            showLogOutUI();
        } else if (hasLogged()) {
            if (membershipInfoModel.hasTreatmentCard()) {
                showMembershipInfoUI();
                refreshMembershipInfo(membershipInfoModel);
            } else {
                showAddTreatmentCardUI();
            }
        } else {//未登录
            showLogOutUI();
        }
    }

    //未登录
    private void showLogOutUI() {
        // Hides the whole card, so addTreatmentCardTv and the detail row keep their last
        // visibility inside it until another state sets them.
        userLogOutLayoutTv.setVisibility(View.VISIBLE);
        membershipCardView.setVisibility(View.GONE);
    }

    //已登录，并且有绑定就诊卡，显示会员基本信息
    private void showMembershipInfoUI() {
        userLogOutLayoutTv.setVisibility(View.GONE);
        membershipCardView.setVisibility(View.VISIBLE);
        addTreatmentCardTv.setVisibility(View.GONE);
        // The two logged-in states differ only in which of addTreatmentCardTv and
        // membershipInfoDetailLl is visible.
        membershipInfoDetailLl.setVisibility(View.VISIBLE);
    }

    //已登录，没有绑定就诊卡，显示添加就诊卡按钮
    private void showAddTreatmentCardUI() {
        userLogOutLayoutTv.setVisibility(View.GONE);
        membershipCardView.setVisibility(View.VISIBLE);
        addTreatmentCardTv.setVisibility(View.VISIBLE);
        membershipInfoDetailLl.setVisibility(View.GONE);
    }

    private void refreshMembershipInfo(MembershipInfoModel membershipInfoModel) {
        treatPeopleNameTv.setText(formatStr(membershipInfoModel.getName()));
        //就诊卡号
        setCardNumber(formatStr(membershipInfoModel.getCardNumber()));

        //会员等级
        refreshLevelUI(membershipInfoModel);

        //就诊卡余额
        treatmentCardBalanceTv.setText(formatStr(membershipInfoModel.getBalance()));
        String balanceUnitStr = membershipInfoModel.getUnit();
        // An empty or null unit hides the unit label; otherwise the label is filled through the
        // currency_unit string resource.
        if (TextUtils.isEmpty(balanceUnitStr)) {
            treatmentCardBalanceUnitTv.setVisibility(View.GONE);
        } else {
            treatmentCardBalanceUnitTv.setVisibility(View.VISIBLE);
            treatmentCardBalanceUnitTv.setText(getContext().getString(R.string.currency_unit, balanceUnitStr));
        }
        switchTreatmentCardLayout.setVisibility(VISIBLE);
    }

    private void setCardNumber(String cardNumberStr) {
        // Both branches use the card_number2 template; an empty number fills it with "", so the
        // label's fixed text still shows.
        if (TextUtils.isEmpty(cardNumberStr)) {
            treatmentCardNumberTv.setText(getContext().getString(R.string.card_number2, ""));
        } else {
            treatmentCardNumberTv.setText(getContext().getString(R.string.card_number2, cardNumberStr));
        }
    }

    private void refreshLevelUI(MembershipInfoModel membershipInfoModel) {
        String levelIconUrl = membershipInfoModel.getMembershipLevelIcon();
        // The level text is set for both branches; only its color and the icon and arrow
        // visibility depend on membership.
        levelDescriptionTv.setText(formatStr(membershipInfoModel.getMembershipLevel()));
        if (membershipInfoModel.isMembership()) {//加入会员
            levelIconIv.setVisibility(VISIBLE);
            levelRightArrowIv.setVisibility(View.GONE);
            setMembershipLevelFontColor(membershipInfoModel);
            // The tag records member state; gotoLevelDescription unboxes it to report to the
            // callback.
            membershipLevelLayout.setTag(true);

            // An empty URL shows default_error at once without a load; otherwise ImageUtils loads
            // the URL and receives default_error as well.
            if (TextUtils.isEmpty(levelIconUrl)) {
                Logger.e(TAG, "levelIconUrl is empty!");
                levelIconIv.setImageResource(com.health.im.R.drawable.default_error);
            } else {
                ImageUtils.setImage(levelIconUrl, levelIconIv, com.health.im.R.drawable.default_error);
            }

        } else {
            // Non-members see the arrow instead of the icon, with a fixed color_FF7E3B text color.
            levelIconIv.setVisibility(View.GONE);
            levelRightArrowIv.setVisibility(VISIBLE);
            levelDescriptionTv.setTextColor(getContext().getResources().getColor(com.health.im.R.color.color_FF7E3B));
            membershipLevelLayout.setTag(false);
        }
    }

    private void setMembershipLevelFontColor(MembershipInfoModel membershipInfoModel) {
        // Checked in order ordinary, gold, diamond; diamond and any unmatched level share
        // color_f87f36.
        if (membershipInfoModel.isOrdinaryMembership()){
            levelDescriptionTv.setTextColor(getContext().getResources().getColor(com.seldafen.R.color.color_f5bc0d));
        } else if (membershipInfoModel.isGoldMembership()){
            levelDescriptionTv.setTextColor(getContext().getResources().getColor(com.seldafen.R.color.color_f89b36));
        } else if (membershipInfoModel.isDiamondMembership()){
            levelDescriptionTv.setTextColor(getContext().getResources().getColor(com.seldafen.R.color.color_f87f36));
        } else {
            levelDescriptionTv.setTextColor(getContext().getResources().getColor(com.seldafen.R.color.color_f87f36));
        }
    }

    private String formatStr(String str) {
        // Turns null into "", so setText and the format arguments never receive null.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @OnClick(R.id.user_logged_out_tv)
    protected void gotoLogin() {
        // The login screen is started before the callback is notified.
        IntentUtils.gotoLoginActivity(getContext(), false);
        if (callback != null) {
            callback.onLoginClick();
        }
    }

    @OnClick({R.id.add_treatment_card_tv, R.id.switch_treatment_card_layout})
    protected void addOrSelectTreatmentCard() {
        // With no model yet, a tap only logs; otherwise the card selection screen opens with the
        // current card id.
        if (membershipInfoModel == null) {
            Logger.e(TAG, "membershipInfoModel is null!");
        } else {
            RegistrationPeopleActivity.selectRegistrationCard(getContext(), membershipInfoModel.getCardId());
        }
    }

    @OnClick(R.id.treatment_card_number_tv)
    protected void showTreatmentCardInfo() {
        // Copies the model's card fields into a RegistrationCard to feed the detail dialog.
        RegistrationCard registrationCard = new RegistrationCard();
        registrationCard.setCard_id(membershipInfoModel.getCardId());
        registrationCard.setName(membershipInfoModel.getName());
        registrationCard.setDisplay_card_no(membershipInfoModel.getCardNumber());
        registrationCard.setTelephone(membershipInfoModel.getMobile());
        registrationCard.setBarcode_url(membershipInfoModel.getCardNumberIconUrl());

        showCardDetail(registrationCard);
    }

    @OnClick(R.id.membership_level_ll)
    protected void gotoLevelDescription(View view) {
        MemberShipLevelDetailActivity.start(getContext(), getCardId());
        if (callback != null) {
            // The tag is set by refreshLevelUI: true for members and false otherwise.
            callback.onMembershipLevelDesClick((boolean)view.getTag());
        }
    }

    @OnClick(R.id.recharge_tv)
    protected void recharge(){
        MemberShipChargeActivity.start(getContext(), getCardId());
        if (callback != null) {
            callback.onMembershipRechargeClick();
        }
    }

    @OnClick(R.id.membership_balance_layout)
    protected void gotoMembershipBillActivity(){
        // Unlike the other navigation handlers, this one has no callback notification.
        MembershipBillActivity.start(getContext(), getCardId());
    }

    /**
     * A null card only logs. The dialog is shown only when it is not already added, so repeated
     * taps while it is open neither add a second instance nor replace its data.
     */
    public void showCardDetail(RegistrationCard card) {
        if (card == null) {
            Logger.e(TAG, "showCardDetail,RegistrationCard is null");
            return;
        }
        if (cardDetailDialogFragment == null) {
            cardDetailDialogFragment = RegistrationCardDetailDialogFragment.newInstance();
        }
        if (!cardDetailDialogFragment.isAdded()) {
            cardDetailDialogFragment.setData(card);
            // The cast requires this view's context to be a FragmentActivity.
            cardDetailDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), FRAGMENT_TAG_CARD_DETAIL);
        }
    }

    private String getCardId() {
        // Yields "" when the model is null or its card id is null or empty, so the started screens
        // never receive null.
        String cardId = membershipInfoModel == null ? "" : membershipInfoModel.getCardId();
        if (TextUtils.isEmpty(cardId)) {
            cardId = "";
        }
        return cardId;
    }

    private boolean hasLogged() {
        // Logged in means the login for the current uid, read through AppSharedPreferencesHelper,
        // has not expired.
        return !IntentUtils.isLoginExpired(getContext(), AppSharedPreferencesHelper.getCurrentUid());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each method is invoked after the matching screen has been started, and only when a callback
     * is set.
     */
    public interface Callback {
        void onLoginClick();
        void onMembershipLevelDesClick(boolean isMember);
        void onMembershipRechargeClick();
    }
}
