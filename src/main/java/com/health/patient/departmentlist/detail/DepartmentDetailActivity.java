package com.health.patient.departmentlist.detail;

import com.health.patient.util.PlainScreenActivity;
import com.xinxiang.center.R;

/** A special department's page (opened with deptId and deptName). */
public class DepartmentDetailActivity extends PlainScreenActivity {

    @Override
    protected int titleRes() {
        return R.string.title_department_detail;
    }
}
