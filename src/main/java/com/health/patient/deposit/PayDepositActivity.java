/*
 * Shows a patient's inpatient deposit page and lets the user switch patient, add one, pay or open
 * the records. onResume calls syncData, which asks the presenter built in initData for deposit
 * info using the current personId and healthCardId. The view methods below, declared by
 * GetPayDepositInfoContract.View, are how the page is filled: either a card list or a status
 * panel. Picking another person or health card rewrites those ids and calls syncData again, so
 * each change reloads the page. The cardId, inpatient number and patientIdFromHIS stored by these
 * callbacks feed the pay and record actions.
 */
package com.health.patient.deposit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.health.patient.IntentUtils;
import com.health.patient.deposit.amount.PayDepositAmountActivity;
import com.health.patient.healthcard.create.CreateHealthCardActivity;
import com.health.patient.healthcard.list.SelectHealthCardDialog;
import com.health.patient.paydeposit.BackFromUnifiedResultActivityEvent;
import com.health.patient.paydeposit.PayDepositBottomCardProvider;
import com.health.patient.paydeposit.PayDepositPromptCardProvider;
import com.health.patient.registrationpeople.RegistrationPeopleActivity;
import com.health.patient.util.UnifiedResultActivity;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.patientbase.bean.Person;
import com.evtario.patientbase.bean.RegistrationCard;
import com.evtario.patientbase.common.PatientMaterialListViewBaseActivity;
import com.evtario.patientbase.event.PaymentSuccessfulEvent;
import com.evtario.patientbase.event.SelectPersonEvent;
import com.xinxiang.center.R;
import com.seldafen.http.HttpRequestUtil;

import java.util.List;

/**
 * 缴纳住院费用
 * 押金查询页面
 */
public class PayDepositActivity extends PatientMaterialListViewBaseActivity implements GetPayDepositInfoContract.View {

    private LinearLayout contentLl;
    private LinearLayout depositStatusLl;
    private TextView depositStatusButtonTv;
    private TextView depositStatusDescriptionTv;
    private ImageView depositStatusImageView;
    private TextView patientNameTv;
    private TextView patientNumTv;
    private LinearLayout switchRegistrationPeopleLl;
    private TextView switchRegistrationPeopleTv;
    private MaterialListView materialListView;
    /**
     * Stored by updateData and sent as "cardId" to the amount page; stays null until updateData
     * has run.
     */
    private String cardId;
    /**
     * Starts empty rather than null, so the first syncData sends empty ids; replaced by
     * updateData, a picked person or a picked health card.
     */
    private String personId = "";
    private String healthCardId = "";
    /**
     * Both kept from the last showSwitchRegistrationPeopleView call and passed on to the record
     * page.
     */
    private String mInPatientNo;
    private String mPatientIdFromHIS;
    /**
     * Set once a BackFromUnifiedResultActivityEvent arrives; from then on back goes to the main
     * activity instead of the previous page.
     */
    private boolean mBackFromUnifiedResultActivity = false;

    private SelectHealthCardDialog selectHealthCardDialog;

    private GetPayDepositInfoPresenterImpl getPayDepositInfoPresenter;

    @Override
    protected int getMainLayoutResId() {
        return R.layout.activity_pay_deposit;
    }

    @Override
    protected void syncData() {
        // Needs the presenter from initData, so it must not run before initData; the ids sent are
        // whatever updateData or the selection handlers last stored.
        getPayDepositInfoPresenter.getPayDepositInfo(true, personId, healthCardId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.pay_deposit;
    }

    @Override
    protected void initContentView() {
        patientNameTv      = ButterKnife.findById(this, com.health.im.R.id.patient_name);
        patientNumTv       = ButterKnife.findById(this, R.id.patient_num);
        switchRegistrationPeopleTv = ButterKnife.findById(this, R.id.switch_registration_people_tv);
        depositStatusImageView     = ButterKnife.findById(this, com.health.im.R.id.status_image);
        depositStatusDescriptionTv = ButterKnife.findById(this, R.id.status_description);
        depositStatusButtonTv      = ButterKnife.findById(this, R.id.status_button);
        contentLl = ButterKnife.findById(this, R.id.content_ll);
        switchRegistrationPeopleLl = ButterKnife.findById(this, R.id.switch_registration_people_ll);
        depositStatusLl        = ButterKnife.findById(this, R.id.pay_deposit_status_ll);
        materialListView       = ButterKnife.findById(this, com.xbcx.library.R.id.material_list_view);

        // The content block and the status panel start hidden, leaving only the card list until
        // the first response picks a layout.
        contentLl.setVisibility(View.GONE);
        depositStatusLl.setVisibility(View.GONE);
        materialListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and used by onResume, which forwards the resume to the
        // dialog after the data request is sent.
        selectHealthCardDialog = new SelectHealthCardDialog(this);
    }

    @Override
    protected View getContentView() {
        return contentLl;
    }

    @Override
    protected void initData() {
        getPayDepositInfoPresenter = new GetPayDepositInfoPresenterImpl(this, this);
    }

    @Override
    protected void contentChanged() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying again on each resume refreshes the page after returning from the add, pay or
        // selection pages.
        syncData();
        selectHealthCardDialog.onResume();
    }

    /**
     * Stores the ids the presenter reports, so later syncData calls and the pay action use them.
     */
    @Override
    public void updateData(String personId, String cardId, String healthCardId) {
        this.cardId = cardId;
        this.personId = personId;
        this.healthCardId = healthCardId;
    }

    @Override
    public void showSwitchRegistrationPeopleView(String name, String inPatientNo, String patientIdFromHIS) {
        mInPatientNo = inPatientNo;
        mPatientIdFromHIS = patientIdFromHIS;
        // A null or empty name is shown as an empty label.
        patientNameTv.setText(TextUtils.isEmpty(name) ? "" : name);
        // The number row hides when there is no inpatient number; for "A100" it reads the label
        // followed by "A100".
        if(TextUtils.isEmpty(inPatientNo)) {
            patientNumTv.setVisibility(View.GONE);
        } else {
            patientNumTv.setVisibility(View.VISIBLE);
            patientNumTv.setText("住院号:" + inPatientNo);
        }
        // The listener is attached only here, so the switch text has no click handler until this
        // callback runs.
        switchRegistrationPeopleTv.setOnClickListener(switchRegistrationListener);
    }

    @Override
    public void buildDepositInfoCard(String title, List<CharSequence> chargedetaillist, boolean isShowDividerView) {
        // Arguments follow refreshViewVisibleStatus order (switch-person bar, card list, status
        // panel); here the bar and list show and the panel hides.
        refreshViewVisibleStatus(View.VISIBLE, View.VISIBLE, View.GONE);
        // Each CharSequence becomes one row of the card, laid out with pay_deposit_item_view.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, R.layout.pay_deposit_item_view, chargedetaillist);
        Card card = new Card.Builder(this)
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_pay_deposit_list_view)
                .setTitle(TextUtils.isEmpty(title) ? "" : title)
                .setTitleResourceColor(com.health.im.R.color.white)
                .setDividerVisible(isShowDividerView)
                .setAdapter(adapter)
                .endConfig()
                .build();

        // Cards pile up in the adapter in call order; clearUI must run first for a fresh result,
        // or the new cards follow the old ones.
        materialListView.getAdapter().add(card, false);
    }

    @Override
    public void buildDescTextCard(String desc) {
        Card card = new Card.Builder(this)
                .withProvider(new PayDepositPromptCardProvider())
                .setLayout(R.layout.card_desc_text_view)
                .setDividerVisible(false)
                .setPrompt(TextUtils.isEmpty(desc) ? "" : desc)
                .endConfig()
                .build();

        materialListView.getAdapter().add(card, false);
    }

    @Override
    public void buildPayDepositButtonCard(boolean isHidePayDepositButton) {
        // The pay button can be hidden while the record action stays wired, so records remain
        // reachable.
        Card card = new Card.Builder(this)
                .withProvider(new PayDepositBottomCardProvider())
                .hidePayButton(isHidePayDepositButton)
                .setLayout(R.layout.activity_pay_deposit_bottom_card)
                .addAction(R.id.record, mRecordViewAction)
                .addAction(R.id.pay, payDepositAction)
                .endConfig()
                .build();
        materialListView.getAdapter().add(card, false);
    }

    @Override
    public void clearUI() {
        // Empties every card so the next build calls start from a blank list.
        materialListView.getAdapter().clearAll();
    }

    @Override
    public void showNoHospitalInformationView() {
        // The switch bar stays so the user can pick another patient; the list hides and the panel
        // shows an empty-data prompt with no button.
        refreshViewVisibleStatus(View.VISIBLE, View.GONE, View.VISIBLE);
        depositStatusImageView.setImageResource(com.health.im.R.drawable.icon_null_data);
        depositStatusDescriptionTv.setText(R.string.empty_deposit_info_prompt);
        depositStatusButtonTv.setText("");
        depositStatusButtonTv.setVisibility(View.GONE);
    }

    @Override
    public void showNoRegistrationPeopleView() {
        // With no patient to switch, the bar hides too and the panel offers a button to add one.
        refreshViewVisibleStatus(View.GONE, View.GONE, View.VISIBLE);
        depositStatusImageView.setImageResource(com.health.im.R.drawable.no_msg);
        // useHealthCard picks between health-card texts and visiting-card texts;
        // addRegistrationListener makes the same check, so the button's text and its action match.
        if (HttpRequestUtil.useHealthCard()){
            depositStatusDescriptionTv.setText(R.string.my_bill_prompt_no_add_health_card);
            depositStatusButtonTv.setText(R.string.my_bill_btn_add_health_card);
        } else {
            depositStatusDescriptionTv.setText(R.string.my_bill_prompt_no_add_visiting);
            depositStatusButtonTv.setText(R.string.activity_add_card_title);
        }
        depositStatusButtonTv.setVisibility(View.VISIBLE);
        depositStatusButtonTv.setOnClickListener(addRegistrationListener);
    }

    /**
     * Opens the person list with type 4 and the current personId wrapped in a Person; a new
     * personId is taken in by the SelectPersonEvent branch of onEventMainThread.
     */
    private void switchRegistrationPeople() {
        Person person = new Person();
        person.setId(personId);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putParcelable("registerCard_info", person);
        startActivityBase(RegistrationPeopleActivity.class, bundle);
    }
    /**
     * Same page and type as switching, but without a current person.
     */
    private void addRegistrationPeople() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        startActivityBase(RegistrationPeopleActivity.class, bundle);
    }
    /**
     * Each argument is a View visibility constant applied to one area.
     */
    private void refreshViewVisibleStatus(int switchPeopleViewVisibleStatus, int depositInfoViewVisibleStatus, int depositStatusViewVisibleStatus) {
        switchRegistrationPeopleLl.setVisibility(switchPeopleViewVisibleStatus);
        materialListView.setVisibility(depositInfoViewVisibleStatus);
        depositStatusLl.setVisibility(depositStatusViewVisibleStatus);
    }
    private void finishActivity() {
        finish();
    }

    private final View.OnClickListener addRegistrationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (HttpRequestUtil.useHealthCard()){
                CreateHealthCardActivity.start(PayDepositActivity.this);
            } else {
                addRegistrationPeople();
            }
        }
    };

    private final View.OnClickListener switchRegistrationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (HttpRequestUtil.useHealthCard()){
                // Picking a card replaces only healthCardId and resyncs, leaving personId as it
                // was; the Loading callbacks map onto the base activity's loading view.
                selectHealthCardDialog.show(new SelectHealthCardDialog.CallBack() {
                    @Override
                    public void callBack(RegistrationCard card) {
                        healthCardId = card.getHealth_card_id();
                        syncData();
                    }
                }, new SelectHealthCardDialog.Loading() {
                    @Override
                    public void show() {
                        showLoadingView();
                    }

                    @Override
                    public void hide() {
                        dismissLoadingView();
                    }
                });
            } else {
                switchRegistrationPeople();
            }
        }
    };

    /**
     * Sends the cardId last stored by updateData to the amount page.
     */
    private final ViewAction payDepositAction = new ViewAction(this)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cardId", cardId);
                    startActivityBase(PayDepositAmountActivity.class, bundle);
                }
            });

    /**
     * Uses the ids from the last showSwitchRegistrationPeopleView call; the three trailing
     * arguments are fixed values.
     */
    private final ViewAction mRecordViewAction = new ViewAction(this).setListener(new OnActionClickListener() {
        @Override
        public void onActionClicked(View view, Card card) {
            IntentUtils.gotoPayDepositRecordActivity(
                    PayDepositActivity.this, mPatientIdFromHIS, mInPatientNo, "", "", "1");
        }
    });

    @Override
    public void onEventMainThread(Object event) {
        // A selected person replaces personId and reloads; healthCardId is kept.
        if (event instanceof SelectPersonEvent) {
            Person person = ((SelectPersonEvent) event).mPerson;
            this.personId = person.getId();
            syncData();
        } else if (event instanceof PageStatusReloadEvent) {
            // A reload request repeats the same query with the stored ids.
            syncData();
        } else if (event instanceof PaymentSuccessfulEvent) {
            PaymentSuccessfulEvent evt = (PaymentSuccessfulEvent)event;
            if (evt.isPayDepositEvent()) {

            }
        } else if (event instanceof BackFromUnifiedResultActivityEvent) {
            // Only sets the flag; its effect shows up when back is pressed.
            mBackFromUnifiedResultActivity = true;
        } else {
            // Events not handled here go to the base class.
            super.onEventMainThread(event);
        }
    }

    @Override
    protected void backEvent() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // After a result page, back leaves for the main activity rather than the page underneath.
        if (mBackFromUnifiedResultActivity) {
            UnifiedResultActivity.back2MainActivity(this);
        } else {
            super.onBackPressed();
        }
    }
}
