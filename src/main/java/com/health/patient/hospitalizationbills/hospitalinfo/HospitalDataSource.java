/*
 * Builds a one-entry parameter map and sends it through BaseDataSource.sendRequest under the name
 * getHospitalizedInfo; the reply goes only to the listener.
 */
package com.health.patient.hospitalizationbills.hospitalinfo;

import android.content.Context;

import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.BaseDataSource;
import com.seldafen.http.HttpRequestListener;

import java.util.HashMap;
import java.util.Map;

/** Asks which information pages a hospital number has (getHospitalizedInfo). */
class HospitalDataSource extends BaseDataSource {

    HospitalDataSource(Context context) {
        super(context);
    }

    void getHospitalizedInfo(String hospitalizationNumber, HttpRequestListener listener) {
        Map<String, String> params = new HashMap<>();
        // The hospital number goes out under the key inPatientNo, and a null number is put into
        // the map as is.
        params.put("inPatientNo", hospitalizationNumber);
        sendRequest("getHospitalizedInfo", params, listener);
    }
}
