package com.health.im;

import android.app.Activity;

import com.example.xbcxim_demo.app.DemoApplication;
import com.seldavio.http.EvtarioHttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

/** The IM part of the application: the signed-in session and the pinned conversations. */
public abstract class IMApplication extends DemoApplication {

    private static IMApplication sInstance;

    private final List<String> topConversationNames = new ArrayList<>();

    public IMApplication() {
        sInstance = this;
    }

    public static IMApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImUtils.showImBadge = true;
    }

    public boolean isLogined() {
        return !getAppToken().isEmpty();
    }

    public String getAppToken() {
        return AppSharedPreferencesHelper.getCurrentUserToken();
    }

    /** A copy: callers may change it without touching the pins. */
    public List<String> getTopConversationNameList() {
        return new ArrayList<>(topConversationNames);
    }

    /** Pins the conversation on top of the conversation list, or unpins it. */
    public void setTopConversation(String name, boolean top) {
        topConversationNames.remove(name);
        if (top) {
            topConversationNames.add(name);
        }
    }

    /** Group-send records are there when the server's message config names the mass-messages account. */
    public boolean availableGroupMessage() {
        return !AppSharedPreferencesHelper.getMassMessagesXbkpUser().isEmpty();
    }

    /** Ends the session here, at the server and at the IM kernel. */
    public void logout() {
        if (isLogined()) {
            new EvtarioHttpRequestUtil(this).logout(getAppToken(), null);
        }
        AppSharedPreferencesHelper.setCurrentUser(this, "", "", null);
        topConversationNames.clear();
        logoutIM();
    }

    /**
     * Signs out; then opens the sign-in screen when gotoLogin is set, and closes the given screen when
     * finishActivity is set.
     */
    public void exitLogin(Activity activity, boolean gotoLogin, boolean finishActivity) {
        logout();
        if (gotoLogin) {
            com.health.patient.IntentUtils.gotoLoginActivity(activity, false);
        }
        if (finishActivity) {
            activity.finish();
        }
    }
}
