/*
 * Decides how to get and install a newer version of an app. For each request it looks in the
 * download directory for an APK with the requested package name and newest version code, signed
 * like the installed app. If one is found it installs that file; otherwise it asks DownloadService
 * to fetch the URL. Requests arrive as intents whose extras are keyed by the constants at the end
 * of the class. An upgrade flag in shared preferences is set at the start of handling and cleared
 * before a local install, while a download leaves it set.
 */
package com.seldafen.upgrade;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.R;
import com.seldafen.common.CommonConstantDef;
import com.seldafen.util.Logger;
import com.seldafen.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 升级服务
 */
public class UpgradeService extends IntentService {

    private static final String TAG = UpgradeService.class.getSimpleName();
    private static final String FILE_SUFFIX = ".apk";
    /**
     * URLs this service instance has already handed to DownloadService; a repeated URL is skipped
     * so the same download is not started twice.
     */
    private List<String> downloaded = new ArrayList<>();

    public UpgradeService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {
            // Marks an upgrade as in progress; only the local-install path clears it again.
            AppSharedPreferencesHelper.setUpgrade(this, true);

            Bundle bundle = intent.getExtras();
            String packageName = bundle.getString(PACKAGE_NAME);
            int newestVersionCode = bundle.getInt(NEWEST_VERSION_CODE);
            // Read only for logging.
            int currentVersionCode = bundle.getInt(CURRENT_VERSION_CODE);
            String url = bundle.getString(UPGRADE_URL);
            Logger.d(TAG, "UpgradeService:onHandleIntent: url: " + url + ", newestVersionCode: " + newestVersionCode + ", currentVersionCode: " + currentVersionCode);

            // 检查本地最新的APK
            File apk = checkLocalNewestApk(packageName, newestVersionCode);
            Logger.d(TAG, "UpgradeService:onHandleIntent: apk: " + apk);
            // null means no local APK matched name, version and signatures.
            if (apk == null) {
                // 从服务器进行下载
                downloadNewestApk(url);
            } else {
                // 本地安装最新的APK
                AppSharedPreferencesHelper.setUpgrade(this, false);
                installLocalApk(apk);
            }
        }
    }

    /**
     * 从服务器下载最新的APK文件
     *
     * @param url 服务器URL
     */
    private void downloadNewestApk(String url) {
        // 去除重复下载
        if (!downloaded.contains(url)) {
            downloaded.add(url);

            // 开启APK下载服务
            Intent downloadIntent = new Intent(this, DownloadService.class);
            downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle downloadBundle = new Bundle();

            // 需要下载的URL地址
            downloadBundle.putString("DOWNLOAD_URL", url);
            // 需要下载的文件类型
            downloadBundle.putInt("DOWNLOAD_FILE_TYPE", 0);
            // 需要存储的文件目录
            downloadBundle.putString("DOWNLOAD_FILE_PATH", CommonConstantDef.DOWNLOAD_APK_FILE_PATH);
            // 需要存储的文件名称
            downloadBundle.putString("DOWNLOAD_FILE_NAME", new Date().getTime() + FILE_SUFFIX);
            // 是否显示Toast
            downloadBundle.putBoolean("DOWNLOAD_SHOW_TOAST", true);
            // 是否下载的过程中显示Notification
            downloadBundle.putBoolean("DOWNLOAD_SHOW_NOTIFICATION", true);
            // Notification显示的标题
            downloadBundle.putString("DOWNLOAD_SHOW_NOTIFICATION_TITLE", Utils.getAppName(this));
            // Notification显示的错误码显示内容
            downloadBundle.putString("DOWNLOAD_SHOW_NOTIFICATION_MSG_FAILURE", getString(R.string.notification_download_failure));
            // Toast错误码显示内容
            downloadBundle.putString("DOWNLOAD_SHOW_TOAST_MSG_FAILURE", getString(R.string.toast_upgrade_failure));

            downloadIntent.putExtras(downloadBundle);

            startService(downloadIntent);
        }
    }

    /**
     * 本地安装最新的软件
     *
     * @param apk 软件存储地址
     */
    private void installLocalApk(File apk) {
        // True only above M, so from API 24 up the session-based InstallActivity is used; M and
        // older use the system package viewer.
        if (Build.VERSION_CODES.M < Build.VERSION.SDK_INT) {
            InstallActivity.start(this, Uri.fromFile(apk));
        } else {
            // Hands the file URI to the activity that views APK archives and leaves the install to
            // it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // onHandleIntent already cleared the flag before calling here, so this clears it a
            // second time on the older path only.
            AppSharedPreferencesHelper.setUpgrade(this, false);
        }
    }

    /**
     * 检查本地是否存在最新的软件
     *
     * @param packageName      包名
     * @param newestVersionCode 最新的版本号
     * @return 本地最新的APK地址
     */
    private File checkLocalNewestApk(String packageName, int newestVersionCode) {
        File downloadedApk = null;
        // 获取本地APK存储的目录
        File downloadApkDest = new File(CommonConstantDef.DOWNLOAD_APK_FILE_PATH);
        // 获取本地APK目录下面的文件
        File[] files = getLocalFilesByDirectory(downloadApkDest);
        Logger.d(TAG, "UpgradeService:checkLocalNewestApk: files: " + Arrays.toString(files));
        // files is null when the path is not a directory, and the method then returns null.
        if (files != null) {
            PackageManager pm = getApplicationContext().getPackageManager();
            for (File file : files) {
                Logger.d(TAG, "UpgradeService:checkLocalNewestApk: file: " + file.getName());
                // The check is case-sensitive: "x.apk" qualifies, "x.APK" does not.
                if (TextUtils.equals("apk", getFileExtension(file))) {
                    Logger.d(TAG, "UpgradeService:checkLocalNewestApk: apk file: " + file.getName());
                    // apk文件
                    PackageInfo packinfo = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                            PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
                    if (packinfo != null) {
                        String apkPackageName = packinfo.packageName;
                        int apkVersionCode = packinfo.versionCode;
                        Logger.d(TAG, "UpgradeService:checkLocalNewestApk: file: " + file.getName() + ", packname: " + apkPackageName + ", versioncode: " + apkVersionCode);
                        // 包名相同并且版本号一致则找到需要安装的最新软件
                        if (TextUtils.equals(packageName, apkPackageName) &&
                                apkVersionCode == newestVersionCode &&
                                hasInstalledSignatures(pm, packinfo)) {
                            // There is no break, so every file is checked and the last match in
                            // listing order wins.
                            downloadedApk = file;
                        }
                    }
                }
            }
        }
        return downloadedApk;
    }

    /**
     * 检查APK的签名是否与已安装的同名软件一致
     *
     * @param pm          PackageManager
     * @param archiveInfo APK文件的包信息
     * @return true：签名一致 false：签名不一致或软件未安装
     */
    private boolean hasInstalledSignatures(PackageManager pm, PackageInfo archiveInfo) {
        try {
            // Throws NameNotFoundException when the package is not installed, which counts as a
            // mismatch.
            PackageInfo installed = pm.getPackageInfo(archiveInfo.packageName, PackageManager.GET_SIGNATURES);
            Signature[] installedSignatures = installed.signatures;
            Signature[] archiveSignatures = archiveInfo.signatures;
            // Missing or empty signature arrays on either side count as a mismatch, so an archive
            // without signatures is never chosen.
            if (installedSignatures == null || archiveSignatures == null
                    || installedSignatures.length == 0 || archiveSignatures.length == 0) {
                return false;
            }
            // The set comparison ignores order and duplicates: {A,B} matches {B,A}, but {A} does
            // not match {A,B}.
            return new HashSet<>(Arrays.asList(installedSignatures))
                    .equals(new HashSet<>(Arrays.asList(archiveSignatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取文件夹下的文件
     *
     * @param file 文件夹
     * @return 文件夹下面的文件
     */
    private File[] getLocalFilesByDirectory(File file) {
        File[] files = null;
        if (file.isDirectory()) {
            // 访问文件夹下文件
            files = file.listFiles();
        }
        return files;
    }

    /**
     * 获取文件名称扩展
     *
     * @param file 文件
     * @return 文件名称扩展
     */
    private String getFileExtension(File file) {
        String extension = null;
        if (file != null) {
            String name = file.getName();
            // Returns null for names with no dot or only a leading dot: "app.apk" gives "apk",
            // "a.b.apk" gives "apk", ".apk" and "apk" give null.
            if (name.lastIndexOf('.') != -1 && name.lastIndexOf('.') != 0) {
                extension = name.substring(name.lastIndexOf('.') + 1);
            }
        }
        return extension;
    }

    /**
     * 升级需要传递的包名参数
     */
    public static final String PACKAGE_NAME = "UpgradeService:PACKAGE_NAME";
    /**
     * 升级需要传递的最新的版本号
     */
    public static final String NEWEST_VERSION_CODE = "UpgradeService:NEWEST_VERSION_CODE";
    /**
     * Key for the currently installed version code; onHandleIntent only logs it.
     */
    public static final String CURRENT_VERSION_CODE = "UpgradeService:CURRENT_VERSION_CODE";
    /**
     * 升级需要传递的URL参数
     */
    public static final String UPGRADE_URL = "UpgradeService:UPGRADE_URL";
}
