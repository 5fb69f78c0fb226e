/*
 * Asks the V2 bill Presenter for the patient information of the stay number in the arguments, then
 * replaces the placeholder with a titled, left-aligned list of the returned lines. Failures are
 * handled by the base page, which shows the server's message.
 */
package com.health.patient.hospitalizationbills.hospitalinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtario.appbase.util.ViewUtil;
import com.health.patient.hospitalizationbills.hospitalbillactivityv2.Presenter;
import com.xinxiang.center.R;

import java.util.List;

/** The report page of the hospitalization information: the stay's basic information, a line each. */
public class QueryInfoByHospitalReportFragment extends HospitalInfoPageFragment {

    public static Fragment newInstance(Bundle bundle) {
        return withArguments(new QueryInfoByHospitalReportFragment(), bundle);
    }

    @Override
    void load() {
        new Presenter(getActivity(), this).getPatientInfo(number());
    }

    @Override
    public void onLoadPatientInfoSuccess(List<String> lines) {
        // A reply that arrives after detaching is dropped here, because getString needs an
        // attached fragment.
        if (getActivity() != null) {
            show(ViewUtil.createListView(getActivity(), getString(R.string.dialog_hospitalization_info), null, lines, ViewUtil.ItemAlignmentType.ALIGNMENT_LEFT));
        }
    }
}
