/*
 * Template for a departments-and-doctors screen. onCreateView inflates getLayoutId, looks up the
 * views, builds the three adapters through overridable factories, wires the clicks and then calls
 * initData; onActivityCreated then calls syncData(true). Picking a category, from the list or the
 * drop-down, goes through onMainListItemClick, which sets index and mCategoryId, clears
 * mDepartMentID and fills mSubDepartments from getAllDepartmentList at the same position. Tapping
 * a department sets mDepartMentID and calls onsureClick. The date, filter and doctor taps toggle
 * views, then call the matching abstract method.
 */
package com.health.patient.taborder2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.evtario.appbase.view.PageNullOrErrorView;
import com.evtario.patientbase.bean.DepartmentInfo;
import com.evtario.patientbase.bean.Departments;
import com.evtario.patientbase.bean.DoctorInfo;
import com.squareup.timessquare.CalendarPickerView;
import com.xinxiang.center.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A hospital's departments and their doctors: the categories (list and drop-down), the departments
 * of the chosen category, the doctors with the all / expert / general filter, and a date panel
 * (calendar with reselect and confirm buttons), on the layout order_department_doctor by default.
 * The subclass loads the data (syncData, called once the activity exists) and answers the clicks.
 */
public abstract class DepartmentListAbstractFragment2 extends Fragment {

    /**
     * Set in onAttach; the category drop-down is built with it.
     */
    protected Activity mActivity;
    /**
     * onMainListItemClick reads this list at the tapped position, so the subclass must fill it in
     * the same order as the main list and the drop-down rows.
     */
    protected final List<DepartmentInfo> mMainDepartments = new ArrayList<>();
    /**
     * Refilled on each category choice and passed to mSubAdapter itself, so sub-list positions
     * index this list.
     */
    protected final List<DepartmentInfo> mSubDepartments = new ArrayList<>();
    protected final List<DoctorInfo> mDoctorList = new ArrayList<>();
    protected DepartmentAdapter2 mMainAdapter;
    protected DepartmentAdapter2 mSubAdapter;
    /**
     * Used only as the category drop-down's adapter.
     */
    protected OrderDepartmentAdapter orderDepartmentAdapter;
    /** Position of the chosen category. */
    protected int index;
    /** Id of the chosen department, null for the whole category. */
    protected String mDepartMentID;
    /** Id of the chosen category. */
    protected String mCategoryId;

    protected ListView orderMaindepartmentList;
    protected ListView mSubDepartmentList;
    protected ListView mDepartmentDoctorList;
    protected PageNullOrErrorView mNullOrErrorView;
    protected TextView orderDepartment;
    protected TextView orderData;
    protected View data_btu;
    protected View expert;
    protected View general;
    protected View orderLin3;
    protected View tv_alpha;
    protected View btnLeft;
    protected View btnRight;
    protected CalendarPickerView mCalendarPickerView;
    protected View mDialogLoading;

    /**
     * A subclass may return another layout; it must contain every id that onCreateView attaches a
     * listener to, or a NullPointerException is thrown during view creation.
     */
    public int getLayoutId() {
        return R.layout.order_department_doctor;
    }

    /**
     * Each factory is called once per onCreateView, and the result replaces the adapter field.
     */
    public DepartmentAdapter2 getMainListViewAdapter() {
        return new DepartmentAdapter2(getActivity());
    }

    public OrderDepartmentAdapter getOrderDepartmentAdapter() {
        return new OrderDepartmentAdapter(getActivity());
    }

    public DepartmentAdapter2 getSubListViewAdapter() {
        return new DepartmentAdapterSub2(getActivity());
    }

    /** Loads the departments (tag: show the progress). */
    public abstract void syncData(boolean tag);

    /**
     * Indexed in parallel with mMainDepartments: entry i holds the departments of category i.
     */
    protected abstract List<Departments> getAllDepartmentList();

    /** A department was chosen (mDepartMentID). */
    public abstract void onsureClick();

    public abstract void onAllDoctorClick();

    public abstract void onexpertDoctorClick();

    public abstract void ongeneralDoctorClick();

    /** The date panel was opened. */
    public abstract void orderData();

    /** The doctor filter row was opened. */
    public abstract void onDoctorClick();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        orderMaindepartmentList = root.findViewById(R.id.orderMaindepartmentList);
        mSubDepartmentList = root.findViewById(R.id.orderSubdepartmentList);
        mDepartmentDoctorList = root.findViewById(R.id.orderDoctorList);
        // This id comes from the base library's resources, not the app's own.
        mNullOrErrorView = root.findViewById(com.seldafen.R.id.page_status_view);
        orderDepartment = root.findViewById(R.id.orderDepartment);
        orderData = root.findViewById(R.id.orderData);
        data_btu = root.findViewById(R.id.data_btu);
        expert = root.findViewById(R.id.expert);
        general = root.findViewById(R.id.general);
        orderLin3 = root.findViewById(R.id.orderLin3);
        tv_alpha = root.findViewById(R.id.tv_alpha);
        btnLeft = root.findViewById(R.id.btnLeft);
        btnRight = root.findViewById(R.id.btnRight);
        mCalendarPickerView = root.findViewById(R.id.calendar_view);
        // Kept local and final so the doctor-button listener can toggle it.
        final View doctorFilter = root.findViewById(R.id.doctor_filter);

        mMainAdapter = getMainListViewAdapter();
        mSubAdapter = getSubListViewAdapter();
        orderDepartmentAdapter = getOrderDepartmentAdapter();
        orderMaindepartmentList.setAdapter(mMainAdapter);
        mSubDepartmentList.setAdapter(mSubAdapter);
        // The main list and the drop-down share onMainListItemClick, so both kinds of choice
        // update the same state.
        orderMaindepartmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMainListItemClick(parent, view, position, id);
            }
        });
        mSubDepartmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is read from mSubDepartments at the tapped position, which matches the
                // sub list because that list was handed to mSubAdapter.
                mDepartMentID = String.valueOf(mSubDepartments.get(position).getId());
                onsureClick();
            }
        });
        orderDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryDropDown(v);
            }
        });
        // One listener for both the date text and its arrow: the date panel and the tv_alpha view
        // are shown, the category list is hidden and the arrow points up before orderData is
        // called; nothing here closes the panel again.
        View.OnClickListener openDates = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderLin3.setVisibility(View.VISIBLE);
                orderMaindepartmentList.setVisibility(View.GONE);
                tv_alpha.setVisibility(View.VISIBLE);
                data_btu.setBackgroundResource(R.mipmap.triangle_up);
                orderData();
            }
        };
        orderData.setOnClickListener(openDates);
        data_btu.setOnClickListener(openDates);
        root.findViewById(R.id.orderDoctor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the filter row; onDoctorClick runs only when the row opens, not when it
                // closes.
                boolean show = doctorFilter.getVisibility() != View.VISIBLE;
                doctorFilter.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    onDoctorClick();
                }
            }
        });
        root.findViewById(R.id.all_doctor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAllDoctorClick();
            }
        });
        expert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onexpertDoctorClick();
            }
        });
        general.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ongeneralDoctorClick();
            }
        });
        // initData runs after all views and adapters exist but before onActivityCreated triggers
        // syncData.
        initData();
        return root;
    }

    /** Sets up the subclass's presenters and the doctor list; runs before onActivityCreated. */
    public void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits for the activity to exist; true asks for the progress to be shown.
        syncData(true);
    }

    /** Chooses the category at this position: its departments are listed, the whole category chosen. */
    public void onMainListItemClick(AdapterView<?> parent, View view, int position, long id) {
        index = position;
        mCategoryId = String.valueOf(mMainDepartments.get(position).getId());
        // null means the whole category, until a department is tapped in the sub list.
        mDepartMentID = null;
        orderDepartment.setText(mMainDepartments.get(position).getName());
        mSubDepartments.clear();
        List<Departments> all = getAllDepartmentList();
        // A null or too-short result leaves the sub list empty: with 3 entries, position 3 fails
        // the check and no departments are added.
        if (all != null && position < all.size()) {
            mSubDepartments.addAll(all.get(position).getDepartment_list());
        }
        // The same list object is handed over on each choice.
        mSubAdapter.alertData(mSubDepartments);
    }

    private void showCategoryDropDown(View anchor) {
        // A new popup is built on each tap, anchored to the tapped view; modal makes it take input
        // focus while shown.
        final ListPopupWindow popup = new ListPopupWindow(mActivity);
        popup.setAnchorView(anchor);
        popup.setAdapter(orderDepartmentAdapter);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes first, then its row position is used as the category position,
                // so the drop-down adapter's rows must follow mMainDepartments order.
                popup.dismiss();
                onMainListItemClick(parent, view, position, id);
            }
        });
        popup.show();
    }
}
