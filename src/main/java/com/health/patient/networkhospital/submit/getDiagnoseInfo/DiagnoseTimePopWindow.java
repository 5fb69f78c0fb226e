/*
 * Popup listing the time slots of one diagnosis option, picked by its index in the schedule list,
 * on the same shared scheduling popup base. setNewData loads those slots and switches between the
 * list and the empty prompt, and a tapped slot is passed to the registered listener before the
 * popup closes.
 */
package com.health.patient.networkhospital.submit.getDiagnoseInfo;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.health.patient.videodiagnosis.appointment.VDDoctorSchedulingPopWindow;

/**
 * 就诊时间段选择弹窗
 */
public class DiagnoseTimePopWindow extends VDDoctorSchedulingPopWindow implements AdapterView.OnItemClickListener {


    private DiagnoseTimeInfoAdapter adapter;


    public DiagnoseTimePopWindow(Context context) {
        super(context);
        initData();
    }

    @Override
    public void initData() {
        // Runs from this class's constructor after the base constructor, so the inherited list
        // view and context are in place.
        adapter = new DiagnoseTimeInfoAdapter(context);
        listView.setAdapter(adapter);
    }


    /**
     * Expects position to index an entry of a non-null schedule list: position 1, for example,
     * loads getScheduleList().get(1).getList(). Only null info shows the empty prompt, so an
     * option with no slots shows an empty list. Unlike DiagnosePopWindow, this leaves the title
     * unchanged.
     */
    public void setNewData(DiagnoseInfo diagnoseInfo, int position) {
        if (diagnoseInfo == null) {
            listView.setVisibility(View.GONE);
            emptyPrompt.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyPrompt.setVisibility(View.GONE);
        }
        adapter.alertData(diagnoseInfo == null ? null : diagnoseInfo.getScheduleList().get(position).getList());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Without a listener the click only dismisses the popup; the slot is taken from the
        // adapter at the clicked position.
        if (getDiagnoseTimePopWindowListener() != null) {
            diagnoseTimePopWindowListener.onDiagnoseTimeItemClick(adapter.getItem(position));
        }
        dismiss();
    }


    /**
     * Set by the caller; null until setDiagnoseTimePopWindowListener is called.
     */
    protected DiagnoseTimePopWindowListener diagnoseTimePopWindowListener;

    public DiagnoseTimePopWindowListener getDiagnoseTimePopWindowListener() {
        return diagnoseTimePopWindowListener;
    }

    public void setDiagnoseTimePopWindowListener(DiagnoseTimePopWindowListener diagnoseTimePopWindowListener) {
        this.diagnoseTimePopWindowListener = diagnoseTimePopWindowListener;
    }

    public interface DiagnoseTimePopWindowListener {
        void onDiagnoseTimeItemClick(DiagnoseInfo.DiagnoseListBean.ListBean listBean);
    }
}
