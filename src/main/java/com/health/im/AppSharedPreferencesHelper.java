/*
 * Keeps the app's settings and session in one private preference file, reached through the
 * application context that init stores. Most values sit under fixed keys. Some keys are built from
 * a prefix plus a suffix: per account, per welcome kind, and per assistant. The server's
 * configuration is kept as one JSON text, and the switches and service-account ids are parsed out
 * of it on every call, so a new setConfiguration takes effect at once. String getters give "" for
 * anything never stored, and numeric and boolean getters give their stated defaults.
 */
package com.health.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.health.patient.ConstantDef;
import com.seldafen.util.SystemFunction;

/**
 * The app's preference store. The application hands it its context once at start, so getters need
 * none; setters take a Context as their callers pass one.
 */
public class AppSharedPreferencesHelper {

    /**
     * The name of the single file that every key below lives in.
     */
    private static final String PREFS = "app_prefs";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_UPGRADE = "upgrade";
    private static final String KEY_ENABLE_BACKSTAGE_URL = "enable_backstage_url";
    private static final String KEY_BACKSTAGE_URL = "backstage_url";
    private static final String KEY_ENV_INDEX = "env_index";
    private static final String KEY_CONFIGURATION = "configuration";
    private static final String KEY_GUID = "guid";
    /**
     * Unlike the keys above, these four are looked up inside the stored configuration JSON, not in
     * the preference file itself.
     */
    private static final String KEY_ONLINE_SERVICE = "online_service_xbkp_user";
    private static final String KEY_SHOPPING_SERVICE = "shopping_drug_service_xbkp_user";
    private static final String KEY_VACCINE_ASSISTANT = "vaccine_assistant_xbkp_user";
    private static final String KEY_PREGNANCY_SERVICE = "pregnancy_service_xbkp_user";
    private static final String KEY_PLAN_PREGNANCY_FIRST = "plan_pregnancy_first";
    /**
     * The welcome prefixes: saveHello adds "_account", "_name" and "_time", so HELLO_XB is stored
     * under "hello_xb_account", "hello_xb_name" and "hello_xb_time".
     */
    private static final String HELLO_XB = "hello_xb";
    private static final String HELLO_SHOPPING = "hello_shopping";
    private static final String HELLO_VACCINE = "hello_vaccine";
    private static final String HELLO_PREGNANCY = "hello_pregnancy";
    /**
     * The assistant prefixes take "_user", "_name" and "_avatar"; getKnownNickName walks the three
     * in this order.
     */
    private static final String ASSISTANT_OFFICE = "office_assistant";
    private static final String ASSISTANT_MASS = "mass_messages";
    private static final String ASSISTANT = "assistant";
    /**
     * The per-account prefixes end in "_" and take the account as a suffix, so account "a1" gives
     * "serial_number_a1", and a null account gives "serial_number_null".
     */
    private static final String KEY_SERIAL_NUMBER = "serial_number_";
    private static final String KEY_PHONE_NUMBER = "phone_number_";

    /**
     * Only the application context is kept, so no screen is held alive by it. It is null until
     * init runs, and every read or write before that throws.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The file is opened by name on each call; the platform hands back the same instance for the
     * same name.
     */
    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * "" is the default, so callers test isEmpty without a null check. Writing null removes the
     * key, and that reads back as "" too.
     */
    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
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
        // The uid and token are written even when empty, which is how a sign-out clears them.
        // logout passes "", "" and a null account.
        putString(KEY_UID, uid);
        putString(KEY_TOKEN, token);
        // A null account leaves the last account in place, so the sign-in screen can still offer
        // it.
        if (account != null) {
            putString(KEY_ACCOUNT, account);
        }
    }

    /** The signed-in user's birthday ("yyyy-MM-dd") as the server has it; empty when it has none. */
    public static String getCurrentUserBirthday() {
        return getString(KEY_BIRTHDAY);
    }

    public static void setCurrentUserBirthday(String birthday) {
        putString(KEY_BIRTHDAY, birthday);
    }

    /** The hospital the app serves: the test hospital in a developing environment. */
    public static String getCurrentHospitalGuid() {
        // Chosen again on each call from the environment check; nothing is stored.
        return SystemFunction.isDevelopingEnv() ? ConstantDef.CURRENT_TEST_ENV_HOSPITAL_GUID : ConstantDef.CURRENT_HOSPITAL_GUID;
    }

    /** An id of this installation, made on first use. */
    public static String getGuid(Context ctx) {
        String guid = getString(KEY_GUID);
        // An empty result means no id exists yet. A random UUID is made and stored, and later
        // calls return that same id.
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
        // false until setUpgrade has stored a value.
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

    /**
     * defaultIndex comes back until setChooseEnvIndex has stored an index.
     */
    public static int getChooseEnvIndex(int defaultIndex) {
        return prefs().getInt(KEY_ENV_INDEX, defaultIndex);
    }

    public static void setChooseEnvIndex(Context ctx, int index) {
        prefs().edit().putInt(KEY_ENV_INDEX, index).apply();
    }

    public static void setConfiguration(String configuration) {
        putString(KEY_CONFIGURATION, configuration);
    }

    public static String getConfiguration() {
        return getString(KEY_CONFIGURATION);
    }

    /** The serial number last used in a hospitalization query by this account. */
    public static String getSerialNumber(String account) {
        // Each account has its own key, so switching accounts does not show another account's
        // number.
        return getString(KEY_SERIAL_NUMBER + account);
    }

    public static void setSerialNumber(String account, String serialNumber) {
        putString(KEY_SERIAL_NUMBER + account, serialNumber);
    }

    /** The mobile number last used in a hospitalization query by this account. */
    public static String getPhoneNumber(String account) {
        return getString(KEY_PHONE_NUMBER + account);
    }

    public static void setPhoneNumber(String account, String phoneNumber) {
        putString(KEY_PHONE_NUMBER + account, phoneNumber);
    }

    private static JSONObject getConfig() {
        // The configuration text is parsed again on every lookup.
        JSONObject config = JSONObject.parseObject(getString(KEY_CONFIGURATION));
        // A null parse result is replaced by an empty object, so each lookup falls back to its
        // default.
        return config == null ? new JSONObject() : config;
    }

    private static boolean getConfigSwitch(String key, boolean def) {
        JSONObject config = getConfig();
        // def is used only when the key is absent. With {"show_video_chat":false} and def true,
        // showVideoChat gives false; with {} it gives true.
        return !config.containsKey(key) ? def : config.getBooleanValue(key);
    }

    private static String getConfigString(String key) {
        // A missing key or null value gives "", and a non-text value comes back as its text.
        String value = getConfig().getString(key);
        return value == null ? "" : value;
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

    // The service accounts of the IM, named by the server's configuration.

    private static boolean isConfigUser(String key, String id) {
        // The match ignores case, and a null id never matches.
        return id != null && id.equalsIgnoreCase(getConfigString(key));
    }

    public static String getOnLineCustomerServiceXbkpUser() {
        return getConfigString(KEY_ONLINE_SERVICE);
    }

    public static boolean isOnlineXbkpServiceUser(String id) {
        return isConfigUser(KEY_ONLINE_SERVICE, id);
    }

    public static String getShoppingDrugServiceId() {
        return getConfigString(KEY_SHOPPING_SERVICE);
    }

    public static boolean isShoppingDrugServiceUser(String id) {
        return isConfigUser(KEY_SHOPPING_SERVICE, id);
    }

    public static boolean isVaccineAssistant(String id) {
        return isConfigUser(KEY_VACCINE_ASSISTANT, id);
    }

    public static boolean isPregancyServiceUser(String id) {
        return isConfigUser(KEY_PREGNANCY_SERVICE, id);
    }

    public static void setPlanPregancyFirst(boolean first) {
        prefs().edit().putBoolean(KEY_PLAN_PREGNANCY_FIRST, first).apply();
    }

    // The last welcome of each service: the account it was for, the service id and the time.

    private static void saveHello(String kind, String uid, String id, long time) {
        // All three keys go in one edit, so they are written together.
        prefs().edit().putString(kind + "_account", uid).putString(kind + "_name", id).putLong(kind + "_time", time).apply();
    }

    private static long getHelloTime(String kind) {
        // 0 means no welcome of that kind was ever saved.
        return prefs().getLong(kind + "_time", 0);
    }

    public static void saveLastXbServiceHello(String uid, String id, long time) {
        saveHello(HELLO_XB, uid, id, time);
    }

    public static long getLastXbServiceHelloTime() {
        return getHelloTime(HELLO_XB);
    }

    public static String getLastXbServiceHelloName() {
        return getString(HELLO_XB + "_name");
    }

    public static String getLastXbHelloAccountId() {
        return getString(HELLO_XB + "_account");
    }

    public static void saveLastShoppingHello(String uid, String id, long time) {
        saveHello(HELLO_SHOPPING, uid, id, time);
    }

    public static long getLastShoppingHelloTime() {
        return getHelloTime(HELLO_SHOPPING);
    }

    public static String getLastShoppingName() {
        return getString(HELLO_SHOPPING + "_name");
    }

    public static String getLastShoppingAccountId() {
        return getString(HELLO_SHOPPING + "_account");
    }

    public static void saveLastVaccineAssisantHello(String uid, String id, long time) {
        saveHello(HELLO_VACCINE, uid, id, time);
    }

    public static long getLastVaccineAssisantHelloTime() {
        return getHelloTime(HELLO_VACCINE);
    }

    public static String getLastVaccineAssisantHelloName() {
        return getString(HELLO_VACCINE + "_name");
    }

    public static String getLastVaccineAssisantHelloAccountId() {
        return getString(HELLO_VACCINE + "_account");
    }

    public static void saveLastPregancyHello(String uid, String id, long time) {
        saveHello(HELLO_PREGNANCY, uid, id, time);
    }

    public static long getLastPregancyHelloTime() {
        return getHelloTime(HELLO_PREGNANCY);
    }

    public static String getLastPregancyName() {
        return getString(HELLO_PREGNANCY + "_name");
    }

    public static String getLastPregancyAccountId() {
        return getString(HELLO_PREGNANCY + "_account");
    }

    // The assistants the server's message config names (id, name, avatar each).

    public static void setOfficeAssistantXbkpUser(String id) {
        putString(ASSISTANT_OFFICE + "_user", id);
    }

    public static void setOfficeAssistantName(String name) {
        putString(ASSISTANT_OFFICE + "_name", name);
    }

    public static void setOfficeAssistantAvatar(String avatar) {
        putString(ASSISTANT_OFFICE + "_avatar", avatar);
    }

    public static String getMassMessagesXbkpUser() {
        return getString(ASSISTANT_MASS + "_user");
    }

    public static void setMassMessagesXbkpUser(String id) {
        putString(ASSISTANT_MASS + "_user", id);
    }

    public static void setMassMessagesName(String name) {
        putString(ASSISTANT_MASS + "_name", name);
    }

    public static void setMassMessagesAvatar(String avatar) {
        putString(ASSISTANT_MASS + "_avatar", avatar);
    }

    public static void setAssistantXbkpUser(String id) {
        putString(ASSISTANT + "_user", id);
    }

    public static void setAssistantName(String name) {
        putString(ASSISTANT + "_name", name);
    }

    public static void setAssistantAvatar(String avatar) {
        putString(ASSISTANT + "_avatar", avatar);
    }

    /** The name the server gave the assistant with this IM id, or the id itself. */
    public static String getKnownNickName(String id) {
        // The first assistant whose stored id matches, ignoring case, gives its name; the id must
        // not be null.
        for (String assistant : new String[]{ASSISTANT_OFFICE, ASSISTANT_MASS, ASSISTANT}) {
            if (id.equalsIgnoreCase(getString(assistant + "_user"))) {
                return getString(assistant + "_name");
            }
        }
        return id;
    }

    /** Whether the appointment notices are shown: the server's showAppointNotice (1 or 2: shown until read). */
    public static int getInternetNoticeState(int def) {
        // def comes back until setInternetNoticeState has stored a state.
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
        // false until setInternetNoticeOpened has stored a value.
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
        // "" until setDisclaimerText has stored a text.
        return getString("disclaimer");
    }

    public static void setDisclaimerText(String text) {
        putString("disclaimer", text);
    }
}
