/*
 * Fragment form that asks for a hospitalisation number plus either a serial number or a mobile
 * number, then hands the query to the hosting activity. newInstance packs the entry type into the
 * arguments, onCreate restores it into mFromType, and onAttach requires the activity to implement
 * the listener. initVariableItem fills the two extra inputs with labels, hints and the values
 * saved for the last logged-in account. handleButtonClickEvent reads all three inputs and picks
 * exactly one listener call.
 */
package com.health.patient.query;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.IntentUtils;
import com.xinxiang.center.R;
import com.seldafen.util.Logger;

public class QueryInfoByHospitalAndSerialNumberAndPhoneNumberFragment extends AbstractQueryInfoByHospitalNumberFragment {

    @BindView(R.id.variable_item2_title)
    TextView mVariableItem2TitleView;

    @BindView(R.id.variable_item2_value)
    EditText mVariableItem2ValueEditText;

    private QueryInfoByHospitalAndSerialNumberAndPhoneNumberListener mQueryInfoByHospitalAndSerialNumberAndPhoneNumberListener;

    /**
     * The type travels in the arguments bundle under "fromType", which onCreate reads back;
     * arguments are kept by the framework when the fragment is recreated.
     */
    static QueryInfoByHospitalAndSerialNumberAndPhoneNumberFragment newInstance(int fromType){
        QueryInfoByHospitalAndSerialNumberAndPhoneNumberFragment fragment = new QueryInfoByHospitalAndSerialNumberAndPhoneNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty public constructor lets the framework recreate the fragment.
     */
    public QueryInfoByHospitalAndSerialNumberAndPhoneNumberFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity without the listener fails at attach time, and the new exception keeps
            // the original one as its cause.
            mQueryInfoByHospitalAndSerialNumberAndPhoneNumberListener = (QueryInfoByHospitalAndSerialNumberAndPhoneNumberListener) activity;
        }catch(ClassCastException e){
            throw (ClassCastException) new ClassCastException("Must implement QueryByHospitalAndSerialNumberListener interface...").initCause(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the error is only logged, and mFromType keeps its previous value.
        if (bundle == null){
            Logger.e(TAG, "Query type is empty!");
        }else{
            mFromType = bundle.getInt("fromType");
        }
    }

    @Override
    protected int getMainLayoutResId() {
        return R.layout.fragment_query_hospital_info_by_phone_by_number;
    }

    @Override
    protected void initVariableItem() {
        // The first variable item becomes the serial number and the second becomes the mobile
        // number.
        initSerialNumberView();
        initPhoneNumberView();
    }

    private void initSerialNumberView() {
        mVariableItemTitleView.setText(getString(R.string.serial_no));
        mVariableItemValueEditText.setHint(getString(R.string.serial_no_hint));
        // Prefills the field with the value saved for the last logged-in account.
        mVariableItemValueEditText.setText(AppSharedPreferencesHelper.getSerialNumber(IntentUtils.getLastLoginAccount()));
    }

    private void initPhoneNumberView(){
        mVariableItem2TitleView.setText(getString(R.string.mobile));
        mVariableItem2ValueEditText.setHint(getString(R.string.mobile_hint));
        mVariableItem2ValueEditText.setText(AppSharedPreferencesHelper.getPhoneNumber(IntentUtils.getLastLoginAccount()));
    }

    /**
     * Surrounding whitespace is trimmed, so " 12 " is read as "12".
     */
    protected String getVariable2Value() {
        return mVariableItem2ValueEditText.getText().toString().trim();
    }

    @Override
    public void handleButtonClickEvent() {
        // A click before attach, while the listener is still null, does nothing.
        if (mQueryInfoByHospitalAndSerialNumberAndPhoneNumberListener != null){
            String hospitalNumber = getHospitalNumber();
            String serialNumber = getVariableValue();
            String phoneNumber = getVariable2Value();
            // The hospital number is checked first, then the serial number wins over the mobile
            // number. With both filled, only queryByHospitalAndSerialNumber runs; the mobile path
            // is used only when the serial field is not ready. With neither filled, a prompt asks
            // for one of them.
            if (!isInputDataReady(hospitalNumber)){
                mQueryInfoByHospitalAndSerialNumberAndPhoneNumberListener
                        .showPromptDialog(getString(R.string.dialog_verification_content_by_hospitalization_no));
            }else if(isInputDataReady(serialNumber)){
                mQueryInfoByHospitalAndSerialNumberAndPhoneNumberListener.queryByHospitalAndSerialNumber(hospitalNumber, serialNumber);
            }else if (isInputDataReady(phoneNumber)){
                mQueryInfoByHospitalAndSerialNumberAndPhoneNumberListener.queryInfoByHospitalAndPhoneNumber(hospitalNumber, phoneNumber);
            }else {
                mQueryInfoByHospitalAndSerialNumberAndPhoneNumberListener
                        .showPromptDialog(getString(R.string.dialog_verification_content_by_serial_mobile));
            }
        }
    }

    /**
     * The hosting activity implements this; showPromptDialog, used above, comes from the parent
     * listener.
     */
    public interface QueryInfoByHospitalAndSerialNumberAndPhoneNumberListener extends QueryHospitalInfoListener{
        void queryByHospitalAndSerialNumber(String hospitalNumber, String serialNumber);

        void queryInfoByHospitalAndPhoneNumber(String hospitalNumber, String phoneNumber);
    }
}
