/*
 * Answers both Interactor requests without any network call: each one waits two seconds, then on
 * the Android main thread hides the loading indicator and reports success to the view it was
 * given. The fetch returns the fixed JSON in test1, parsed through Presenter.convert. The update
 * discards all its arguments and only signals success. Neither path ever calls a failure callback.
 */
package com.telrinia.writecase;

import com.alibaba.fastjson.JSONArray;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MockInteractor implements Presenter.Interactor {
	/**
	 * Fixed response: a code of 0 and a data object with the case fields, an infos map of text
	 * sections, state 1 and a three-entry stateEnums list.
	 */
	private static String test1 = "{\n" +
			"\t\"code\": 0,\n" +
			"\t\"data\": {\n" +
			"\t\t\"id\": 123,\n" +
			"\t\t\"patientName\": \"张三 \",\n" +
			"\t\t\"sex\": \"男\",\n" +
			"\t\t\"age\": \"14\",\n" +
			"\t\t\"cardNo\": \"234567890987654\",\n" +
			"\t\t\"address\": \"北京市\",\n" +
			"\t\t\"doctorName\": \"李四\",\n" +
			"\t\t\"department\": \"内分泌科\",\n" +
			"\t\t\"title\": \"主任医师\",\n" +
			"\t\t\"state\": 1,\n" +
			"\t\t\"infos\": {\n" +
			"\t\t\t\"zhusu\": \"头疼脑热\",\n" +
			"\t\t\t\"huanzhebingqing\": \"一般\",\n" +
			"\t\t\t\"xianbingshi\": \"ABC\",\n" +
			"\t\t\t\"jiwangshi\": \"健健康康\",\n" +
			"\t\t\t\"chuzhiyijian\": \"多喝水\"\n" +
			"\t\t},\n" +
			"\t\t\"isShowEditBtn\": 1,\n" +
			"\t\t\"stateEnums\": [\"一般\", \"严重\", \"轻微\"]\n" +
			"\n" +
			"\t}\n" +
			"}";
	private Presenter.ProgressView progressView;
	private Presenter.GetInfoView getInfoView;
	private Presenter.UpdateInfoView updateInfoView;

	MockInteractor(Presenter.ProgressView progressView, Presenter.GetInfoView getInfoView, Presenter.UpdateInfoView updateInfoView) {
		this.progressView = progressView;
		this.getInfoView = getInfoView;
		this.updateInfoView = updateInfoView;
	}

	@Override
	public void getWriteCaseInfo(String orderId) {
		// subscribeOn moves the emission to a new thread and observeOn returns the result to the
		// main thread, so the view callbacks below may touch the UI.
		Single.create(new SingleOnSubscribe<String>() {
			@Override
			public void subscribe(SingleEmitter<String> singleEmitter) throws Exception {
				singleEmitter.onSuccess(test1);
			}
		}).delay(2, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						progressView.hideLoading();
						// The emitted s is the same string as test1, so converting test1 directly
						// gives the same WriteCase; orderId plays no part.
						getInfoView.onGetInfoSuccess(Presenter.convert(test1));
					}
				});
	}

	@Override
	public void updateWriteCaseInfo(String id, String state, Map<String, String> map, JSONArray diagnosisList) {
		// The single emitted 1 only acts as a timer tick before the success callback.
		Observable.just(1).delay(2, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer integer) throws Exception {
						progressView.hideLoading();
						updateInfoView.onUpdateInfoSuccess();
					}
				});
	}
}
