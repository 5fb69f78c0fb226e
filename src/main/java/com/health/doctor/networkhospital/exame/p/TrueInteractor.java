/*
 * Runs an exam search for a presenter view and turns the reply into view callbacks. search shows
 * the loading state, then hands SearchExamDataSource the keyword, the paging values and the type
 * fixed at construction, together with a new Listener. The Listener hides loading in both its
 * callbacks, so the indicator raised by search is cleared on either outcome. It then reports
 * either a list of results or an error message.
 */
package com.health.doctor.networkhospital.exame.p;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.networkhospital.exame.ExamSearchResultItem;
import com.health.doctor.networkhospital.exame.ExamSearchResultList;
import com.health.doctor.networkhospital.searchbase.p.Presenter;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldavio.utils.JSonUtils;
import com.seldafen.http.HttpRequestListener;

import java.util.List;

public class TrueInteractor implements Presenter.Interactor {

    private Presenter.View<ExamSearchResultItem> mView;
    private SearchExamDataSource mDataSource;
    /**
     * Sent with every search and fixed for the life of this interactor.
     */
    private String type;

    public TrueInteractor(Context context, Presenter.View<ExamSearchResultItem> view, String type) {
        mDataSource = new SearchExamDataSource(context);
        mView = view;
        this.type = type;
    }

    @Override
    public void search(String key, int pageIndex, int pageCount) {
        mView.showLoading();
        mDataSource.search(key, type, pageIndex, pageCount, new Listener(mView));
    }

    /**
     * Static and holding only the view, so it keeps no reference to the interactor that created
     * it.
     */
    private static class Listener extends HttpRequestListener {

        private Presenter.View<ExamSearchResultItem> mView;

        Listener(Presenter.View<ExamSearchResultItem> view) {
            mView = view;
        }

        @Override
        public void onSuccess(String result) {
            mView.hideLoading();
            // Stays null unless the data object is present and parses into a result list.
            List<ExamSearchResultItem> items = null;
            JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
            if (data != null) {
                // The data object is written back to text and parsed into ExamSearchResultList. A
                // null from this parse leaves items null, and the view then gets the failure
                // message.
                ExamSearchResultList resultList = JSonUtils.parseObjectWithoutException(data.toJSONString(), ExamSearchResultList.class);
                if (resultList != null) {
                    items = resultList.items();
                }
            }
            // A missing data object, or one that fails to parse, is reported as a failure with the
            // empty-data message. An empty or absent list still counts as success.
            if (items == null) {
                mView.onSearchFailure("返回数据为空");
            } else {
                mView.onSearchSuccess(items);
            }
        }

        /**
         * Passes the message unchanged to the view and returns true to the base listener.
         */
        @Override
        public boolean onFailure(int code, String message) {
            mView.hideLoading();
            mView.onSearchFailure(message);
            return true;
        }
    }
}
