/*
 * Paged, pull-to-refresh list of a patient's hospitalization bills. start passes the person id,
 * health card id and the first page of items as intent extras, and onCreate shows that page at
 * once without making a request. Later pages and reloads go through HospitalBillV2Presenter, which
 * reports back through onLoadListSuccess or onLoadListFailure into PagePullListDelegate. Tapping a
 * row opens the V3 bill screen or the V2 bill screen, depending on the activity configs.
 */
package com.health.patient.hospitalizationbills.hospitalbilllist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.im.R;
import com.health.patient.hospitalizationbills.hospitalbillactivityv2.HospitalBillActivityV2;
import com.health.patient.hospitalizationbills.hospitalbillv3.HospitalBillActivityV3;
import com.health.patient.util.PatientUtil;
import com.evtario.appbase.delegate.PagePullListDelegate;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.evtario.patientbase.PatientBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HospitalBillListActivity extends PatientBaseActivity implements PagePullListDelegate.CallBack<HosBillListModel.HosBillListModelItem>, HospitalBillV2Presenter.View {

    /**
     * Intent extra keys: start writes them and onCreate reads them, so the two must stay in step.
     */
    protected static final String KEY_PERSON_ID = "ID";
    protected static final String KEY_HEALTH_CARD_ID = "HEALTH_CARD_ID";
    protected static final String KEY_ITEMS = "items";
    private PagePullListDelegate<HosBillListModel.HosBillListModelItem> mDelegate;
    private HospitalBillV2Presenter mPresenter;
    private String mPersonId;
    private String mHealthCardId;
    private static final String TAG = HospitalBillListActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_list);
        decodeSystemTitle(com.xinxiang.center.R.string.hospitalization_bill_title, backClickListener);
        mPresenter = new HospitalBillV2Presenter(this, this);
        mPersonId = getIntent().getStringExtra(KEY_PERSON_ID);
        mHealthCardId = getIntent().getStringExtra(KEY_HEALTH_CARD_ID);
        // If the activity was started without the items extra, this list is null.
        List<HosBillListModel.HosBillListModelItem> datas = getIntent().getParcelableArrayListExtra(KEY_ITEMS);
        PullToRefreshListView pullToRefreshListView = ButterKnife.findById(this, com.seldafen.R.id.refresh_list);
        PageNullOrErrorView pageNullOrErrorView = ButterKnife.findById(this, com.seldafen.R.id.page_status_view);
        pageNullOrErrorView.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button starts again from page 0 with 20 items, using the
                // five-argument request, not the four-argument one that load uses.
                mPresenter.getList(mPersonId, mHealthCardId, startPageIndex(), pageCount(), true);
            }
        });
        // The delegate's next page is set to 1 because page 0 has already come in through the
        // intent, so the first scroll load asks for page 1.
        mDelegate = new PagePullListDelegate<>(pullToRefreshListView, pageNullOrErrorView, new HospitalBillAdapter(this), this, null, startPageIndex() + 1, false);
        // Shows the items from the intent as the first page, with no network call.
        mDelegate.onLoadSuccess(datas);
    }

    public static void start(Context context, String id, String healthCardId, List<HosBillListModel.HosBillListModelItem> billList) {
        Intent intent = new Intent(context, HospitalBillListActivity.class);
        intent.putExtra(KEY_PERSON_ID, id);
        intent.putExtra(KEY_HEALTH_CARD_ID, healthCardId);
        // putParcelableArrayListExtra needs an ArrayList, so the items are wrapped in one; a null
        // billList throws here.
        ArrayList<HosBillListModel.HosBillListModelItem> list = new ArrayList<>(billList);
        intent.putParcelableArrayListExtra(KEY_ITEMS, list);
        context.startActivity(intent);
    }

    @Override
    public int startPageIndex() {
        return 0;
    }

    @Override
    public int pageCount() {
        // 20 items per page, used by both the scroll loads and the reload button.
        return 20;
    }

    @Override
    public void load(int pageIndex, int pageCount) {
        // The delegate calls this with its own page index as the user scrolls; the results come
        // back through onLoadListSuccess and onLoadListFailure.
        mPresenter.getList(mPersonId, mHealthCardId, pageIndex, pageCount);
    }

    @Override
    public void onItemClicked(int position, HosBillListModel.HosBillListModelItem data) {
        List<String> activityConfigs = PatientUtil.getActivityConfigs(this, "QueryHospitalizationBillDetailActivity_HospitalBill");
        // The V3 screen opens only when the config list for this key contains
        // "hospital_bill_v3_with_list"; otherwise the V2 screen opens. Both get the row's search
        // number and in-patient number.
        if (!activityConfigs.isEmpty() && activityConfigs.contains("hospital_bill_v3_with_list")) {
            HospitalBillActivityV3.start(this, data.getSearchNo(), data.getInPatientNo());
        } else {
            HospitalBillActivityV2.start(this, data.getSearchNo(), data.getInPatientNo());
        }
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void onLoadListSuccess(List<HosBillListModel.HosBillListModelItem> list) {
        // The presenter hands each page to the delegate, which adds it to the list.
        mDelegate.onLoadSuccess(list);
    }

    @Override
    public void onLoadListFailure(String msg) {
        mDelegate.onLoadFailure(msg);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        dismissLoadingView();
    }
}
