package com.health.patient.taborder2;

import android.content.Context;

/** The categories in the drop-down of the department button. */
public class OrderDepartmentAdapter extends DepartmentAdapter2 {

    public OrderDepartmentAdapter(Context context) {
        super(context);
    }
}
