/*
 * Exercises the update prompt, the user's own update check, and the APK download and install, with
 * the test server's `config` object edited beforehand to change what it advertises. The upgrade
 * path runs as a chain. The prompt's first button starts `UpgradeService` with the URL and version
 * code. Running that service sets the upgrade flag and starts `DownloadService`. Running
 * `DownloadService` saves the APK, clears the flag and starts `InstallActivity` with the file's
 * Uri. Services run synchronously through Robolectric's `buildIntentService(...).handleIntent()`,
 * and each started intent is taken in order from the shadow application's queue. `UpdateUtil`'s
 * kept reply is reset after every test.
 */
package com.xinxiang.center;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.main.MainActivity;
import com.seldafen.upgrade.DownloadService;
import com.seldafen.upgrade.InstallActivity;
import com.seldafen.upgrade.UpgradeService;
import com.seldavio.utils.UpdateUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** INF-2 and INF-3: the update prompt, the user's check, and the APK upgrade. */
public class UpgradeTest extends AppTest {

    /**
     * The shadow of this application records the services and activities each step starts, which
     * the tests then read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetKeptReply() {
        // the splash's reply is kept for the process's life; each test starts a fresh process
        ReflectionHelpers.setStaticField(UpdateUtil.class, "versionConfigString", "");
    }

    /**
     * The tests rely on edits made through this object changing the server's later replies; for
     * example, `files/missing.apk` below makes the download fail.
     */
    private JSONObject config() {
        return server.db().getJSONObject("config");
    }

    @Test
    public void newerVersionFromSplashPromptsOnMainScreenAndUpgradeStartsService() throws Exception {
        // Advertising version 2 makes the app see a newer version than the one installed.
        config().put("android_version", 2);
        config().put("android_upgrade_title", "发现新版本2.0");
        // The main screen is started with the intent the splash produced, so the prompt comes from
        // the splash's kept reply.
        start(MainActivity.class, runSplash());
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本2.0"));
        List<Button> buttons = buttons(dialog.getWindow().getDecorView(), new ArrayList<Button>());
        // A normal update offers two buttons, and the first one upgrades.
        assertEquals(2, buttons.size());
        buttons.get(0).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
        // The download URL is the server's address plus the relative `android_download_url`, here
        // `files/xinxiang-center.apk`.
        assertEquals(server.url() + "files/xinxiang-center.apk", service.getStringExtra(UpgradeService.UPGRADE_URL));
        assertEquals(2, service.getIntExtra(UpgradeService.NEWEST_VERSION_CODE, 0));
    }

    @Test
    public void upgradeDownloadsTheServedApkAndInstallsIt() throws Exception {
        // Run on the test thread, `handleIntent` finishes the whole download before the next line.
        Robolectric.buildIntentService(DownloadService.class, upgradeFromHub()).create().handleIntent();
        assertFalse(AppSharedPreferencesHelper.isUpgrade(app));
        Intent install = shadowOf(app).getNextStartedActivity();
        // The `URL` extra points at the saved file, which must match the served resource byte for
        // byte.
        Uri apk = install.getParcelableExtra("URL");
        File served = new File(getClass().getResource("/files/xinxiang-center.apk").toURI());
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(new File(apk.getPath()).toPath()));

        // `setup()` runs the installer through create, start and resume, which commits the install
        // session.
        ActivityController<InstallActivity> installer = Robolectric.buildActivity(InstallActivity.class, install).setup();
        // the session was committed; the platform reports to the same screen, adding the status
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(InstallActivity.class.getName(), report.getComponent().getClassName());
        // first the user is asked to confirm: the screen stays for the final status
        installer.newIntent(new Intent(report).putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, new Intent("android.content.pm.action.CONFIRM_INSTALL")));
        assertFalse(installer.get().isFinishing());
        // The same report intent, now with a success status, brings the toast and closes the
        // screen.
        installer.newIntent(report.putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS));
        assertEquals("Install succeeded!", latestToast());
        assertTrue(installer.get().isFinishing());
    }

    @Test
    public void configReplyWithoutDataStillOpensTheMainScreen() throws Exception {
        // A handler returning null gives a config reply with no data, and the splash must still go
        // on.
        server.func("systemConfig", r -> null);
        start(MainActivity.class, runSplash());
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void failedDownloadSaysSoAndClearsTheUpgradeFlag() throws Exception {
        config().put("android_download_url", "files/missing.apk");
        Robolectric.buildIntentService(DownloadService.class, upgradeFromHub()).create().handleIntent();
        // The failure toast is posted to the main looper, so the looper is drained before the
        // toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("升级失败", latestToast());
        assertFalse(AppSharedPreferencesHelper.isUpgrade(app));
        // A failed download starts no installer.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateHasOneButtonThatStaysAndBrowserUpgradeOpensTheAddress() throws Exception {
        config().put("android_version", 2);
        // A forced upgrade leaves a single button.
        config().put("android_force_upgrade", 2);
        // With `need_url_upgrade` set, upgrading opens the download address in a browser instead
        // of starting the service.
        config().put("need_url_upgrade", true);
        MainActivity main = start(MainActivity.class, null);
        Dialog dialog = checkFromHub(main);
        List<Button> buttons = buttons(dialog.getWindow().getDecorView(), new ArrayList<Button>());
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        // The forced prompt stays shown after its button is pressed, so it cannot be dismissed.
        assertTrue(dialog.isShowing());
        Intent browser = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url() + "files/xinxiang-center.apk", browser.getDataString());
    }

    @Test
    public void userCheckSaysLatestVersionOrUpgrading() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        entry(main, "检查更新").performClick();
        // The user's check is asynchronous, so the test waits for its toast.
        waitFor(() -> "已是最新版本".equals(latestToast()));
        // With the upgrade flag set, the check answers at once, which is why the next assertion
        // does not wait.
        AppSharedPreferencesHelper.setUpgrade(main, true);
        entry(main, "检查更新").performClick();
        assertEquals("正在升级中…", latestToast());
        // With no active network, the check reports that the network is unavailable.
        shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        entry(main, "检查更新").performClick();
        assertEquals("网络不可用，请检查网络", latestToast());
    }

    /** The user's check finds version 2, the user upgrades; runs UpgradeService and gives the download it starts. */
    private Intent upgradeFromHub() throws Exception {
        config().put("android_version", 2);
        buttons(checkFromHub(start(MainActivity.class, null)).getWindow().getDecorView(), new ArrayList<Button>()).get(0).performClick();
        // The intent the prompt started is run through `UpgradeService` by hand, and that service
        // queues the download.
        Robolectric.buildIntentService(UpgradeService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        assertTrue(AppSharedPreferencesHelper.isUpgrade(app));
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        return download;
    }

    /**
     * Opens the hub's update entry and waits until the resulting dialog is showing, then returns
     * it.
     */
    private static Dialog checkFromHub(MainActivity main) throws Exception {
        entry(main, "检查更新").performClick();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        return latestDialog();
    }
}
