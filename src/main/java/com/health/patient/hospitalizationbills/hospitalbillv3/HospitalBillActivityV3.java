/*
 * Shows one day's hospitalization bills for a search number taken from the intent, with a date
 * switch, an item-class filter and a patient basic-info dialog. Dagger injects a PresenterV2.
 * PagePullListDelegate calls load, which builds a request from DatePickUtils' current date, the
 * search number and the page values, and the presenter answers through onSuccess or onFailure.
 * onSuccess stores the response's available dates and bill date in DatePickUtils, fills the item
 * classes, bill rows and patient labels, and shows the content area. Picking another date clears
 * the rows and reloads from page 0 with that date.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.patient.hospitalizationbills.hospitalbillv3.adapter.BillItemAdapter;
import com.health.patient.hospitalizationbills.hospitalbillv3.adapter.ItemClassAdapter;
import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.DaggerHospitalBillActivityV3Component;
import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.HospitalBillActivityV3Module;
import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.HospitalBillActivityV3Request;
import com.health.patient.hospitalizationbills.hospitalbillv3.dagger.base.PresenterV2;
import com.health.patient.hospitalizationdetail.HospitalizationBillDetailActivity;
import com.evtario.appbase.delegate.PagePullListDelegate;
import com.evtario.patientbase.PatientBaseActivity;
import com.evtario.patientbase.bean.BillArray;
import com.evtario.patientbase.bean.ItemClass;
import com.evtario.patientbase.bean.PatientBillListModel;
import com.xinxiang.center.R;

import java.util.List;

import javax.inject.Inject;

public class HospitalBillActivityV3 extends PatientBaseActivity implements PresenterV2.View<PatientBillListModel>,
        PagePullListDelegate.CallBack<BillArray> {

    /**
     * 住院号 pn 和 查询号 sn
     */
    private static final String KEY_PATIENT_NO = "pn";
    /**
     * The intent extra keys written by start and read back by searchNo and patientNo.
     */
    private static final String KEY_SEARCH_NO = "sn";

    /**
     * Kept as a field because choosing an item class changes its filter.
     */
    BillItemAdapter hospitalizationBillAdapter;
    private PagePullListDelegate<BillArray> mDelegate;

    @Inject
    PresenterV2<PatientBillListModel> presenter;


    /**
     * Shared by the date picker and load, so each request sends whatever date was last chosen or
     * returned.
     */
    private DatePickUtils datePickUtils = new DatePickUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_bill_v3_layout);
        // presenter stays null until this injection runs, so it has to happen before the delegate
        // can call load.
        DaggerHospitalBillActivityV3Component
                .builder()
                .hospitalBillActivityV3Module(new HospitalBillActivityV3Module(this, this))
                .build()
                .inject(this);

        hospitalizationBillAdapter = new BillItemAdapter(this);
        PullToRefreshListView pullToRefreshListView = ButterKnife.findById(this, R.id.pull_to_refresh_list_view);

        // Pages start at 0. No status view is passed, so the delegate shows errors as a toast.
        mDelegate = new PagePullListDelegate<>(pullToRefreshListView, null, hospitalizationBillAdapter, this, null, startPageIndex(),
                true);
        final View datePickerView = ButterKnife.findById(this, R.id.date_pick);
        // Each optional view is checked for null, so a layout without it still works, just without
        // that feature.
        if (datePickerView != null) {
            datePickerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 刷新表格的 日期
                    datePickUtils.switchDate(HospitalBillActivityV3.this, new DatePickUtils.ISelectDateCallback() {
                        @Override
                        public void select(String dateStr) {
                            // The date text is looked up inside the picker view, not across the
                            // whole activity.
                            TextView dateView = ButterKnife.findById(datePickerView, R.id.date_text);
                            if (dateView != null) {
                                dateView.setText(dateStr);
                            }
                            // Old rows are cleared so the new day's bills are not added below the
                            // previous day's rows.
                            mDelegate.clear();
                            // 选择日期后重新查询账单
                            load(startPageIndex(), pageCount());
                        }
                    });
                }
            });
        }
        // Connects the dialog helper to this activity's finishing state and loading view.
        final BasicInfoDialogUtils basicInfoDialogUtils = new BasicInfoDialogUtils(this, new BasicInfoDialogUtils.IUICallback() {
            @Override
            public boolean finishing() {
                return isFinishing();
            }

            @Override
            public void showLoading() {
                showLoadingView();
            }

            @Override
            public void hideLoading() {
                dismissLoadingView();
            }
        });
        View queryHospitalInfoIcon = ButterKnife.findById(this, R.id.query_hospital_info_icon);
        if (queryHospitalInfoIcon != null) {
            queryHospitalInfoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search number from the intent is sent as the hospital number for the
                    // info query.
                    basicInfoDialogUtils.requestBasicInfo(searchNo(HospitalBillActivityV3.this));
                }
            });
        }
        decodeSystemTitle(R.string.hospitalization_bill_title, backClickListener);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        dismissLoadingView();
    }

    @Override
    public void onSuccess(PatientBillListModel responder) {
        // A null response is reported as a failure.
        if (null == responder) {
            // The delegate shows this message the same way as a failure reported by the presenter.
            mDelegate.onLoadFailure("服务器返回数据有误");
        } else {
            // 显示表格的容器
            View containerLl = ButterKnife.findById(this, R.id.content_ll);
            if (containerLl != null) {
                containerLl.setVisibility(View.VISIBLE);
            }
            // 选择日期
            datePickUtils.updateOptionalDate(responder.getAvailableDateArray());
            // The bill date from the response becomes the date that the picker selects and that
            // later loads send.
            datePickUtils.setCurrentDate(responder.getBillDate());
            TextView dateView = ButterKnife.findById(this, R.id.date_text);
            if (dateView != null) {
                dateView.setText(responder.getBillDate());
            }
            // 项目分类的总费用列表
            final List<ItemClass> itemClassList = responder.getItemClasses();
            // Choosing a class sets the adapter's filter and shows that class's total cost in the
            // formatted string.
            ItemClassAdapter.attach(this, R.id.item_class_list_view, itemClassList, new ItemClassAdapter.IItemClassSelectCallback() {
                @Override
                public void select(ItemClass itemClass) {
                    hospitalizationBillAdapter.setItemClass(itemClass.getItemClass());

                    TextView totalCost = ButterKnife.findById(HospitalBillActivityV3.this, R.id.total_cost);
                    if (totalCost != null) {
                        totalCost.setText(String.format(getResources().getString(R.string.hospital_bill_v3_total_cost_string), itemClass.getTotalCost()));
                    }
                }
            });
            // The adapter's filter is set to the first class before the rows are handed over; the
            // total cost text is set only in the select callback.
            if (itemClassList != null && !itemClassList.isEmpty()) {
                hospitalizationBillAdapter.setItemClass(itemClassList.get(0).getItemClass());
            }
            mDelegate.onLoadSuccess(responder.getBillArray());
            TextView name = ButterKnife.findById(this, com.health.im.R.id.patient_name);
            if (name != null) {
                name.setText(responder.getName());
            }
            TextView sex = ButterKnife.findById(this, com.health.im.R.id.patient_sex);
            if (sex != null) {
                sex.setText(responder.getSex());
            }
            TextView age = ButterKnife.findById(this, com.health.im.R.id.patient_age);
            if (age != null) {
                age.setText(responder.getAge());
            }
            TextView billNoNumber = ButterKnife.findById(this, R.id.bill_no);
            if (billNoNumber != null) {
                // The bill number label shows the patient number from the intent, not a value from
                // the response.
                billNoNumber.setText(String.format(getResources().getString(R.string.hospital_bill_v3_hospital_no_string), patientNo(this)));
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        mDelegate.onLoadFailure(msg);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup while the activity's window still exists, before super tears it
        // down.
        datePickUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    public int startPageIndex() {
        return 0;
    }

    @Override
    public int pageCount() {
        // Asks for up to 9999 rows per page.
        return 9999;
    }

    @Override
    public void load(int pageIndex, int pageCount) {
        // Until the first response sets a date, currentDate is null, so the request carries a null
        // date; the page values are sent as strings, for example "0" and "9999".
        presenter.sendRequest(HospitalBillActivityV3Request.newRequest(datePickUtils.currentDate(), searchNo(this), String.valueOf(pageIndex), String.valueOf(pageCount)));
    }

    @Override
    public void onItemClicked(int position, BillArray data) {
        Intent intent = new Intent();
        // The detail screen gets the row's item code under the extra key "bill_id".
        intent.putExtra("bill_id", data.getItemCode());
        intent.setClass(this, HospitalizationBillDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public Context context() {
        return this;
    }

    public static void start(Context context, String sn, String pn) {
        Intent intent = new Intent(context, HospitalBillActivityV3.class);
        intent.putExtra(KEY_SEARCH_NO, sn);
        intent.putExtra(KEY_PATIENT_NO, pn);
        context.startActivity(intent);
    }

    private static String searchNo(Activity activity) {
        return stringValue(activity, KEY_SEARCH_NO);
    }

    private static String patientNo(Activity activity) {
        return stringValue(activity, KEY_PATIENT_NO);
    }

    private static String stringValue(Activity activity, String key) {
        Intent intent = activity.getIntent();
        // Returns null when there is no intent or the extra is absent.
        return intent == null ? null : intent.getStringExtra(key);
    }
}
