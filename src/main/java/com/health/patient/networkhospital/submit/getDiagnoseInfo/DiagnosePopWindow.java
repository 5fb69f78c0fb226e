/*
 * Popup listing a doctor's diagnosis options, built on the shared scheduling popup whose list
 * view, title, empty prompt, context and dismiss it reuses. setNewData fills the adapter and
 * switches between the list and the empty prompt, and a tapped option is passed to the registered
 * listener before the popup closes.
 */
package com.health.patient.networkhospital.submit.getDiagnoseInfo;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.health.patient.videodiagnosis.appointment.VDDoctorSchedulingPopWindow;

/**
 * 就诊方式选择弹窗
 */
public class DiagnosePopWindow extends VDDoctorSchedulingPopWindow implements AdapterView.OnItemClickListener {


    private DiagnoseInfoAdapter adapter;


    public DiagnosePopWindow(Context context) {
        super(context);
        initData();
    }

    @Override
    public void initData() {
        // Runs from this class's constructor after the base constructor, so the inherited list
        // view and context are in place.
        adapter = new DiagnoseInfoAdapter(context);
        listView.setAdapter(adapter);
    }


    /**
     * Null info, or info whose schedule list is null or empty, shows the empty prompt.
     */
    public void setNewData(DiagnoseInfo diagnoseInfo) {
        // The title is reset on every call.
        titleTv.setText("请选择就诊方式");
        if (diagnoseInfo == null || diagnoseInfo.getScheduleList() == null || diagnoseInfo.getScheduleList().isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyPrompt.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyPrompt.setVisibility(View.GONE);
        }
        // Passing null for null info makes the adapter clear its rows, so options from an earlier
        // call never remain.
        adapter.alertData(diagnoseInfo == null ? null : diagnoseInfo.getScheduleList());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Without a listener the click only dismisses the popup; the option is taken from the
        // adapter at the clicked position.
        if (getDiagnosePopWindowListener() != null) {
            diagnosePopWindowListener.onDiagnoseItemClick(adapter.getItem(position));
        }
        dismiss();
    }


    /**
     * Set by the caller; null until setDiagnosePopWindowListener is called.
     */
    protected DiagnosePopWindowListener diagnosePopWindowListener;

    public DiagnosePopWindowListener getDiagnosePopWindowListener() {
        return diagnosePopWindowListener;
    }

    public void setDiagnosePopWindowListener(DiagnosePopWindowListener diagnosePopWindowListener) {
        this.diagnosePopWindowListener = diagnosePopWindowListener;
    }

    public interface DiagnosePopWindowListener {
        void onDiagnoseItemClick(DiagnoseInfo.DiagnoseListBean diagnoseInfo);
    }
}
