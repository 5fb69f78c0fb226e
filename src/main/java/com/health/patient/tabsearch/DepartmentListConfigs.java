package com.health.patient.tabsearch;

import android.app.Activity;

/** Settings of a department list screen; it keeps the screen it belongs to. */
public class DepartmentListConfigs {

    private final Activity mActivity;

    public DepartmentListConfigs(Activity activity) {
        mActivity = activity;
    }
}
