/*
 * Requests one page of a person's stays and hands the item list to the view; a reply that does not
 * parse becomes a failure with a fixed message. Page index and page size go out as decimal
 * strings, so 2 and 20 become "2" and "20".
 */
package com.health.patient.hospitalizationbills.hospitalbilllist;

import android.content.Context;

import com.health.patient.hospitalizationbills.InPatientDataSource;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.utils.JSonUtils;

import java.util.List;

/** Loads a page of a person's hospital stays (getHosList). */
public class HospitalBillV2Presenter {

    public interface View {
        void onLoadListSuccess(List<HosBillListModel.HosBillListModelItem> list);

        void onLoadListFailure(String msg);

        void showLoading();

        void hideLoading();
    }

    private final InPatientDataSource mDataSource;
    private final View mView;

    public HospitalBillV2Presenter(Context context, View view) {
        mDataSource = new InPatientDataSource(context);
        mView = view;
    }

    public void getList(String personId, String healthCardId, int pageIndex, int pageCount) {
        // The short form never shows the loading indicator.
        getList(personId, healthCardId, pageIndex, pageCount, false);
    }

    public void getList(String personId, String healthCardId, int pageIndex, int pageCount, final boolean showProgress) {
        if (showProgress) {
            mView.showLoading();
        }
        mDataSource.getInPatientBillList(personId, healthCardId, String.valueOf(pageIndex), String.valueOf(pageCount), new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (showProgress) {
                    mView.hideLoading();
                }
                HosBillListModel model = JSonUtils.parseDataWithoutException(result, HosBillListModel.class);
                // Only a null model counts as a failure. A model whose list is null or empty still
                // goes to onLoadListSuccess as is.
                if (model == null) {
                    mView.onLoadListFailure("服务器返回数据有误");
                } else {
                    mView.onLoadListSuccess(model.getList());
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                // Hiding mirrors the show in getList, so the indicator is hidden only if this call
                // showed it.
                if (showProgress) {
                    mView.hideLoading();
                }
                mView.onLoadListFailure(msg);
                return true;
            }
        });
    }
}
