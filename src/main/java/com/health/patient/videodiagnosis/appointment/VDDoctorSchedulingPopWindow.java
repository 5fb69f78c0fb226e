package com.health.patient.videodiagnosis.appointment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xinxiang.center.R;

/**
 * A list that rises from the bottom of the screen, with a title and a prompt for an empty list. A subclass
 * that is an AdapterView.OnItemClickListener gets the list's row clicks; it fills the list in initData.
 */
public class VDDoctorSchedulingPopWindow extends PopupWindow {

    protected Context context;
    protected ListView listView;
    protected TextView titleTv;
    protected View emptyPrompt;

    public VDDoctorSchedulingPopWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.vd_doctor_scheduling_pop_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        View root = getContentView();
        listView = root.findViewById(R.id.scheduling_list);
        titleTv = root.findViewById(R.id.scheduling_title);
        emptyPrompt = root.findViewById(R.id.scheduling_empty);
        if (this instanceof AdapterView.OnItemClickListener) {
            listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        }
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void initData() {
    }
}
