/*
 * Fetches a patient's basic hospitalization details and shows them as a list in a dialog.
 * requestBasicInfo sends a query of type 3 through PatientBasicInfoPresenterImpl, and the
 * presenter calls back through the contract methods here. Loading and finishing state are passed
 * on to the host's IUICallback. On success, the JSON field data.array becomes the dialog's lines;
 * a bad response or a failure shows the message as a toast.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.health.patient.hospitalizationbills.PatientBasicInfoContract;
import com.health.patient.hospitalizationbills.PatientBasicInfoPresenterImpl;
import com.health.patient.hospitalizationbills.QueryHospitalBillsParams;
import com.evtario.appbase.util.ViewUtil;
import com.xinxiang.center.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import java.util.ArrayList;
import java.util.List;

public class BasicInfoDialogUtils implements PatientBasicInfoContract.View {

    private Context context;
    /**
     * Holds the dialog most recently shown, so that its button listener can dismiss it; each new
     * dialog replaces it.
     */
    private Dialog mPatientBascInfoDialog;

    protected PatientBasicInfoPresenterImpl patientBasicInfoPresenter;

    private IUICallback callback;

    public BasicInfoDialogUtils(Context context, IUICallback callback) {
        this.context = context;
        this.callback = callback;
        patientBasicInfoPresenter = new PatientBasicInfoPresenterImpl(context, this);
    }

    public void requestBasicInfo(String hospitalNo) {
        QueryHospitalBillsParams params = new QueryHospitalBillsParams();
        // 医院编号
        params.setHospitalNumber(hospitalNo);
        // 基本信息查询类型是3
        params.setQueryType(3);
        boolean showProgress = false;
        patientBasicInfoPresenter.getPatientBasicInfo(showProgress, params);
    }

    @Override
    public boolean isFinishing() {
        // The presenter asks for this before it updates the UI; the answer comes from the host
        // activity.
        return callback.finishing();
    }

    @Override
    public void showProgress() {
        callback.showLoading();
    }

    @Override
    public void hideProgress() {
        callback.hideLoading();
    }

    @Override
    public void refreshPatientBasicInfoSuccess(String result) {
        // The response must contain data.array, else it counts as a failure. Each element is read
        // as a string, in order, and becomes one dialog line.
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        JSONArray array = data == null ? null : data.getJSONArray("array");
        if (array == null) {
            refreshPatientBasicInfoFailure("服务器返回数据有误");
            return;
        }
        List<String> arrayList = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            // getString gives each element as text, so a number element such as 5 becomes the line
            // "5".
            arrayList.add(array.getString(i));
        }
        showPatientBasicInfoDialog(arrayList);
    }

    @Override
    public void refreshPatientBasicInfoFailure(String msg) {
        // Both failures reported by the presenter and a malformed data.array end up here as a
        // toast.
        ToastUtil.getInstance(context).makeText(msg);
    }


    /**
     * 点击icon显示病人的基本信息
     */
    private void showPatientBasicInfoDialog(List<String> arrayList) {
        // The dialog shows the title string above the lines, aligned left, and has a single button
        // that dismisses it.
        mPatientBascInfoDialog = MyDialogFactory.getDialogFactory().showCommonDialog(context,
                ViewUtil.createListView(context, context.getString(R.string.dialog_hospitalization_info), null, arrayList, ViewUtil.ItemAlignmentType.ALIGNMENT_LEFT),
                null,
                context.getString(R.string.dialog_button), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPatientBascInfoDialog.dismiss();
                    }
                }, 0, 0);
    }


    /**
     * Implemented by the host screen so this helper can check whether it is finishing and can show
     * or hide its loading view.
     */
    public interface IUICallback {
        boolean finishing();

        void showLoading();

        void hideLoading();
    }
}
