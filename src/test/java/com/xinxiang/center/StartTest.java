/*
 * Drives the splash screen's version check, sign-in and sign-out against the test server held in
 * the inherited `server` field. Each test starts real activities, then polls with `waitFor` until
 * an asynchronous result shows up: a dialog, a toast, a started activity or a finishing screen.
 * The tests share state outside the activities: the API host in `HostUtils.instance` and the
 * session and server address kept by `AppSharedPreferencesHelper`. The retry test swaps `server`
 * for a new instance partway through, so any code after it must read the field again.
 */
package com.xinxiang.center;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.login.LoginActivity;
import com.health.patient.main.MainActivity;
import com.health.patient.util.PatientHelper;
import com.seldafen.util.HostUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** INF-1 and ST-3: the splash's version check, sign-in and sign-out. */
public class StartTest extends AppTest {

    @Test
    public void versionCheckTakesHostsFromServer() throws Exception {
        // A `.invalid` name never resolves, so the assertion below can only pass if the splash's
        // check replaced this host with the server's own.
        HostUtils.instance.setApiHost("http://unset.invalid");
        runSplash();
        assertEquals(server.url(), HostUtils.apiHost());
    }

    @Test
    public void serverDownShowsRetryDialogAndRetryLeaves() throws Exception {
        // With the server stopped, the splash's version check fails, which should bring up the
        // retry dialog.
        server.stop();
        final AppSplashActivity splash = start(AppSplashActivity.class, null);
        // After the first dialog is answered with its right button, the splash goes on to the
        // version check; `splashLeftAfterTheCheckOpensNothing` depends on this too.
        latestDialog().findViewById(com.seldafen.R.id.btn_right).performClick();
        final Dialog[] retry = new Dialog[1];
        // The retry dialog is told apart from the earlier one by being shown and having a `tv_msg`
        // view. The one-element array lets the lambda hand the found dialog out.
        waitFor(() -> (retry[0] = latestDialog()) != null && retry[0].isShowing()
                && retry[0].findViewById(com.seldafen.R.id.tv_msg) != null);
        server = stubserver.StubServer.start(0);
        // The restarted server has a new address, which is stored here so the retry can reach it.
        AppSharedPreferencesHelper.setBackStageTestServerURL(splash, server.url());
        retry[0].findViewById(com.seldafen.R.id.btn_right).performClick();
        waitFor(() -> nextStarted(splash) != null);
    }

    @Test
    public void splashLeftAfterTheCheckOpensNothing() throws Exception {
        HostUtils.instance.setApiHost("http://unset.invalid");
        // Built through a controller rather than `start` so the test can pause, stop and destroy
        // the splash itself.
        ActivityController<AppSplashActivity> splash = Robolectric.buildActivity(AppSplashActivity.class, null).setup();
        latestDialog().findViewById(com.seldafen.R.id.btn_right).performClick();
        waitFor(() -> server.url().equals(HostUtils.apiHost()));   // the check succeeded, within the 2 s delay
        // The splash is finished and destroyed while its 2 s delay is still pending.
        splash.get().finish();
        splash.pause().stop().destroy();
        // Sleeping past the delay and then draining the main looper runs anything the splash had
        // posted. The null check proves that nothing was opened after it left.
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper();
        assertNull(nextStarted(splash.get()));
    }

    @Test
    public void signInKeepsTokenAndWrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("bad");
        login.findViewById(R.id.btn_login).performClick();
        // The toast carries the server's own text for a wrong password, and the login screen stays
        // open.
        waitFor(() -> "账号或密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // With the right password, sign-in succeeds and the screen closes.
        waitFor(login::isFinishing);
        assertEquals("u1", AppSharedPreferencesHelper.getCurrentUid());
        assertFalse(AppSharedPreferencesHelper.getCurrentUserToken().isEmpty());
        // The birthday comes from the patient record the server returned at sign-in.
        assertEquals("1980-03-15", PatientHelper.getPatientInfo(login).getBrithdayStr());
    }

    @Test
    public void mainScreenSignsOut() throws Exception {
        signIn("13800000001");
        MainActivity main = start(MainActivity.class, null);
        Button button = (Button) main.findViewById(R.id.btn_login);
        // While signed in, the hub shows the account's number.
        assertTrue(texts(main.getWindow().getDecorView()).contains("13800000001"));
        // While signed in, this button signs out: the token becomes an empty string and the hub
        // shows its signed-out text.
        button.performClick();
        assertEquals("", AppSharedPreferencesHelper.getCurrentUserToken());
        assertTrue(texts(main.getWindow().getDecorView()).contains("未登录"));
        // After sign-out, the same button opens another screen.
        button.performClick();
        assertNotNull(nextStarted(main));
    }
}
