/*
 * Sits between the screen and the data layer: it shows the loading indicator, then hands the
 * request to an Interactor, which the constructor always builds as a TrueInteractor from the same
 * views and Context. Results come back through the nested view interfaces rather than return
 * values, and the interactor hides the loading indicator before calling them. convert turns a raw
 * response string into a WriteCase.
 */
package com.telrinia.writecase;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldavio.utils.JSonUtils;

import java.util.Map;

import javax.inject.Inject;

public class Presenter {
	private ProgressView progressView;
	private Presenter.GetInfoView getInfoView;
	private Presenter.UpdateInfoView updateInfoView;
	private Interactor mInteractor;

	@Inject
	public Presenter(ProgressView progressView, Presenter.GetInfoView getInfoView, UpdateInfoView updateInfoView, Context context) {
		this.progressView = progressView;
		this.getInfoView = getInfoView;
		this.updateInfoView = updateInfoView;
		mInteractor = new TrueInteractor(context, progressView, getInfoView, updateInfoView);
	}

	public void getWriteCaseInfo(String orderId) {
		// A null or empty orderId is dropped silently: no loading is shown and no callback ever
		// fires.
		if (!TextUtils.isEmpty(orderId)) {
			progressView.showLoading();
			mInteractor.getWriteCaseInfo(orderId);
		}
	}

	/**
	 * Unlike the fetch, no argument is checked before the request is sent.
	 */
	public void updateWriteCaseInfo(String orderId, String state, Map<String, String> map, JSONArray diagnosisList) {
		progressView.showLoading();
		mInteractor.updateWriteCaseInfo(orderId, state, map, diagnosisList);
	}

	/**
	 * Extracts the data object from the response, re-serialises it and maps it onto WriteCase;
	 * returns null when no data object is found.
	 */
	static WriteCase convert(String data) {
		JSONObject jsonObject = EvtarioHttpRequestUtil.parseDataObject(data);
		if (jsonObject != null) {
			return JSonUtils.parseObjectWithoutException(jsonObject.toJSONString(), WriteCase.class);
		}
		return null;
	}

	interface GetInfoInteractor {
		void getWriteCaseInfo(String orderId);
	}

	interface UpdateInfoInteractor {
		void updateWriteCaseInfo(String orderId, String orderState, Map<String, String> map);
	}

	interface Interactor {
		void getWriteCaseInfo(String orderId);

		void updateWriteCaseInfo(String orderId, String orderState, Map<String, String> map, JSONArray diagnosisList);
	}

	public interface ProgressView {
		void showLoading();

		void hideLoading();
	}

	public interface GetInfoView {

		void onGetInfoSuccess(WriteCase writeCase);

		void onGetInfoFailure(String message);
	}

	public interface UpdateInfoView {
		void onUpdateInfoSuccess();

		void onUpdateInfoFailure(String message);
	}

}
