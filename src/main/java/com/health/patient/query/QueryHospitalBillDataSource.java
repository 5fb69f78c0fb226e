package com.health.patient.query;

import android.content.Context;

import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.BaseDataSource;
import com.seldafen.http.HttpRequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the stay of a hospital number, checked against a serial or mobile number when given
 * (queryHosList); the reply is the first page of that patient's stays.
 */
class QueryHospitalBillDataSource extends BaseDataSource {

    QueryHospitalBillDataSource(Context context) {
        super(context);
    }

    void queryHosList(String hospitalNumber, String serialNumber, String phoneNumber, int pageCount, HttpRequestListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("inPatientNo", hospitalNumber);
        params.put("serialNo", serialNumber);
        params.put("phone", phoneNumber);
        params.put("pageIndex", "0");
        params.put("pageCount", String.valueOf(pageCount));
        sendRequest("queryHosList", params, listener);
    }
}
