/*
 * Runs the order operations of this screen flow as real network calls through one OrderDataSource
 * created from the Context. Each public method first shows loading on the progress view, then
 * passes its arguments to the data source with a callback. For submit, detail, cancel and list,
 * that callback is a Listener tied to one view, which hides loading and forwards the parsed result
 * or the error message to that view. Image upload instead uses a raw HTTP handler that decodes the
 * body as UTF-8 and turns it into URLs through convert. The views themselves are inherited from
 * MockInteractor, to which the constructor hands them.
 */
package com.health.patient.networkhospital;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldavio.utils.JSonUtils;
import com.evtario.appbase.bean.BaseImageInfo;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.SystemFunction;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

class TrueInteractor extends MockInteractor {
  /**
   * Shared by every request method; cancelRequest relies on it to cancel whatever request it is
   * currently running.
   */
  private OrderDataSource mDataSource;

  TrueInteractor(Context context, Presenter.ProgressView progressView,
                        Presenter.UploadImgView uploadImgView, Presenter.SubmitView submitView,
                        Presenter.OrderListView orderListView, Presenter.OrderDetailView orderDetailView,
                        Presenter.CancelOrderView cancelOrderView) {
    super(progressView, uploadImgView, submitView, orderListView, orderDetailView, cancelOrderView);
    mDataSource = new OrderDataSource(context);
  }

  @Override
  public void submit(String doctorGuid, String describe, List<String> urls, String patientId,
                     String idCard, String phoneNumber, int diagnoseType, String timeId) {
    progressView.showLoading();
    mDataSource.apply(doctorGuid, describe, urls, patientId, idCard, phoneNumber, diagnoseType,
            timeId, new Listener(progressView, submitView));
  }

  @Override
  public void getOrderDetail(String orderId) {
    progressView.showLoading();
    mDataSource.getDetail(orderId, new Listener(progressView, orderDetailView));
  }

  @Override
  public void cancelOrder(String orderId) {
    progressView.showLoading();
    mDataSource.cancelOrder(orderId, new Listener(progressView, cancelOrderView));
  }

  @Override
  public void getOrderList(int status, int pageIndex, int pageSize) {
    progressView.showLoading();
    mDataSource.getDiagnoseList(status, pageIndex, pageSize, new Listener(progressView, orderListView));
  }

  @Override
  public void uploadImg(List<String> paths) {
    progressView.showLoading();
    // The app id is sent as a string together with the fixed action name uploadPictures.
    String appId = String.valueOf(SystemFunction.getAppId());
    mDataSource.uploadPictureWithParam(appId, "uploadPictures", paths, new AsyncHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody, Charset.forName("UTF-8"));
        progressView.hideLoading();
        uploadImgView.onUploadSuccess(convert(result));
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String result;
        // When no body arrived, the throwable's message is shown instead; when the server did
        // answer, its raw UTF-8 text is passed on as the failure reason.
        if (responseBody == null) {
          result = error.getMessage();
        } else {
          result = new String(responseBody, Charset.forName("UTF-8"));
        }
        progressView.hideLoading();
        uploadImgView.onUploadFailure(result);
      }
    });
  }

  @Override
  public void cancelRequest() {
    mDataSource.cancelCurRequest();
  }

  /**
   * Never returns null: a missing data object, an unparseable model or a null or empty image list
   * all give an empty list. Otherwise it holds one URL per image in server order, so an imageList
   * of two entries yields two URLs.
   */
  static List<String> convert(String result) {
    List<String> array = new ArrayList<>();
    JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
    if (data == null) {
      return array;
    }
    ImageListModel detail = JSonUtils.parseObjectWithoutException(data.toJSONString(),
            ImageListModel.class);
    if (detail == null) {
      return array;
    }
    List<BaseImageInfo> infos = detail.getImageList();
    if (infos == null || infos.isEmpty()) {
      return array;
    }
    for (BaseImageInfo inf : infos) {
      array.add(inf.getUrl());
    }
    return array;
  }

  /**
   * The constructor overload chosen by the static type of the view argument fixes type and fills
   * only the matching view field. The switches below rely on type to reach the one non-null view.
   */
  private static class Listener extends HttpRequestListener {
    private Presenter.ProgressView progressView;

    private Presenter.SubmitView submitView;

    private Presenter.OrderDetailView detailView;

    private Presenter.CancelOrderView cancelOrderView;

    private Presenter.OrderListView orderListView;


    private static final int TYPE_APPLY = 1;
    private static final int TYPE_DETAIL = 2;
    private static final int TYPE_CANCEL = 3;
    private static final int TYPE_LIST = 4;
    private int type;


    Listener(Presenter.ProgressView progressView, Presenter.SubmitView submitView) {
      this.progressView = progressView;
      this.submitView = submitView;
      type = TYPE_APPLY;
    }

    Listener(Presenter.ProgressView progressView, Presenter.OrderDetailView detailView) {
      this.progressView = progressView;
      this.detailView = detailView;
      type = TYPE_DETAIL;
    }

    Listener(Presenter.ProgressView progressView, Presenter.CancelOrderView cancelOrderView) {
      this.progressView = progressView;
      this.cancelOrderView = cancelOrderView;
      type = TYPE_CANCEL;
    }

    Listener(Presenter.ProgressView progressView, Presenter.OrderListView orderListView) {
      this.progressView = progressView;
      this.orderListView = orderListView;
      type = TYPE_LIST;
    }

    @Override
    public void onSuccess(String result) {
      // Loading is hidden before any view is notified, whichever request type finished.
      progressView.hideLoading();
      switch (type) {
        case TYPE_APPLY:
          JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
          // A successful response without a data object is still reported to the view as a submit
          // failure, with a fixed message.
          if (data == null) {
            submitView.onSubmitFailure("数据有误！");
          } else {
            String mag = data.getString("mag");
            // 0 when the field is absent.
            int status = data.getIntValue("status");
            String orderId = data.getString("orderId");
            // orderId and mag come from fastjson getString and are null when the field is absent.
            submitView.onSubmitSuccess(orderId, status, mag);
          }
          break;
        case TYPE_LIST:
          orderListView.onGetOrderListSuccess(Presenter.convert2OrderList(result));
          break;
        case TYPE_CANCEL:
          // A cancel success carries no data from the response body.
          cancelOrderView.onCancelSuccess();
          break;
        case TYPE_DETAIL:
          detailView.onGetDetailSuccess(Presenter.convert2Detail(result));
          break;
      }
    }

    @Override
    public boolean onFailure(int errorCode, String msg) {
      progressView.hideLoading();
      switch (type) {
        case TYPE_APPLY:
          submitView.onSubmitFailure(msg);
          break;
        case TYPE_CANCEL:
          cancelOrderView.onCancelFailure(msg);
          break;
        case TYPE_DETAIL:
          detailView.onGetDetailFailure(msg);
          break;
        case TYPE_LIST:
          orderListView.onGetOrderListFailure(msg);
          break;
      }
      return true;
    }
  }

  /**
   * Shape of the data object parsed in convert; only its imageList is read.
   */
  private static class ImageListModel {
    private List<BaseImageInfo> imageList;

    public List<BaseImageInfo> getImageList() {
      return imageList;
    }

    public void setImageList(List<BaseImageInfo> imageList) {
      this.imageList = imageList;
    }
  }
}
