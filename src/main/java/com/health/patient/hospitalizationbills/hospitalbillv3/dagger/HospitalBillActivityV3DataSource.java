/*
 * Sends the inpatient bill query. loadBillDetail puts the date, inpatient number and paging values
 * into a map and turns it into one JSON string. It stores that string under "params" through the
 * inherited put, then posts to getInPatientListV2 with the current user token and reports to the
 * listener it was given.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3.dagger;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.BaseDataSource;
import com.seldafen.http.HttpRequestListener;

import java.util.HashMap;
import java.util.Map;

class HospitalBillActivityV3DataSource extends BaseDataSource {

    HospitalBillActivityV3DataSource(Context ctx) {
        super(ctx);
    }

    void loadBillDetail(String currentDate, String searchNo, String pageIndex, String pageSize,
        HttpRequestListener httpRequestListener) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("queryType", "3");
        // A null or empty search number or date is sent as an empty string rather than left out of
        // the map.
        paramMap.put("inPatientNo", TextUtils.isEmpty(searchNo) ? "" : searchNo);
        paramMap.put("billDate", TextUtils.isEmpty(currentDate) ? "" : currentDate);
        paramMap.put("pageIndex",String.valueOf(pageIndex));
        paramMap.put("pageSize",String.valueOf(pageSize));
        encodeParamMap(paramMap);
        doAsyncRequestPost("getInPatientListV2", AppSharedPreferencesHelper.getCurrentUserToken(),
            httpRequestListener);
    }

    private void encodeParamMap(Map paramMap) {
        // Serialises the whole map as a single JSON text, with null strings and null lists written
        // as empty values.
        put("params", JSONObject.toJSONString(paramMap, SerializerFeature.WriteNullStringAsEmpty,
            SerializerFeature.WriteNullListAsEmpty));
    }
}
