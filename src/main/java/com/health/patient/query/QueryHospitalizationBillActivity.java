/*
 * Turns the numbers a form submits into one stay-list request and routes the reply. onCreate reads
 * fromType, builds the config and the data source, sets the title and, on a fresh start, places
 * one of two forms: hospital number with serial or phone, or hospital number only. Each form calls
 * one of the three query methods, and all three go through query, with empty strings for the
 * checks not used. mConfig is read again on success to decide whether the reply is parsed into a
 * bill list or passed on as raw text.
 */
package com.health.patient.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtario.patientbase.PatientBaseActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.IntentUtils;
import com.health.patient.hospitalizationbills.hospitalbilllist.HosBillListModel;
import com.health.patient.hospitalizationbills.hospitalbilllist.HospitalBillListActivity;
import com.health.patient.hospitalizationbills.hospitalinfo.HospitalInfoActivity;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.ToastUtil;
import com.seldavio.utils.JSonUtils;
import com.xinxiang.center.R;

/**
 * Hosts the hospitalization query form that the configuration of its entry (fromType) chooses. A
 * stay found by a bill query opens the patient's stay list; by any other query, the stay's
 * information pages.
 */
public class QueryHospitalizationBillActivity extends PatientBaseActivity implements
        QueryInfoByHospitalNumberFragment.QueryInfoByHospitalNumberListener,
        QueryInfoByHospitalAndSerialNumberAndPhoneNumberFragment.QueryInfoByHospitalAndSerialNumberAndPhoneNumberListener {

    /**
     * Extra key shared by intent() and onCreate; both sides must use it for the chosen form type
     * to arrive.
     */
    private static final String KEY_FROM_TYPE = "fromType";
    /**
     * Page size sent with every query; the data source always asks for page index 0, so only this
     * first page is requested.
     */
    private static final int PAGE_COUNT = 20;

    /**
     * Built in onCreate and read again inside each success callback, so it must exist before any
     * query is sent.
     */
    private QueryHospitalInfoConfig mConfig;
    private QueryHospitalBillDataSource mDataSource;

    public static Intent intent(Context context, int fromType) {
        return new Intent(context, QueryHospitalizationBillActivity.class).putExtra(KEY_FROM_TYPE, fromType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to the bill query, which also picks the bill title below.
        int fromType = getIntent().getIntExtra(KEY_FROM_TYPE, QueryHospitalInfoConfig.TYPE_QUERY_HOSPITAL_BILL);
        mConfig = new QueryHospitalInfoConfig(this, fromType);
        mDataSource = new QueryHospitalBillDataSource(this);
        decodeSystemTitle(mConfig.isTypeQueryHospitalBill() ? R.string.hospitalization_bill_title
                : R.string.dialog_hospitalization_info, backClickListener);
        // Only on a fresh start: after recreation the fragment manager restores the form it
        // already holds, and replacing it again would put a new, empty form in its place.
        if (savedInstanceState == null) {
            Fragment form = mConfig.isTypeQueryByHospitalPhoneSerial()
                    ? QueryInfoByHospitalAndSerialNumberAndPhoneNumberFragment.newInstance(fromType)
                    : QueryInfoByHospitalNumberFragment.newInstance(fromType);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, form).commit();
        }
    }

    @Override
    public void queryByHospitalNumber(String hospitalNumber) {
        // Empty strings rather than null, so the serial and phone keys still go into the request
        // map, just with blank values.
        query(hospitalNumber, "", "");
    }

    @Override
    public void queryByHospitalAndSerialNumber(String hospitalNumber, String serialNumber) {
        // Saved for the last signed-in account before the request goes out, so the value is kept
        // even if the query then fails.
        AppSharedPreferencesHelper.setSerialNumber(IntentUtils.getLastLoginAccount(), serialNumber);
        query(hospitalNumber, serialNumber, "");
    }

    @Override
    public void queryInfoByHospitalAndPhoneNumber(String hospitalNumber, String phoneNumber) {
        // Same as the serial case: the phone number is stored for the account first, then only the
        // phone check is sent.
        AppSharedPreferencesHelper.setPhoneNumber(IntentUtils.getLastLoginAccount(), phoneNumber);
        query(hospitalNumber, "", phoneNumber);
    }

    @Override
    public void showPromptDialog(String msg) {
        ToastUtil.getInstance(this).showPromptDialog(msg);
    }

    private void query(final String hospitalNumber, String serialNumber, String phoneNumber) {
        // The loading view shown here is dismissed in both callbacks below, whether the request
        // succeeds or fails.
        showLoadingView();
        mDataSource.queryHosList(hospitalNumber, serialNumber, phoneNumber, PAGE_COUNT, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingView();
                // In a bill query the reply is parsed into HosBillListModel, and its person id,
                // card id and stay list open the bill list.
                if (mConfig.isTypeQueryHospitalBill()) {
                    HosBillListModel model = JSonUtils.parseDataWithoutException(result, HosBillListModel.class);
                    HospitalBillListActivity.start(QueryHospitalizationBillActivity.this, model.getPerson_id(),
                            model.getHealth_card_id(), model.getList());
                } else {
                    // In any other query the reply is not parsed here: HospitalInfoActivity gets
                    // the hospital number as "result" and the raw reply text as "api_result".
                    Intent intent = new Intent(QueryHospitalizationBillActivity.this, HospitalInfoActivity.class);
                    intent.putExtra("result", hospitalNumber);
                    intent.putExtra("api_result", result);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                // On failure the server's message is shown in the same prompt dialog the forms use
                // through showPromptDialog.
                dismissLoadingView();
                showPromptDialog(msg);
                return true;
            }
        });
    }
}
