package com.health.patient.taborder2;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evtario.patientbase.PatientBaseActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.util.PatientHelper;
import com.xinxiang.center.R;

/**
 * The internet hospital's appointment: its departments and doctors (InternetDepartmentDoctorFragment).
 * The server's showAppointNotice is kept as the internet notice state, which decides whether the
 * notice opens by itself.
 */
public class InternetAppointmentActivity extends PatientBaseActivity
        implements InternetDepartmentDoctorFragment.MyListener, InternetDepartmentDoctorFragment.Loading {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_order_doctor);
        decodeSystemTitle(R.string.title_internet_appointment, backClickListener);
        if (savedInstanceState == null) {
            InternetDepartmentDoctorFragment fragment = InternetDepartmentDoctorFragment.newInstance(
                    PatientHelper.getHospitalGuid(), "from_internet_appointment");
            fragment.setLoading(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_ll, fragment);
            transaction.commit();
        } else if (getSupportFragmentManager().findFragmentById(R.id.content_ll) instanceof InternetDepartmentDoctorFragment) {
            // The fragment the system restored gets this activity for its loading again.
            ((InternetDepartmentDoctorFragment) getSupportFragmentManager().findFragmentById(R.id.content_ll)).setLoading(this);
        }
    }

    @Override
    public void sendContent(int whichShow) {
        AppSharedPreferencesHelper.setInternetNoticeState(whichShow);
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
