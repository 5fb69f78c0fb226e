/*
 * Shows a hospital's department categories and a doctor list for booking, with a date picker to
 * filter doctors by schedule. syncData asks the hospital presenter for departments, and
 * refreshHosDepartment fills the main and sub lists, caches them and requests doctors for the
 * first category through syncAppointmentDoctorList. getDoctorEnd parses the doctor reply, sets the
 * calendar bounds from its available dates, filters mDoctorList by the shared type field and hands
 * off to doctorinfo for display. Side flows show an appointment notice dialog for internet
 * appointments and a disclaimer dialog until it is accepted.
 */
package com.health.patient.taborder2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.appointmentnotice.AppointmentNoticePresenter;
import com.health.patient.appointmentnotice.AppointmentNoticePresenterImpl;
import com.health.patient.appointmentnotice.AppointmentNoticeView;
import com.health.patient.hosdetail.HospitalDetailPresenter;
import com.health.patient.hosdetail.HospitalDetailPresenterImpl;
import com.health.patient.hosdetail.HospitalDetailView;
import com.health.patient.main.MainActivity;
import com.health.patient.tabInternetDoctor.InternetDepartmentDoctorForAppointmentPresenterImpl;
import com.health.patient.taborder2.disclamer.DisclaimerInfo;
import com.health.patient.taborder2.disclamer.DisclaimerInfoPresenter;
import com.health.patient.taborder2.disclamer.DisclermerInfoContract;
import com.health.patient.tabsummary.VersionHelper;
import com.seldavio.utils.JSonUtils;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.timessquare.CalendarUtil;
import com.timessquare.SelectDateDecorator;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.evtario.patientbase.bean.Categories;
import com.evtario.patientbase.bean.DepartmentInfo;
import com.evtario.patientbase.bean.DepartmentModel;
import com.evtario.patientbase.bean.Departments;
import com.evtario.patientbase.bean.DoctorInfo;
import com.evtario.patientbase.bean.DoctorListModel;
import com.evtario.patientbase.db.DepartmentCategoryDB;
import com.evtario.patientbase.db.DepartmentInfoDB;
import com.evtario.patientbase.departmentdoctorforappointment.DepartmentDoctorForAppointmentPresenter;
import com.evtario.patientbase.departmentdoctorforappointment.DepartmentDoctorForAppointmentView;
import com.xinxiang.center.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class InternetDepartmentDoctorFragment extends DepartmentListAbstractFragment2 implements HospitalDetailView, AppointmentNoticeView, DepartmentDoctorForAppointmentView, DisclermerInfoContract.View {


    /**
     * Optional progress indicator supplied by the host; showProgress and hideProgress do nothing
     * while it is null.
     */
    private Loading loading;

    public void setLoading(Loading loading) {
        this.loading = loading;
    }

    /**
     * onCreate casts the host activity to this type, so an activity that does not implement it
     * fails there with ClassCastException. sendContent receives the showAppointNotice value from
     * each department reply.
     */
    public interface MyListener {
        void sendContent(int whichShow);
    }

    private MyListener myListener;

    /**
     * The two arguments are stored under "hospital_id" and "from_type", the keys onCreate reads
     * back.
     */
    public static InternetDepartmentDoctorFragment newInstance(String hos_id, String fromType) {
        InternetDepartmentDoctorFragment newFragment = new InternetDepartmentDoctorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hospital_id", hos_id);
        bundle.putString("from_type", fromType);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    private static final String TAG = "HosDepartmentFragment2";
    private int mRequestType;
    /**
     * Category list from the last server reply or the local database; getAllDepartmentList hands
     * out this same list object.
     */
    private List<Departments> mAllDepartmentList = new ArrayList<Departments>();

    /**
     * Chooses the flow: "from_internet_appointment" enables the notice dialog, an empty value
     * makes refreshHosDepartment cache departments in the database, and the notice button checks
     * three values.
     */
    private String mFromType;
    private String mHospital_id;
    public HospitalDetailPresenter presenter;

    /**
     * Comma-joined selected dates sent with doctor requests; empty until the picker first reports
     * a selection, and getSelectDate never resets it to empty.
     */
    public String mSelectDate = "";
    /**
     * Dates selected in the picker the last time getSelectDate ran.
     */
    private final List<Date> mSelectDateInDialog = new ArrayList<>();
    /**
     * Available dates from the first doctor reply that had any; used as the initial picker
     * selection.
     */
    public final List<Date> mGetDateFromServer = new ArrayList<>();
    /**
     * Format shared by server date strings, the picker bounds and mSelectDate.
     */
    public static final String DATA_FORMAT_STR = "yyyy-MM-dd";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myListener = (MyListener) getActivity();
        mFromType = getArguments().getString("from_type");
        mHospital_id = getArguments().getString("hospital_id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_department_doctor;
    }

    @Override
    public DepartmentAdapter2 getMainListViewAdapter() {
        return new DepartmentAdapter2(getActivity());
    }

    @Override
    public OrderDepartmentAdapter getOrderDepartmentAdapter() {
        return new OrderDepartmentAdapter(getActivity());
    }

    @Override
    public DepartmentAdapter2 getSubListViewAdapter() {
        return new DepartmentAdapterSub2(getActivity());
    }


    public MyDoctorAdapter2 myDoctorAdapter2;
    public DepartmentDoctorForAppointmentPresenter doctorPresenter;

    /**
     * Creates the presenters the rest of the class calls; syncAppointmentDoctorList uses
     * doctorPresenter without a null check, so it needs this to have run first.
     */
    @Override
    public void initData() {
        super.initData();
        myDoctorAdapter2 = new MyDoctorAdapter2(mActivity);
        if (null != myDoctorAdapter2) {
            mDepartmentDoctorList.setAdapter(myDoctorAdapter2);
        }
        doctorPresenter = new InternetDepartmentDoctorForAppointmentPresenterImpl(this, mActivity);
        presenter = new HospitalDetailPresenterImpl(this, mActivity);
        mAppointmentNoticePresenter = new AppointmentNoticePresenterImpl(this, mActivity);
        disclaimerPresenter = new DisclaimerInfoPresenter(mActivity);
        disclaimerPresenter.attachViewToPresenter(this);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilds the picker from the current bounds; showCalender first records the
                // current selection so it survives the rebuild.
                showCalender(minDateStr, maxDateStr);
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the picker's selection into mSelectDateInDialog and mSelectDate before
                // deciding whether to request.
                getSelectDate(mCalendarPickerView);
                // The prompt appears only once both bounds are known from a doctor reply and no
                // date is selected; it does not stop the steps below.
                if (!TextUtils.isEmpty(maxDateStr) && !TextUtils.isEmpty(minDateStr)) {
                    if (mCalendarPickerView.getSelectedDates().size() == 0) {
                        ToastUtil.getInstance(getActivity()).makeText(R.string.dialog_prompt_select_date);
                    }
                }
                // Since mSelectDate keeps its last value, an empty selection after an earlier one
                // still requests with the earlier dates; only a never-set value skips the request.
                if (TextUtils.isEmpty(mSelectDate)) {
                    Logger.i("select same day, no need refresh data");
                } else {
                    syncAppointmentDoctorList(0, mDepartMentID, mCategoryId, mSelectDate, true);
                }
                // Closes the picker panel whatever happened above: hides orderLin3 and tv_alpha,
                // shows the main department list and resets the arrow icon on data_btu.
                orderLin3.setVisibility(View.GONE);
                orderMaindepartmentList.setVisibility(View.VISIBLE);
                tv_alpha.setVisibility(View.GONE);
                data_btu.setBackgroundResource(R.mipmap.triangle_down);

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Internet appointments take their departments only from the server, so the local cache is
        // not read here; the notice dialog opens with a loading spinner when the stored state is 1
        // or 2 and the notice has not been marked opened.
        if (TextUtils.equals(mFromType, "from_internet_appointment")) {
            int state = AppSharedPreferencesHelper.getInternetNoticeState(0xFFFFFF00);
            if ((state == 1 || state == 2) && !AppSharedPreferencesHelper.isInternetNoticeOpened()) {
                showLoadingNoticeDialog();
                if (null != mAppointmentNoticePresenter) {
                    // The reply arrives in showAppointmentNoticeDialog, which fills the dialog
                    // opened just above.
                    mAppointmentNoticePresenter.getAppointmentNotice("2");
                }
            }
        } else {
            // fill the department lists from the local database
            mAllDepartmentList = Departments.parseDepartmentCategories(DepartmentCategoryDB.getInstance(mActivity).queryAll());
            if (null != mAllDepartmentList && !mAllDepartmentList.isEmpty()) {
                for (Departments departments : mAllDepartmentList) {
                    DepartmentInfo info = new DepartmentInfo();
                    // Cached entries get id -1 rather than the category id, unlike entries built
                    // in refreshHosDepartment.
                    info.setId(-1);
                    info.setName(departments.getName());
                    mMainDepartments.add(info);
                }
                // The sub list comes from the cached departments of the category at index.
                List<DepartmentInfo> departmentList = DepartmentInfo.parseDepartmentList(DepartmentInfoDB.getInstance(mActivity)
                        .querybyCategoryId(String.valueOf(mAllDepartmentList.get(index).getId())));
                orderDepartmentAdapter.alertData(mMainDepartments);
                mSubDepartments.addAll(departmentList);
                mMainAdapter.alertData(mMainDepartments);
                mSubAdapter.alertData(mSubDepartments);
            }
        }
        // The cached lists are filled before the base class handler runs.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Request type is fixed at "5"; tag is passed to the presenter unchanged.
     */
    @Override
    public void syncData(boolean tag) {
        String requestType = "5";
        if (presenter != null) {
            presenter.getHospitalDepartment(requestType, mHospital_id, tag);
        }
    }

    @Override
    public void refreshHosDepartment(String result) {
        Log.i(TAG, "refreshHosDepartment: " + result.toString());
        JSONObject json = JSONObject.parseObject(result);

        JSONObject dataOb = json.getJSONObject("data");
        // A null model is logged and leaves the lists untouched; a reply without a data object
        // makes dataOb.toJSONString() throw instead.
        DepartmentModel model = JSonUtils.parseObjectWithoutException(dataOb.toJSONString(), DepartmentModel.class);
        if (null == model) {
            Logger.e("refreshHosDepartment, invalid department model result = " + result);
        } else {
            if (!TextUtils.isEmpty(model.getShowAppointNotice() + "")) {
                int whichShow = model.getShowAppointNotice();
                // Forwards the showAppointNotice value to the host activity before the lists are
                // rebuilt.
                myListener.sendContent(whichShow);
            }
            //copy to main department category list
            mMainDepartments.clear();
            mSubDepartments.clear();

            // Both lists were cleared just above; if the reply has no department array they stay
            // empty and the adapters are not refreshed.
            mAllDepartmentList = model.getDepartment_array();
            if (null == mAllDepartmentList) {
                Logger.e("refreshHosDepartment, invalid department model result = " + result);
            } else {
                if (mAllDepartmentList.isEmpty()) {
                    mMainDepartments.clear();
                    mSubDepartments.clear();

                } else {
                    // Each category becomes one main entry carrying its real id and name.
                    for (Departments departments : mAllDepartmentList) {
                        DepartmentInfo info = new DepartmentInfo();
                        info.setId(departments.getId());
                        info.setName(departments.getName());
                        mMainDepartments.add(info);
                        if (StringUtil.isEmpty(mFromType)) {
                            // without a from type, save the department data to the local database
                            DepartmentInfoDB.getInstance(mActivity).insertDepartmentList(departments.getId(), departments.getDepartment_list());
                        }
                    }
                    // The sub list shows the departments of the category at index, while
                    // mCategoryId below always takes the first category.
                    mSubDepartments.addAll(mAllDepartmentList.get(index).getDepartment_list());
                }

                if (orderDepartmentAdapter != null) {
                    orderDepartmentAdapter.alertData(mMainDepartments);
                    if (mMainDepartments.size() > 0) {
                        // The header shows the first category name, matching the category
                        // requested below.
                        orderDepartment.setText(mMainDepartments.get(0).getName());
                    }
                }

                if (mMainAdapter != null) {
                    mMainAdapter.alertData(mMainDepartments);
                }

                if (mSubAdapter != null) {
                    mSubAdapter.alertData(mSubDepartments);
                }

                // All categories are cached for the local-database path of onActivityCreated.
                DepartmentCategoryDB.getInstance(mActivity).insertDepartmentCategoryList(mAllDepartmentList);
                // A fresh department list requests doctors for the first category with no
                // department, a null date and the type filter reset to all.
                mDepartMentID = null;
                if (mMainDepartments.size() > 0) {
                    mCategoryId = String.valueOf(mMainDepartments.get(0).getId());
                }
                syncAppointmentDoctorList(0, mDepartMentID, mCategoryId, null, true);
                type = "-1";
                // request the disclaimer until it has been accepted
                String disclamer = AppSharedPreferencesHelper.getDisclaimerText();
                // The accept button in showDisclaimerDialog is what stores a non-empty text here.
                if (TextUtils.isEmpty(disclamer)) {

                    disclaimerPresenter.getDisclaimerInfo(true, "1");
                }
            }
        }

    }

    @Override
    public void refreshHosDetailInfo(String result) {

    }

    public AppointmentNoticePresenter mAppointmentNoticePresenter;
    private Dialog mAppointmentNoticeDialog;
    private TextView mDialogContent;
    private TextView title;
    private Animation mLoadingAnimation;

    @Override
    public void showAppointmentNoticeDialog(String result) {
        // Drops the reply when the dialog was closed or never opened, the fragment is not added,
        // or the result is empty, so a late reply fills nothing.
        if (null == mAppointmentNoticeDialog || !mAppointmentNoticeDialog.isShowing() || !isAdded() || TextUtils.isEmpty(result)) {
            return;
        }

        JSONObject json = JSONObject.parseObject(result);

        JSONObject data = json.getJSONObject("data");
        if (null == data) {
            Logger.w("Server is not configured data");
        } else {
            JSONArray jSONArray = data.getJSONArray("notice_array");
            String titlemsg = data.getString("title");
            if (title != null) {
                title.setText(titlemsg);
            }
            if (null != jSONArray) {

                StringBuffer sb = new StringBuffer();
                // Each notice is formatted with its 1-based number, so three notices become items
                // numbered 1, 2 and 3; the joined text is rendered as HTML.
                for (int i = 0; i < jSONArray.size(); ++i) {
                    sb.append(String.format(getString(R.string.appointment_prompt_dialog_item), String.valueOf(i + 1), jSONArray.getString(i)));
                }
                // The spinner is swapped for the text only when the notice array exists; without
                // it the spinner keeps running until the user closes the dialog.
                if (null != mLoadingAnimation) {
                    mLoadingAnimation.cancel();
                }
                if (null != mDialogLoading) {
                    mDialogLoading.setVisibility(View.GONE);
                }
                if (null != mDialogContent) {
                    mDialogContent.setVisibility(View.VISIBLE);

                    mDialogContent.setText(Html.fromHtml(sb.toString()));
                }

            }
        }
    }

    @Override
    protected List<Departments> getAllDepartmentList() {
        return mAllDepartmentList;
    }

    @Override
    public boolean isFinishing() {
        // Presenters can use this to skip view updates once the fragment has no activity or is
        // being detached or removed.
        return getActivity() == null || isDetached() || isRemoving();
    }

    @Override
    public void showProgress() {
        if (loading != null) {
            loading.showLoading();
        }
    }

    @Override
    public void hideProgress() {

        if (loading != null) {
            loading.hideLoading();
        }
    }

    /**
     * Does nothing if the fragment is not added. Each call inflates a fresh content view and
     * rebinds title, mDialogContent and mDialogLoading to it, so showAppointmentNoticeDialog
     * writes into the newest view.
     */
    public void showLoadingNoticeDialog() {
        if (isAdded()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.appointment_notice_dialog_v2, null);
            title = view.findViewById(com.health.im.R.id.tv_title);
            mDialogContent = view.findViewById(com.health.im.R.id.tv_msg);
            ImageView loadingANIV = view.findViewById(com.health.im.R.id.loading_ani_iv);
            mDialogLoading = loadingANIV;

            // The rotation animation is loaded once and reused for every dialog.
            if (null == mLoadingAnimation) {
                mLoadingAnimation = AnimationUtils.loadAnimation(mActivity, com.health.im.R.anim.rotate_loading);
            }
            loadingANIV.setAnimation(mLoadingAnimation);
            loadingANIV.startAnimation(mLoadingAnimation);
            View btn = view.findViewById(com.health.im.R.id.btn);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing marks the notice opened for the current from type only when the
                    // matching stored state is 1 or equals the value passed to the getter; for the
                    // internet type a state of 2 sets no flag, so onActivityCreated shows the
                    // notice again next time.
                    mLoadingAnimation.cancel();
                    mAppointmentNoticeDialog.dismiss();
                    if (TextUtils.equals(mFromType, "from_appointment")) {
                        int state = AppSharedPreferencesHelper.getYuyueNoticeState(0xFFFFFF00);
                        if (state == 1 || state == 0xFFFFFF00) {
                            AppSharedPreferencesHelper.setNoticeOpened(true);
                        }
                    } else if (TextUtils.equals(mFromType, "from_current_appointment")) {
                        int state = AppSharedPreferencesHelper.getDangriNoticeState(0xFFFFFF00);
                        if (state == 1 || state == 0xFFFFFF00) {
                            AppSharedPreferencesHelper.setCurrentNoticeOpened(true);
                        }
                    } else if (TextUtils.equals(mFromType, "from_internet_appointment")) {
                        int state = AppSharedPreferencesHelper.getInternetNoticeState(0xFFFFFF00);
                        if (state == 1 || state == 0xFFFFFF00) {
                            AppSharedPreferencesHelper.setInternetNoticeOpened(true);
                        }
                    }
                }
            });
            // The dialog is created once and then only shown again, with the view just inflated as
            // its content. Its bottom gravity and size are fixed when it is first created.
            if (null == mAppointmentNoticeDialog) {
                mAppointmentNoticeDialog = new Dialog(mActivity, com.health.im.R.style.ActionSheetDialogStyle);
                android.view.WindowManager.LayoutParams localLayoutParams = mAppointmentNoticeDialog
                        .getWindow().getAttributes();
                mAppointmentNoticeDialog.onWindowAttributesChanged(localLayoutParams);
                mAppointmentNoticeDialog.setCanceledOnTouchOutside(true);
                mAppointmentNoticeDialog.setCancelable(true);

                mAppointmentNoticeDialog.getWindow().setGravity(Gravity.BOTTOM);

                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The height is 60% of the screen, e.g. 1200 pixels on a display 2000 pixels tall.
                mAppointmentNoticeDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (dm.heightPixels * 0.6f));
            }
            mAppointmentNoticeDialog.setContentView(view);
            mAppointmentNoticeDialog.show();
        }
    }


    @Override
    public void onMainListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base handler runs first; the doctor request then passes null instead of
        // mDepartMentID, so no single department is chosen, and keeps the selected dates.
        super.onMainListItemClick(parent, view, position, id);
        syncAppointmentDoctorList(0, null, mCategoryId, mSelectDate, true);
    }

    @Override
    public void onsureClick() {
        syncAppointmentDoctorList(0, mDepartMentID, mCategoryId, mSelectDate, true);
    }

    @Override
    public void onAllDoctorClick() {
        syncAppointmentDoctorList(0, mDepartMentID, mCategoryId, mSelectDate, true);
        // getDoctorEnd reads type when filtering the reply, and "-1" keeps every doctor.
        type = "-1";
    }

    @Override
    public void onexpertDoctorClick() {
        syncAppointmentDoctorList(0, mDepartMentID, mCategoryId, mSelectDate, true);
        // Keeps only doctors whose getRegServiceClass equals "1".
        type = "1";
    }

    @Override
    public void ongeneralDoctorClick() {
        syncAppointmentDoctorList(0, mDepartMentID, mCategoryId, mSelectDate, true);
        // Keeps only doctors whose getRegServiceClass equals "0".
        type = "0";
    }

    @Override
    public void orderData() {
        showCalender(minDateStr, maxDateStr);
    }

    @Override
    public void onDoctorClick() {
        // Reads the first category of the last doctor reply; category type 2 hides the expert and
        // general filter buttons, any other type shows them.
        if (((Categories) model.getCategories().get(0)).getCategory_type() == 2) {
            expert.setVisibility(View.GONE);
            general.setVisibility(View.GONE);
        } else {
            expert.setVisibility(View.VISIBLE);
            general.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every call in this file uses offset 0; date is null on the request after a department reply
     * and mSelectDate otherwise.
     */
    public void syncAppointmentDoctorList(int offset, String departmentId, String categoryId, String date, boolean showProgressBar) {
        doctorPresenter.hospitalDepartmentDoctorArrayFilterBySchedule(offset, departmentId, categoryId, date, showProgressBar);
    }

    /**
     * Host-supplied progress UI used by showProgress and hideProgress.
     */
    public interface Loading {
        void showLoading();

        void hideLoading();
    }

    /**
     * Last successfully parsed doctor reply; getDoctorEnd keeps it when a new reply fails, and
     * onDoctorClick reads its first category.
     */
    DoctorListModel model = null;
    protected String mNullText;

    /**
     * Passes type to the adapter along with the filtered list. An empty list hides the doctor list
     * and shows the null-data view with the internet-doctor text; otherwise the null view is
     * hidden and the list shown.
     */
    public void doctorinfo(String type) {

        myDoctorAdapter2.alertData(mDoctorList, type);

        if (mDoctorList.isEmpty()) {
            mNullText = getString(R.string.null_internet_doctor_list);
            if (!TextUtils.isEmpty(mNullText)) {
                PageNullOrErrorView.showResponseNullDataView(mNullOrErrorView, mNullText);
            }
            mDepartmentDoctorList.setVisibility(View.GONE);
        } else {
            PageNullOrErrorView.hide(mNullOrErrorView, null);
            mDepartmentDoctorList.setVisibility(View.VISIBLE);
            if (mDoctorList.size() > 0) {
                // The listener is set again on each non-empty refresh and reads mDoctorList at
                // click time, so a tap opens the detail page for the doctor guid at that position
                // in the current list.
                mDepartmentDoctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        if (mDoctorList.size() > 0) {
                            VersionHelper.goDoctorDetailActivityV4(mDoctorList.get(position).getDoctor_guid(), mActivity);
                        }
                    }
                });

            }
        }
    }


    /**
     * Picker bounds as yyyy-MM-dd strings, set from the first and last available dates of the
     * first doctor reply that had any and not changed after.
     */
    public String maxDateStr;
    public String minDateStr;
    /**
     * Built once from the first available-date list and applied on every showCalender call that
     * has both bounds.
     */
    private CalendarCellDecorator selectDateDecorator;
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(DATA_FORMAT_STR, Locale.getDefault());

    /**
     * Without both bounds the picker spans from now to nextYear, which is set only one day later,
     * and stays in its default selection mode.
     */
    private void showCalender(String minDateStr, String maxDateStr) {
        if (TextUtils.isEmpty(minDateStr) || TextUtils.isEmpty(maxDateStr)) {
            Calendar nextYear = Calendar.getInstance();
            nextYear.add(Calendar.DAY_OF_MONTH, 1);
            Date today = new Date();
            mCalendarPickerView.init(today, nextYear.getTime()).withSelectedDates(mSelectDateInDialog);
        } else {
            Date mindate = CalendarUtil.getDate(minDateStr, DATA_FORMAT_STR);
            Date maxdate = CalendarUtil.getDate(maxDateStr, DATA_FORMAT_STR);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxdate);
            // The upper bound is moved one day later so that maxDateStr itself can be picked,
            // since CalendarPickerView.init treats its second date as exclusive.
            calendar.add(Calendar.DATE, 1);
            maxdate = calendar.getTime();
            if (null != selectDateDecorator) {
                mCalendarPickerView.setDecorators(new ArrayList<CalendarCellDecorator>(Arrays.asList(selectDateDecorator)));
            }
            // Records the current picker selection before init resets it; if nothing is selected,
            // all dates from the server are preselected instead.
            getSelectDate(mCalendarPickerView);
            if (mSelectDateInDialog.isEmpty()) {
                mCalendarPickerView.init(mindate, maxdate)
                        .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                        .withSelectedDates(mGetDateFromServer);
            } else {
                mCalendarPickerView.init(mindate, maxdate)
                        .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                        .withSelectedDates(mSelectDateInDialog);
            }
        }
    }

    /**
     * Joins the selection in the order the picker returns it, with commas, e.g. two selected days
     * become "yyyy-MM-dd,yyyy-MM-dd". When nothing is selected mSelectDate is left as it was.
     */
    public void getSelectDate(CalendarPickerView dialogView) {
        mSelectDateInDialog.clear();
        mSelectDateInDialog.addAll(dialogView.getSelectedDates());
        if (!mSelectDateInDialog.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            GregorianCalendar gc = new GregorianCalendar();
            SimpleDateFormat format = new SimpleDateFormat(DATA_FORMAT_STR);
            for (int i = 0; i < mSelectDateInDialog.size(); i++) {
                gc.setTime(mSelectDateInDialog.get(i));
                sb.append(format.format(gc.getTime()));
                if (i != mSelectDateInDialog.size() - 1) {
                    sb.append(',');
                }
            }
            mSelectDate = sb.toString();
        }
    }

    /**
     * Doctor class filter read by getDoctorEnd and passed to the adapter: "-1" means all, other
     * values are matched against getRegServiceClass.
     */
    public String type = "-1";
    boolean dateCountShown = false;

    @Override
    public void getDoctorEnd(String json) {
        // An exception before the assignment below leaves model equal to last, which the check
        // after the try treats as failure.
        DoctorListModel last = model;
        try {
            JSONObject dataOb = JSONObject.parseObject(json).getJSONObject("data");


            model = JSonUtils.parseObjectWithoutException(dataOb.toJSONString(), DoctorListModel.class);

            // Sets the picker bounds and decorator from this reply's available dates and rebuilds
            // the picker; the prompt below fires when the rebuilt picker has nothing selected.
            initOverrideRightActionImageButton(model);
            if (mCalendarPickerView.getSelectedDates().size() == 0) {
                ToastUtil.getInstance(getActivity()).makeText(R.string.dialog_prompt_select_date);
            }

        } catch (NullPointerException ex) {
            Logger.e(TAG, "NullPointerException:" + ex.getMessage());
        } catch (JSONException ex) {
            Logger.e(TAG, "JSONException:" + ex.getMessage());
        } catch (Exception ex) {
            Logger.e(TAG, "Exception:" + ex.getMessage());
        }
        // A reply without a readable doctor list fails like a failed request: the shown doctors
        // and the last model stay.
        if (model == null || model == last) {
            model = last;
            showErrorResponsePrompt(getString(R.string.error_net_work_data));
            return;
        }
        // Doctors of all categories are merged, then filtered by type; e.g. type "1" with classes
        // "1", "0", "1" keeps two doctors, while "-1" keeps all three.
        mDoctorList.clear();
        List<DoctorInfo> doctorList = new ArrayList<>();
        for (int i = 0; i < model.getCategories().size(); i++) {
            doctorList.addAll(((Categories) model.getCategories().get(i)).getDoctor_array());
        }
        for (int i = 0; i < doctorList.size(); i++) {
            if (!type.equals("-1")) {
                if (type.equals(doctorList.get(i).getRegServiceClass())) {
                    mDoctorList.add(doctorList.get(i));
                }
            } else {
                mDoctorList.add(doctorList.get(i));
            }
        }
        // dateCountShown limits the "近N日" label to the first doctor response. For example, seven available
        // dates give "近7日", and later responses with other counts leave it unchanged.
        if (!dateCountShown) {
            if (model.getAvailable_date_array() != null && !model.getAvailable_date_array().isEmpty()) {
                orderData.setText("近" + model.getAvailable_date_array().size() + "日");
            } else {
                orderData.setText("近0日");
            }

            dateCountShown = true;
        }
        doctorinfo(type);
    }

    /**
     * Only the first reply with available dates fills mGetDateFromServer and any unset bound,
     * taking the first entry as minimum and the last as maximum; later replies leave them.
     * showCalender runs even when model is null or has no dates.
     */
    public void initOverrideRightActionImageButton(DoctorListModel model) {

        if (model != null && model.getAvailable_date_array() != null && !model.getAvailable_date_array().isEmpty()) {
            List<String> dateList = model.getAvailable_date_array();
            Log.e("HosDepartmentFragment2", "initOverrideRightActionImageButton: " + dateList.size());
            if (null != dateList && !dateList.isEmpty()) {
                if (mGetDateFromServer.isEmpty()) {
                    for (String date : dateList) {
                        mGetDateFromServer.add(CalendarUtil.getDate(date, DATA_FORMAT_STR));
                    }
                    if (TextUtils.isEmpty(minDateStr)) {
                        minDateStr = dateList.get(0);
                    }
                    if (TextUtils.isEmpty(maxDateStr)) {
                        maxDateStr = dateList.get(dateList.size() - 1);
                    }
                }
                if (null == selectDateDecorator) {
                    selectDateDecorator = new SelectDateDecorator(DATA_FORMAT_STR, dateList);
                }
            }
        }
        showCalender(minDateStr, maxDateStr);
    }

    private Dialog disclaimerInfoDialog;
    private DisclermerInfoContract.Presenter disclaimerPresenter;


    @Override
    public void onGetDisclaimerInfoFinish(DisclaimerInfo info) {
        // Only a showDisclaimer value of 1 opens the dialog; other values and a null info do
        // nothing.
        if (info != null && info.getShowDisclaimer() == 1) {
            showDisclaimerDialog(info.getDisclaimerTitle(), info.getDisclaimerContent(), info.getAcceptDisclaimer());
        }
    }


    @Override
    public void showErrorResponsePrompt(String error) {
        ToastUtil.getInstance(getActivity()).makeText(error);
    }


    /**
     * The first call builds a dialog that back and outside touches cannot cancel. Later calls only
     * call show() on it, so a new title, text or agreement is ignored.
     */
    public void showDisclaimerDialog(String title, String msg, String argeement) {
        if (disclaimerInfoDialog == null) {
            disclaimerInfoDialog = MyDialogFactory.getDialogFactory().showSysCommonDialog(getActivity(),
                    title,
                    msg,
                    argeement,
                    "同意",
                    "返回",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores the text that refreshHosDepartment checks, so the disclaimer
                            // is not requested again.
                            AppSharedPreferencesHelper.setDisclaimerText("accept");
                            disclaimerInfoDialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining opens MainActivity and closes the dialog without storing
                            // acceptance, so the next department reply asks again.
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            disclaimerInfoDialog.dismiss();

                        }
                    }, com.seldafen.R.color.color_999999, 0);
            disclaimerInfoDialog.setCancelable(false);
            disclaimerInfoDialog.setCanceledOnTouchOutside(false);
        } else {

            disclaimerInfoDialog.show();
        }
    }

}
