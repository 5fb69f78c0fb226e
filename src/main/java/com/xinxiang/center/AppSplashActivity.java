package com.xinxiang.center;

import android.content.Intent;

import com.health.im.SplashActivity;
import com.health.patient.main.MainActivity;

/** The launcher: the splash of this app, leading to the main screen. */
public class AppSplashActivity extends SplashActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onSplashFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(AppSplashActivity.this, MainActivity.class));
            }
        });
    }

    /** This app has no guide pages: a first start goes to the main screen too. */
    @Override
    protected void startGuideViewActivity() {
        onSplashFinish();
    }
}
