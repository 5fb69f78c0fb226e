package com.health.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;

/**
 * The app's preference store. The application hands it its context once at start, so getters need
 * none; setters take a Context as their callers pass one.
 */
public class AppSharedPreferencesHelper {

    private static final String PREFS = "app_prefs";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_UPGRADE = "upgrade";
    private static final String KEY_ENABLE_BACKSTAGE_URL = "enable_backstage_url";
    private static final String KEY_BACKSTAGE_URL = "backstage_url";
    private static final String KEY_ENV_INDEX = "env_index";
    private static final String KEY_CONFIGURATION = "configuration";
    private static final String KEY_GUID = "guid";

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getCurrentUserToken() {
        return getString(KEY_TOKEN);
    }

    public static String getCurrentUid() {
        return getString(KEY_UID);
    }

    public static String getLastLoginAccount() {
        return getString(KEY_ACCOUNT);
    }

    /** Keeps the session of a sign-in; empty values sign out. The account stays for the next sign-in. */
    public static void setCurrentUser(Context ctx, String uid, String token, String account) {
        putString(KEY_UID, uid);
        putString(KEY_TOKEN, token);
        if (account != null) {
            putString(KEY_ACCOUNT, account);
        }
    }

    /** An id of this installation, made on first use. */
    public static String getGuid(Context ctx) {
        String guid = getString(KEY_GUID);
        if (guid.isEmpty()) {
            guid = java.util.UUID.randomUUID().toString();
            putString(KEY_GUID, guid);
        }
        return guid;
    }

    public static String getAppVersion(Context ctx) {
        return getString(KEY_APP_VERSION);
    }

    public static void setAppVersion(Context ctx, String version) {
        putString(KEY_APP_VERSION, version);
    }

    public static boolean isUpgrade(Context ctx) {
        return prefs().getBoolean(KEY_UPGRADE, false);
    }

    public static void setUpgrade(Context ctx, boolean upgrade) {
        prefs().edit().putBoolean(KEY_UPGRADE, upgrade).apply();
    }

    public static boolean isEnableBackStageTestUrl() {
        return prefs().getBoolean(KEY_ENABLE_BACKSTAGE_URL, false);
    }

    public static void setEnableBackStageTestUrl(Context ctx, boolean enable) {
        prefs().edit().putBoolean(KEY_ENABLE_BACKSTAGE_URL, enable).apply();
    }

    public static String getBackStageTestServerURL() {
        return getString(KEY_BACKSTAGE_URL);
    }

    public static void setBackStageTestServerURL(Context ctx, String url) {
        putString(KEY_BACKSTAGE_URL, url);
    }

    public static int getChooseEnvIndex(int defaultIndex) {
        return prefs().getInt(KEY_ENV_INDEX, defaultIndex);
    }

    public static void setChooseEnvIndex(Context ctx, int index) {
        prefs().edit().putInt(KEY_ENV_INDEX, index).apply();
    }

    public static void setConfiguration(String configuration) {
        putString(KEY_CONFIGURATION, configuration);
    }

    private static boolean getConfigSwitch(String key, boolean def) {
        JSONObject config = JSONObject.parseObject(getString(KEY_CONFIGURATION));
        return config == null || !config.containsKey(key) ? def : config.getBooleanValue(key);
    }

    public static boolean showVideoChat(boolean def) {
        return getConfigSwitch("show_video_chat", def);
    }

    public static boolean useHealthCard(boolean def) {
        return getConfigSwitch("use_health_card", def);
    }

    public static boolean isShowDiagnosisService(boolean def) {
        return getConfigSwitch("show_diagnosis_service", def);
    }

    /** The hospital this app serves (string resource hospital_guid). */
    public static String getCurrentHospitalGuid() {
        return sContext.getString(R.string.hospital_guid);
    }

    /** Whether the appointment notices are shown: the server's showAppointNotice (1 or 2: shown until read). */
    public static int getInternetNoticeState(int def) {
        return prefs().getInt("internet_notice_state", def);
    }

    public static void setInternetNoticeState(int state) {
        prefs().edit().putInt("internet_notice_state", state).apply();
    }

    public static int getYuyueNoticeState(int def) {
        return prefs().getInt("yuyue_notice_state", def);
    }

    public static int getDangriNoticeState(int def) {
        return prefs().getInt("dangri_notice_state", def);
    }

    public static boolean isInternetNoticeOpened() {
        return prefs().getBoolean("internet_notice_opened", false);
    }

    public static void setInternetNoticeOpened(boolean opened) {
        prefs().edit().putBoolean("internet_notice_opened", opened).apply();
    }

    public static void setNoticeOpened(boolean opened) {
        prefs().edit().putBoolean("notice_opened", opened).apply();
    }

    public static void setCurrentNoticeOpened(boolean opened) {
        prefs().edit().putBoolean("current_notice_opened", opened).apply();
    }

    /** "accept" once the user agreed to the internet hospital's disclaimer. */
    public static String getDisclaimerText() {
        return getString("disclaimer");
    }

    public static void setDisclaimerText(String text) {
        putString("disclaimer", text);
    }
}
