/*
 * Loads a stay's bill one day per request and appends each day's rows to a single list. The first
 * request uses an empty date. Its reply builds the adapter and the list view and supplies the
 * queue of remaining dates. Each later success adds its rows and requests the next queued date
 * until the queue is empty. load resets the rows and the queue, so calling it again starts over.
 */
package com.health.patient.hospitalizationbills.hospitalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.health.patient.hospitalizationbills.hospitalbillactivityv2.BillArrayV2;
import com.health.patient.hospitalizationbills.hospitalbillactivityv2.HospitalBillV2Adapter;
import com.health.patient.hospitalizationbills.hospitalbillactivityv2.PatientBillListModelV2;
import com.health.patient.hospitalizationbills.hospitalbillactivityv2.Presenter;
import com.health.patient.hospitalizationdetail.HospitalizationBillDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The bill page of the hospitalization information: the stay's bill, day by day as the V2 bill
 * pages it (the first reply names the other days), shown as each day arrives.
 */
public class QueryInfoByHospitalBillFragment extends HospitalInfoPageFragment {

    private Presenter mPresenter;
    private HospitalBillV2Adapter mAdapter;
    /**
     * Rows of every day received so far, in arrival order; the adapter is given this whole list
     * after each reply.
     */
    private final List<BillArrayV2> mRows = new ArrayList<>();
    /** Days still to load; null until the first reply. */
    private List<String> mDateList;

    public static Fragment newInstance(Bundle bundle) {
        return withArguments(new QueryInfoByHospitalBillFragment(), bundle);
    }

    @Override
    void load() {
        mRows.clear();
        mDateList = null;
        mPresenter = new Presenter(getActivity(), this);
        mPresenter.getInHosInfo(number(), "");
    }

    @Override
    public void onLoadInPatientInfoSuccess(PatientBillListModelV2 model) {
        // A malformed reply shows a fixed message and ends the chain, so no further date is
        // requested. A detached fragment also stops here.
        if (model == null || model.getDateArray() == null || getActivity() == null) {
            showMessage("服务器返回数据有误");
            return;
        }
        // Only the first reply takes this branch; mDateList stays non-null afterwards until load
        // resets it.
        if (mDateList == null) {
            mDateList = new ArrayList<>();
            if (model.getAvailableDateArray() != null) {
                mDateList.addAll(model.getAvailableDateArray());
            }
            mAdapter = new HospitalBillV2Adapter(getActivity());
            showList(mAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BillArrayV2 row = mAdapter.getItem(position);
                    // Day headers do nothing; a bill row opens its detail.
                    if (TextUtils.isEmpty(row.getDate())) {
                        startActivity(new Intent(getActivity(), HospitalizationBillDetailActivity.class).putExtra("bill_id", row.getItemCode()));
                    }
                }
            });
        }
        mRows.addAll(model.toRows());
        mAdapter.setDatas(mRows);
        // remove(0) takes dates in the server's order. For example, with available dates [d2, d3]
        // the second request asks for d2 and the third for d3, and the reply for d3 finds the
        // queue empty, which ends loading.
        if (!mDateList.isEmpty()) {
            mPresenter.getInHosInfo(number(), mDateList.remove(0));
        }
    }
}
