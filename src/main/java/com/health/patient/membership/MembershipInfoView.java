/*
 * Custom LinearLayout that shows a patient's membership card summary and sends its taps on to
 * other screens. refreshUI chooses one of three panels (not logged in, add a treatment card, or
 * card details) and fills the details from MembershipInfoModel. The last model passed in is kept
 * for later taps. Click handlers, bound by ButterKnife in onFinishInflate, start the login, card
 * selection, level, recharge and bill screens with the kept card id, and some of them then notify
 * an optional Callback. The view must be inflated from XML for its fields to be bound, and the
 * card detail dialog needs a FragmentActivity context.
 */
package com.health.patient.membership;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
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

public class MembershipInfoView extends LinearLayout implements MembershipInfoLoader.Display {
    
    /**
     * Per instance and read from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    
    /**
     * Fragment manager tag used when the card detail dialog is shown.
     */
    private static final String FRAGMENT_TAG_CARD_DETAIL = "card_detail";
    
    /**
     * Optional listener, told only after the view has already started the login, recharge or level
     * screen.
     */
    public interface Callback {
        void onLoginClick();
        void onMembershipRechargeClick();
        void onMembershipLevelDesClick(boolean isMember);
    }
    
    @BindView(R.id.user_not_logged_in_layout)
    LinearLayout userNotLoggedInLayout;
    @BindView(R.id.add_treatment_card_layout)
    LinearLayout addTreatmentCardLayout;
    @BindView(R.id.membership_info_has_card_layout)
    LinearLayout membershipInfoHasCardLayout;
    @BindView(R.id.treat_people_name)
    TextView treatPeopleNameTv;
    @BindView(R.id.relationship)
    TextView relationshipTv;
    @BindView(R.id.treatment_card_number)
    TextView treatmentCardNumberTv;
    @BindView(R.id.card_build_date)
    TextView cardBuildDateTv;
    @BindView(R.id.level_icon)
    ImageView levelIconIv;
    @BindView(R.id.level_description)
    TextView levelDescriptionTv;
    @BindView(R.id.membership_card_balance)
    TextView membershipCardBalanceTv;
    @BindView(R.id.membership_card_balance_unit)
    TextView membershipCardBalanceUnitTv;
    @BindView(R.id.switch_treatment_card_layout)
    LinearLayout switchTreatmentCardLayout;
    @BindView(R.id.membership_level_right_part_layout)
    View membershipLevelRightPartLayout;
    
    private Callback callback;
    private MembershipInfoModel membershipInfoModel;
    
    /**
     * Created lazily on the first detail request and reused for later taps.
     */
    private RegistrationCardDetailDialogFragment cardDetailDialogFragment;
    /**
     * Read only in refreshMembershipInfo, so a change takes effect on the next refreshUI with a
     * card.
     */
    private boolean showSwitchTreatmentCard = true;
    
    public MembershipInfoView(Context context) {
        this(context, null);
    }

    public MembershipInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are bound before refreshUI(null), which makes the not-logged-in panel the initial
        // state.
        ButterKnife.bind(this);
        refreshUI(null);
    }
    
    public void setShowSwitchTreatmentCard(boolean showSwitchTreatmentCard) {
        this.showSwitchTreatmentCard = showSwitchTreatmentCard;
    }
    
    @Override
    public void refreshUI(MembershipInfoModel membershipInfoModel) {
        // The model is stored even when null, so later taps see the latest value.
        this.membershipInfoModel = membershipInfoModel;
        // A null model or an expired login shows the login prompt. A logged-in user with a card
        // sees the details, and one without a card sees the add-card prompt. Afterwards only one
        // of the three panels is visible.
        if (membershipInfoModel == null) {
            Logger.e(TAG, "MembershipInfoModel is null!");
            showNotLoggedInUI();
        } else {
            if (! hasLogged()) {
                showNotLoggedInUI();
            } else {
                if (membershipInfoModel.hasTreatmentCard()) {
                    showMembershipInfoUI();
                    refreshMembershipInfo(membershipInfoModel);
                } else {
                    showAddTreatmentCardUI();
                }
            }
        }
    }
    
    private void showNotLoggedInUI() {
        userNotLoggedInLayout.setVisibility(VISIBLE);
        addTreatmentCardLayout.setVisibility(GONE);
        membershipInfoHasCardLayout.setVisibility(GONE);
    }
    
    private void showMembershipInfoUI() {
        userNotLoggedInLayout.setVisibility(GONE);
        addTreatmentCardLayout.setVisibility(GONE);
        membershipInfoHasCardLayout.setVisibility(VISIBLE);
    }
    
    private void showAddTreatmentCardUI() {
        userNotLoggedInLayout.setVisibility(GONE);
        addTreatmentCardLayout.setVisibility(VISIBLE);
        membershipInfoHasCardLayout.setVisibility(GONE);
    }
    
    /**
     * Reached only with a non-null model from refreshUI. Text fields go through formatStr, so null
     * values display as empty text.
     */
    private void refreshMembershipInfo(MembershipInfoModel membershipInfoModel) {
        
        treatPeopleNameTv.setText(formatStr(membershipInfoModel.getName()));
        
        refreshRelationshipUI(membershipInfoModel.getRelationship());
        
        treatmentCardNumberTv.setText(formatStr(membershipInfoModel.getCardNumber()));

        cardBuildDateTv.setText(formatStr(membershipInfoModel.getBuildDate()));
        
        refreshLevelUI(membershipInfoModel.getMembershipLevel(), membershipInfoModel.isMembership(), membershipInfoModel.getMembershipLevelIcon());
        
        membershipCardBalanceTv.setText(formatStr(membershipInfoModel.getBalance()));
        
        String balanceUnitStr = membershipInfoModel.getUnit();
        // An empty unit hides the unit label entirely. Otherwise the unit is inserted into the
        // currency_unit string resource.
        if (TextUtils.isEmpty(balanceUnitStr)) {
            membershipCardBalanceUnitTv.setVisibility(GONE);
        } else {
            membershipCardBalanceUnitTv.setVisibility(VISIBLE);
            membershipCardBalanceUnitTv.setText(getContext().getString(R.string.currency_unit, balanceUnitStr));
        }
        
        if (showSwitchTreatmentCard) {
            switchTreatmentCardLayout.setVisibility(VISIBLE);
        } else {
            switchTreatmentCardLayout.setVisibility(GONE);
        }
    }
    
    // relationship codes: 0 oneself, 1 parent, 2 spouse, 3 children, 4 other
    private void refreshRelationshipUI(int relationship) {
        // Any code outside 0 to 4 clears the text and sets a transparent background, so a label
        // from an earlier refresh does not stay on screen.
        switch (relationship) {
            case 0:
                relationshipTv.setText(R.string.relationship_oneself);
                relationshipTv.setBackgroundResource(R.drawable.relationship_oneself_bg);
                break;
            case 1:
                relationshipTv.setText(R.string.relationship_parent);
                relationshipTv.setBackgroundResource(R.drawable.relationship_parent_bg);
                break;
            case 2:
                relationshipTv.setText(R.string.relationship_spouse);
                relationshipTv.setBackgroundResource(R.drawable.relationship_spouse_bg);
                break;
            case 3:
                relationshipTv.setText(R.string.relationship_children);
                relationshipTv.setBackgroundResource(R.drawable.relationship_children_bg);
                break;
            case 4:
                relationshipTv.setText(R.string.relationship_other);
                relationshipTv.setBackgroundResource(R.drawable.relationship_other_bg);
                break;
            default:
                relationshipTv.setText("");
                relationshipTv.setBackgroundResource(R.color.transparent);
                break;
        }
    }
    
    /**
     * isMember comes from isMembership(). Both branches set a Boolean tag on the right part
     * layout, which gotoLevelDescription later reads.
     */
    private void refreshLevelUI(String levelStr, boolean isMember, String levelIconUrl) {
        levelDescriptionTv.setText(formatStr(levelStr));
        
        // Members see the level icon and one text color; non-members get no icon and a different
        // color.
        if (isMember) {
            levelIconIv.setVisibility(VISIBLE);
            levelDescriptionTv.setTextColor(getContext().getResources().getColor(R.color.color_585858));
            membershipLevelRightPartLayout.setTag(true);
            // An empty icon URL sets the default_error image directly; otherwise ImageUtils is
            // given the URL with default_error passed alongside it.
            if (TextUtils.isEmpty(levelIconUrl)) {
                Logger.e(TAG, "levelIconUrl is empty!");
                levelIconIv.setImageResource(R.drawable.default_error);
            } else {
                ImageUtils.setImage(levelIconUrl, levelIconIv, R.drawable.default_error);
            }
        } else {
            levelIconIv.setVisibility(GONE);
            levelDescriptionTv.setTextColor(getContext().getResources().getColor(R.color.color_FF7E3B));
            membershipLevelRightPartLayout.setTag(false);
        }
    }
    
    /**
     * Maps null and empty to an empty string and returns every other value unchanged.
     */
    private String formatStr(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @OnClick(R.id.user_not_logged_in_layout)
    protected void gotoLogin() {
        // The login screen is started whether or not a callback is set, and before the callback is
        // told.
        IntentUtils.gotoLoginActivity(getContext(), false);
        
        if (callback != null) {
            callback.onLoginClick();
        }
    }
    
    @OnClick({R.id.add_treatment_card_layout, R.id.switch_treatment_card_layout})
    protected void addOrSelectTreatmentCard() {
        // Without a model there is no card id to preselect, so the tap is ignored.
        if (membershipInfoModel == null) {
            Logger.e(TAG, "membershipInfoModel is null!");
            return;
        }
        
        RegistrationPeopleActivity.selectRegistrationCard(getContext(), membershipInfoModel.getCardId());
    }
    
    /**
     * show treatment card details
     */
    @OnClick({R.id.treatment_card_icon, R.id.treatment_card_number})
    protected void showTreatmentCardInfo() {
        // Copies the card fields from the current model into a RegistrationCard for the shared
        // detail dialog.
        RegistrationCard registrationCard = new RegistrationCard();
        registrationCard.setCard_id(membershipInfoModel.getCardId());
        registrationCard.setName(membershipInfoModel.getName());
        registrationCard.setDisplay_card_no(membershipInfoModel.getCardNumber());
        registrationCard.setTelephone(membershipInfoModel.getMobile());
        registrationCard.setBarcode_url(membershipInfoModel.getCardNumberIconUrl());
        showCardDetail(registrationCard);
    }
    
    @OnClick(R.id.membership_level_right_part_layout)
    protected void gotoLevelDescription(View view) {
        MemberShipLevelDetailActivity.start(getContext(), getCardId());
        
        if (callback != null) {
            // Passes the Boolean that refreshLevelUI stored: true for a member.
            callback.onMembershipLevelDesClick((Boolean) view.getTag());
        }
    }
    
    @OnClick(R.id.recharge)
    protected void recharge() {
        MemberShipChargeActivity.start(getContext(), getCardId());
        
        if (callback != null) {
            callback.onMembershipRechargeClick();
        }
    }
    
    @OnClick(R.id.membership_balance_layout)
    protected void gotoMembershipBillActivity() {
        MembershipBillActivity.start(getContext(), getCardId());
    }
    
    public void showCardDetail(RegistrationCard card) {
        if (card == null) {
            Logger.e(TAG, "showCardDetail,RegistrationCard is null");
            return;
        }

        if (cardDetailDialogFragment == null) {
            cardDetailDialogFragment = RegistrationCardDetailDialogFragment.newInstance();
        }

        // A tap while the dialog is already added returns here, so the fragment is never added
        // twice.
        if (cardDetailDialogFragment.isAdded()) {
            return;
        }

        cardDetailDialogFragment.setData(card);
        // Requires the view's context to be a FragmentActivity; the cast fails otherwise.
        cardDetailDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), FRAGMENT_TAG_CARD_DETAIL);
    }
    
    private String getCardId() {
        // Returns an empty string both when no model is set and when the model's card id is null
        // or empty, so the start methods always get a non-null id.
        String cardId = membershipInfoModel == null ? "" : membershipInfoModel.getCardId();
        if (TextUtils.isEmpty(cardId)) {
            cardId = "";
        }
        return cardId;
    }
    
    private boolean hasLogged() {
        // Logged in means the login for the current uid from AppSharedPreferencesHelper has not
        // expired.
        boolean isLoginExpired = IntentUtils.isLoginExpired(getContext(),
                AppSharedPreferencesHelper.getCurrentUid());
        return !isLoginExpired;
    }
    
    /**
     * May be null. Every call site checks it before use.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
