package com.xinxiang.center;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.http.HttpRequestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: a fresh server stand-in on a free port, and the app pointed at it through
 * the environment chooser's custom address, as a user sets it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = StubServer.start(0);
        PatientApplication app = (PatientApplication) RuntimeEnvironment.getApplication();
        AppSharedPreferencesHelper.setChooseEnvIndex(app, 2);
        AppSharedPreferencesHelper.setEnableBackStageTestUrl(app, true);
        AppSharedPreferencesHelper.setBackStageTestServerURL(app, server.url());
        app.applyEnvironment();
    }

    /** Requests still open are dropped first, so that none answers into the next test. */
    @After
    public void stopServer() {
        HttpRequestUtil.reInitNetQueue();
        server.stop();
    }

    /** Runs the main thread until the condition holds, for at most thirty seconds (a loaded machine is slow). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Signs in as a seeded user (password 123456) through the server's sign-in, as the sign-in screen does. */
    protected void signIn(String account) throws IOException {
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api").post(new FormBody.Builder()
                .add("func", "login").add("params", "{\"account\":\"" + account + "\",\"password\":\"123456\"}").build())
                .build()).execute().body().string();
        JSONObject user = JSON.parseObject(reply).getJSONObject("data");
        AppSharedPreferencesHelper.setCurrentUser(RuntimeEnvironment.getApplication(), user.getString("uid"), user.getString("token"), account);
        AppSharedPreferencesHelper.setCurrentUserBirthday(user.getString("brithdayStr"));
    }

    /** Runs the splash: leaves the chooser as it is, then waits for the splash to open the next screen. */
    protected Intent runSplash() throws Exception {
        final AppSplashActivity splash = start(AppSplashActivity.class, null);
        Dialog chooser = latestDialog();
        chooser.findViewById(com.seldafen.R.id.btn_right).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        waitFor(splash::isFinishing);
        return next[0];
    }

    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The main screen's entry with that title. */
    protected static Button entry(Activity main, String title) {
        for (Button button : buttons(main.findViewById(R.id.entries), new ArrayList<Button>())) {
            if (title.equals(button.getText().toString())) return button;
        }
        throw new AssertionError("no entry " + title);
    }

    /** The buttons in a view tree. */
    protected static List<Button> buttons(View view, List<Button> found) {
        if (view instanceof Button) found.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** The texts a view tree shows, one a line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Saves a picture of the screen. */
    protected static void savePng(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
