/*
 * Binds each DiseaseOrderItem to a disease_order_list_item row, reusing convertView when given one
 * and looking each child up again on every bind. The avatar is loaded by ImageUtils with the
 * default doctor icon as its fallback drawable. The status is shown as the server's text, and the
 * type and time share one line separated by two spaces.
 */
package com.health.patient.networkhospital.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.app.MyBaseAdapter;
import com.seldavio.utils.ImageUtils;
import com.xinxiang.center.R;

/**
 * Rows of the order list: the doctor's avatar, name and department, the kind of consultation, its time,
 * the patient and the order's status.
 */
public class DiseaseOrderAdapter extends MyBaseAdapter<DiseaseOrderItem> {

    public DiseaseOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.disease_order_list_item, parent, false);
        // getItem(position) is assumed to return an item; a null one would fail on the first
        // getter below.
        DiseaseOrderItem item = getItem(position);
        ImageUtils.setAvatar(item.getDoctorAvatar(), (ImageView) view.findViewById(R.id.order_doctor_avatar),
                com.health.im.R.drawable.default_doctor_icon);
        ((TextView) view.findViewById(R.id.order_doctor_name)).setText(mContext.getString(
                R.string.disease_order_item_doctor, item.getDoctorName(), item.getDoctorDepartment()));
        ((TextView) view.findViewById(R.id.order_status)).setText(item.getOrderStatus());
        ((TextView) view.findViewById(R.id.order_type)).setText(item.getOrderType() + "  " + item.getOrderTime());
        ((TextView) view.findViewById(R.id.order_patient_name)).setText(mContext.getString(
                R.string.disease_order_item_patient, item.getPatientName()));
        // The same view goes back to the list, so on reuse every field set above overwrites the
        // previous row's values.
        return view;
    }
}
