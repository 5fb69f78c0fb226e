package com.health.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtario.patientbase.bean.DoctorInfo;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.deposit.PayDepositActivity;
import com.health.patient.login.LoginActivity;
import com.health.patient.paydepositrecord.PayDepositRecordActivity;
import com.health.patient.paydepositrecord.paydepositlogdetail.InpatientDepositLogDetailActivity;
import com.health.patient.registrationpeople.RegistrationPeopleActivity;
import com.health.patient.util.PlainScreenActivity;
import com.seldafen.app.BaseApplication;
import com.xinxiang.center.R;

/** Opens the patient app's screens. */
public class IntentUtils {

    /** Opens the sign-in screen; with loginExpired it says that the last session ended. */
    public static void gotoLoginActivity(Context context, boolean loginExpired) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_LOGIN_EXPIRED, loginExpired);
        context.startActivity(intent);
    }

    /** True unless the given user is the one signed in now. */
    public static boolean isLoginExpired(Context context, String uid) {
        return TextUtils.isEmpty(AppSharedPreferencesHelper.getCurrentUserToken()) || TextUtils.isEmpty(uid)
                || !uid.equals(AppSharedPreferencesHelper.getCurrentUid());
    }

    /** Picks a visit card (RegistrationPeopleActivity with these extras); the card comes as a SelectVisitCardEvent. */
    public static void gotoSelectRegistrationCardUI(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, RegistrationPeopleActivity.class).putExtras(bundle));
    }

    /** Opens the in-patient deposit screen (which takes no extras: it shows the patient chosen there). */
    public static void gotoPayDepositActivity(Context context, String hospitalName, String patientId, String inPatientNo,
                                              String cardId, int type) {
        context.startActivity(new Intent(context, PayDepositActivity.class));
    }

    /** Opens the deposit payments of one in-patient stay (empty dates: all of them). */
    public static void gotoPayDepositRecordActivity(Context context, String patientIdFromHIS, String inPatientNo,
                                                    String startDate, String endDate, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("patientIdFromHIS", patientIdFromHIS);
        bundle.putString("inPatientNo", inPatientNo);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        bundle.putString("type", type);
        context.startActivity(new Intent(context, PayDepositRecordActivity.class).putExtras(bundle));
    }

    /** Opens the detail of one deposit payment of this stay. */
    public static void gotoPayDepositDetailActivity(Context context, String recordId, String inPatientNo) {
        context.startActivity(new Intent(context, InpatientDepositLogDetailActivity.class)
                .putExtra(InpatientDepositLogDetailActivity.INTENT_PARAM_RECORDID, recordId)
                .putExtra(InpatientDepositLogDetailActivity.INTENT_PARAM_INPATIENTID, inPatientNo));
    }

    public static String getLastLoginAccount() {
        return AppSharedPreferencesHelper.getLastLoginAccount();
    }

    /** The extras that hand a doctor to a screen ("doctor_info"). */
    public static Bundle encodeDoctorBundle(DoctorInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("doctor_info", info);
        return bundle;
    }

    /** A paid payment's voucher: the page at the payment's action address. */
    public static void gotoPaymentVoucherActivity(Context context, String actionUrl) {
        gotoWebActivity(context.getString(R.string.payment_voucher_title), actionUrl);
    }

    public static void gotoWebActivity(String title, String url) {
        BaseApplication.getInstance().toWebViewActivity(title, url);
    }

    /** The video consultation's confirmation (type "4": video) with this doctor. */
    public static void gotoConfirmationBillActivity(Activity activity, String doctorGuid, String from, String type) {
        PlainScreenActivity.start(activity, R.string.title_confirmation_bill,
                doctorExtras(doctorGuid, from, type));
    }

    public static void gotoFaceConsultationActivity(Activity activity, String doctorGuid, String from) {
        PlainScreenActivity.start(activity, R.string.title_face_consultation, doctorExtras(doctorGuid, from, null));
    }

    public static void gotoImageTextConsultationActivity(Activity activity, String doctorGuid, String from) {
        PlainScreenActivity.start(activity, R.string.title_image_text_consultation, doctorExtras(doctorGuid, from, null));
    }

    private static Bundle doctorExtras(String doctorGuid, String from, String type) {
        Bundle extras = new Bundle();
        extras.putString("doctor_guid", doctorGuid);
        extras.putString("from", from);
        if (type != null) {
            extras.putString("type", type);
        }
        return extras;
    }

    /** The waiting queue of a department (and of the doctor with this HIS id). */
    public static void gotoWaitingQueueDetailActivity(Activity activity, String deptId, String deptName, String hisDoctorId) {
        Bundle extras = new Bundle();
        extras.putString("deptId", deptId);
        extras.putString("deptName", deptName);
        extras.putString("his_doctor_id", hisDoctorId);
        PlainScreenActivity.start(activity, R.string.title_waiting_queue_detail, extras);
    }
}
