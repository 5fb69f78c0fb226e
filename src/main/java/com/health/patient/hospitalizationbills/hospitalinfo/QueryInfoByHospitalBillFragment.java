package com.health.patient.hospitalizationbills.hospitalinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** The bill page of the hospitalization information. */
public class QueryInfoByHospitalBillFragment extends HospitalInfoPageFragment {

    public static Fragment newInstance(Bundle bundle) {
        return withArguments(new QueryInfoByHospitalBillFragment(), bundle);
    }
}
