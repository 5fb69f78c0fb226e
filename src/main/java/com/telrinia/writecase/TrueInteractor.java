/*
 * Routes the two Interactor calls to WriteCaseDataSource and turns its asynchronous HTTP callbacks
 * into view calls. Each request gets a fresh Listener that records which kind of request it
 * serves, so one listener class can send a success or failure to either the info view or the
 * update view. Both outcomes hide the loading indicator before the view is called.
 */
package com.telrinia.writecase;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.seldafen.http.HttpRequestListener;

import java.util.Map;

class TrueInteractor implements Presenter.Interactor {
	private WriteCaseDataSource mDataSource;
	private Presenter.ProgressView progressView;
	private Presenter.GetInfoView getInfoView;
	private Presenter.UpdateInfoView updateInfoView;

	TrueInteractor(Context context, Presenter.ProgressView progressView, Presenter.GetInfoView getInfoView, Presenter.UpdateInfoView updateInfoView) {
		mDataSource = new WriteCaseDataSource(context);
		this.progressView = progressView;
		this.getInfoView = getInfoView;
		this.updateInfoView = updateInfoView;
	}

	@Override
	public void getWriteCaseInfo(String orderId) {
		progressView.showLoading();
		mDataSource.getWriteCaseInfo(orderId, new Listener(progressView, getInfoView));
	}

	@Override
	public void updateWriteCaseInfo(String orderId, String orderState, Map<String, String> map, JSONArray diagnosisList) {
		progressView.showLoading();
		mDataSource.updateWriteCaseInfo(orderId, orderState, map, diagnosisList,new Listener(progressView, updateInfoView));
	}

	private static class Listener extends HttpRequestListener {
		/**
		 * type picks the branch in onSuccess and onFailure; each constructor sets it, and the view
		 * field for the other type stays null.
		 */
		private static final int TYPE_GET_INFO = 1;
		private static final int TYPE_UPDATE_INFO = 2;
		private int type;
		private Presenter.GetInfoView getInfoView;
		private Presenter.UpdateInfoView updateInfoView;
		private Presenter.ProgressView progressView;

		/**
		 * The overload is chosen at compile time by the type of view passed, as in the two calls
		 * above.
		 */
		Listener(Presenter.ProgressView progressView, Presenter.GetInfoView getInfoView) {
			this.getInfoView = getInfoView;
			type = TYPE_GET_INFO;
			this.progressView = progressView;
		}

		Listener(Presenter.ProgressView progressView, Presenter.UpdateInfoView updateInfoView) {
			this.updateInfoView = updateInfoView;
			this.progressView = progressView;
			type = TYPE_UPDATE_INFO;
		}

		@Override
		public void onSuccess(String data) {
			progressView.hideLoading();
			switch (type) {
				case TYPE_GET_INFO:
					// Only the fetch parses the body, and convert may yield null, which the view
					// receives as is.
					getInfoView.onGetInfoSuccess(Presenter.convert(data));
					break;
				case TYPE_UPDATE_INFO:
					updateInfoView.onUpdateInfoSuccess();
					break;
			}
		}

		@Override
		public boolean onFailure(int errorCode, String errorMessage) {
			progressView.hideLoading();
			switch (type) {
				case TYPE_GET_INFO:
					getInfoView.onGetInfoFailure(errorMessage);
					break;
				case TYPE_UPDATE_INFO:
					updateInfoView.onUpdateInfoFailure(errorMessage);
					break;
			}
			return true;
		}
	}
}
