package com.health.patient.binhai.select;

/** The signed-in patient's signing with an in-charge doctor changed. */
public class RefreshInChargeDoctorSigningStatusEvent {

    private final boolean mSigned;

    public RefreshInChargeDoctorSigningStatusEvent(boolean signed) {
        mSigned = signed;
    }

    public boolean isSigned() {
        return mSigned;
    }
}
