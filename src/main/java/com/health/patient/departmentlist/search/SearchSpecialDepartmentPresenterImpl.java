/*
 * Runs a department search by keyword and turns the reply into a list for the view; a tapped
 * result is passed straight back to the view to open. The network call sits in the overridable
 * request method, so a subclass can send the same keyword to another endpoint while keeping this
 * reply and error handling.
 */
package com.health.patient.departmentlist.search;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evtario.patientbase.bean.DepartmentInfo;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Searches the hospital's special departments by name; a found one opens its detail page. */
public class SearchSpecialDepartmentPresenterImpl implements SearchDepartmentContract.SearchDepartmentPresenter {

    protected final Context mContext;
    private final SearchDepartmentContract.SearchDepartmentView mView;

    public SearchSpecialDepartmentPresenterImpl(Context context, SearchDepartmentContract.SearchDepartmentView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void searchDepartment(String keyword) {
        request(keyword, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                // Called before parsing, so the view hears that the update ended even if reading
                // the reply's data array throws.
                mView.onUpdateDataFinished();
                mView.refreshUI(JSONObject.parseObject(result).getJSONArray("data").toJavaList(DepartmentInfo.class));
            }

            @Override
            public boolean onFailure(int code, String msg) {
                // The view is told in three steps, in this order: the update finished, the search
                // failed, then the message to show.
                mView.onUpdateDataFinished();
                mView.setHttpException();
                mView.showErrorResponsePrompt(msg);
                return true;
            }
        });
    }

    /**
     * Sends the keyword to the special-department search; the listener gets the raw reply string.
     */
    protected void request(String keyword, HttpRequestListener listener) {
        new EvtarioHttpRequestUtil(mContext).searchSpecialDepartment(keyword, listener);
    }

    @Override
    public void handleDepartmentClickedEvent(DepartmentInfo departmentInfo) {
        mView.gotoDepartmentDetailActivity(departmentInfo);
    }
}
