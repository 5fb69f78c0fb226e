/*
 * Fakes the network side of the diagnose-order screens so they can run without a server. Four of
 * its five requests follow one pattern. Each shows the loading view and waits 2000 ms on a
 * background thread. Then, on the Android main thread, it hides loading and hands a fixed result
 * to the matching view callback. progressView is shared by every request, while each other view
 * receives results from one operation only, and no argument such as doctorGuid, paths or orderId
 * changes the output. List and detail results come from the canned JSON text run through
 * Presenter.convert2OrderList and Presenter.convert2Detail.
 */
package com.health.patient.networkhospital;

import com.health.patient.networkhospital.detail.DiseaseOrderDetail;
import com.health.patient.networkhospital.list.DiseaseOrderItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MockInteractor implements Presenter.Interactor {

    /**
     * Canned response with code 0 and a data.list array of seven identical order entries, each
     * with name, sex, orderId, age and describe as strings.
     */
    private static String test1 = "{\n" +
            "\t\"code\": 0,\n" +
            "\t\"data\": {\n" +
            "\t\t\"list\": [{\n" +
            "\t\t\t\"name\": \"顾1\",\n" +
            "\t\t\t\"sex\": \"女\",\n" +
            "\t\t\t\"orderId\": \"111\",\n" +
            "\t\t\t\"age\": \"21\",\n" +
            "\t\t\t\"describe\": \"jjdfa sflakdsfkjlajsdflakjsdf;lkajs;dfkjasd;lfjasldkfja;s\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"顾1\",\n" +
            "\t\t\t\"sex\": \"女\",\n" +
            "\t\t\t\"orderId\": \"111\",\n" +
            "\t\t\t\"age\": \"21\",\n" +
            "\t\t\t\"describe\": \"jjdfa sflakdsfkjlajsdflakjsdf;lkajs;dfkjasd;lfjasldkfja;s\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"顾1\",\n" +
            "\t\t\t\"sex\": \"女\",\n" +
            "\t\t\t\"orderId\": \"111\",\n" +
            "\t\t\t\"age\": \"21\",\n" +
            "\t\t\t\"describe\": \"jjdfa sflakdsfkjlajsdflakjsdf;lkajs;dfkjasd;lfjasldkfja;s\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"顾1\",\n" +
            "\t\t\t\"sex\": \"女\",\n" +
            "\t\t\t\"orderId\": \"111\",\n" +
            "\t\t\t\"age\": \"21\",\n" +
            "\t\t\t\"describe\": \"jjdfa sflakdsfkjlajsdflakjsdf;lkajs;dfkjasd;lfjasldkfja;s\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"顾1\",\n" +
            "\t\t\t\"sex\": \"女\",\n" +
            "\t\t\t\"orderId\": \"111\",\n" +
            "\t\t\t\"age\": \"21\",\n" +
            "\t\t\t\"describe\": \"jjdfa sflakdsfkjlajsdflakjsdf;lkajs;dfkjasd;lfjasldkfja;s\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"顾1\",\n" +
            "\t\t\t\"sex\": \"女\",\n" +
            "\t\t\t\"orderId\": \"111\",\n" +
            "\t\t\t\"age\": \"21\",\n" +
            "\t\t\t\"describe\": \"jjdfa sflakdsfkjlajsdflakjsdf;lkajs;dfkjasd;lfjasldkfja;s\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"顾1\",\n" +
            "\t\t\t\"sex\": \"女\",\n" +
            "\t\t\t\"orderId\": \"111\",\n" +
            "\t\t\t\"age\": \"21\",\n" +
            "\t\t\t\"describe\": \"jjdfa sflakdsfkjlajsdflakjsdf;lkajs;dfkjasd;lfjasldkfja;s\"\n" +
            "\t\t}]\n" +
            "\t}\n" +
            "}";

    /**
     * Canned patient response with code 0 and a data object holding patient fields, an imgs array
     * of three image addresses, and the flags writeedCase, writedPrescription and status, all as
     * strings.
     */
    public static String test2 = "{\n" +
            "\t\"code\": 0,\n" +
            "\t\"data\": {\n" +
            "\t\t\"patientName\": \"张三\",\n" +
            "\t\t\"patientSex\": \"女\",\n" +
            "\t\t\"patientAge\": \"12\",\n" +
            "\t\t\"patientDescribe\": \"[Fly社区][路饭网][爱代码][W3Cschool] [网站模板] [微信小程序] [WordPress果酱] [Security Paper]本站申明:本网站部分工具是站长整合网上已有工具、开源包等，并全部遵循原有协议发布，著作权归属原作者或是团队。;\",\n" +
            "\t\t\"imgs\": [\"https://img.example/sample/image.jpg\", \"https://img.example/sample/image.jpg\", \"https://img.example/sample/image.jpg\"],\n" +
            "\t\t\"writeedCase\": \"0\",\n" +
            "\t\t\"writedPrescription\": \"1\",\n" +
            "\t\t\"status\": \"1\"\n" +
            "\t}\n" +
            "}";

    /**
     * Canned order-list response that getOrderList parses: code 0 and a data.list array of four
     * identical entries with doctor, time, status, type and patient fields, all strings.
     */
    private static String test3 = "{\n" +
            "    \"code\":0,\n" +
            "    \"data\":{\n" +
            "        \"list\":[{\n" +
            "            \"doctorAvatar\":\"123\",\n" +
            "            \"doctorName\":\"张某\",\n" +
            "            \"doctorDepartment\":\"内科  主治\",\n" +
            "            \"orderTime\":\"2322-23-21\",\n" +
            "            \"orderStatus\":\"待就诊\",\n" +
            "            \"orderType\":\"图文问诊\",\n" +
            "            \"patientName\":\"张三\"\n" +
            "        },{\n" +
            "            \"doctorAvatar\":\"123\",\n" +
            "            \"doctorName\":\"张某\",\n" +
            "            \"doctorDepartment\":\"内科  主治\",\n" +
            "            \"orderTime\":\"2322-23-21\",\n" +
            "            \"orderStatus\":\"待就诊\",\n" +
            "            \"orderType\":\"图文问诊\",\n" +
            "            \"patientName\":\"张三\"\n" +
            "        },{\n" +
            "            \"doctorAvatar\":\"123\",\n" +
            "            \"doctorName\":\"张某\",\n" +
            "            \"doctorDepartment\":\"内科  主治\",\n" +
            "            \"orderTime\":\"2322-23-21\",\n" +
            "            \"orderStatus\":\"待就诊\",\n" +
            "            \"orderType\":\"图文问诊\",\n" +
            "            \"patientName\":\"张三\"\n" +
            "        },{\n" +
            "            \"doctorAvatar\":\"123\",\n" +
            "            \"doctorName\":\"张某\",\n" +
            "            \"doctorDepartment\":\"内科  主治\",\n" +
            "            \"orderTime\":\"2322-23-21\",\n" +
            "            \"orderStatus\":\"待就诊\",\n" +
            "            \"orderType\":\"图文问诊\",\n" +
            "            \"patientName\":\"张三\"\n" +
            "        }]\n" +
            "    }\n" +
            "}";

    /**
     * Canned order-detail response that getOrderDetail parses; unlike the other samples, status is
     * a JSON number, and urls holds a single image address.
     */
    private static String test4 = "{\n" +
            "    \"code\":0,\n" +
            "    \"data\":{\n" +
            "        \"orderTime\":\"2011-12-12\",\n" +
            "        \"doctorName\":\"周工\",\n" +
            "        \"department\":\"内科\",\n" +
            "        \"patientName\":\"张三\",\n" +
            "        \"orderType\":\"互联网医院\",\n" +
            "        \"inquiryType\":\"图文问诊\",\n" +
            "        \"describe\":\"在 东走西顾花样百出载奇趣asdf asfda sf  载茜东奔西走苦\",\n" +
            "        \"urls\":[\"https://img.example/sample/image.jpg\"],\n" +
            "        \"status\":0\n" +
            "    }\n" +
            "}";

    /**
     * Callback targets set by the constructor and never null-checked: progressView is dereferenced
     * as soon as a request method is called, the others only when the delayed callback runs on the
     * main thread.
     */
    protected Presenter.ProgressView progressView;
    protected Presenter.UploadImgView uploadImgView;
    protected Presenter.SubmitView submitView;
    protected Presenter.OrderListView orderListView;
    protected Presenter.OrderDetailView orderDetailView;
    protected Presenter.CancelOrderView cancelOrderView;

    /**
     * Package-private, so only code in this package can build one; the six view references are
     * stored as given.
     */
    MockInteractor(Presenter.ProgressView progressView, Presenter.UploadImgView uploadImgView,
                   Presenter.SubmitView submitView, Presenter.OrderListView orderListView,
                   Presenter.OrderDetailView orderDetailView, Presenter.CancelOrderView cancelOrderView) {
        this.progressView = progressView;
        this.uploadImgView = uploadImgView;
        this.submitView = submitView;
        this.orderListView = orderListView;
        this.orderDetailView = orderDetailView;
        this.cancelOrderView = cancelOrderView;
    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public void submit(String doctorGuid, String describe, List<String> urls, String patientId, String idCard,
                       String phoneNumber, int diagnoseType, String timeId) {
        progressView.showLoading();
        // just(1) emits one dummy value and delay holds it for 2000 ms. subscribeOn starts the
        // work on a new thread, and observeOn moves delivery to the Android main thread, so the
        // callback may touch views.
        Observable.just(1).delay(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {

            @Override
            public void accept(Integer o) throws Exception {
                progressView.hideLoading();
                // Reports success with fixed values ("123", error code 0, empty error message),
                // whatever the eight submitted arguments were.
                submitView.onSubmitSuccess("123", 0, "");
            }
        });
    }

    @Override
    public void uploadImg(List<String> paths) {
        progressView.showLoading();
        // Same 2000 ms delay-then-main-thread pattern as submit.
        Observable.just(1).delay(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {

            @Override
            public void accept(Integer o) throws Exception {
                progressView.hideLoading();
                // The result is always a one-element list holding "123", so its size does not
                // follow paths: uploading three paths still yields one URL.
                List<String> urls = new ArrayList<>();
                urls.add("123");
                uploadImgView.onUploadSuccess(urls);
            }
        });
    }

    @Override
    public void getOrderList(int status, int pageIndex, int pageSize) {
        progressView.showLoading();
        Observable.just(1).delay(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {

            @Override
            public void accept(Integer o) throws Exception {
                progressView.hideLoading();
                // status, pageIndex and pageSize are ignored, so every page request parses the
                // same test3 text; convert2OrderList may return null, and that null is passed to
                // the view unchanged.
                List<DiseaseOrderItem> items = Presenter.convert2OrderList(test3);
                orderListView.onGetOrderListSuccess(items);
            }
        });
    }

    @Override
    public void getOrderDetail(String orderId) {
        progressView.showLoading();
        Observable.just(1).delay(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {

            @Override
            public void accept(Integer o) throws Exception {
                progressView.hideLoading();
                // Every orderId gets the detail parsed from test4; a null from convert2Detail
                // still goes to onGetDetailSuccess.
                DiseaseOrderDetail detail = Presenter.convert2Detail(test4);
                orderDetailView.onGetDetailSuccess(detail);
            }
        });
    }

    @Override
    public void cancelOrder(String orderId) {
        progressView.showLoading();
    }
}
