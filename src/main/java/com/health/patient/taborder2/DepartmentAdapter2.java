/*
 * List adapter for departments: alertData hands the list to the base adapter, and each row is the
 * platform's simple_list_item_1 text row showing the department name.
 */
package com.health.patient.taborder2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtario.patientbase.bean.DepartmentInfo;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

/** Rows of department names. */
public class DepartmentAdapter2 extends MyBaseAdapter<DepartmentInfo> {

    public DepartmentAdapter2(Context context) {
        super(context);
    }

    public void alertData(List<DepartmentInfo> list) {
        setDatas(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as-is; the TextView cast below holds because
        // simple_list_item_1's root view is a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
