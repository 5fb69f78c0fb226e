/*
 * Fetches the information pages of one stay through HospitalDataSource and passes the outcome to
 * the attached view. attachViewToPresenter must run before getHospitalizedInfo, because both
 * callbacks call mView without a null check. With showProgress set, the progress indicator is
 * shown before the request and hidden first in either callback.
 */
package com.health.patient.hospitalizationbills.hospitalinfo;

import android.content.Context;

import com.seldavio.utils.JSonUtils;
import com.seldafen.http.HttpRequestListener;

public class HospitalPresenter implements HospitalContract.Presenter {

    private final HospitalDataSource mDataSource;
    private HospitalContract.View mView;

    public HospitalPresenter(Context context) {
        mDataSource = new HospitalDataSource(context);
    }

    @Override
    public void attachViewToPresenter(HospitalContract.View view) {
        mView = view;
    }

    @Override
    public void getHospitalizedInfo(final boolean showProgress, String hospitalizationNumber) {
        if (showProgress) {
            mView.showProgress();
        }
        mDataSource.getHospitalizedInfo(hospitalizationNumber, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (showProgress) {
                    mView.hideProgress();
                }
                HospitalInfo info = JSonUtils.parseDataWithoutException(result, HospitalInfo.class);
                // A reply that fails to parse gets the same fixed prompt as one with no list, so
                // onGetHospitalizedInfoFinish is reached only with a usable list.
                if (info == null || info.getList() == null) {
                    mView.showErrorResponsePrompt("服务器返回数据有误");
                } else {
                    mView.onGetHospitalizedInfoFinish(info);
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                if (showProgress) {
                    mView.hideProgress();
                }
                mView.showErrorResponsePrompt(msg);
                return true;
            }
        });
    }
}
