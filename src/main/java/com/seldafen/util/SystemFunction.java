/*
 * Static helpers for an Android app: device, screen and storage queries, SMS sending, and builders
 * for H5 page URLs and intent action strings. Most URL getters join HostUtils.instance.getH5Host()
 * to a fixed path and pass the result through getRuntimeNavigationUrl. That call swaps the default
 * channel token for the channel given to setH5PatientChannel, so the setter must run before any
 * such getter gets a non-empty URL. Plain static fields hold process-wide settings (app id,
 * environment flag, photo prefixes, group size, cached device string). Only the two device-id
 * methods lock on the class when they touch them. Feature checks such as isDoctorApp compare the
 * app id, as a decimal string, with fixed values.
 */
package com.seldafen.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.app.BaseApplication;
import com.seldafen.common.CommonConstantDef;
import com.seldafen.http.HttpRequestUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members; the private constructor blocks instantiation.
 */
public final class SystemFunction {
	private SystemFunction() {
	}

	/**
	 * 获取系统时间
	 * eg 2013年8月29日 16时00分15秒 星期四
	 * @return 当前时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getSystemtime () {
		// E renders the weekday name in the default locale, so the trailing word follows the
		// device language.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒 E", Locale.getDefault());
		return sdf.format(new Date());
	}
	
	/**
	 * 将后台下发URL中的${h5_path}替换为当前的H5渠道
	 * @param url H5 URL
	 * @return
	 */
	public static String getRuntimeNavigationUrlFromServer(String url){
		String replaceTargetUrl = "";
		// Null or empty input gives "" rather than null.
		if (TextUtils.isEmpty(url)) {
			replaceTargetUrl = "";
		} else {
			// Replaces every literal occurrence of ${h5_path}, with no regex:
			// "/app/${h5_path}/a.html" with channel "abc" gives "/app/abc/a.html". String.replace
			// throws NullPointerException on a null replacement, so H5_PATIENT_CHANNEL must be set
			// first.
			replaceTargetUrl = url.replace(H5_PATH_PLACEHOLDER, H5_PATIENT_CHANNEL);
		}
		return replaceTargetUrl;
	}
	
	public static int getSystemVolume(Context context) {		
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Returns the current index of the music stream on the device's own scale, not a
		// percentage.
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	/**
	  * 是否被安装为可为服务器端Source的在线媒体
	  * @param source: 为在线多媒体的URL
	  * @return 是否为在线Source
	  */
	public static boolean isOnLineMedia(String source) {
		if (source == null) {
			return false;
		}
		
		String sourceLower = source.toLowerCase(Locale.getDefault());
		if ((sourceLower.startsWith("http://")) ||
			(sourceLower.startsWith("rtsp://")) ||
			(sourceLower.startsWith("https://"))) {
			return true;
		}
		return false;	
	}
	
	public static int[] getDisplay(Activity context) {
	    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
	    context.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
	    int screenWidth = localDisplayMetrics.widthPixels;
	    int screenHeight = localDisplayMetrics.heightPixels;
	    // Index 0 holds the width and index 1 the height, both in pixels.
	    int[] display = new int[2];
	    display[0] = screenWidth;
	    display[1] = screenHeight;
	    return display;
	}
	
	public static int[] getConstantForLoadMore(Context context){
        // Both entries stay 0 when one of the caught lookups throws, so callers get {0, 0} as the
        // fallback.
        int [] params = new int[2];
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
	            Bundle bundle = ai.metaData;
	            // The values are read as strings from manifest meta-data and parsed. A missing key
	            // or non-decimal value makes parseInt throw NumberFormatException, which neither
	            // catch handles, so it reaches the caller.
	            params[0] = Integer.parseInt(bundle.getString("numberOfFirstLoadMsg"));
	            params[1] = Integer.parseInt(bundle.getString("numberOfLoadMoreMsg"));
            }
        } catch (Resources.NotFoundException e) {
        	Logger.e(TAG, "getConstantForLoadMore exception: " + e.getMessage());
        } catch (NameNotFoundException e) {
        	Logger.e(TAG, "getConstantForLoadMore exception: " + e.getMessage());
        }
        return params;
    }

	@SuppressWarnings("deprecation")
	public static void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            // Clearing the callback drops the drawable's reference back to this view.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first, so every descendant is detached before its parent's children
            // are removed.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            // AdapterView subclasses throw UnsupportedOperationException from removeAllViews; the
            // catch lets the walk finish for them.
            try {
                ((ViewGroup) view).removeAllViews();
            } catch (UnsupportedOperationException unSupportExp) {
            	// do nothing
            }
        }
	 }
	
	public static int getStatusBarHeight(Context context) {
		int statusbarHeight = 0;
		try {
		    // Reads the status_bar_height id from com.android.internal.R$dimen by reflection, then
		    // turns it into pixels through the app's resources. Any of the four caught reflection
		    // failures leaves the result at 0.
		    Class<?> c = Class.forName("com.android.internal.R$dimen");
		    Object obj = c.newInstance();
		    Field field = c.getField("status_bar_height");
		    int value = Integer.parseInt(field.get(obj).toString());
		    statusbarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(value);
		    
		} catch (ClassNotFoundException e1) {
			Logger.e(TAG, " " + e1.getMessage());
		} catch (IllegalAccessException e) {
			Logger.e(TAG, " " + e.getMessage());
		} catch (InstantiationException e) {
			Logger.e(TAG, " " + e.getMessage());
		} catch (NoSuchFieldException e) {
			Logger.e(TAG, " " + e.getMessage());
		}

		return statusbarHeight;
	}
	
	public static String getPath(Uri uri, Context context) {
		// Asks the provider for the MediaStore DATA column only, so column 0 below is that column.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		String selectedImagePath;
		if (cursor == null) {
			selectedImagePath = uri.getPath(); // 本来就是根目录
		} else { // //系统图库
			// An empty cursor yields null, otherwise the first row's value; the cursor is closed
			// in both cases.
			selectedImagePath = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
		}
		return selectedImagePath;
	}
	
	
	public static boolean isMINUSystem() {
		// Matches when the uppercased brand equals a fixed vendor token. Failing that, it matches
		// when the uppercased build fingerprint contains either of two tokens, so neither check
		// depends on letter case.
		boolean isXiaoMiBrand = "XIAOMI".equals(Build.BRAND.toUpperCase(Locale.getDefault()));
		if (!isXiaoMiBrand) {
			String fingerPrint = Build.FINGERPRINT.toUpperCase(Locale.getDefault());
			if (fingerPrint.contains("XIAOMI") || fingerPrint.contains("MIUI")) {
				isXiaoMiBrand = true;
			}
		}
		
		return isXiaoMiBrand;
	}
	
	@SuppressWarnings("deprecation")
	public static boolean isTargetActivityRunning(Context ctx, String activityName) {
	    ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
	    // Looks only at the most recent task and compares its top activity's fully qualified class
	    // name; an empty list gives false.
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	    return !tasks.isEmpty() && activityName.equals(tasks.get(0).topActivity.getClassName());
	}
	
	@SuppressWarnings("deprecation")
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// True only when a top task exists and its top activity belongs to another package; a null
		// or empty list counts as foreground.
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}

		return false;
	}
	
	public static void inviteFriendsBySMS(Context context, String mobile, String content) {
		// A null or empty number does nothing; a null content puts a null body extra.
		if ((mobile != null) && (mobile.length() > 0)) {
			try {
				Intent smsintent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:" + mobile));
				// NEW_TASK lets the intent start from a non-Activity context such as the
				// application.
				smsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				smsintent.putExtra("sms_body", content);
				context.startActivity(smsintent);
			} catch (Exception ex) {
				// Every exception, e.g. ActivityNotFoundException when no app handles smsto:, is
				// only logged.
				Logger.e(TAG, "inviteFriendsBySMS, exception: " + ex.getMessage());
			}
		}
	}

	/***
	 * @param activity 上下文
	 * @return 获取屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Activity activity){
		Display display = activity.getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}
	
	/***
	 * @param activity 上下文
	 * @return 获取屏幕高度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Activity activity){
		Display display = activity.getWindowManager().getDefaultDisplay();
		return display.getHeight();
	}
	
	/**
	 * 获取当前最上层的任务信息
	 * @param context 上下文对象
	 * @return 返回任务信息
	 */
	public static RunningTaskInfo getCurrentActivity (Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);
		// Takes element 0 directly, so the caller relies on getRunningTasks(1) returning at least
		// one task; an empty list throws IndexOutOfBoundsException.
		return activityManager.getRunningTasks (1).get(0);
	}
	
	public static boolean isDeviceMemoryOK() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Free bytes on the data partition are block size times available blocks, compared with 1
		// MiB in long arithmetic. With 4096-byte blocks, 256 free blocks give exactly 1,048,576,
		// which is not greater, so false; 257 blocks give true.
		return blockSize * availableBlocks > 1024 * 1024;
	}
	
	public static void sendSMS(String phoneNumber, String message) {
		SmsManager sms = SmsManager.getDefault();
		// A null or empty number or message sends nothing.
		if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(message)) {
			try {
				// divideMessage splits the text into parts that each fit one SMS. The null intent
				// lists mean no sent or delivery callbacks arrive. Only IllegalArgumentException
				// is caught and logged.
				ArrayList<String> divide = sms.divideMessage(message);  
				sms.sendMultipartTextMessage(phoneNumber, null, divide, null, null);  
			} catch (IllegalArgumentException e) {
				Logger.e(TAG, "sendSMS, exception: " + e.getMessage());
			}
		}
	}
	
	public static String parseAppIdentifier(Context context, String fromFile) {
		// Returns the stored app id as a decimal string, e.g. APP_ID 2 gives "2", so every string
		// comparison below sees "0" until setAppId runs.
		return String.valueOf(getAppId());
	}

	
	public static boolean isOsLaterThanHoneyComb() {
		// HONEYCOMB is API level 11.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
	
	public static boolean isChatWithoutAppointment(Context context) {
		String appid = parseAppIdentifier(context, "app");
	
		// Exact opposite of isChatWithOutSendMedal and isChatWithOutSendReport: false for ids "2"
		// and "3", true for any other, including the default "0".
		return !"3".equalsIgnoreCase(appid) && !"2".equalsIgnoreCase(appid);
	}
	
	public static boolean isChatWithOutSendMedal(Context context) {
		String appid = parseAppIdentifier(context, "app");
		return "3".equalsIgnoreCase(appid) || "2".equalsIgnoreCase(appid);
	}
	
	public static boolean isChatWithOutSendReport(Context context) {
		String appid = parseAppIdentifier(context, "app");

		return "3".equalsIgnoreCase(appid) || "2".equalsIgnoreCase(appid);
	}
	public static boolean isChatWithPrescription(Context context, String userXbId) {
		String appid = parseAppIdentifier(context, "app");
		// All four conditions must hold: id "2", CommonConstantDef.isShowPrescription(), and a
		// non-empty userXbId containing "-patient-". So "abc-patient-1" passes the id test and
		// "abc-doctor-1" does not.
		return "2".equalsIgnoreCase(appid) && CommonConstantDef.isShowPrescription()
				&& !TextUtils.isEmpty(userXbId) && userXbId.contains("-patient-");
	}
	
	public static boolean showVideoChat(Context context) {
		// Only app id "2" can return true; the stored preference is read only then, because &&
		// short-circuits.
		return isDoctorApp(context) && AppSharedPreferencesHelper.showVideoChat(false);
	}
	
	public static boolean isShowDiagnosisService(Context context, String userXbId) {
		String appid = parseAppIdentifier(context, "app");
		// Same id and "-patient-" tests as isChatWithPrescription, but gated by a stored
		// preference instead of CommonConstantDef.
		return "2".equalsIgnoreCase(appid) && !TextUtils.isEmpty(userXbId)
				&& userXbId.contains("-patient-") && AppSharedPreferencesHelper.isShowDiagnosisService(false);
	}
	
	public static boolean isDevelopingEnv() {
		return DEVELOPING_ENV;
	}
	
	public static void setDevelopingEnv(boolean developingEnv) {
		// The flag is written before reInitNetQueue runs, so anything reading isDevelopingEnv()
		// during that call sees the new value. It also switches which prefix getEvtarioPhotoPrefix
		// returns.
		SystemFunction.DEVELOPING_ENV = developingEnv;
		HttpRequestUtil.reInitNetQueue();
	}
	
	public static String getRuntimeNavigationUrl(String url){
		String replaceTargetUrl = "";
		if (TextUtils.isEmpty(url)) {
			replaceTargetUrl = "";
		} else {
			// Replaces every "xinxiang" in the whole string, host included, with the configured
			// channel. With channel "abc", ".../project/xinxiang/register/flow.html" becomes
			// ".../project/abc/register/flow.html". Strings without the token come back unchanged;
			// a null channel makes replace throw NullPointerException.
			replaceTargetUrl = url.replace(DEFAULT_H5_PATIENT_CHANNEL, H5_PATIENT_CHANNEL);
		}
		
		return replaceTargetUrl;
	}

	/**
	 * 获取当前公告板H5链接
	 * @return
	 */
	public static String getCurrentAppointNoticeUrl(){
		// Getters of this shape join the H5 host and a fixed path, then rewrite the channel
		// segment through getRuntimeNavigationUrl.
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_CURRENT_APPOINTMENT_NOTICE);
	}

	/**
	 * 获取BoxExaminationUrl链接
	 * @return
	 */
	public static String getBoxExaminationUrl(){
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_BOX_EXAMINATION);
	}

	/**
	 * 获取公告板H5链接
	 * @return
	 */
	public static String getAppointNoticeUrl(){
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_APPOINTMENT_NOTICE);
	}

	/**
	 * 获取满意度调查H5链接
	 * @return
	 */
	public static String getSatisfactionUrl(){
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_SATISFACTION);
	}
	/**
	 * 获取当前卡面服务H5链接
	 * @return
	 */
	public static String getCardPromptUrl(){
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_CARD_PROMPT);
	}
	
	/**
	 * 获取当前检索H5链接
	 * @return
	 */
	public static String getSearchUrl(){
		// URL_SEARCH holds no channel token, so only a token inside the host would be rewritten.
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_SEARCH);
	}
	
	public static String getAppointinspectUrl(){
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_APPOINTINSPECT);
	}

	
	//////////////////////////////////////////End///////////////////////////////////////
	///////////////////////////Health Servcie//////////////////////////////////////////
	
	public static String getHealthQuestUrl() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_INPATIENT_HEALTH_QUEST);
	}
	
	public static String getHealthQuestUrlV2() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_INPATIENT_HEALTH_QUEST_V2);
	}
	
	public static String getDiseaseSearchUrl() {
		// Skips the rewrite; the path equals URL_SEARCH, so the result differs from getSearchUrl
		// only when the host contains the channel token.
		return HostUtils.instance.getH5Host() + URL_DISEASE_SEARCH_NEW;
	}
	
	public static String getDrugPrescriptionUrl() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_DRUG_PRESCRIPTION);
	}
	
	public static String getExaminationDetailUrl() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_EXAMINATION_DETAIL);
	}
	
	public static String getDoctordrugPrescriptionurl() {
		// Doctor paths carry no channel segment and are returned as plain host-plus-path, like the
		// other getDoctor getters below.
		return HostUtils.instance.getH5Host() + URL_DOCTOR_DRUG_PRESCRIPTION;
	}
	
	public static String getDoctorExaminationDetailUrl() {
		return HostUtils.instance.getH5Host() + URL_DOCTOR_EXAMINATION_DETAIL;
	}
	
	public static String getPatientHospitalizationSummary() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_PATIENT_HOSPITALIZATION_SUMMARY);
	}
	
	public static String getDoctorHospitalizationSummary() {
		return HostUtils.instance.getH5Host() + URL_DOCTOR_HOSPITALIZATION_SUMMARY;
	}
	
	public static String getTestDetailUrl() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_TEST_DETAIL);
	}
	
	public static String getDoctorTestDetailUrl() {
		return HostUtils.instance.getH5Host() + URL_DOCTOR_TEST_DETAIL;
	}
	
	public static String getInspectDetailUrl() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_INSPECT_DETAIL);
	}
	
	public static String getDoctorInspectDetailUrl() {
		return HostUtils.instance.getH5Host() + URL_DOCTOR_INSPECT_DETAIL;
	}
	
	public static String getIMInspectUrl() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_IM_INSPECT);
	}
	
	public static String getIMCheckUrl() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_IM_CHECK);
	}
	
	public static String getInpatientDetailUrl(boolean onlyShowCard) {
		// onlyShowCard picks the card-only page, otherwise the full report page; both go through
		// the channel rewrite.
		return onlyShowCard ? getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_INPATIENT_DETAIL_ONLY_CARD)
				: getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_INPATIENT_DETAIL);
	}
	
	public static String getInPatientReportUrl(){
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_INPATIENT_REPORT);
	}
	
	public static String getInpatientQuestionnaireUrl() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_INPATIENT_QUESTIONNAIRE);
	}
	
	public static String getTijianbaogaoDetailUrl() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_TIJIANBAOGAO_DETAIL);
	}
	
	public static String getTijianbaogaoListUrl() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_TIJIANBAOGAO_LIST);
	}
	
	public static String getCopyMedicalRecordUrl() {
		return getRuntimeNavigationUrl(HostUtils.instance.getH5Host() + URL_COPYMEDICALRECORD);
	}
	
	//////////////////////////////////////////End///////////////////////////////////////
	///////////////////////////Photo Prefix//////////////////////////////////////////
	public static String getEvtarioPhotoPrefix(){
		// Picks between two independent prefix fields by the environment flag at call time.
		return isDevelopingEnv() ? EVTARIO_PHOTO_URL_TEST : EVTARIO_PHOTO_URL;
	}

	public static void setEvtarioPhotoPrefix(String prefix){
		// Writes only the slot for the current environment, so a prefix set here is not returned
		// after setDevelopingEnv switches to the other one.
		if (isDevelopingEnv()) {
			EVTARIO_PHOTO_URL_TEST = prefix;
		} else {
			EVTARIO_PHOTO_URL = prefix;
		}
	}
	
	public static String getUploadFileUrl(){
		// The path has no leading slash, so the string from HostUtils.apiHost() must end with one
		// for a well-formed URL.
		return HostUtils.apiHost() + "common/perform_upload_file";
	}
	
	public static String getPrescriptionFileUrl(){
		return HostUtils.apiHost() + "common/picturesUpload"; 
	}
	
	public static boolean checkCameraDevice(Context context) {
		// This feature string is PackageManager.FEATURE_CAMERA, which reports a rear-facing
		// camera.
		return context.getPackageManager().hasSystemFeature("android.hardware.camera");
	}
	
	public static void setGroupSize(int size) {
		// Process-wide value returned by getGroupSize; it starts at 200.
		SystemFunction.mGroupSize = size;
	}
	
	public static int getGroupSize() {
		return SystemFunction.mGroupSize;
	}
	
	/**
	 * 获取当前版本信息
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		// "0.0.0" is returned if the package lookup throws; versionName itself can be null when
		// the manifest sets none.
		String versionName = "0.0.0";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;

		} catch (Exception e) {

		}
		return versionName;
	}
	
	public static boolean checkHackFlag() {
		// Debug builds return true without touching the file system, because || short-circuits;
		// otherwise the .hack file decides.
		return BaseApplication.getInstance().isDebugBuild() || checkDebugHackFlag();
	}
	
	/**
	 * 检查应用私有目录下是否存在.hack标记文件（共享存储中的文件任何应用都能建，不算数）。
	 * 如果增加/删除Hack功能标记文件，需要修改checkHackFlag()相关代码。
	 * 
	 * @return
	 */
	public static boolean checkDebugHackFlag() {
		return checkDebugFlag(HACK_FILE_NAME);
	}

	private static boolean checkDebugFlag(String flagFileName) {
		File debugFlagFile = new File(BaseApplication.getInstance().getFilesDir(), flagFileName);
		// Only existence is tested; the file's contents and size play no part.
		return debugFlagFile.exists();
	}

	
	public static String getSdcardPath() {
		// Starts from the primary external storage path.
		String SDCardPath = Environment.getExternalStorageDirectory().getPath();

		// When that storage is not mounted, "sdcard-ext" is used only if it exists and is
		// writable; otherwise the unmounted path is still returned.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File SDCard1 = new File("sdcard-ext");
			if (SDCard1.exists() && SDCard1.canWrite()) {
				SDCardPath = SDCard1.getPath();
			}
		}

		return SDCardPath;
	}

	public static String getEvtarioPath() {
		String result = getSdcardPath() + File.separator + EVTARIO_ROOT_FOLDER;
		File file = new File(result);
		if (!file.exists()) {
			// mkdir creates only the last level, so it succeeds only when the storage root exists.
			// The outcome is just logged, and the path is returned either way.
			boolean mkdir = file.mkdir();
			Logger.d("getEvtarioPath mkdir " + mkdir);
		}
		return result;
	}
	
	/**
	 * 隐藏软键盘
	 * @param mActivity
	 */
	public static void hideKeyBoard(Activity mActivity) {
		 InputMethodManager imm =(InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);  
	     // Hides only when the input method is active and the focused view has a window token.
	     // HIDE_NOT_ALWAYS keeps a keyboard the user opened explicitly.
	     if (imm.isActive()&& mActivity.getCurrentFocus() != null)  
	     {  
	         if (mActivity.getCurrentFocus().getWindowToken() != null)  
	         {  
	              imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().  
	                   getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
	         }  
	     } 
	}
	
	public static String getIMEI(Context context) {
		// Shares the class lock with getDeviceId.
		synchronized (SystemFunction.class) {
			String str = "";
			// From Android M on, returns the GUID held by AppSharedPreferencesHelper instead of
			// the telephony identifier; below M, TelephonyManager.getDeviceId can return null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				str = AppSharedPreferencesHelper.getGuid(context);
			} else {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				str = tm.getDeviceId();
			}
			return str;
		}
	}
	
	@SuppressWarnings("deprecation")
	public static  String getDeviceId(Context context) {
		synchronized (SystemFunction.class) {
			// Built once per process and cached in deviceId. Later calls return the cached text
			// whatever context is passed, and the class lock stops two first callers from building
			// it twice.
			if (deviceId == null) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// Joins labelled telephony values, the Wi-Fi MAC and ANDROID_ID into one
				// descriptive string; null values are appended as "null".
				StringBuilder sb = new StringBuilder();
				sb.append("/nDeviceId(IMEI) = " + tm.getDeviceId());
				sb.append("/nDeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion());
				sb.append("/nLine1Number = " + tm.getLine1Number());
				sb.append("/nNetworkCountryIso = " + tm.getNetworkCountryIso());
				sb.append("/nNetworkOperator = " + tm.getNetworkOperator());
				sb.append("/nNetworkOperatorName = " + tm.getNetworkOperatorName());
				sb.append("/nNetworkType = " + tm.getNetworkType());
				sb.append("/nPhoneType = " + tm.getPhoneType());
				sb.append("/nSimCountryIso = " + tm.getSimCountryIso());
				sb.append("/nSimOperator = " + tm.getSimOperator());
				sb.append("/nSimOperatorName = " + tm.getSimOperatorName());
				sb.append("/nSimSerialNumber = " + tm.getSimSerialNumber());
				sb.append("/nSimState = " + tm.getSimState());
				sb.append("/nSubscriberId(IMSI) = " + tm.getSubscriberId());
				sb.append("/nVoiceMailNumber = " + tm.getVoiceMailNumber());
		
				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				// The MAC part is added only when connection info is returned.
				if (info != null) {
					sb.append("/nMacAddress = ").append(info.getMacAddress());
				}
		
				String androidId = Settings.Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
				sb.append("/nAndroidId = ").append(androidId);
				
				deviceId = sb.toString();
				// toString already produced a separate String, so clearing the builder leaves the
				// cached value intact.
				sb.setLength(0);
			}
			return deviceId;
		}
	}
	
	public static String launcherLoginAction () {
		// The two login actions are fixed strings, while the payment, webview and other actions
		// below are prefixed with the package name.
		return TAOGU_INTENT_ACTION_LOGIN;
	}

	public static String launcherLoginActionV2 () {
		return TAOGU_INTENT_ACTION_LOGIN_V2;
	}

	public static String launcherPaymentAction (Context context) {
		// E.g. package "com.x.app" gives "com.x.app.taogu.intent.payment".
		return context.getPackageName() + "." + TAOGU_INTENT_ACTION_PAYMENT;
	}
	
	public static String launcherWebAction(Context context){
		return context.getPackageName() + "." + TAOGU_INTENT_ACTION_WEBVIEW;
	}
	
	public static String launcherResendOtherPeopleListActivity (Context context) {
		return context.getPackageName() + "." + TAOGU_INTENT_PATIENT_SEND;
	}
	
	public static String launcherAppointmentAction (Context context) {
		return context.getPackageName() + "." + TAOGU_INTENT_ACTION_APPOINTMENT_DETAIL;
	}
	
	public static String launcherFavoriteAction (Context context) {
		return context.getPackageName() + "." + TAOGU_INTENT_ACTION_FAVORITE;
	}
	
	public static String launcherMedicalFootprintAction (Context context) {
		return context.getPackageName() + "." + TAOGU_INTENT_ACTION_MEDICAL_FOOTPRINT;
	}

	public static String launchDrugOrderV2Action() {
		return INTENT_ACTION_DRUG_ORDER_V2;
	}

	public static String launchVideoDiagnosisAppointmentDetail() {
		return INTENT_ACTION_VIDEO_DIAGNOSIS_APPOINTMENT_DETAIL;
	}
	
	public static int getAppId() {
		// 0 until setAppId runs, which makes isDoctorApp and the "2"/"3" checks treat the app as
		// neither id.
		return SystemFunction.APP_ID;
	}
	
	public static void setAppId(int mAppId) {
		SystemFunction.APP_ID = mAppId;
	}

	public static String getH5PatientChannel() {
		return SystemFunction.H5_PATIENT_CHANNEL;
	}

	private static String WEIXIN_SHARE_ID = null;

	public static String getWeixinShareId() {
		return WEIXIN_SHARE_ID;
	}

	public static void setWeixinShareId(String WEIXIN_SHARE_ID) {
		SystemFunction.WEIXIN_SHARE_ID = WEIXIN_SHARE_ID;
	}

	public static void setH5PatientChannel(String channel) {
		SystemFunction.H5_PATIENT_CHANNEL = channel;
	}
	

	/**
	 * 判断当前URL是否需要加user等参数
	 *
	 * @param functionId
	 *            当前url能够唯一映射到的函数ID
	 * @return TRUE 需要加参数，FALSE 不需要加
	 */
	public static boolean isUrlNeedParas(String functionId){
		// Exact, case-sensitive lookup in a one-element list; null or any other id returns false.
		return FUNCTION_ID_LIST_URL_NEED_PARAS.contains(functionId);
	}

	public static boolean isDoctorApp(Context context) {
		String appId = parseAppIdentifier(context, "app");
		// appId is never null here, since it comes from String.valueOf(int); only "2" returns
		// true.
		return TextUtils.equals("2",appId);
	}

	public static boolean isSupportVideoChat() {
		return SystemFunction.supportVideoChat;
	}

	public static void setSupportVideoChat(boolean supportVideoChat) {
		SystemFunction.supportVideoChat = supportVideoChat;
	}
	
	public static boolean isBjPingGuJiaShiTangApp() {
		// With the default APP_ID of 0, this and isJinHaiHuApp both return false.
		return 360 == getAppId();
	}
	
	public static boolean isJinHaiHuApp(){
		return 374 == getAppId();
	}

 	private static final String TAG = SystemFunction.class.getSimpleName();
	/**
	 * Starts true, so the test photo prefix is used until setDevelopingEnv(false) is called.
	 */
	private static boolean DEVELOPING_ENV = true;
	/**
	 * Token rewritten by getRuntimeNavigationUrl; every project path below that contains it
	 * depends on the configured channel.
	 */
	private static final String DEFAULT_H5_PATIENT_CHANNEL = "xinxiang";
	/**
	 * Matched verbatim, not as a pattern, by getRuntimeNavigationUrlFromServer.
	 */
	private static final String H5_PATH_PLACEHOLDER = "${h5_path}";

	//aliyun
	private static String EVTARIO_PHOTO_URL = "https://photos.example/";
	/**
	 * Both prefixes start equal; only setEvtarioPhotoPrefix makes them differ.
	 */
	private static String EVTARIO_PHOTO_URL_TEST = "https://photos.example/";
	
	private static final String URL_APPOINTINSPECT = "/app/html/project/xinxiang/orderInspection/list";
	private static final String URL_APPOINTMENT_NOTICE = "/app/html/project/xinxiang/register/flow.html";
	private static final String URL_BOX_EXAMINATION = "/app/html/project/xinxiang/examination/orderList.html?deploy=android&";
	private static final String URL_CARD_PROMPT = "/app/html/project/xinxiang/register/card_tips.html";
	private static final String URL_CURRENT_APPOINTMENT_NOTICE = "/app/html/project/xinxiang/register/daliy.html";
	private static final String URL_SATISFACTION = "/app/html/project/xinxiang/evaluation/list.html?depoly=android";
	public static final String URL_HEALTH_CARD_AGREEMENT_URL = "/app/html/project/xinxiang/residentsCard/rule/";
	private static final String URL_SEARCH = "/wechat/static/search/search.html";
	
	
	private static final String URL_INPATIENT_HEALTH_QUEST = "/app/html/project/xinxiang/questionnaire/details/index.html?deploy=android";
	private static final String URL_INPATIENT_HEALTH_QUEST_V2 = "/app/html/project/xinxiang/hospital/firstClassDepartmentList/index.html?deploy=android";
	private static final String URL_TEST_DETAIL = "/app/html/project/xinxiang/health/examDetail.html";
	private static final String URL_INSPECT_DETAIL = "/app/html/project/xinxiang/health/checkDetail.html";
	private static final String URL_EXAMINATION_DETAIL = "/app/html/project/xinxiang/health/testDetail.html";
	private static final String URL_DISEASE_SEARCH_NEW = "/wechat/static/search/search.html";
	private static final String URL_DRUG_PRESCRIPTION = "/app/html/project/xinxiang/prescription/detail.html";
	private static final String URL_PATIENT_HOSPITALIZATION_SUMMARY = "/app/html/project/xinxiang/health/hospitalizedReportDetail.html";
	
	private static final String URL_INPATIENT_DETAIL = "/app/html/project/xinxiang/report/hospitalizedReport.html";
	private static final String URL_INPATIENT_DETAIL_ONLY_CARD = "/app/html/project/xinxiang/report/inPatientDetail.html";
	private static final String URL_INPATIENT_REPORT = "/app/html/project/xinxiang/hospitalized/list";
	private static final String URL_IM_INSPECT = "/app/html/project/xinxiang/mine/orderCheckDetail.html";
	private static final String URL_IM_CHECK = "/app/html/project/xinxiang/mine/orderExamDetail.html";
	private static final String URL_INPATIENT_QUESTIONNAIRE = "/app/html/project/xinxiang/hosquiz/quiz.html";
	
	private static final String URL_DOCTOR_EXAMINATION_DETAIL = "/doctor/html/health/testDetail.html";
	private static final String URL_DOCTOR_DRUG_PRESCRIPTION = "/doctor/html/prescription/detail.html";
	private static final String URL_DOCTOR_HOSPITALIZATION_SUMMARY = "/doctor/html/health/hospitalizedReportDetail.html";
	private static final String URL_DOCTOR_TEST_DETAIL = "/doctor/html/health/examDetail.html";
	private static final String URL_DOCTOR_INSPECT_DETAIL = "/doctor/html/health/checkDetail.html";
	private static final String URL_TIJIANBAOGAO_DETAIL = "/app/html/project/xinxiang/report/testReport.html?deploy=android";
	private static final String URL_TIJIANBAOGAO_LIST = "/app/html/project/xinxiang/examinationQuery/query?deploy=android";
	private static final String URL_COPYMEDICALRECORD = "/app/html/project/xinxiang/copyCase/list/index.html?deploy=android";
	
	public static final String URL_IM_TYPE_VISIT = "1";
	public static final String URL_IM_TYPE_INSPECT = "2";
	public static final String URL_IM_TYPE_CHECK = "3";
	public static final String URL_IM_TYPE_STOP_APPOINTMENT = "4";
	public static final String URL_IM_TYPE_STOP_REGISTRATION = "5";
	public static final String URL_IM_TYPE_APPOINTMENT_DETAILS = "6";
	public static final String URL_IM_TYPE_APPOINTMENT_REGISTRATION_DETAILS = "7";
	public static final String URL_IM_TYPE_NEW_WRITE_CASE = "9";
	public static final String URL_IM_TYPE_NEW_DIAGNOSE = "10";
	
	public static final String URL_114_APPOINEMTN_DOCTOR_ID = "doctorGuid";
	//专家组交流页面
	public static final String URL_EXPERT_GROUP_PARAMETERS_ORDER_ID = "orderId";
	public static final String URL_EXPERT_GROUP_PARAMETERS_APP_ID = "appId";
	public static final String URL_EXPERT_GROUP_PARAMETERS_HOS_GUID = "hospitalGuid";
	public static final String URL_EXPERT_GROUP_PARAMETERS_USER_GUID = "userGuid";
	public static final String URL_EXPERT_GROUP_PARAMETERS_TEAM_ID = "teamid";
	public static final String URL_EXPERT_GROUP_PARAMETERS_TEAM_NAME= "teamname";
	public static final String URL_EXPERT_GROUP_PARAMETERS_TOKEN= "token";
	public static final String URL_EXPERT_GROUP_PARAMETERS_PAGE_TYPE= "pageType";
	public static final String URL_EXPERT_GROUP_PARAMETERS_PAGE_TYPE_FROM_PATIENT= "0";
	public static final String URL_EXPERT_GROUP_PARAMETERS_PAGE_TYPE_FROM_DOCTOR_SUMMARY= "2";

	public static final String URL_EXPERT_GROUP_URL = "/app/html/project/hulianwangyiyuan/expertTeam/teamList/index.html";
	public static final String URL_EXPERT_GROUP_DETAIL_URL = "/app/html/project/hulianwangyiyuan/expertTeam/teamDetail/index.html";
	public static final String URL_EXPERT_GROUP_HISTORY_CASE_URL = "/app/html/project/doctor/historyCase/list/";
	public static final String URL_PAYMENT_RECORD_URL = "/app/html/project/xinxiang/payment/record";

	
	/**
	 * 调查问卷查询
	 */
	public static final String URL_QUESTIONAIRE_STATISTICS = "/app/html/project/doctor/statistics/statsQaList";
	
	/**
	 * 报告查询
	 */
	public static final String KEY_QUERY_INPATIENT_REPORT = "InPatientReportQuery";
	public static final String VALUE_QUERY_INPATIENT_REPORT_VERSION1 = "Version1";
	public static final String VALUE_QUERY_INPATIENT_REPORT_VERSION2 = "Version2";
	
	public static final String TIJIANBAOGAO_VERSION_KEY = "TijianBaoGaoUrl";
	public static final String TIJIANBAOGAO_VERSION_VALUE_LIST = "List";
	public static final String TIJIANBAOGAO_VERSION_VALUE_DETAIL = "Detail";
	
	private static final String EVTARIO_ROOT_FOLDER = "evtario";
	private static final String HACK_FILE_NAME = ".hack";
	
	private static final String TAOGU_INTENT_ACTION_PAYMENT = "taogu.intent.payment";
	private static final String TAOGU_INTENT_ACTION_WEBVIEW = "taogu.intent.webview";
	private static final String TAOGU_INTENT_ACTION_LOGIN = "taogu.intent.login";
	private static final String TAOGU_INTENT_ACTION_LOGIN_V2 = "taogu.intent.loginv2";
	private static final String TAOGU_INTENT_ACTION_APPOINTMENT_DETAIL = "taogu.intent.appointment.detail";
	private static final String TAOGU_INTENT_ACTION_FAVORITE = "taogu.intent.favorite";
	private static final String TAOGU_INTENT_ACTION_MEDICAL_FOOTPRINT = "taogu.intent.medical_footprint";
	private static final String INTENT_ACTION_DRUG_ORDER_V2 = "taogu.intent.drug.order.list.v2";
	private static String TAOGU_INTENT_PATIENT_SEND = "taogu.intent.patient_resend";
	private static final String INTENT_ACTION_VIDEO_DIAGNOSIS_APPOINTMENT_DETAIL = "taogu.intent.video.diagnosis.appointment.detail";
	public static final String INTENT_PARAM_KEY_APPOINTMENT_ID = "appointment_id";

	/**
	 * Returned by getGroupSize until setGroupSize replaces it.
	 */
	private static int mGroupSize = 200;
	private static int APP_ID = 0;
	/**
	 * Null until setH5PatientChannel runs; getH5PatientChannel returns null before that.
	 */
	private static String H5_PATIENT_CHANNEL;
	//TODO 这个参数不会在APP中动态改变
	private static final List<String> FUNCTION_ID_LIST_URL_NEED_PARAS = Arrays.asList("yuanwaidaohang");
	/**
	 * Filled by the first getDeviceId call and never cleared.
	 */
	private static String deviceId = null;
	/**
	 * Written by setSupportVideoChat and read by isSupportVideoChat; showVideoChat does not
	 * consult it.
	 */
	private static boolean supportVideoChat = false;

}
