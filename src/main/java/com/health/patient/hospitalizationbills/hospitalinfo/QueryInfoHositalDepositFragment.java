/*
 * Loads the deposit payments of the stay number in the arguments through
 * PayDepositRecordPresenterImpl. It shows them as a list, as a fixed empty message, or as the
 * failure message. The progress callbacks do nothing, so the base page's placeholder stays until a
 * result arrives. Tapping a record opens its deposit detail with the record id and the stay
 * number.
 */
package com.health.patient.hospitalizationbills.hospitalinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.health.patient.IntentUtils;
import com.health.patient.paydepositrecord.PayDepositRecordAdapter;
import com.health.patient.paydepositrecord.PayDepositRecordContract;
import com.health.patient.paydepositrecord.PayDepositRecordModel;
import com.health.patient.paydepositrecord.PayDepositRecordPresenterImpl;
import com.xinxiang.center.R;

/** The deposit page of the hospitalization information: the stay's deposit payments, each opening its detail. */
public class QueryInfoHositalDepositFragment extends HospitalInfoPageFragment implements PayDepositRecordContract.PayDepositRecordView {

    public static Fragment newInstance(Bundle bundle) {
        return withArguments(new QueryInfoHositalDepositFragment(), bundle);
    }

    @Override
    void load() {
        // The same query as the deposit screen's records action, for this stay.
        new PayDepositRecordPresenterImpl(getActivity(), this).getPayDepositRecord("", number(), "", "", "1");
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showEmptyUI() {
        if (getActivity() != null) {
            showMessage(getString(R.string.pay_deposit_record_empty));
        }
    }

    @Override
    public void getPayDepositRecordFailure(String msg) {
        showMessage(msg);
    }

    @Override
    public void getPayDepositRecordSuccess(PayDepositRecordModel resultModel) {
        if (getActivity() == null) {
            return;
        }
        // A null record list is treated like an empty one, the same outcome as the presenter
        // calling showEmptyUI itself.
        if (resultModel.getRecords() == null || resultModel.getRecords().isEmpty()) {
            showEmptyUI();
            return;
        }
        // Each reply gets a new adapter. The click listener reads from this same adapter, so a
        // tapped position maps to the record shown at that position.
        final PayDepositRecordAdapter adapter = new PayDepositRecordAdapter(getActivity());
        adapter.alertData(resultModel.getRecords());
        showList(adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentUtils.gotoPayDepositDetailActivity(getActivity(), adapter.getItem(position).getRecordId(), number());
            }
        });
    }
}
