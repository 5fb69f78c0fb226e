/*
 * Turns two InPatientDataSource requests into typed view callbacks. getInHosInfo parses the
 * reply's data into a PatientBillListModelV2, and getPatientInfo flattens data.array into a list
 * of strings. getInHosInfo shows loading only when asked, while getPatientInfo always shows and
 * hides it. Callbacks go to the view without checking its state.
 */
package com.health.patient.hospitalizationbills.hospitalbillactivityv2;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.health.patient.hospitalizationbills.InPatientDataSource;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.utils.JSonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** Loads one day of a stay's bill (getInPatientAllList) and the patient's basic information. */
public class Presenter {

    public interface View {
        void onLoadPatientInfoSuccess(List<String> lines);

        void onLoadPatientInfoFailure(String msg);

        void onLoadInPatientInfoSuccess(PatientBillListModelV2 model);

        void onLoadInPatientInfoFailure(String msg);

        void showLoading();

        void hideLoading();
    }

    private final InPatientDataSource mDataSource;
    private final View mView;

    @Inject
    public Presenter(Context context, View view) {
        mDataSource = new InPatientDataSource(context);
        mView = view;
    }

    public void getInHosInfo(String searchNo, String billDate) {
        // The short form never shows the loading indicator.
        getInHosInfo(searchNo, billDate, false);
    }

    /** A null billDate asks for the first day. */
    public void getInHosInfo(String searchNo, String billDate, final boolean showProgress) {
        if (showProgress) {
            mView.showLoading();
        }
        mDataSource.getInHosInfo(searchNo, billDate, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (showProgress) {
                    mView.hideLoading();
                }
                // Unlike getPatientInfo, no shape check is made here; whatever the parse yields
                // goes straight to the success callback.
                mView.onLoadInPatientInfoSuccess(JSonUtils.parseDataWithoutException(result, PatientBillListModelV2.class));
            }

            @Override
            public boolean onFailure(int code, String msg) {
                if (showProgress) {
                    mView.hideLoading();
                }
                mView.onLoadInPatientInfoFailure(msg);
                return true;
            }
        });
    }

    /** The reply's data.array: one text line each; a reply without it is a failure. */
    public void getPatientInfo(String inPatientNo) {
        mView.showLoading();
        mDataSource.getPatientInfo(inPatientNo, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                mView.hideLoading();
                // A missing data object and a missing array both lead to the same failure message.
                // An empty array is still a success with zero lines.
                JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
                JSONArray array = data == null ? null : data.getJSONArray("array");
                if (array == null) {
                    mView.onLoadPatientInfoFailure("服务器返回数据有误");
                    return;
                }
                List<String> lines = new ArrayList<>();
                // Each entry is read as a string in order, so an array such as ["Name: A", "Bed:
                // 3"] yields two lines, name first.
                for (int i = 0; i < array.size(); i++) {
                    lines.add(array.getString(i));
                }
                mView.onLoadPatientInfoSuccess(lines);
            }

            @Override
            public boolean onFailure(int code, String msg) {
                mView.hideLoading();
                mView.onLoadPatientInfoFailure(msg);
                return true;
            }
        });
    }
}
