package com.health.patient.departmentlist.search;

import android.content.Context;

import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;

/** Searches the departments that have a waiting queue by name; a found one opens its queue. */
public class SearchWaitingQueueDepartmentPresenterImpl extends SearchSpecialDepartmentPresenterImpl {

    public SearchWaitingQueueDepartmentPresenterImpl(Context context, SearchDepartmentContract.SearchDepartmentView view) {
        super(context, view);
    }

    @Override
    protected void request(String keyword, HttpRequestListener listener) {
        new EvtarioHttpRequestUtil(mContext).searchWaitingQueueDepartment(keyword, listener);
    }
}
