/*
 * Implements the Presenter's Interactor with fixed JSON strings and a two-second timer instead of
 * any request. Each of its four methods ignores its arguments, waits two seconds, and then on the
 * Android main thread hides the loading indicator and calls the matching success callback. No
 * failure callback is ever called. The two list calls build their results through Presenter's
 * static converters, so they go through the same data extraction as parsed responses.
 */
package com.telrinia.exams;

import com.alibaba.fastjson.JSONArray;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MockInteractor implements Presenter.Interactor {


    /**
     * Callback targets set once by the constructor. Only hideLoading and the success methods are
     * called on them, always from the main thread.
     */
    protected Presenter.ProgressView progressView;

    protected Presenter.GetExamsApplyListInfoView getExamsApplyListInfoView;

    protected Presenter.GetExamsReportDeleteView getExamsReportDeleteView;

    protected Presenter.GetExamsConfirmApplyListInfoView getExamsConfirmApplyListInfoView;

    protected Presenter.SendExamsApplyListView sendExamsApplyListView;


    /**
     * JSON for the confirm-apply list. Its data object holds name, time, sex and age plus a list
     * of two groups. Each group has createTime, id and a project array, and each project has
     * subId, an integer status, statusText and projectInfo key/value pairs. The first group has
     * two projects and the second has one.
     */
    private static String text = "{\n" +
            "    \"data\":{\n" +
            "        \"name\":\"张三\",\n" +
            "        \"time\":\"2017-03-22 22：22：22\",\n" +
            "        \"sex\":\"男\",\n" +
            "        \"age\":\"23\",\n" +
            "        \"list\":[\n" +
            "            {\n" +
            "                \"createTime\":\"开单时间：2019-7-1 22:22:22\",\n" +
            "                \"id\":\"213456\",\n" +
            "                \"project\":[\n" +
            "                    {\n" +
            "                        \"subId\":\"ewr76543234567\",\n" +
            "                        \"status\":1,\n" +
            "                        \"statusText\":\"待支付\",\n" +
            "                        \"projectInfo\":[\n" +
            "                            {\n" +
            "                                \"key\":\"阿莫西林\",\n" +
            "                                \"value\":\"v女人女偶日本VR不同日本\"\n" +
            "                            },\n" +
            "                            {\n" +
            "                                \"key\":\"阿wertydfg莫西林\",\n" +
            "                                \"value\":\"v女人dfgfgfg女偶尔加工日本VR不同日本\"\n" +
            "                            },\n" +
            "                            {\n" +
            "                                \"key\":\"g莫西林\",\n" +
            "                                \"value\":\"v女人dfgfgfg日本VR不同日本\"\n" +
            "                            }\n" +
            "                        ]\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"subId\":\"ewr76543234567\",\n" +
            "                        \"status\":0,\n" +
            "                        \"statusText\":\"待支付\",\n" +
            "                        \"projectInfo\":[\n" +
            "                            {\n" +
            "                                \"key\":\"阿莫林\",\n" +
            "                                \"value\":\"v女人女偶尔加工日本VR不同日本\"\n" +
            "                            },\n" +
            "                            {\n" +
            "                                \"key\":\"阿wertydfg莫西林\",\n" +
            "                                \"value\":\"gfgfg女偶尔加工日本VR不同日本\"\n" +
            "                            },\n" +
            "                            {\n" +
            "                                \"key\":\"g莫西林\",\n" +
            "                                \"value\":\"v女人dfgfgfg日本VR不同日本\"\n" +
            "                            }\n" +
            "                        ]\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"createTime\":\"开单时间：2019-7-1 22:22:22\",\n" +
            "                \"id\":\"213456\",\n" +
            "                \"project\":[\n" +
            "                    {\n" +
            "                        \"subId\":\"ewr76543234567\",\n" +
            "                        \"status\":0,\n" +
            "                        \"statusText\":\"待支付\",\n" +
            "                        \"projectInfo\":[\n" +
            "                            {\n" +
            "                                \"key\":\"阿莫西林\",\n" +
            "                                \"value\":\"v女人女偶尔加工日本VR不同日本\"\n" +
            "                            },\n" +
            "                            {\n" +
            "                                \"key\":\"阿wertydfg莫西林\",\n" +
            "                                \"value\":\"v女人dfgfgfg女偶尔加工日本VR不同日本\"\n" +
            "                            },\n" +
            "                            {\n" +
            "                                \"key\":\"g莫西林\",\n" +
            "                                \"value\":\"v女人dfgfgfg日本VR不同日本\"\n" +
            "                            }\n" +
            "                        ]\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}\n" +
            "\n";

    /**
     * JSON for the apply list. The top-level code field is dropped by convertExamApplyInfo, which
     * keeps only data. That object holds navTitle, name, time, sex, telePhone, age, title,
     * applyText and a two-entry list. Each entry has four projectInfo key/value pairs, an id, an
     * integer status and statusText.
     */
    private static String test3 = "{\n" +
            " \"code\":0,\n" +
            " \"data\":{\n" +
            "   \"navTitle\":\"\",\n" +
            "   \"name\":\"王五\",\n" +
            "   \"time\":\"2017-03-22\",\n" +
            "   \"sex\":\"男\",\n" +
            "   \"telePhone\":\"13800000000\",\n" +
            "   \"age\":\"23\",\n" +
            "   \"title\":\"检查项目\",\n" +
            "   \"list\":[\n" +
            "      {\n" +
            "        \"projectInfo\":[\n" +
            "           {\n" +
            "             \"key\" :\"项目名称\",\n" +
            "             \"value\":\"核磁共振\"\n" +
            "           },\n" +
            "           {\n" +
            "             \"key\" :\"项目名称\",\n" +
            "             \"value\":\"核磁共振\"\n" +
            "           },\n" +
            "           {\n" +
            "             \"key\" :\"项目名称\",\n" +
            "             \"value\":\"核磁共振\"\n" +
            "           },\n" +
            "           {\n" +
            "             \"key\" :\"项目名称\",\n" +
            "             \"value\":\"核磁共振\"\n" +
            "           }\n" +
            "       ],\n" +
            "       \"id\":\"21345\",\n" +
            "       \"status\":1,\n" +
            "       \"statusText\":\"待缴费\"\n" +
            "     },\n" +
            "     {\n" +
            "        \"projectInfo\":[\n" +
            "           {\n" +
            "             \"key\" :\"项目名称\",\n" +
            "             \"value\":\"核磁共振\"\n" +
            "           },\n" +
            "           {\n" +
            "             \"key\" :\"项目名称\",\n" +
            "             \"value\":\"核磁共振\"\n" +
            "           },\n" +
            "           {\n" +
            "             \"key\" :\"项目名称\",\n" +
            "             \"value\":\"核磁共振\"\n" +
            "           },\n" +
            "           {\n" +
            "             \"key\" :\"项目名称\",\n" +
            "             \"value\":\"核磁共振\"\n" +
            "           }\n" +
            "       ],\n" +
            "       \"id\":\"21345\",\n" +
            "       \"status\":1,\n" +
            "       \"statusText\":\"待缴费\"\n" +
            "     }\n" +
            "   ],\n" +
            "   \"applyText\":\"+检查申请单\"\n" +
            " }\n" +
            "}";


    /**
     * Package-private constructor that stores the five callbacks without null checks. A null one
     * surfaces only two seconds after a call, on the main thread.
     */
    MockInteractor(Presenter.ProgressView progressView, Presenter.GetExamsApplyListInfoView getExamsApplyListInfoView
            , Presenter.GetExamsReportDeleteView getExamsReportDeleteView, Presenter.GetExamsConfirmApplyListInfoView getExamsConfirmApplyListInfoView, Presenter.SendExamsApplyListView sendExamsApplyListView) {

        this.progressView = progressView;
        this.getExamsApplyListInfoView = getExamsApplyListInfoView;
        this.getExamsReportDeleteView = getExamsReportDeleteView;
        this.getExamsConfirmApplyListInfoView = getExamsConfirmApplyListInfoView;
        this.sendExamsApplyListView = sendExamsApplyListView;
    }

    @Override
    public void getExamsApplyListInfo(String orderId, int type) {
        // just(1) emits a single dummy value, and delay holds it for two seconds on RxJava's
        // default computation scheduler. observeOn then moves delivery to the main thread so the
        // view callbacks can touch UI. The orderId and type arguments are not read.
        Observable.just(1).delay(2, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Hiding the loading indicator balances the showLoading that Presenter calls
                // before delegating here.
                progressView.hideLoading();
                // test3 is parsed afresh on the main thread each time, so every call delivers a
                // new ExamsApplyInfo instance.
                getExamsApplyListInfoView.onGetExamsApplyListSuccess(Presenter.convertExamApplyInfo(test3));
            }
        });
    }

    @Override
    public void getExamsReportDelete(String id, String subId) {
        // Same two-second flow. Deletion always reports success, and neither id nor subId is read.
        Observable.just(1).delay(2, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                progressView.hideLoading();
                getExamsReportDeleteView.onGetExamsReportDeleteSuccess();
            }
        });
    }

    @Override
    public void getExamsConfirmApplyListInfo(String orderId) {
        Observable.just(1).delay(2, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                progressView.hideLoading();
                // Converts text through the confirm-apply converter. A missing data object would
                // pass null to the success callback.
                getExamsConfirmApplyListInfoView.onGetConfirmExamsApplyListSuccess(Presenter.convertExamConfirmApplyInfo(text));
            }
        });
    }

    @Override
    public void getSendExamsApplyListInfo(String orderId, JSONArray examInfos) {
        // The examInfos array and orderId are not read. The send always reports success after the
        // delay.
        Observable.just(1).delay(2, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                progressView.hideLoading();
                sendExamsApplyListView.onSendExamsApplyListSuccess();
            }
        });
    }


}
