package com.health.patient.hospitalizationbills.hospitalinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.health.patient.hospitalizationbills.hospitalbillactivityv2.PatientBillListModelV2;
import com.health.patient.hospitalizationbills.hospitalbillactivityv2.Presenter;
import com.xinxiang.center.R;

import java.util.List;

/**
 * A page of the hospitalization information: loads its part of the stay whose number it was given
 * ("result") and shows it, or the server's message. Until then it shows the number.
 */
public abstract class HospitalInfoPageFragment extends Fragment implements Presenter.View {

    private FrameLayout mPage;

    static Fragment withArguments(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        return fragment;
    }

    String number() {
        return getArguments().getString("result");
    }

    /** Asks the server for this page's part of the stay. */
    abstract void load();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPage = new FrameLayout(getActivity());
        showMessage(getString(R.string.hospital_bill_v3_hospital_no_string, number()));
        load();
        return mPage;
    }

    /** A reply that comes after the page has left its screen is dropped. */
    void show(View view) {
        if (getActivity() != null) {
            mPage.removeAllViews();
            mPage.addView(view);
        }
    }

    void showMessage(String msg) {
        if (getActivity() != null) {
            TextView view = new TextView(getActivity());
            view.setGravity(Gravity.CENTER);
            view.setText(msg);
            show(view);
        }
    }

    void showList(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        if (getActivity() != null) {
            ListView list = new ListView(getActivity());
            list.setAdapter(adapter);
            list.setOnItemClickListener(listener);
            show(list);
        }
    }

    @Override
    public void onLoadPatientInfoSuccess(List<String> lines) {
    }

    @Override
    public void onLoadPatientInfoFailure(String msg) {
        showMessage(msg);
    }

    @Override
    public void onLoadInPatientInfoSuccess(PatientBillListModelV2 model) {
    }

    @Override
    public void onLoadInPatientInfoFailure(String msg) {
        showMessage(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
