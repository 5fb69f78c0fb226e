/*
 * Detail screen for one in-patient deposit payment. The record id and in-patient number arrive as
 * intent extras, a presenter fetches the detail, and the result fills four key-value lists: deal,
 * in-patient, payment and other info. Progress callbacks map to the base activity's loading view,
 * and error messages are shown as a toast.
 */
package com.health.patient.paydepositrecord.paydepositlogdetail;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.evtario.patientbase.PatientBaseActivity;
import com.health.patient.payment.neimengforest.KeyValueListAdapter;
import com.xinxiang.center.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.DiscardTouchExpandableHeightListView;

/**
 * Description:住院缴费记录详情
 */

public class InpatientDepositLogDetailActivity extends PatientBaseActivity implements InpatientDepositLogDetailContract.View {
    /**
     * Extra keys read in onCreate. Callers must put both values under these names, or the
     * presenter drops the request because of an empty id.
     */
    public static final String INTENT_PARAM_RECORDID = "recordId";
    public static final String INTENT_PARAM_INPATIENTID = "inPatientNo";


    private InpatientDepositLogDetailContract.Presenter presenter;
    @BindView(R.id.list_deal)
    DiscardTouchExpandableHeightListView listDeal;
    @BindView(R.id.list_inpatient)
    DiscardTouchExpandableHeightListView listInpatient;
    @BindView(R.id.list_payment)
    DiscardTouchExpandableHeightListView listPayment;
    @BindView(R.id.list_other)
    DiscardTouchExpandableHeightListView listOther;
    private String mRecordId;
    private String mInPatientNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_deposit_log_detail);
        decodeSystemTitle(R.string.pay_deposit_detail, backClickListener);
        Intent intent = getIntent();
        // The presenter is created only when an intent exists. The view is attached before the
        // request is sent, so callbacks have a target. The request is sent with needToast set to
        // true.
        if (intent != null) {
            mRecordId = intent.getStringExtra(INTENT_PARAM_RECORDID);
            mInPatientNo = intent.getStringExtra(INTENT_PARAM_INPATIENTID);
            presenter = new InpatientDepositLogDetailPresenter(this);
            presenter.attachViewToPresenter(this);
            presenter.getInpatientDepositLogDetailInfo(true, mRecordId, mInPatientNo);
        }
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
    public void showErrorResponsePrompt(String msg) {
        ToastUtil.getInstance(this).makeText(msg);
    }

    /**
     * A null result leaves all four lists unfilled. Each section gets its own adapter filled from
     * the matching list, and setExpanded(true) is applied to each list before its adapter is set.
     */
    @Override
    public void onInpatientDepositLogDetailInfoFinish(PayDepositLogDetailInfo payDepositLogDetailInfo) {
        if (payDepositLogDetailInfo != null) {

            KeyValueListAdapter dealListAdapter = new KeyValueListAdapter(InpatientDepositLogDetailActivity.this);
            dealListAdapter.setDatas(payDepositLogDetailInfo.getDealInfo());
            listDeal.setExpanded(true);
            listDeal.setAdapter(dealListAdapter);

            KeyValueListAdapter inpatientListAdapter = new KeyValueListAdapter(InpatientDepositLogDetailActivity.this);
            inpatientListAdapter.setDatas(payDepositLogDetailInfo.getInpatientInfo());
            listInpatient.setExpanded(true);
            listInpatient.setAdapter(inpatientListAdapter);

            KeyValueListAdapter paymentListAdapter = new KeyValueListAdapter(InpatientDepositLogDetailActivity.this);
            paymentListAdapter.setDatas(payDepositLogDetailInfo.getPaymentInfo());
            listPayment.setExpanded(true);
            listPayment.setAdapter(paymentListAdapter);

            KeyValueListAdapter otherListAdapter = new KeyValueListAdapter(InpatientDepositLogDetailActivity.this);
            otherListAdapter.setDatas(payDepositLogDetailInfo.getOtherInfo());
            listOther.setExpanded(true);
            listOther.setAdapter(otherListAdapter);
        }
    }
}
