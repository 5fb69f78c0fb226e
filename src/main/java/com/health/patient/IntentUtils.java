package com.health.patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.login.LoginActivity;
import com.health.patient.registrationpeople.RegistrationPeopleActivity;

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

    public static String getLastLoginAccount() {
        return AppSharedPreferencesHelper.getLastLoginAccount();
    }
}
