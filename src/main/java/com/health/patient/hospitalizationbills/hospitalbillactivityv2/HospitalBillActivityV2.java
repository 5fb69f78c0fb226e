/*
 * Shows an in-patient's bills grouped by day in a pull-to-refresh list. A Dagger component injects
 * the Presenter, which answers through the Presenter.View callbacks, while PagePullListDelegate
 * drives paging through load, startPageIndex, pageCount and isComplete. The first response fills
 * mDateList with the available dates, each later page asks for the head of that list, and each
 * response removes one date. Once the list is empty the data is complete and a footer row is
 * appended. Each response also refreshes the patient name, the summary list, the deposit button
 * and, once per refresh, a prompt dialog.
 */
package com.health.patient.hospitalizationbills.hospitalbillactivityv2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dexafree.materialList.view.ExpandableHeightListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.patient.IntentUtils;
import com.health.patient.hospitalizationbills.HospitalBillSummaryAdapter;
import com.health.patient.hospitalizationdetail.HospitalizationBillDetailActivity;
import com.evtario.appbase.delegate.PagePullListDelegate;
import com.evtario.appbase.util.ViewUtil;
import com.evtario.patientbase.PatientBaseActivity;
import com.xinxiang.center.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HospitalBillActivityV2 extends PatientBaseActivity implements Presenter.View, PagePullListDelegate.CallBack<BillArrayV2>, PagePullListDelegate.CompleteCallBack {
    private static final String TAG = HospitalBillActivityV2.class.getSimpleName();
    /**
     * Intent extra keys that start fills and onCreate reads back.
     */
    protected static final String KEY_INPATIENT_ID = "INPATIENT_ID";
    protected static final String KEY_SEARCH_NO = "SEARCH_NO";

    /**
     * Page 0 is the request without a date, which also supplies the list of available dates.
     */
    private static final int PAGE_INDEX_START = 0;

    /**
     * 提示信息
     */
    private Dialog mHospitalizationInformationDialog;
    private Dialog mPatientBasicInfoDialog;


    private String mFooterString;
    private PagePullListDelegate<BillArrayV2> mDelegate;
    /**
     * The dates still to load; the head is the billDate of the next page request.
     */
    private List<String> mDateList = new ArrayList<>();

    private String mSearchNo;
    private String mInPatient;

    @Inject
    Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_bill_v2_layout);

        decodeSystemTitle(R.string.hospitalization_bill_title, backClickListener);


        DaggerHospitalBillActivityV2Component.builder()
                .hospitalBillActivityV2Module(new HospitalBillActivityV2Module(this, this))
                .build()
                .inject(this);

        View recordRightArrow = ButterKnife.findById(this, R.id.record_right_arrow_iv);
        if (null != recordRightArrow) {
            recordRightArrow.setVisibility(View.GONE);
        }


        // mSearchNo drives the bill requests, while mInPatient drives the deposit and basic-info
        // actions.
        mSearchNo = getIntent().getStringExtra(KEY_SEARCH_NO);
        mInPatient = getIntent().getStringExtra(KEY_INPATIENT_ID);


        PullToRefreshListView pullToRefreshListView = ButterKnife.findById(this, R.id.pull_to_refresh_list_view);
        // The delegate owns the list adapter, and results reach it through onLoadSuccess and
        // onLoadFailure.
        mDelegate = new PagePullListDelegate<>(pullToRefreshListView, null, new HospitalBillV2Adapter(this), this, this, false);
        // Makes the first page-0 request directly, while the delegate requests later pages through
        // load.
        mPresenter.getInHosInfo(mSearchNo, null, true);
    }

    public static void start(Context context, String searchNo, String hosId) {
        Intent intent = new Intent(context, HospitalBillActivityV2.class);
        intent.putExtra(KEY_SEARCH_NO, searchNo);
        intent.putExtra(KEY_INPATIENT_ID, hosId);
        context.startActivity(intent);
    }

    @OnClick(R.id.pay_deposit_tv)
    public void gotoPayDeposit() {
        IntentUtils.gotoPayDepositActivity(this, "", "", mInPatient, "", 2);
    }

    @OnClick(R.id.query_hospital_info_icon)
    public void gotoHospitalInformation() {
        mPresenter.getPatientInfo(mInPatient);
    }

    @Override
    public void onLoadPatientInfoSuccess(List<String> strings) {
        // The dialog is kept in a field so that its button can dismiss it.
        mPatientBasicInfoDialog = MyDialogFactory.getDialogFactory().showCommonDialog(this, ViewUtil.createListView(this, getString(R.string.dialog_hospitalization_info), null, strings, ViewUtil.ItemAlignmentType.ALIGNMENT_LEFT), null, getString(R.string.dialog_button), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPatientBasicInfoDialog.dismiss();
            }
        }, 0, 0);
    }

    private void showHospitalInformationDialog(String prompt, List<String> promptArray) {
        mHospitalizationInformationDialog = MyDialogFactory.getDialogFactory().showCommonDialog(this, ViewUtil.createListView(this, getString(R.string.dialog_hurry_across_title), prompt, promptArray, ViewUtil.ItemAlignmentType.ALIGNMENT_LEFT), null, getString(R.string.dialog_button), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHospitalizationInformationDialog.dismiss();
            }
        }, 0, 0);
    }

    @Override
    public void onLoadPatientInfoFailure(String errorMsg) {
        ToastUtil.getInstance(this).makeText(errorMsg);
    }

    @Override
    public void onLoadInPatientInfoSuccess(PatientBillListModelV2 patientBillListModelV2) {
        // firstPage must be taken before the head is removed. Trace with available dates d1 and
        // d2: the first response fills the list with [d1, d2], the page for d1 removes it to leave
        // [d2], and the page for d2 empties the list and gets the footer.
        boolean firstPage = mDateList.isEmpty();
        if (!mDateList.isEmpty()) {
            mDateList.remove(0);
        }
        // A null response has already consumed one pending date before failing.
        if (patientBillListModelV2 == null) {
            mDelegate.onLoadFailure("服务器返回数据有误");
            return;
        }

        if (!TextUtils.isEmpty(patientBillListModelV2.getName())) {
            TextView patient_name = ButterKnife.findById(this, com.health.im.R.id.patient_name);
            if (null != patient_name) {
                patient_name.setText(patientBillListModelV2.getName());
            }
        }
        if (patientBillListModelV2.getConfig_info() != null) {
            ExpandableHeightListView expandableHeightListView = ButterKnife.findById(this, R.id.expandable_height_list_view);
            if (null != expandableHeightListView) {
                expandableHeightListView.setExpanded(true);
                HospitalBillSummaryAdapter hospitalBillSummaryAdapter = new HospitalBillSummaryAdapter(this);
                hospitalBillSummaryAdapter.alertData(patientBillListModelV2.getConfig_info());
                expandableHeightListView.setAdapter(hospitalBillSummaryAdapter);
            }
        }

        if (!TextUtils.isEmpty(patientBillListModelV2.getShowButton())) {
            TextView pay_deposit_tv = ButterKnife.findById(this, R.id.pay_deposit_tv);
            if (null != pay_deposit_tv) {
                // A value of "1" shows the button, any other non-empty value hides it, and an
                // empty value leaves it as it was.
                if (TextUtils.equals(patientBillListModelV2.getShowButton(), "1")) {
                    pay_deposit_tv.setVisibility(View.VISIBLE);
                } else {
                    pay_deposit_tv.setVisibility(View.GONE);
                }
            }
        }

        // The prompt shows at most once per refresh, because load resets this field only on page
        // 0.
        if (mHospitalizationInformationDialog == null) {
            if (patientBillListModelV2.shouldShowPrompt()) {
                showHospitalInformationDialog(patientBillListModelV2.getPromptMsg(), patientBillListModelV2.getPromptArray());
            }
        }

        // Filled only from the first page, so later pages don't reset the remaining dates.
        if (firstPage && patientBillListModelV2.getAvailableDateArray() != null) {
            mDateList.addAll(patientBillListModelV2.getAvailableDateArray());
        }

        // The last non-empty footer message is kept, so the footer row can carry text from an
        // earlier page.
        if (!TextUtils.isEmpty(patientBillListModelV2.getFooterMsg())) {
            mFooterString = patientBillListModelV2.getFooterMsg();
        }
        // The day rows, plus a footer if complete.
        List<PatientBillListModelV2.DayBillDetail> dateArray = patientBillListModelV2.getDateArray();
        if (dateArray != null && !dateArray.isEmpty()) {
            List<BillArrayV2> result = patientBillListModelV2.toRows();
            // isComplete is read after this page's dates have been merged and consumed, so a first
            // page with no further dates gets its footer at once.
            if (isComplete()) {
                BillArrayV2 footer = new BillArrayV2();
                footer.setFooter(mFooterString);
                result.add(footer);
            }
            mDelegate.onLoadSuccess(result);
        } else {
            // An empty day list counts as a failure even when dates remain to load.
            mDelegate.onLoadFailure("服务器返回数据有误");
        }
    }

    @Override
    public void onLoadInPatientInfoFailure(String errorMsg) {
        mDelegate.onLoadFailure(errorMsg);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        dismissLoadingView();
    }

    @Override
    public int startPageIndex() {
        return PAGE_INDEX_START;
    }

    @Override
    public int pageCount() {
        // The delegate receives a count of 1, but load ignores it; each page after the first is a
        // single date.
        return 1;
    }

    @Override
    public void load(int pageIndex, int pageCount) {
        // Page 0 clears the dates and the prompt state, and later pages request only while dates
        // remain, which keeps get(0) in range.
        if (pageIndex == PAGE_INDEX_START) {
            mHospitalizationInformationDialog = null;
            mDateList.clear();
            mPresenter.getInHosInfo(mSearchNo, null);
        } else if (!isComplete()) {
            mPresenter.getInHosInfo(mSearchNo, mDateList.get(0));
        }
    }

    @Override
    public void onItemClicked(int position, BillArrayV2 billArrayV2) {
        // Date header rows and the footer do nothing. A bill row opens the detail screen with its item code.
        String date = billArrayV2.getDate();
        // Header rows and footer rows are filtered out by their non-empty date or footer.
        if (TextUtils.isEmpty(date) && TextUtils.isEmpty(billArrayV2.getFooter())) {
            Intent intent = new Intent();
            intent.putExtra("bill_id", billArrayV2.getItemCode());
            intent.setClass(this, HospitalizationBillDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public boolean isComplete() {
        // The data is complete when no pending dates remain.
        return mDateList.isEmpty();
    }
}
