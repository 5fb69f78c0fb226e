/*
 * Base for a hospitalization query form. onCreateView inflates the subclass's layout, binds the
 * three views, then lets the subclass set up the variable row, and a tap on the button goes to the
 * subclass's handler. The getters return trimmed input, and isInputDataReady is a shared emptiness
 * check for subclasses to use before querying.
 */
package com.health.patient.query;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xinxiang.center.R;

/**
 * A hospitalization query form: the hospital number, one variable row (title and value) that the
 * subclass sets up, and the query button, which calls handleButtonClickEvent.
 */
public abstract class AbstractQueryInfoByHospitalNumberFragment extends Fragment {
    protected static final String TAG = "QueryInfoByHospitalNumber";

    protected int mFromType;

    @BindView(R.id.hospital_number)
    EditText mHospitalNumberEditText;

    @BindView(R.id.variable_item_title)
    TextView mVariableItemTitleView;

    @BindView(R.id.variable_item_value)
    EditText mVariableItemValueEditText;

    protected abstract int getMainLayoutResId();

    protected abstract void initVariableItem();

    public abstract void handleButtonClickEvent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain hospital_number, variable_item_title, variable_item_value and
        // button, since each binding is required.
        View view = inflater.inflate(getMainLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        // Runs after binding, so the subclass can use the bound views; before bind they would
        // still be null.
        initVariableItem();
        return view;
    }

    @OnClick(R.id.button)
    void onQueryClick() {
        handleButtonClickEvent();
    }

    protected String getHospitalNumber() {
        // Trimmed, so input of only spaces reads as an empty string.
        return mHospitalNumberEditText.getText().toString().trim();
    }

    protected String getVariableValue() {
        return mVariableItemValueEditText.getText().toString().trim();
    }

    protected boolean isInputDataReady(String value) {
        // TextUtils.isEmpty treats null and an empty string alike, so with the trimmed getters an
        // input of "   " is reported as not ready.
        return !TextUtils.isEmpty(value);
    }
}
