package com.xinxiang.center;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.main.MainActivity;
import com.seldafen.util.HostUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the program as Android does (its Application, then the launcher), points it at the server
 * stand-in through the environment chooser's custom address, and prints what the main screen shows.
 * -Dpng=FILE saves a picture of it. ST-1 (patient), ST-2 (doctor) and INF-4.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunAppTest extends AppTest {

    private MainActivity run() throws Exception {
        AppSharedPreferencesHelper.setEnableBackStageTestUrl(RuntimeEnvironment.getApplication(), false);
        AppSharedPreferencesHelper.setChooseEnvIndex(RuntimeEnvironment.getApplication(), 0);
        final AppSplashActivity splash = start(AppSplashActivity.class, null);
        Dialog chooser = latestDialog();
        ((RadioGroup) chooser.findViewById(com.seldafen.R.id.env_ratio_group)).check(com.seldafen.R.id.btn_2);
        ((EditText) chooser.findViewById(com.seldafen.R.id.address)).setText(server.url());
        chooser.findViewById(com.seldafen.R.id.btn_left).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(server.url(), HostUtils.apiHost());
        MainActivity main = start(MainActivity.class, next[0]);
        String shown = texts(main.getWindow().getDecorView());
        System.out.println("== " + main.getClass().getName() + " shows:\n" + shown);
        if (System.getProperty("png") != null) {
            savePng(main, System.getProperty("png"));
        }
        return main;
    }

    @Test
    public void patient() throws Exception {
        assertTrue(texts(run().getWindow().getDecorView()).contains("未登录"));
    }

    /** The doctor app: the same program started with the doctor's Application; its hub lists the doctor's orders. */
    @Test
    @Config(application = DoctorApplication.class)
    public void doctor() throws Exception {
        String shown = texts(run().getWindow().getDecorView());
        assertTrue(shown.contains("未登录") && shown.contains("我的问诊订单"));
    }
}
