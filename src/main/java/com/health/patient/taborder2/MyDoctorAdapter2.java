/*
 * Builds each row from android's two-line layout: the name and title above, and the department
 * below. In the unfiltered list the expert or general label is appended.
 */
package com.health.patient.taborder2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtario.patientbase.bean.DoctorInfo;
import com.seldafen.app.MyBaseAdapter;
import com.xinxiang.center.R;

import java.util.List;

/** Rows of doctors: name and title, department and (in the unfiltered list) expert or general. */
public class MyDoctorAdapter2 extends MyBaseAdapter<DoctorInfo> {

    /**
     * Matches the fragment's default, so the labels show until alertData passes a filter.
     */
    private String mType = "-1";

    public MyDoctorAdapter2(Context context) {
        super(context);
    }

    /** type: the filter the rows passed ("-1" all, "1" expert, "0" general). */
    public void alertData(List<DoctorInfo> list, String type) {
        // The type is set before the rows so they are drawn with it.
        mType = type;
        setDatas(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DoctorInfo doctor = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(doctor.getDoctor_name() + "  " + doctor.getTitle());
        String second = doctor.getDepartment_name();
        if (TextUtils.equals(mType, "-1")) {
            // Any class other than "1" is labelled general.
            second += "  " + mContext.getString("1".equals(doctor.getRegServiceClass()) ? R.string.doctor_class_expert
                    : R.string.doctor_class_general);
        }
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(second);
        return convertView;
    }
}
