/*
 * Shows a doctor's profile page and sends the patient's service choices (chat, family-doctor
 * signing and cancelling, phone, face, video, image-text and online diagnosis) to the matching
 * screen or request. The launch helpers put a doctor id in the intent. onCreate reads it and asks
 * DoctorDetailPresenterImpl for the full details, and refreshDoctor then replaces mInfo and builds
 * the pager, header and follow button from the reply. Service taps arrive through goTo; when the
 * user is logged out, each login-bound action records its id in the shared Action object and
 * onLoginCompleted replays it. Phone, face and online-diagnosis choices first fetch number-source
 * data, and the reply is dispatched by the actionType field that goTo set.
 */
package com.health.patient.doctordetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.IntentUtils;
import com.health.patient.binhai.select.RefreshInChargeDoctorSigningStatusEvent;
import com.health.patient.consultation.numbersource.NumberSourceContract;
import com.health.patient.consultation.numbersource.NumberSourceInfo;
import com.health.patient.consultation.numbersource.NumberSourcePresenter;
import com.health.patient.consultation.telephone.TelephoneConsultationConfigs;
import com.health.patient.createAppointment.CreateAppointmentActivity;
import com.health.patient.doctordetail.followDoctor.FollowDoctorContract;
import com.health.patient.doctordetail.followDoctor.FollowDoctorPresenter;
import com.health.patient.doctorinfo.DoctorInfoActivity;
import com.health.patient.doctorschedule.DoctorSchedulingFragment;
import com.health.patient.doctorservice.DoctorServiceContact;
import com.health.patient.doctorservice.DoctorServiceFragment;
import com.health.patient.familydoctor.cancel.CancelFamilyDoctorContract;
import com.health.patient.familydoctor.cancel.CancelFamilyDoctorPresenter;
import com.health.patient.familydoctor.sign.SignFamilyDoctorContract;
import com.health.patient.familydoctor.sign.SignFamilyDoctorModel;
import com.health.patient.familydoctor.sign.SignFamilyDoctorPresenterImpl;
import com.health.patient.minedetail.MineDetailUpdateActivity;
import com.health.patient.navigation.NavigationActivity;
import com.health.patient.networkhospital.submit.SubmitDiseaseActivity;
import com.health.patient.util.PatientHelper;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldavio.utils.ImageUtils;
import com.seldavio.utils.JSonUtils;
import com.evtario.mvp.articlelist.model.TimeInfo;
import com.evtario.mvp.friendaction.FriendactionPresenter;
import com.evtario.mvp.friendaction.FriendactionPresenterImpl;
import com.evtario.mvp.friendaction.FriendactionView;
import com.evtario.patientbase.MyFragmentPagerAdapter;
import com.evtario.patientbase.bean.DoctorInfo;
import com.evtario.patientbase.bean.PatientInfoModel;
import com.evtario.patientbase.db.DoctorInfoDB;
import com.evtario.patientbase.event.RefreshFamilyDoctorStateEvent;
import com.evtario.statistics.StatisticsUtils;
import com.xbcx.im.ui.ActivityType;
import com.xinxiang.center.R;
import com.seldafen.app.BaseApplication;
import com.seldafen.event.RefreshMyDoctorEvent;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import java.util.ArrayList;

/**
 * Implements seven view contracts so each presenter built here with this as its view can call back
 * into the activity; all the callbacks read and change the shared mInfo.
 */
public class DoctorDetailActivityV2 extends NavigationActivity implements DoctorDetailView, FriendactionView,
        DoctorServiceContact.NavigateView, SignFamilyDoctorContract.View, CancelFamilyDoctorContract.View,
        NumberSourceContract.View, FollowDoctorContract.View {

    private static final String TAG = DoctorDetailActivityV2.class.getSimpleName();
    /**
     * Function ids that the service list sends through goTo and that Action stores for replay;
     * each case in goTo matches one of these strings, so a new id also needs a new case there.
     */
    public static final String VIDEO_INQUIRY = "shipinwenzhen";
    public static final String IMAGETEXT_INQUIRY = "tuwenwenzhen";
    public static final String PHONE_INQUIRY = "dianhuawenzhen";
    public static final String FACE_INQUIRY = "dangmianwenzhen";

    /**
     * TAKE_ATTENTION and ONLINE_INQUIRY both end in sendMessageOnLoggedIn, so they behave the same
     * once the user is logged in.
     */
    public static final String TAKE_ATTENTION = "take_attention";
    public static final String ONLINE_INQUIRY = "zaixianzixun";
    public static final String SIGN_FAMILY_DOCTOR = "jiatingyisheng";
    public static final String ONLINE_DIAGNOSE = "ol_diagnose";

    /**
     * Compared with DoctorInfo op_status; only this value adds the schedule page and shows the
     * pager titles.
     */
    protected static final int SHOW_SERVICE_AND_SCHEDULE = 2;
    private static final int SUPPORT_DOCTOR_TALK = 1;

    /**
     * Time of the previous statistics report. Each report receives it and it is then set to now,
     * so the first report in onCreate receives 0, the field's default.
     */
    private long mLastTime;
    /**
     * Current doctor. It is built from the intent in onCreate and replaced by refreshDoctor when
     * the details arrive.
     */
    protected DoctorInfo mInfo;
    /**
     * Value of the from_type extra; 4 makes initViewPager open on the schedule page.
     */
    protected int mFromType;
    /**
     * Doctor id taken from the intent. It is written back into each refreshed DoctorInfo whenever
     * it is non-empty, so later requests keep using the id the screen was opened with.
     */
    private String mDoctorGuid;
    private static final String QR_CODE_FLAG = "QR_CODE_FLAG";
    /**
     * Count of showProgress calls not yet matched by hideProgress; the loading view is dismissed
     * only when it drops below 1.
     */
    private int mRefreshCount = 0;
    /**
     * Set from QR_CODE_FLAG, then used once by onInfoUpdate after the first successful refresh.
     */
    private boolean mFromQRCode = false;
    private Dialog cancelFamilyDoctorDialog = null;
    /**
     * Holds at most one pending function id (plus message) to replay after login; a newer id
     * replaces an older one.
     */
    private Action mAction;
    protected String mDeptIdFromHIS;
    /**
     * Built on first need and re-shown on later taps instead of being rebuilt.
     */
    private Dialog perfectInfoDialog;

    /**
     * Request code for the profile editor; onActivityResult matches it to decide whether to send
     * the friend application.
     */
    private static final int REQUEST_CODE_PERFECT_INFO = 10001;
    private CancelFamilyDoctorContract.Presenter cancelFamilyDoctorPresenter;
    private Dialog confirmDialog;
    /**
     * Online-diagnosis text kept from goTo until startOnLineDiagnose, which runs later from the
     * number-source callback, passes it on.
     */
    private String message;
    /**
     * Consult type of the pending number-source request: 1 phone, 2 face, 8 online diagnosis, and
     * -1 before any request. onGetNumberSourceInfoFinish switches on it.
     */
    private int actionType = -1;
    private NumberSourceContract.Presenter numberSourcePresenter;
    private ImageView followDoctorImage;
    private TextView followDoctorTv;
    /**
     * Last follow state from the server. It is -1 until the first reply, so a click before then
     * sends operate 0.
     */
    private int followFlag = -1;
    private FollowDoctorContract.Presenter followDoctorPresenter;
    /**
     * Bound by ButterKnife; refreshInChargeDoctorIconView checks it for null before use.
     */
    @BindView(R.id.flag_in_charge_doctor_tv)
    TextView flagInChargeDoctorTv;

    /**
     * Expects the scanned text to be a JSON object with a user_guid key. Text that fastjson cannot
     * parse is logged and no screen opens; a missing key passes null on as the id.
     */
    public static void startFromQRcode(Context context, String result) {
        try {
            final JSONObject jsonObject = JSONObject.parseObject(result);
            final String userId = jsonObject.getString("user_guid");
            startFromUserId(context, userId, true);
        } catch (JSONException e) {
            Logger.e(e);
        }
    }

    public static void startFromUserId(Context context, String userId) {
        startFromUserId(context, userId, false);
    }

    /**
     * Builds a DoctorInfo that holds only the id, in both guid fields, so onCreate finds a
     * doctor_info parcelable and the full profile comes from the later request.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen.
     */
    public static void startFromUserId(Context context, String userId, boolean fromQRCode) {
        DoctorInfo info = new DoctorInfo();
        info.setDoctor_guid(userId);
        info.setGuid(userId);

        Bundle bundle = IntentUtils.encodeDoctorBundle(info);
        Intent intent = new Intent(context, DoctorDetailActivityV2.class);
        intent.putExtra(QR_CODE_FLAG, fromQRCode);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as startFromUserId with QR flag, but it also puts from_type 4, which makes
     * initViewPager open the schedule page when the doctor offers one.
     */
    public static void startFromUserId1(Context context, String userId, boolean fromQRCode) {
        DoctorInfo info = new DoctorInfo();
        info.setDoctor_guid(userId);
        info.setGuid(userId);

        Bundle bundle = IntentUtils.encodeDoctorBundle(info);
        Intent intent = new Intent(context, DoctorDetailActivityV2.class);
        intent.putExtra(QR_CODE_FLAG, fromQRCode);
        intent.putExtra("from_type",4);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the doctor-talk page in the web view. It appends appid, the session token, hospital
     * guid and doctor guid as query parameters, so the result reads doctor_talk_url +
     * "?appid=350&token=…&hospitalGuid=…&doctorGuid=…". refreshUI makes this button visible only
     * when the URL is non-empty.
     */
    public void onDoctorSpeakClick(View view) {
        StringBuilder builder = new StringBuilder(mInfo.getDoctor_talk_url());
        builder.append("?appid=").append("350").append("&token=").append(AppSharedPreferencesHelper.getCurrentUserToken()).append("&hospitalGuid=").append(AppSharedPreferencesHelper.getCurrentHospitalGuid())
               .append("&doctorGuid=").append(mInfo.getGuid());

        BaseApplication.getInstance().toWebViewActivity(null, builder.toString());
    }

    /**
     * Does nothing while mInfo is null; it passes only the guid, and the info screen loads the
     * rest.
     */
    public void onDoctorInfoClick(View view) {
        if (mInfo != null) {
            Intent intent = new Intent(this, DoctorInfoActivity.class);
            intent.putExtra(DoctorInfoActivity.DOCTOR_ID, mInfo.getGuid());
            startActivity(intent);
        }
    }

    /**
     * The order matters here: the intent is read, the screen closes if there is no doctor, the QR
     * flag is parsed, and only then does the details request start.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail_v2);
        final View back = ButterKnife.findById(this, R.id.back);
        if (back != null) {
            back.setOnClickListener(backClickListener);
        }

        // mInfo comes from the doctor_info parcelable when present, or else from a new DoctorInfo
        // holding only doctor_guid. Without any extras mInfo stays null and the check below toasts
        // and finishes.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            Parcelable object = bd.getParcelable("doctor_info");
            if(object != null) {
                mInfo = bd.getParcelable("doctor_info");
            } else {
                mInfo = new DoctorInfo();
                mInfo.setDoctor_guid(bd.getString("doctor_guid"));
            }

            mFromType = bd.getInt("from_type");
            mDeptIdFromHIS = bd.getString("department_id");
            // Kept so that refreshDoctor can restore it into the new DoctorInfo.
            mDoctorGuid = mInfo.getDoctor_guid();
        }

        if(mInfo == null) {
            Logger.e("intent user is null");
            ToastUtil.getInstance(this).makeText(getString(R.string.toast_msg_user_null));
            finish();
            return;
        }

        // Read before the first request so that onInfoUpdate sees it when the details arrive.
        parseQRCodeFlag(getIntent());
        // Two reports in a row; the second receives the time just set, so it measures only the gap
        // between the two.
        StatisticsUtils.reportViewDoctorDetailEvent(this, mLastTime);
        mLastTime = System.currentTimeMillis();

        // No progress view on the first load; the result comes back through the DoctorDetailView
        // callbacks, refreshDoctor on success.
        getDoctorInfo(false);
        // Action keeps this activity as its NavigateView, so a replay after login goes through
        // goTo like a fresh tap.
        mAction = new Action(this);
        StatisticsUtils.reportViewDoctorDetailV2Event(this, mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Presenters are created anew on every onStart and attached to this view. onDestroy
        // detaches the cancel and number-source presenters.
        cancelFamilyDoctorPresenter = new CancelFamilyDoctorPresenter(this);
        cancelFamilyDoctorPresenter.attachViewToPresenter(this);
        numberSourcePresenter = new NumberSourcePresenter(this);
        numberSourcePresenter.attachViewToPresenter(this);
        followDoctorPresenter = new FollowDoctorPresenter(this);
        followDoctorPresenter.attachViewToPresenter(this);
    }

    /**
     * 获取医生详情
     */
    private void getDoctorInfo(boolean showProgress) {
        // Uses a new presenter for each call; it reports back through the DoctorDetailView
        // methods, such as refreshDoctor.
        DoctorDetailPresenterImpl mPresenter = new DoctorDetailPresenterImpl(this, this);
        mPresenter.getDoctor("patient_get_doctor", mInfo.getDoctor_guid(), showProgress);
    }


    /*
        DoctorServiceContact.NavigateView
     */
    @Override
    public void goTo(String strFunctionId, String msg) {
        // Unknown ids fall through with no effect. Phone, face and online diagnosis first record
        // actionType and fetch number-source data, and the start method runs later from
        // onGetNumberSourceInfoFinish. Example: PHONE_INQUIRY sets actionType 1, requests consult
        // type 1, and the reply goes to startTelephoneConsultation.
        switch (strFunctionId) {
            case ONLINE_INQUIRY:
                startOnlineConsultation();
                break;
            case SIGN_FAMILY_DOCTOR:
                signFamilyDoctor();
                break;
            case TAKE_ATTENTION:
                takeAttention();
                break;
            case VIDEO_INQUIRY:
                startFaceConsultation();
                break;
            case PHONE_INQUIRY:
                actionType = 1;
                getNumberSource(1, mInfo.getGuid());
                break;
            case ONLINE_DIAGNOSE:
                // Stored before the request so the later startOnLineDiagnose can pass it on, or
                // save it in Action when logged out.
                message = msg;
                actionType = 8;
                getNumberSource(8, mInfo.getGuid());
                break;
            case IMAGETEXT_INQUIRY:
                startImageTextConsultationInfo();
                break;
            case FACE_INQUIRY:
                actionType = 2;
                getNumberSource(2, mInfo.getGuid());
                break;
        }
    }

    /**
     * The service page always comes first. Example: from_type 4 with op_status 2 gives two pages
     * and opens page 1. Any other op_status leaves one page, forces index 0 and hides the titles,
     * whatever from_type is.
     */
    protected void initViewPager() {
        final ViewPager viewPager = ButterKnife.findById(this, R.id.viewPage);
        if (viewPager != null) {
            int defaultIndexPage = 0;
            if(4 == mFromType) {
                defaultIndexPage = 1;
            }

            ArrayList<Fragment> fragmentList = new ArrayList<>();
            fragmentList.add(DoctorServiceFragment.newInstance(mInfo.getDoctor_guid(), this));
            final View viewPagerTitle = ButterKnife.findById(this,R.id.viewPageTitle);
            // Only here does the schedule fragment get a bundle with the doctor, department id and
            // from_type.
            if(mInfo.getOp_status() == SHOW_SERVICE_AND_SCHEDULE) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("doctor_info", mInfo);
                bundle.putBoolean("expandListView", false);
                bundle.putString("department_id", mDeptIdFromHIS);
                bundle.putInt("from_type", mFromType);
                Fragment scheduleFragment = DoctorSchedulingFragment.newInstance(bundle, mInfo);
                fragmentList.add(scheduleFragment);
                if(viewPagerTitle != null)
                    viewPagerTitle.setVisibility(View.VISIBLE);
                // Highlights the title of the starting page before the pager is attached.
                refreshTitleUi(defaultIndexPage);
            } else {
                defaultIndexPage = 0;
                if(viewPagerTitle != null)
                    viewPagerTitle.setVisibility(View.GONE);
            }
            viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
            viewPager.setCurrentItem(defaultIndexPage);
            // Attached after setCurrentItem, so the start page's title state comes from the
            // earlier refreshTitleUi call and only later page changes restyle the titles.
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        }
    }

    /**
     * Index 0 highlights the service title; any other index highlights the schedule title. The
     * other title gets the normal colour and a hidden underline. Click listeners are set again on
     * every call, and each TxListener just moves the pager.
     */
    protected void refreshTitleUi(int currIndex) {
        TextView doctor_service_title = ButterKnife.findById(this, R.id.title1);
        doctor_service_title.setOnClickListener(new TxListener(0));
        View doctor_service_title_bottom_line = ButterKnife.findById(this, R.id.title1_bottom_line);

        TextView doctor_schedule_title = ButterKnife.findById(this, R.id.title2);
        doctor_schedule_title.setOnClickListener(new TxListener(1));
        View doctor_schedule_title_bottom_line = ButterKnife.findById(this, R.id.title2_bottom_line);

        if(currIndex == 0) {
            doctor_service_title.setTextColor(getResources().getColor(com.health.im.R.color.primary));
            doctor_service_title_bottom_line.setVisibility(View.VISIBLE);

            doctor_schedule_title.setTextColor(getResources().getColor(com.seldafen.R.color.tab_normal_font_color));
            doctor_schedule_title_bottom_line.setVisibility(View.INVISIBLE);
        } else {
            doctor_schedule_title.setTextColor(getResources().getColor(com.health.im.R.color.primary));
            doctor_schedule_title_bottom_line.setVisibility(View.VISIBLE);

            doctor_service_title.setTextColor(getResources().getColor(com.seldafen.R.color.tab_normal_font_color));
            doctor_service_title_bottom_line.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the header from mInfo. Each view is looked up and skipped when the layout lacks it,
     * then the follow, rating and in-charge parts are drawn.
     */
    protected void refreshUI() {
        //获取到头像
        loadHeaderImage(mInfo.getAvatar());

        TextView doctorName = ButterKnife.findById(this, R.id.doctorName);
        if (doctorName != null) {
            doctorName.setText(mInfo.getDoctor_name());
        }

        TextView doctorTitle = ButterKnife.findById(this, R.id.doctorTitle);
        if (doctorTitle != null) {
            doctorTitle.setText(mInfo.getTitle());
        }

        TextView doctorDepartment = ButterKnife.findById(this, R.id.doctorDepartment);
        if (doctorDepartment != null) {
            doctorDepartment.setText(mInfo.getDepartment_name());
        }

        TextView doctorHospital = ButterKnife.findById(this, R.id.doctorHos);
        if (doctorHospital != null) {
            doctorHospital.setText(mInfo.getHospital_name());
        }

        TextView doctorSkill = ButterKnife.findById(this, R.id.doctorSkill);
        if (doctorSkill != null) {
            // A null or empty skill shows the placeholder string instead of an empty prefix.
            if (mInfo.getSkill() == null || mInfo.getSkill().isEmpty()) {
                doctorSkill.setText(R.string.doctor_skill_empty_tips);
            } else {
                doctorSkill.setText("擅长：" + mInfo.getSkill());
            }
        }

        // This is the only place that changes its visibility, and it only shows the frame, so
        // without a URL it keeps the layout's default.
        View doctorTalk = ButterKnife.findById(this, R.id.doctor_talk_frame_layout);
        if (doctorTalk != null && mInfo.getDoctor_talk_url() != null && !mInfo.getDoctor_talk_url().isEmpty()) {
            doctorTalk.setVisibility(View.VISIBLE);
        }

        showFollowDoctor();

        setRecommandRatingBar();
        refreshInChargeDoctorIconView(mInfo.doctorFlag(), mInfo.getDoctorText());
    }

    /**
     * A follow flag of -1 hides the control. Otherwise it shows the icon and label for 0 or 1 and
     * also sends a follow request with that same flag; the reply sets followFlag through
     * onGetFollowDoctorFinish. A click sends the opposite of followFlag: 0 becomes 1, and 1 or -1
     * becomes 0.
     */
    private void showFollowDoctor() {
        final FrameLayout followDoctorFrame = ButterKnife.findById(this, R.id.follow_doctor_frame);
        if (followDoctorFrame != null) {
            // Kept in fields because onGetFollowDoctorFinish redraws them when the reply arrives.
            followDoctorImage = ButterKnife.findById(this, R.id.follow_doctor_Image);
            followDoctorTv = ButterKnife.findById(this, R.id.follow_doctor_tv);
            if (mInfo.getFollowDoctorFlag() == -1) {
                followDoctorFrame.setVisibility(View.GONE);
            } else {
                getFollowDoctor(mInfo.getFollowDoctorFlag(), mInfo.getDoctor_guid());
                followDoctorFrame.setVisibility(View.VISIBLE);
                if (mInfo.getFollowDoctorFlag() == 0) {
                    followDoctorImage.setImageResource(R.drawable.deletefollowdoctor);
                    followDoctorTv.setText("关注");
                } else if (mInfo.getFollowDoctorFlag() == 1) {
                    followDoctorImage.setImageResource(R.drawable.followdoctor);
                    followDoctorTv.setText("取消关注");
                }
                followDoctorFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFollowDoctor(followFlag == 0 ? 1 : 0, mInfo.getDoctor_guid());
                    }
                });
            }
        }
    }

    /**
     * Visibility follows the flag; the text is set even when the label is hidden.
     */
    private void refreshInChargeDoctorIconView(boolean isInChargeDoctor, String inChargeDoctorText) {
        if(flagInChargeDoctorTv != null) {
            flagInChargeDoctorTv.setVisibility(isInChargeDoctor ? View.VISIBLE : View.GONE);
            flagInChargeDoctorTv.setText(inChargeDoctorText);
        }
    }

    /**
     * Shown only when show_recommand is 1. The bar gets index / 2 − 4; for example,
     * recommand_index "10" gives 5 − 4 = 1.0 and "9" gives 0.5. The text view shows the raw
     * string.
     */
    private void setRecommandRatingBar() {
        final View recommandLl = ButterKnife.findById(this, R.id.recommand_ll);
        if (recommandLl != null) {
            if (mInfo.getShow_recommand() == 1) {
                recommandLl.setVisibility(View.VISIBLE);
                RatingBar ratingBar = ButterKnife.findById(this, R.id.rating_bar);
                if (ratingBar != null && mInfo != null && mInfo.getRecommand_index() != null) {
                    ratingBar.setRating(Float.valueOf(mInfo.getRecommand_index()) / 2 - 4.0f);
                }
                TextView ratingValue = ButterKnife.findById(this, R.id.rating_value);
                if (ratingValue != null && mInfo != null && mInfo.getRecommand_index() != null) {
                    ratingValue.setText(mInfo.getRecommand_index());
                }
            } else {
                recommandLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载头像
     *
     * @param url
     */
    private void loadHeaderImage(String url) {
       // A null or empty URL sets the default icon directly; otherwise the default icon is passed
       // to ImageUtils.setAvatar along with the URL.
       final ImageView doctorIcon = ButterKnife.findById(this, R.id.doctorIcon);
        if (doctorIcon != null) {
            if(StringUtil.isEmpty(url)) {
                doctorIcon.setImageResource(com.health.im.R.drawable.default_doctor_icon);
            } else {
                ImageUtils.setAvatar(url, doctorIcon, com.health.im.R.drawable.default_doctor_icon);
            }
        }
    }

    /**
     * 医生约号
     *
     * @param view
     */
    public void createAppointment(View view) {
        // Passes the whole current mInfo, so after a refresh the appointment screen gets the full
        // profile, not just the id.
        Bundle bundle = IntentUtils.encodeDoctorBundle(mInfo);
        startActivityBase(CreateAppointmentActivity.class, bundle);
    }

    /**
     * 关注
     */
    public void sendMsg(View view) {
        // Click handler that takes the same path as the TAKE_ATTENTION function id.
        takeAttention();
    }

    /**
     * 发送消息
     */
    private void sendMessageOnLoggedIn() {
        // Friends go straight to chat, which needs xbkp_user; without it the tap is only logged.
        // For a non-friend a friend application is sent, but only once the patient profile passes
        // checkPerfectInfo; otherwise a dialog offers to complete the profile.
        if (mInfo.isFriend()) {
            if(StringUtil.isEmpty(mInfo.getXbkp_user())) {
                Logger.e("doctor xbkp id is null, do not to single chat");
            } else {
                StatisticsUtils.reportDoctorMessageEvent(this, mLastTime);
                mLastTime = System.currentTimeMillis();
                ActivityType.launchChatActivity(this, 1, mInfo.getXbkp_user(), mInfo.getDoctor_name());
            }
        } else {
            StatisticsUtils.reportDoctorRequestEvent(this, mLastTime);
            mLastTime = System.currentTimeMillis();
            if (PatientHelper.checkPerfectInfo(mContext)) {
                followingDoctor();
            } else {
                if (perfectInfoDialog == null) {
                    // Built once and re-shown on later taps. Its confirm button opens the profile
                    // editor for a result, which onActivityResult handles.
                    perfectInfoDialog = MyDialogFactory.getDialogFactory().showCommonDialog(this,
                            getString(R.string.dialog_title_prompt), getString(R.string.perfect_info_tips_msg),
                            getString(R.string.common_cancel), getString(R.string.perfect_info), null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    // Without stored patient info the confirm tap does nothing.
                                    PatientInfoModel info = PatientHelper.getPatientInfo(DoctorDetailActivityV2.this);
                                    if (info != null) {
                                        if (!StringUtil.isEmpty(info.getBrithdayStr())) {
                                            try {
                                                TimeInfo timeinfo = new TimeInfo();
                                                // The birthday text is split on "-" into year, month
                                                // and day, stored as year minus 1900 and month
                                                // counted from 0. Example: "1990-05-12" gives 90, 4
                                                // and 12. Parts after the third are ignored; a part
                                                // that is not a number throws and is logged, and the
                                                // model's birthdate is then left unchanged.
                                                String[] birthStr = info.getBrithdayStr().split("-");
                                                for (int i = 0; i < birthStr.length; i++) {
                                                    if (i == 0) {
                                                        timeinfo.setYear(Integer.parseInt(birthStr[i]) - 1900);
                                                    } else if (i == 1) {
                                                        timeinfo.setMonth(Integer.parseInt(birthStr[i]) - 1);
                                                    } else if (i == 2) {
                                                        timeinfo.setDate(Integer.parseInt(birthStr[i]));
                                                    }
                                                }
                                                info.setBirthdate(timeinfo);
                                            } catch (Exception e) {
                                                Logger.e(e);
                                            }
                                        }
                                        Bundle bd = new Bundle();
                                        bd.putParcelable("patientModel", info);
                                        // Tells the editor it was opened to complete the profile;
                                        // it may send back need_apply_right_now.
                                        bd.putString("from_type", "from_type_perfect_info");
                                        startActivityForResultBase(MineDetailUpdateActivity.class, bd, REQUEST_CODE_PERFECT_INFO);
                                    }
                                }
                            }, 0, com.health.im.R.color.primary);
                } else {
                    perfectInfoDialog.show();
                }
            }
        }
    }

    /**
     * Shows progress before the request, and refreshFriendAction hides it. The application goes
     * from the current user to mInfo's user guid.
     */
    private void followingDoctor() {
        showProgress();
        FriendactionPresenter actionPresenter = new FriendactionPresenterImpl(this, this);
        actionPresenter.friend("apply", AppSharedPreferencesHelper.getCurrentUid(), mInfo.getUserGuid(), "PATIENT", "DOCTOR", "", "", "", "");
    }

    /**
     * Every call raises the count, so each call needs a matching hideProgress before the view can
     * close.
     */
    public void showProgress() {
        showLoadingView();
        mRefreshCount++;
    }

    /**
     * Example: two showProgress calls followed by one hideProgress leave the count at 1 and the
     * view showing; the second hide brings it to 0 and dismisses it.
     */
    public void hideProgress() {
        mRefreshCount--;
        if (mRefreshCount < 1) {
            dismissLoadingView();
        }
    }

    /*
     * @see SignFamilyDoctorContract.View#showErrorResponsePrompt(java.lang.String)
     */
    @Override
    public void showErrorResponsePrompt(String error) {
        // An empty or null error shows nothing.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.getInstance(this).showPromptDialog(error);
        }
    }

    /*
     * @see SignFamilyDoctorContract.View#onSignFamilyDoctorFinish(SignFamilyDoctorModel)
     */
    @Override
    public void onSignFamilyDoctorFinish(SignFamilyDoctorModel model) {
        handleFamilyDoctorEvent(model.getResult_text(), model.isSuccessful());
    }

    @Override
    public void refreshDoctor(String result) {
        // Null data from parseDataObject changes nothing. Data that does not map to DoctorInfo
        // shows a network-data error and keeps the old mInfo. On success the pager, header and QR
        // follow-up are rebuilt in that order, and then the info is saved through
        // DoctorInfo.updateDoctorInfo.
        JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
        if (data != null) {
            final DoctorInfo info = JSonUtils.parseObjectWithoutException(data.toJSONString(), DoctorInfo.class);
            if (info == null) {
                Logger.e(TAG, "fetal error: invalid doctor result = " + result);
                showMsg(com.seldafen.R.string.error_net_work_data);
            } else {
                mInfo = info;
                // Restores the id the screen was opened with, so follow and detail calls keep
                // using it.
                if(!TextUtils.isEmpty(mDoctorGuid))
                    mInfo.setDoctor_guid(mDoctorGuid);

                // initViewPager and refreshUI read mInfo, so they must run after it is replaced;
                // onInfoUpdate needs the new isFriend value.
                initViewPager();
                refreshUI();
                onInfoUpdate();

                DoctorInfo.updateDoctorInfo(this, info);
            }
        }
    }

    @Override
    public void setHttpException(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    /**
     * @category 关注
     */
    @Override
    public void refreshFriendAction(String result) {
        // Balances the showProgress in followingDoctor, on failure as well as on success.
        hideProgress();
        JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
        if (data == null) {
            ToastUtil.getInstance(this).makeText(R.string.apply_failed);
        } else {
            // Posted before the friend check, so other screens refresh after any non-null reply.
            postEventBus(new RefreshMyDoctorEvent());
            boolean isFriend = data.getBooleanValue("friend");
            String easemobUser = data.getString("easemob_user");
            String xbkpUser = data.getString("xbkp_user");
            // If they are already friends, the ids are updated, the local DB is marked, and
            // startOnlineConsultation re-enters sendMessageOnLoggedIn, which now opens the chat.
            // Otherwise the application is pending: mInfo and the DB are marked as applied and a
            // toast confirms it.
            if (isFriend) {
                mInfo.setFriend(isFriend);

                if (!StringUtil.isEmpty(easemobUser)) {
                    mInfo.setEasemob_user(easemobUser);
                }

                if (!StringUtil.isEmpty(xbkpUser)) {
                    mInfo.setXbkp_user(xbkpUser);
                }

                DoctorInfoDB.getInstance(this).updateColumn(mInfo.getUserGuid(), DoctorInfoDB.Columns.DOCTOR_FRIEND.getName(), 1);
                startOnlineConsultation();
            } else {
                mInfo.setApply_friend(true);
                ToastUtil.getInstance(this).makeText( R.string.apply_suc_tips);
                DoctorInfoDB.getInstance(this).updateColumn(mInfo.getUserGuid(), DoctorInfoDB.Columns.DOCTOR_APPLY_FRIEND.getName(), 1);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with need_apply_right_now true sends the friend application; any
        // other result leaves the page as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PERFECT_INFO:
                    if (data != null && data.getExtras() != null) {
                        Bundle tmpBundle = data.getExtras();
                        boolean needApplyNow = tmpBundle.getBoolean("need_apply_right_now");
                        if (needApplyNow) {
                            followingDoctor();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 是否从二维码扫码
     *
     * @param intent intent
     */
    private void parseQRCodeFlag(Intent intent) {
        // A null intent leaves the flag at false.
        if (intent != null)
            mFromQRCode = intent.getBooleanExtra(QR_CODE_FLAG, false);
    }

    /**
     * 刷新
     */
    private void onInfoUpdate() {
        //从二维码扫码进来，直接判断为非好友直接发起申请
        if (mFromQRCode) {
            // Runs after every refresh but acts only once: a QR entry for a non-friend doctor
            // starts the attention flow, then the flag is cleared so later refreshes do not repeat
            // it.
            if (!mInfo.isFriend()) {
                sendMsg(null);
            }
            mFromQRCode = false;
        }
    }

    @Override
    protected void onLoginCompleted(String result) {
        super.onLoginCompleted(result);
        // Replays the action saved while logged out; with no pending id, run does nothing.
        mAction.run();
    }

    /**
     * The first call builds the dialog with the message and a confirm listener that signs and
     * dismisses. Later calls only replace the tv_msg text and show the dialog again.
     */
    public void showConfirmSignDialog(String doctorName, final String doctorGuid) {
        final String message = getString(R.string.confirm_sign_dialog, doctorName);
        if (confirmDialog == null) {
            confirmDialog = MyDialogFactory.getDialogFactory().showCommonDialog(this, message,
                    getString(R.string.common_cancel), getString(com.seldafen.R.string.dialog_action_okay), null,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            signFamilyDoctor(doctorGuid);
                            confirmDialog.dismiss();
                        }
                    });
        } else {
            TextView messageView = confirmDialog.findViewById(com.health.im.R.id.tv_msg);
            messageView.setText(message);
            confirmDialog.show();
        }
    }

    /**
     * Uses a new presenter per request; the reply arrives in onSignFamilyDoctorFinish.
     */
    private void signFamilyDoctor(String doctorGuid) {
        new SignFamilyDoctorPresenterImpl(this, this).signFamilyDoctor(doctorGuid, true);
    }

    /**
     * When logged out this only records TAKE_ATTENTION, which onLoginCompleted replays through
     * goTo; the other start methods below follow the same rule with their own ids.
     */
    public void takeAttention() {
        if (PatientHelper.checkIsLoging(this)) {
            sendMessageOnLoggedIn();
        } else {
            mAction.setFunctionId(TAKE_ATTENTION);
        }
    }

    /**
     * Asks for confirmation before signing; a null mInfo skips the dialog.
     */
    public void signFamilyDoctor() {
        if (PatientHelper.checkIsLoging(this)) {
            if (mInfo != null) {
                showConfirmSignDialog(mInfo.getDoctor_name(), mInfo.getGuid());
            }
        } else {
            mAction.setFunctionId(SIGN_FAMILY_DOCTOR);
        }
    }

    public void startOnlineConsultation() {
        if (PatientHelper.checkIsLoging(this)) {
            sendMessageOnLoggedIn();
        } else {
            mAction.setFunctionId(ONLINE_INQUIRY);
        }
    }

    /**
     * Opens the confirmation bill with type "4"; the report is sent whether or not the user is
     * logged in.
     */
    public void startFaceConsultation() {
        if (PatientHelper.checkIsLoging(this)) {
            if (mInfo != null) {
                IntentUtils.gotoConfirmationBillActivity(this, mInfo.getGuid(), "", "4");
            }
        } else {
            mAction.setFunctionId(VIDEO_INQUIRY);
        }
        StatisticsUtils.reportDoctorVideoInquiryEvent(this, mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    /**
     * A sourceFlag of 0 means no number is available: the tips are shown and nothing opens. When
     * logged out, message is saved in Action along with the id, so the replayed goTo gets it back.
     */
    public void startOnLineDiagnose(NumberSourceInfo numberSourceInfo) {
        if (PatientHelper.checkIsLoging(this)) {
            if (mInfo != null && numberSourceInfo != null) {
                if(numberSourceInfo.getSourceFlag() == 0) {
                    ToastUtil.getInstance(DoctorDetailActivityV2.this).makeText(numberSourceInfo.getTips());
                } else {
                    SubmitDiseaseActivity.start(this,mInfo.getGuid(),message);
                }
            }
        } else {
            mAction.setFunctionId(ONLINE_DIAGNOSE);
            mAction.setMessage(message);
        }
        StatisticsUtils.reportDoctorVideoInquiryEvent(this, mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    /**
     * Same rule as startOnLineDiagnose, but without a message: sourceFlag 0 shows the tips, and
     * any other value opens the telephone consultation.
     */
    public void startTelephoneConsultation(NumberSourceInfo numberSourceInfo) {
        if (PatientHelper.checkIsLoging(DoctorDetailActivityV2.this)) {
            if (mInfo != null && numberSourceInfo != null) {
                if(numberSourceInfo.getSourceFlag() == 0) {
                    ToastUtil.getInstance(DoctorDetailActivityV2.this).makeText(numberSourceInfo.getTips());
                } else {
                    TelephoneConsultationConfigs.gotoTelephoneConsultationActivity(DoctorDetailActivityV2.this, mInfo.getGuid(), "");
                }
            }
        } else {
            mAction.setFunctionId(PHONE_INQUIRY);
        }
        StatisticsUtils.reportDoctorTelephoneInquiryEvent(this, mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    /**
     * sourceFlag 0 shows the tips; any other value opens the face consultation screen.
     */
    public void startFaceConsultationInfo(NumberSourceInfo numberSourceInfo) {
        if (PatientHelper.checkIsLoging(this)) {
            if (mInfo != null && numberSourceInfo != null) {
                if(numberSourceInfo.getSourceFlag() == 0) {
                    ToastUtil.getInstance(this).makeText(numberSourceInfo.getTips());
                } else {
                    IntentUtils.gotoFaceConsultationActivity(this, mInfo.getGuid(), "");
                }
            }
        } else {
            mAction.setFunctionId(FACE_INQUIRY);
        }
        StatisticsUtils.reportDoctorFaceInquiryEvent(this, mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    /**
     * Needs no number-source check, so goTo calls it directly.
     */
    public void startImageTextConsultationInfo() {
        if (PatientHelper.checkIsLoging(this)) {
            if (mInfo != null) {
                IntentUtils.gotoImageTextConsultationActivity(this, mInfo.getGuid(), "");
            }
        } else {
            mAction.setFunctionId(IMAGETEXT_INQUIRY);
        }
        StatisticsUtils.reportDoctorImageTextInquiryEvent(this, mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    @Override
    public void onDoctorServiceItemLongClick(String strFunctionId) {
        // Only a long press on the family-doctor item acts, by offering cancellation; other ids
        // are ignored.
        switch (strFunctionId) {
            case SIGN_FAMILY_DOCTOR:
                cancelFamilyDoctor();
                break;
        }
    }

    /**
     * When logged out this does nothing and records nothing in Action, unlike the start methods.
     */
    public void cancelFamilyDoctor() {
        if (PatientHelper.checkIsLoging(this) && mInfo != null) {
            showCancelFamilyDoctorDialog(mInfo.getGuid());
        }
    }

    /**
     * 显示解除家庭医生dialog
     *
     * @param doctorGuid doctor uid
     */
    public void showCancelFamilyDoctorDialog(final String doctorGuid) {
        // The dialog and both of its listeners are built on the first call only; every call shows
        // the same instance.
        final String message = getString(R.string.confirm_cancel_family_doctor_msg);
        if (cancelFamilyDoctorDialog == null) {
            cancelFamilyDoctorDialog = MyDialogFactory.getDialogFactory().showCommonDialog(this, message,
                    getString(R.string.confirm_release), getString(R.string.temporarily), new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            cancelFamilyDoctor(doctorGuid);
                            cancelFamilyDoctorDialog.dismiss();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            cancelFamilyDoctorDialog.dismiss();
                        }
                    });
        }
        cancelFamilyDoctorDialog.show();
    }

    /**
     * 解除家庭医生
     *
     * @param doctorGuid doctor uid
     */
    private void cancelFamilyDoctor(String doctorGuid) {
        // Sends the current user id and the doctor id; the reply arrives in
        // onCancelFamilyDoctorFinish.
        cancelFamilyDoctorPresenter.cancelFamilyDoctor(true, AppSharedPreferencesHelper.getCurrentUid(), doctorGuid);
    }

    /**
     * 获取号源信息
     */
    private void getNumberSource(int consultType, String doctorId) {
        // The consult type is sent as a string, "1", "2" or "8" from goTo.
        numberSourcePresenter.getNumberSourceInfo(true, String.valueOf(consultType), doctorId);
    }

    private void getFollowDoctor(int operate, String doctorId) {
        // operate is sent as the string "0" or "1"; the reply sets followFlag in
        // onGetFollowDoctorFinish.
        followDoctorPresenter.getFollowDoctor(true, String.valueOf(operate), doctorId);
    }

    /*
     * @see CancelFamilyDoctorContract.View#onCancelFamilyDoctorFinish(SignFamilyDoctorModel)
     */
    @Override
    public void onCancelFamilyDoctorFinish(SignFamilyDoctorModel model) {
        handleFamilyDoctorEvent(model.getResult_text(), model.isSuccessful());
    }

    /**
     * 处理家庭医生相关状体
     *
     * @param result     响应文字
     * @param successful 是否成功
     */
    private void handleFamilyDoctorEvent(String result, boolean successful) {
        // Shows any result text whether or not the request succeeded; only success posts
        // RefreshFamilyDoctorStateEvent so other screens reload the signing state.
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.getInstance(this).showPromptDialog(result);
        }

        if (successful) {
            postBusEvent(new RefreshFamilyDoctorStateEvent());
        }
    }

    /**
     * Event-bus handler on the main thread: it sets the doctor flag from the signing state and
     * redraws the in-charge label from mInfo.
     */
    public void onEventMainThread(RefreshInChargeDoctorSigningStatusEvent event) {
        mInfo.setDoctorFlag(event.isSigned() ? DoctorInfo.TYPE_IN_CHARGE_DOCTOR_SIGNING
                : DoctorInfo.TYPE_IN_CHARGE_DOCTOR_NOT_SIGNING);
        refreshInChargeDoctorIconView(mInfo.doctorFlag(), mInfo.getDoctorText());
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed so they do not outlive the activity's window;
        // presenters are detached so late replies stop reaching this view.
        super.onDestroy();
        if (confirmDialog != null && confirmDialog.isShowing())
            confirmDialog.dismiss();
        if (cancelFamilyDoctorDialog != null && cancelFamilyDoctorDialog.isShowing())
            cancelFamilyDoctorDialog.dismiss();
        if (cancelFamilyDoctorPresenter != null)
            cancelFamilyDoctorPresenter.detachViewFromPresenter();
        if (numberSourcePresenter != null)
            numberSourcePresenter.detachViewFromPresenter();
    }

    @Override
    public void onGetNumberSourceInfoFinish(NumberSourceInfo model) {
        // Dispatches by the consult type set in goTo; any other value ignores the reply.
        if (actionType == 1) {
            startTelephoneConsultation(model);
        } else if (actionType == 2) {
            startFaceConsultationInfo(model);
        }else if (actionType == 8) {
            startOnLineDiagnose(model);
        }
    }

    @Override
    public void onGetFollowDoctorFinish(String result) {
        // Reads followDoctorFlag from the reply and redraws the button. Values other than 0 and 1
        // still change followFlag but leave the button as it was.
        Integer followDoctorFlag = JSONObject.parseObject(result).getInteger("followDoctorFlag");
        followFlag = followDoctorFlag;
        if (followDoctorFlag == 0) {
            followDoctorImage.setImageResource(R.drawable.deletefollowdoctor);
            followDoctorTv.setText("关注");
        } else if (followFlag == 1) {
            followDoctorImage.setImageResource(R.drawable.followdoctor);
            followDoctorTv.setText("取消关注");
        }
    }

    /**
     * Only onPageSelected acts: it redraws the title highlight for the newly selected page.
     */
    protected class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = new TranslateAnimation(0, 0, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(200);

            refreshTitleUi(position);
        }
    }

    /**
     * Moves the pager to a fixed page; the page change then reaches MyOnPageChangeListener, which
     * restyles the titles.
     */
    public class TxListener implements View.OnClickListener {
        private final int index;

        public TxListener(int pos) {
            index = pos;
        }

        @Override
        public void onClick(View view) {
            ViewPager viewpager = findViewById(R.id.viewPage);
            if (viewpager != null) {
                viewpager.setCurrentItem(index);
            }
        }

    }

    /**
     * @class Action
     * 保存用户点击的状态时自动加载用到
     */
    private static class Action {

        /**
         * Receives the replayed goTo call; in this class it is always the activity.
         */
        private DoctorServiceContact.NavigateView mView;
        private String mFunctionId;
        private String message;

        public Action(DoctorServiceContact.NavigateView view) {
            mView = view;
            reset();
        }

        /**
         * An empty id means nothing is pending, and run checks for that.
         */
        public void reset() {
            mFunctionId = "";
            message = "";
        }

        public void setFunctionId(final String strId) {
            mFunctionId = strId;
        }

        public void setMessage(final String message) {
            this.message = message;
        }

        /**
         * Calls goTo once with the saved id and message, then clears both, so a second login does
         * not repeat the action.
         */
        public void run() {
            if (!mFunctionId.isEmpty()) {
                mView.goTo(mFunctionId, message);
                reset();
            }
        }
    }
}
