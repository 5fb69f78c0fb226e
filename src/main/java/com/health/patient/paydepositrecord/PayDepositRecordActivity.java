/*
 * Shows a patient's deposit payment records as a single list card. It reads query values from the
 * launching intent's extras, builds a presenter with this activity as its view, and asks the
 * presenter to fetch the records. Results come back through the contract's view callbacks. An
 * empty result swaps the list for an empty-state page; otherwise one card backed by a new adapter
 * is added to the list view. Tapping a row opens the detail screen for that record. Back
 * navigation goes to the main screen when the activity was reached from the unified result screen.
 */
package com.health.patient.paydepositrecord;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.patient.IntentUtils;
import com.health.patient.util.UnifiedResultActivity;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.evtario.patientbase.PatientBaseActivity;
import com.seldafen.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.util.List;

public class PayDepositRecordActivity extends PatientBaseActivity implements PayDepositRecordContract.PayDepositRecordView {
    private static final String TAG = PayDepositRecordActivity.class.getSimpleName();
    private PayDepositRecordContract.PayDepositRecordPresenter mPayDepositRecordPresenter;

    public @BindView(com.health.im.R.id.pull_to_refresh_material_list_view)
    PullToRefreshMaterialListView mPullToRefreshMaterialListView;
    /**
     * Inner list held by the pull-to-refresh wrapper. It is set in initView and later receives the
     * record card.
     */
    private MaterialListView mListView;
    /**
     * Adapter of the most recently built card. The item click listener looks up rows through this
     * field, so it must be the adapter of the card being tapped.
     */
    PayDepositRecordAdapter adapter;

    /**
     * These five query values come straight from the intent extras and are passed unchanged to the
     * presenter; mInPatientNo is also forwarded to the detail screen.
     */
    private String mPatientIdFromHIS;
    private String mInPatientNo;
    private String mStartDate;
    private String mEndDate;
    private String mType;
    private PayDepositRecordModel mPayDepositRecordModel;
    public @BindView(R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.health.im.R.layout.activity_pay_deposit_info);
    }

    /**
     * Setup runs here because setContentView triggers this callback once the layout is installed.
     * The order matters: extras must be read before syncData sends them, and initView and initData
     * must run before a result can reach getPayDepositRecordSuccess.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        analysisBundleExtras();
        initTitle();
        initView();
        initData();
        syncData();
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void showEmptyUI() {
        mPullToRefreshMaterialListView.setVisibility(View.GONE);
        mPageNullOrErrorView.setVisibility(View.VISIBLE);
        PageNullOrErrorView.showResponseNullDataView(mPageNullOrErrorView, getString(com.xinxiang.center.R.string.pay_deposit_record_empty));
    }

    @Override
    public void getPayDepositRecordFailure(String msg) {
        ToastUtil.getInstance(this).makeText(msg);
    }

    @Override
    public void getPayDepositRecordSuccess(PayDepositRecordModel resultModel) {
        // Stored so that buildPayDepositRecordCard can read its record list when it fills the
        // adapter.
        mPayDepositRecordModel = resultModel;

        //判断返回的缴费记录是否为空
        if (mPayDepositRecordModel.getRecords().isEmpty()) {
            mPullToRefreshMaterialListView.setVisibility(View.GONE);
            mPageNullOrErrorView.setVisibility(View.VISIBLE);
            PageNullOrErrorView.showResponseNullDataView(mPageNullOrErrorView, getString(com.xinxiang.center.R.string.pay_deposit_record_empty));
        } else {
            PageNullOrErrorView.hide(mPageNullOrErrorView, mPullToRefreshMaterialListView);
            // Each successful result adds a new card. Nothing in this method removes cards added
            // earlier.
            mListView.getAdapter().add(buildPayDepositRecordCard(), false);
        }
    }

    /**
     * With no extras the activity is finished and all five query fields stay null. Otherwise each
     * field is read by its key, and a key that is absent yields null.
     */
    private void analysisBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            Logger.w(TAG, "bundle is null");

            finish();
        } else {
            mPatientIdFromHIS = bundle.getString("patientIdFromHIS");
            mInPatientNo = bundle.getString("inPatientNo");
            mStartDate = bundle.getString("startDate");
            mEndDate = bundle.getString("endDate");
            mType = bundle.getString("type");
        }
    }

    private void initTitle() {
        decodeSystemTitle(com.xinxiang.center.R.string.pay_deposit_record, backClickListener);
    }

    private void initView() {
        mListView = (MaterialListView) mPullToRefreshMaterialListView.getRefreshableView();
    }

    private void initData() {
        mPayDepositRecordPresenter = new PayDepositRecordPresenterImpl(this, this);
    }

    private void syncData() {
        mPayDepositRecordPresenter.getPayDepositRecord(mPatientIdFromHIS, mInPatientNo, mStartDate, mEndDate, mType);
    }

    /**
     * Creates a card with a fresh adapter, then loads the records from the last result into that
     * same adapter through the card's provider.
     */
    private Card buildPayDepositRecordCard() {
        Card card = initPayDepositRecordCard();
        setPayDepositRecordCard((ListCardProvider) card.getProvider(), mPayDepositRecordModel.getRecords());

        return card;
    }

    private Card initPayDepositRecordCard() {
        adapter = new PayDepositRecordAdapter(this);
        ListCardProvider listCardProvider = new Card.Builder(this)
                .withProvider(new ListCardProvider()).setLayout(com.xinxiang.center.R.layout.card_payment_success_section)
                .setOnItemClickListener(onItemClickListener)
                .setTitleResourceColor(com.health.im.R.color.index_bar_color)
                .setAdapter(adapter);

        return listCardProvider.endConfig().build();
    }

    /**
     * Maps the tapped position to a record in the current adapter, then opens the detail screen
     * with that record's id and the in-patient number taken from the extras.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            IntentUtils.gotoPayDepositDetailActivity(PayDepositRecordActivity.this, adapter.getItem(position).getRecordId(), mInPatientNo);
        }
    };

    /**
     * The cast holds because initPayDepositRecordCard always sets a PayDepositRecordAdapter on the
     * provider.
     */
    private void setPayDepositRecordCard(@NonNull ListCardProvider listCardProvider, @NonNull List<PayDepositRecord> list) {
        ((PayDepositRecordAdapter) listCardProvider.getAdapter()).alertData(list);
    }

    /**
     * Launches from the unified result screen return to the main screen instead of the previous
     * activity; all other launches use normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (UnifiedResultActivity.isFromUnifiedResultActivity(this)) {
            UnifiedResultActivity.back2MainActivity(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the base class's back event through onBackPressed, so both ways of going back follow
     * the same rule.
     */
    @Override
    protected void backEvent() {
        onBackPressed();
    }
}
