/*
 * Hosts the appointment screen. It reads an optional from_type extra, sets up the title bar and
 * puts a HosDepartmentFragment2 into the content_ll container. The fragment reports loading
 * through the Loading interface, and this activity turns that into its own loading view, so any
 * fragment placed or restored there needs setLoading before it can show progress. The title action
 * button opens a notice page whose link and title are chosen from from_type.
 */
package com.health.patient.taborder2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.health.patient.tabsearch.DepartmentListConfigs;
import com.health.patient.util.PatientHelper;
import com.evtario.patientbase.PatientBaseActivity;
import com.evtario.patientbase.PatientUiUtils;
import com.xinxiang.center.R;
import com.seldafen.util.SystemFunction;

/**
 * 预约挂号
 */
public class TabOrderDoctorActivity extends PatientBaseActivity implements HosDepartmentFragment2.Loading {

    private String fromtype;

    private DepartmentListConfigs mActivityConfigs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab_order_doctor);
        // Without extras fromtype stays null, and gotoWebview then matches neither notice.
        if(getIntent().getExtras() != null){
            fromtype = getIntent().getExtras().getString("from_type");
        }
        mActivityConfigs = new DepartmentListConfigs(TabOrderDoctorActivity.this);

        initTitle();
        // A recreated screen keeps the department list the system restored, and only gives it this
        // activity for its loading again.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_ll);
        if (restored instanceof HosDepartmentFragment2) {
            ((HosDepartmentFragment2) restored).setLoading(this);
            return;
        }
        // Only reached on first creation. The department list always gets the hospital guid and
        // the from_appointment marker, whatever from_type the activity was started with.
        HosDepartmentFragment2 firstFragment = HosDepartmentFragment2.newInstance(PatientHelper.getHospitalGuid(), "from_appointment");
        firstFragment.setLoading(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.content_ll, firstFragment);
        transaction.commit();
    }

    private void initTitle() {
            setShowTitlePrompt(true);
            decodeSystemTitle(R.string.title_order_info, backClickListener);
            // The button label is always the appointment notice title, even when the page it opens
            // is the current-appointment notice.
            overrideTitleActionBtn(R.string.appointment_prompt_dialog_title, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoWebview();
                }
            });
    }

    private void gotoWebview() {
        String url = null;
        String title = null;
        // from_current_appointment picks the current-appointment notice and from_appointment picks
        // the appointment notice. Any other value leaves url and title null, and they are passed
        // on as null.
        if(TextUtils.equals(fromtype, "from_current_appointment")){
            url = SystemFunction.getCurrentAppointNoticeUrl();
            title = getString(R.string.guahao_prompt_dialog_title);// 挂号须知
        }else if(TextUtils.equals(fromtype, "from_appointment")){
            url = SystemFunction.getAppointNoticeUrl();
            title = getString(R.string.appointment_prompt_dialog_title);// 预约挂号须知
        }
        PatientUiUtils.gotoWebViewActivity(TabOrderDoctorActivity.this, title, url);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        dismissLoadingView();
    }
}
