/*
 * Fragment form that asks only for the hospitalisation number and passes it to the hosting
 * activity. It reuses the shared layout but hides the variable item and its divider. It restores
 * the entry type from its arguments in onCreate and requires the activity to implement the
 * listener in onAttach.
 */
package com.health.patient.query;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.health.im.R;
import com.seldafen.util.Logger;

public class QueryInfoByHospitalNumberFragment extends AbstractQueryInfoByHospitalNumberFragment {
    /**
     * Ids and strings from the other R class are fully qualified, because this file imports
     * com.health.im.R for span_line.
     */
    @BindView(com.xinxiang.center.R.id.variable_item_layout)
    View mVariableItemLayout;

    @BindView(R.id.span_line)
    View mSpanLineView;

    private QueryInfoByHospitalNumberListener mQueryInfoByHospitalNumberListener;


    static QueryInfoByHospitalNumberFragment newInstance(int fromType){
        QueryInfoByHospitalNumberFragment fragment = new QueryInfoByHospitalNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public QueryInfoByHospitalNumberFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mQueryInfoByHospitalNumberListener = (QueryInfoByHospitalNumberListener) activity;
        }catch(ClassCastException e){
            throw (ClassCastException) new ClassCastException("Must implement QueryInfoByHospitalNumberListener interface...").initCause(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null){
            Logger.e(TAG, "Query type is empty!");
        }else{
            mFromType = bundle.getInt("fromType");
        }
    }

    @Override
    protected int getMainLayoutResId() {
        return com.xinxiang.center.R.layout.fragment_query_info_by_hospital_number;
    }

    @Override
    protected void initVariableItem() {
        // Hiding both views leaves only the hospital-number input on screen; each view is
        // null-checked before use.
        if (mSpanLineView != null){
            mSpanLineView.setVisibility(View.GONE);
        }

        if (mVariableItemLayout != null){
            mVariableItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleButtonClickEvent() {
        // Before attach a click does nothing. Otherwise a ready number starts
        // queryByHospitalNumber, and anything else shows the hospitalisation-number prompt.
        if (mQueryInfoByHospitalNumberListener != null){
            String hospitalNumber = getHospitalNumber();
            if(isInputDataReady(hospitalNumber)){
                mQueryInfoByHospitalNumberListener.queryByHospitalNumber(hospitalNumber);
            }else{
                mQueryInfoByHospitalNumberListener
                        .showPromptDialog(getString(com.xinxiang.center.R.string.dialog_verification_content_by_hospitalization_no));
            }
        }
    }


    /**
     * The hosting activity must implement this, or onAttach throws ClassCastException.
     */
    public interface QueryInfoByHospitalNumberListener extends QueryHospitalInfoListener {
        void queryByHospitalNumber(String hospitalNumber);
    }
}
