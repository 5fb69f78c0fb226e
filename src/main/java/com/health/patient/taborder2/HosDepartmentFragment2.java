/*
 * Loads the hospital's departments, then the doctors of the chosen one, and fills this screen's
 * lists with them. syncData asks HospitalDetailPresenterImpl for the departments, and
 * refreshHosDepartment copies their id and name into both department adapters and selects the
 * first. A department click, a class filter, onsureClick and confirming dates each end in
 * loadDoctors, which sends the current department, category and mDates to the doctor presenter.
 * getDoctorEnd flattens the returned categories and keeps the doctors of class mType, which is
 * applied only on this side. While no date has been confirmed, the response's schedule dates also
 * set the calendar's range and the day count shown.
 */
package com.health.patient.taborder2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.evtario.patientbase.bean.Categories;
import com.evtario.patientbase.bean.DepartmentInfo;
import com.evtario.patientbase.bean.DepartmentModel;
import com.evtario.patientbase.bean.Departments;
import com.evtario.patientbase.bean.DoctorInfo;
import com.evtario.patientbase.bean.DoctorListModel;
import com.evtario.patientbase.departmentdoctorforappointment.DepartmentDoctorForAppointmentPresenter;
import com.evtario.patientbase.departmentdoctorforappointment.DepartmentDoctorForAppointmentPresenterImpl;
import com.evtario.patientbase.departmentdoctorforappointment.DepartmentDoctorForAppointmentView;
import com.health.patient.hosdetail.HospitalDetailPresenterImpl;
import com.health.patient.hosdetail.HospitalDetailView;
import com.health.patient.tabsummary.VersionHelper;
import com.seldafen.util.ToastUtil;
import com.squareup.timessquare.CalendarPickerView;
import com.timessquare.CalendarUtil;
import com.xinxiang.center.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The hospital's departments for an appointment and the doctors of the chosen one, filtered by
 * class (all / expert / general) and by the dates picked in the date panel.
 */
public class HosDepartmentFragment2 extends DepartmentListAbstractFragment2
        implements HospitalDetailView, DepartmentDoctorForAppointmentView {

    /**
     * The host that shows progress; showProgress and hideProgress reach it only after setLoading,
     * so without it no progress is shown.
     */
    public interface Loading {
        void showLoading();

        void hideLoading();
    }

    /**
     * Used both for the dates joined into mDates and for parsing the server's available dates in
     * initCalendar.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private Loading mLoading;
    private String mHospitalGuid;
    private List<Departments> mAllDepartmentList = new ArrayList<>();
    private DepartmentDoctorForAppointmentPresenter mDoctorPresenter;
    private MyDoctorAdapter2 mDoctorAdapter;
    /**
     * "-1" all, "1" expert, "0" general; compared with each doctor's getRegServiceClass in
     * getDoctorEnd and never sent in the request.
     */
    private String mType = "-1";
    /**
     * Null until dates are confirmed in the date panel, then the picked days joined by commas,
     * such as "yyyy-MM-dd,yyyy-MM-dd"; nothing here sets it back to null.
     */
    private String mDates;
    /**
     * Taken from the responses only while mDates is null; the first entry is used as the
     * calendar's earliest day and the last as its latest.
     */
    private List<String> mAvailableDates = new ArrayList<>();

    public static HosDepartmentFragment2 newInstance(String hospitalGuid, String fromType) {
        HosDepartmentFragment2 fragment = new HosDepartmentFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("hospital_id", hospitalGuid);
        bundle.putString("from_type", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setLoading(Loading loading) {
        mLoading = loading;
    }

    @Override
    public void initData() {
        // The arguments are only put in place by newInstance, so a fragment built another way has
        // no bundle to read here.
        mHospitalGuid = getArguments().getString("hospital_id");
        mDoctorPresenter = new DepartmentDoctorForAppointmentPresenterImpl(this, mActivity);
        mDoctorAdapter = new MyDoctorAdapter2(mActivity);
        mDepartmentDoctorList.setAdapter(mDoctorAdapter);
        mDepartmentDoctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current rows, which are the filtered
                // mDoctorList.
                VersionHelper.goDoctorDetailActivityV4(mDoctorAdapter.getItem(position).getDoctor_guid(), mActivity);
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the calendar up again over the same range and mode.
                initCalendar();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Date> picked = mCalendarPickerView.getSelectedDates();
                // No days picked: a prompt is shown and mDates keeps its earlier value.
                if (picked.isEmpty()) {
                    ToastUtil.getInstance(mActivity).makeText(R.string.dialog_prompt_select_date);
                    return;
                }
                StringBuilder dates = new StringBuilder();
                for (Date date : picked) {
                    // The separator is added only once the builder already holds a date, so three
                    // picks give "d1,d2,d3" with no leading comma.
                    dates.append(dates.length() == 0 ? "" : ",").append(CalendarUtil.getDate(date, DATE_FORMAT));
                }
                mDates = dates.toString();
                // The panel's views are put back before the request goes out with the new mDates.
                orderLin3.setVisibility(View.GONE);
                orderMaindepartmentList.setVisibility(View.VISIBLE);
                tv_alpha.setVisibility(View.GONE);
                data_btu.setBackgroundResource(R.mipmap.triangle_down);
                loadDoctors();
            }
        });
    }

    @Override
    public void syncData(boolean tag) {
        // tag is passed through unchanged; the result arrives in refreshHosDepartment.
        new HospitalDetailPresenterImpl(this, mActivity).getHospitalDepartment("1", mHospitalGuid, tag);
    }

    @Override
    public void refreshHosDepartment(String result) {
        // A response without "data", or without a department array, leaves an empty list instead
        // of null.
        DepartmentModel model = JSONObject.parseObject(result).getObject("data", DepartmentModel.class);
        mAllDepartmentList = model == null || model.getDepartment_array() == null
                ? new ArrayList<Departments>() : model.getDepartment_array();
        // Both adapters get the same list, holding only each department's id and name.
        mMainDepartments.clear();
        for (Departments departments : mAllDepartmentList) {
            DepartmentInfo info = new DepartmentInfo();
            info.setId(departments.getId());
            info.setName(departments.getName());
            mMainDepartments.add(info);
        }
        mMainAdapter.alertData(mMainDepartments);
        orderDepartmentAdapter.alertData(mMainDepartments);
        if (!mMainDepartments.isEmpty()) {
            // Selects the first department through the override below, so the doctors load with
            // it; with no departments no doctor request is made.
            onMainListItemClick(null, null, 0, 0);
        }
    }

    @Override
    public void refreshHosDetailInfo(String result) {
    }

    @Override
    protected List<Departments> getAllDepartmentList() {
        // Handed to the base class, which gets the departments only through this method.
        return mAllDepartmentList;
    }

    @Override
    public void onMainListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // super runs first, so whatever it changes in the shared fields is in place before
        // loadDoctors reads mDepartMentID and mCategoryId.
        super.onMainListItemClick(parent, view, position, id);
        loadDoctors();
    }

    @Override
    public void onsureClick() {
        loadDoctors();
    }

    @Override
    public void onAllDoctorClick() {
        filter("-1");
    }

    @Override
    public void onexpertDoctorClick() {
        filter("1");
    }

    @Override
    public void ongeneralDoctorClick() {
        filter("0");
    }

    @Override
    public void orderData() {
        initCalendar();
    }

    @Override
    public void onDoctorClick() {
    }

    private void filter(String type) {
        // A class change sends a new request rather than filtering the current rows, so the list
        // reflects the server's latest answer.
        mType = type;
        loadDoctors();
    }

    private void loadDoctors() {
        // mDates is null before any date is confirmed; mType is left out and applied to the answer
        // in getDoctorEnd.
        mDoctorPresenter.hospitalDepartmentDoctorArrayFilterBySchedule(0, mDepartMentID, mCategoryId, mDates, true);
    }

    @Override
    public void getDoctorEnd(String json) {
        DoctorListModel model = JSONObject.parseObject(json).getObject("data", DoctorListModel.class);
        mDoctorList.clear();
        // Each category's doctors go into one list, in the order the server sends them.
        for (Object category : model.getCategories()) {
            for (DoctorInfo doctor : ((Categories) category).getDoctor_array()) {
                // With mType "1", only doctors whose class is "1" are kept; with "-1", every
                // doctor is kept.
                if ("-1".equals(mType) || mType.equals(doctor.getRegServiceClass())) {
                    mDoctorList.add(doctor);
                }
            }
        }
        // The type goes with the rows so the adapter labels expert or general only in the
        // unfiltered list.
        mDoctorAdapter.alertData(mDoctorList, mType);
        // An empty result, whether from the server or from the class filter, shows the null-data
        // view.
        if (mDoctorList.isEmpty()) {
            PageNullOrErrorView.showResponseNullDataView(mNullOrErrorView, getString(R.string.null_doctor_list));
        } else {
            PageNullOrErrorView.hide(mNullOrErrorView, null);
        }
        // Once dates are chosen the response covers only those days, so the full schedule and its
        // day count are kept from before.
        if (mDates == null) {
            mAvailableDates = model.getAvailable_date_array();
            orderData.setText(getString(R.string.order_date_days, mAvailableDates.size()));
        }
    }

    /** The date panel's calendar over the dates with a schedule (today alone when there are none). */
    private void initCalendar() {
        Date min = new Date();
        Calendar max = Calendar.getInstance();
        max.add(Calendar.DATE, 1);
        if (!mAvailableDates.isEmpty()) {
            min = CalendarUtil.getDate(mAvailableDates.get(0), DATE_FORMAT);
            max.setTime(CalendarUtil.getDate(mAvailableDates.get(mAvailableDates.size() - 1), DATE_FORMAT));
            // CalendarPickerView's maximum date is exclusive, so one day is added to keep the last
            // schedule date selectable. For example, dates running from D1 to D5 give a range that
            // ends the day after D5; with no dates, today to tomorrow leaves only today.
            max.add(Calendar.DATE, 1);
        }
        // MULTIPLE lets several days be picked; they are all joined into mDates when confirmed.
        mCalendarPickerView.init(min, max.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE);
    }

    @Override
    public boolean isFinishing() {
        // Reports the view as finished once the fragment is detached from its activity or is being
        // removed.
        return getActivity() == null || isRemoving();
    }

    @Override
    public void showProgress() {
        if (mLoading != null) {
            mLoading.showLoading();
        }
    }

    @Override
    public void hideProgress() {
        if (mLoading != null) {
            mLoading.hideLoading();
        }
    }

    @Override
    public void showErrorResponsePrompt(String msg) {
        // Server error messages appear only as a toast; the lists keep what they showed.
        ToastUtil.getInstance(mActivity).makeText(msg);
    }
}
