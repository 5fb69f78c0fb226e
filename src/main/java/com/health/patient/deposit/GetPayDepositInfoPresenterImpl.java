/*
 * Loads deposit information for a person and health card and turns the response into cards on the
 * view. getPayDepositInfo checks connectivity and starts the interactor with this object as the
 * listener. onSuccess parses the "data" object into a PayDepositInfoModel, and refreshUI picks one
 * of three layouts from its flags; onFailure shows the error view and message. Both callbacks only
 * log once the view is finishing. Deposit rows become spannable lines whose title part is grey.
 */
package com.health.patient.deposit;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.health.im.R;
import com.seldavio.utils.JSonUtils;
import com.evtario.mvp.base.NetworkRequestListener;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class GetPayDepositInfoPresenterImpl implements GetPayDepositInfoContract.Presenter
        , NetworkRequestListener {
    private final String TAG = getClass().getSimpleName();

    private final Context context;
    private final GetPayDepositInfoContract.View getPayDepositInfoView;
    private final GetPayDepositInfoContract.Interactor getPayDepositInfoInteractor;

    @Inject
    public GetPayDepositInfoPresenterImpl(GetPayDepositInfoContract.View getPayDepositInfoView
            , Context context) {
        this.context = context;
        this.getPayDepositInfoView = getPayDepositInfoView;
        this.getPayDepositInfoInteractor = new GetPayDepositInfoInteractorImpl(context);
    }

    @Override
    public void getPayDepositInfo(boolean regularRefresh, String personId, String healthCardId) {
        if (getPayDepositInfoView.isNetworkAvailable()) {
            // The progress indicator is shown only for a regular refresh, but hideProgress runs on
            // every answer.
            if (regularRefresh) {
                getPayDepositInfoView.showProgress();
            }
            getPayDepositInfoInteractor.getPayDepositInfo(personId, healthCardId, this);
        } else {
            getPayDepositInfoView.showNoInternetView();
        }
    }

    @Override
    public void onSuccess(String result) {
        // Answers that arrive after the view has started finishing are dropped, so no UI is
        // touched on a closing screen.
        if (getPayDepositInfoView.isFinishing()) {
            Logger.d(TAG, "searchDoctorView is finishing!");
            return;
        } else {
            getPayDepositInfoView.hideProgress();
            refreshUI(result);
        }
    }

    @Override
    public void onFailure(String error) {
        if (getPayDepositInfoView.isFinishing()) {
            Logger.d(TAG, "searchDoctorView is finishing!");
            return;
        } else {
            getPayDepositInfoView.showErrorResponseView();
            getPayDepositInfoView.showErrorResponsePrompt(error);
            getPayDepositInfoView.hideProgress();
        }
    }

    private void refreshUI(String result) {
        PayDepositInfoModel model = getModel(result);
        if (null == model) {
            Logger.e(TAG, "Invalid data." + "result=" +result);
            getPayDepositInfoView.showErrorResponseView();
        } else {
            // Old cards are cleared before any branch builds new ones, and the ids go to the view
            // whichever branch follows.
            getPayDepositInfoView.clearUI();
            getPayDepositInfoView.updateData(model.getPerson_id(), model.getCard_id(), model.getHealthCardId());
            // Flags are checked in this order, so a model that matches several shows only the
            // first. A model that matches none logs its flag and leaves the UI cleared.
            if (model.isShowPayDepositDetail()) {
                showPayDepositDetail(model);
            } else if (model.isNoHospitalInformation()) {
                showNoHospitalInformationView(model);
            } else if (model.isNoRegistrationPeople()) {
                showNoRegistrationPeopleView();
            } else {
                Logger.e(TAG, "Unknown type." + "flag=" + model.getFlag());
            }
        }
        getPayDepositInfoView.showContentView();
    }

    private PayDepositInfoModel getModel(String result) {
        try {
            JSONObject resultObj = JSONObject.parseObject(result);
            // A response without "data" makes dataObj null. The NullPointerException that follows
            // is caught below, so the method returns null and refreshUI shows the error view.
            JSONObject dataObj = resultObj.getJSONObject("data");
            return JSonUtils.parseObjectWithoutException(dataObj.toJSONString(), PayDepositInfoModel.class);
        } catch (JSONException ex) {
            Logger.e(TAG, "JSONException:" + ex.getMessage());
        } catch (Exception e) {
            Logger.e(TAG, "Exception:" + e.getMessage());
        }
        return null;
    }

    private void showPayDepositDetail(PayDepositInfoModel model) {
        getPayDepositInfoView.showSwitchRegistrationPeopleView(
                model.getName(), model.getInPatientNo(), model.getPatientIdFromHIS());

        List<PayDepositInfoModel.ListEntity> contentList = model.getArray();
        // With no rows, the description and pay-button cards are not built either; only the person
        // switcher is shown.
        if (null == contentList || contentList.isEmpty()) {
            Logger.e(TAG, "contentList is empty!" + " model=" + model.toString());
        } else {
            // Only the first row's divider is turned off before the loop; the other rows keep the
            // flag the model gave them.
            contentList.get(0).setShowDividerView(false); // 第一行需要去掉分割线
            for (final PayDepositInfoModel.ListEntity contentEntity : contentList) {
                getPayDepositInfoView.buildDepositInfoCard(
                        contentEntity.getTitle(),
                        getDepositInfoList(contentEntity.getContent()),
                        contentEntity.isShowDividerView());
            }

            getPayDepositInfoView.buildDescTextCard(model.getDesc());

            getPayDepositInfoView.buildPayDepositButtonCard(model.hidePayButton());
        }
    }

    private void showNoHospitalInformationView(PayDepositInfoModel model) {
        getPayDepositInfoView.showSwitchRegistrationPeopleView(
                model.getName(), model.getInPatientNo(), model.getPatientIdFromHIS());
        getPayDepositInfoView.showNoHospitalInformationView();
    }

    private void showNoRegistrationPeopleView() {
        getPayDepositInfoView.showNoRegistrationPeopleView();
    }

    private List<CharSequence> getDepositInfoList(JSONArray jsonArray) {
        List<CharSequence> depositInfoList = new ArrayList<>();

        // A null array yields an empty list, and the card is still built with it.
        if (null == jsonArray) {
            Logger.e(TAG, "jsonArray is null!");
        } else {
            for (int i = 0; i < jsonArray.size(); i++) {
                SpannableString spannable = generateSpannableString(jsonArray.getJSONObject(i));
                // An empty string from generateSpannableString marks an entry to skip, so blank or
                // null entries add no line.
                if (!TextUtils.isEmpty(spannable))
                    depositInfoList.add(generateSpannableString(jsonArray.getJSONObject(i)));
            }
        }

        return depositInfoList;
    }

    private SpannableString generateSpannableString(JSONObject jsonObject) {
        if (null == jsonObject) {
            return new SpannableString("");
        }
        String titleStr = "";
        String contentStr = "";
        Set<String> keySet = jsonObject.keySet();
        Iterator<String> it = keySet.iterator();
        // Only the first key of each object is read. For {"Bed":"12"} the title is "Bed", the
        // content is "12", and the result is "Bed  12" with indexes 0 to 2 grey.
        if (it.hasNext()) {
            titleStr = it.next();
            contentStr = jsonObject.getString(titleStr);
        }
        if (TextUtils.isEmpty(titleStr) && TextUtils.isEmpty(contentStr)) {
            return new SpannableString("");
        }
        else {
            // A title whose value is null or only spaces yields an empty string, which
            // getDepositInfoList drops.
            if (contentStr != null && !TextUtils.isEmpty(contentStr.trim())) {
                SpannableString spannableString = new SpannableString(titleStr + "  " + contentStr);
                ForegroundColorSpan span = new ForegroundColorSpan(
                        context.getResources().getColor(R.color.color_9e9e9e));
                spannableString.setSpan(span, 0, titleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            } else {
                return new SpannableString("");
            }
        }
    }
}
