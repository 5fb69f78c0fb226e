package com.xinxiang.center;

import com.evtario.appbase.AppBaseApplication;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.util.HostUtils;
import com.seldafen.util.SystemFunction;

/**
 * The patient app. Sets what only the start sets: the app id, the H5 channel and the server
 * environment that the environment chooser saved (test, release or a custom address).
 */
public class PatientApplication extends AppBaseApplication {

    private static final int PATIENT_APP_ID = 1;
    private static final int INDEX_RELEASE_ENV = 1;
    private static final String H5_CHANNEL = "xinxiang";

    protected int appId() {
        return PATIENT_APP_ID;
    }

    @Override
    public void onCreate() {
        AppSharedPreferencesHelper.init(this);
        SystemFunction.setAppId(appId());
        SystemFunction.setH5PatientChannel(H5_CHANNEL);
        SystemFunction.setWeixinShareId(getString(R.string.wx_app_id));
        applyEnvironment();
        super.onCreate();
    }

    /** Points the hosts at the environment the chooser saved. */
    public void applyEnvironment() {
        boolean developing = AppSharedPreferencesHelper.getChooseEnvIndex(isDebugBuild() ? 0 : INDEX_RELEASE_ENV) != INDEX_RELEASE_ENV;
        SystemFunction.setDevelopingEnv(developing);
        HostUtils.instance.reset(developing);
        if (AppSharedPreferencesHelper.isEnableBackStageTestUrl()) {
            String url = HostUtils.masterHost();
            HostUtils.setBackStageTestUrl(url);
            HostUtils.instance.reset(url.substring(0, url.length() - 1));
        }
    }
}
