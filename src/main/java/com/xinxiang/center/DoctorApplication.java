package com.xinxiang.center;

/** The doctor app: the same program under the doctor's app id. */
public class DoctorApplication extends PatientApplication {

    private static final int DOCTOR_APP_ID = 2;

    @Override
    protected int appId() {
        return DOCTOR_APP_ID;
    }
}
