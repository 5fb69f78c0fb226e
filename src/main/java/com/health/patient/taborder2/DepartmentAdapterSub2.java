package com.health.patient.taborder2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Rows of the departments of the chosen category, on a lighter ground than the categories. */
public class DepartmentAdapterSub2 extends DepartmentAdapter2 {

    public DepartmentAdapterSub2(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setBackgroundColor(0xFFF7F7F7);
        return view;
    }
}
