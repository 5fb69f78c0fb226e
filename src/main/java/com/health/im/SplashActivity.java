/*
 * An abstract launch screen that waits for a subclass layout, an environment choice and a
 * version-update check before moving on. Choosing the environment starts a two-second wait on a
 * background thread and also starts the update check. The two flags gotoNextMark and updatedMark
 * let whichever of the two finishes last on the main thread call forward. forward compares the
 * stored app version with the current one to pick the guide screen or onSplashFinish, saves the
 * current version, and then closes the splash.
 */
package com.health.im;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.seldavio.utils.UpdateUtil;
import com.seldavio.utils.UpdateUtil.IUpdateResult;
import com.seldavio.utils.UpdateUtil.OnEnvChooseListener;
import com.evtario.statistics.BaseUmengActivity;
import com.evtario.statistics.StatisticsUtils;
import com.seldafen.util.DeviceInfo;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.widget.MyDialogFactory;

public abstract class SplashActivity extends BaseUmengActivity {

    private static final int WAIT_TIME = 2000;

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Created once by showErrorDlg and reused for each later error. It is dismissed in onDestroy.
     */
    private Dialog errorDlg;

    private UpdateUtil updateUtil;

    /**
     * False until the first keepSilent thread has run once. Later keepSilent calls skip the sleep
     * and forward with waited true.
     */
    private boolean waitedOnce;

    /**
     * Set by forwardActivity so a later update-check success knows the wait has already ended.
     */
    private boolean gotoNextMark = false;

    /**
     * Set when the update check succeeds. It lets forwardActivity(false) proceed and stops
     * keepSilent from starting a second check.
     */
    private boolean updatedMark = false;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        UpdateUtil.showEnvChooser(SplashActivity.this, new OnEnvChooseListener() {

            @Override
            public void onEnvChoose() {
                keepSilent();
            }

            @Override
            public void doLogout() {
                performLogout();
            }
        });

        // mLastTime is 0 on the first report because it is a fresh instance field. It is then set
        // to the current time.
        StatisticsUtils.reportViewLaunch(this, mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    protected void performLogout() {
        IMApplication.getInstance().exitLogin(SplashActivity.this, false, false);
    }

    protected void keepSilent() {

        new Thread() {
            @Override
            public void run() {
                if (!waitedOnce) {
                    try {
                        Thread.sleep(WAIT_TIME);
                    } catch (InterruptedException e) {
                        Logger.e(TAG, "keepSilent met exception: " + e.getMessage());
                    }
                }

                // With waitedOnce false this forwards only if the update check already succeeded.
                // Otherwise onSuccess forwards later, because gotoNextMark is now true. Both run on
                // the main thread, so exactly one of them forwards; a splash already left does not.
                final boolean waited = waitedOnce;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            forwardActivity(waited);
                        }
                    }
                });
                waitedOnce = true;
            }
        }.start();

        // The update check starts at the same time as the wait. It is skipped once a check has
        // already succeeded.
        if (!updatedMark) {
            initVersionUpdateCheck();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Logger.d(TAG, "onCreate ...");
    }

    private long mLastTime;

    protected abstract int getLayoutResId();

    /**
     * Example: the wait ends first with updatedMark false, so this only sets gotoNextMark. When
     * the check later succeeds it calls forwardActivity(true), which forwards.
     */
    protected void forwardActivity(boolean waited) {
        gotoNextMark = true;
        if (waited) {
            forward();
        } else {
            if (updatedMark) {
                forward();
            }
        }
    }

    private void forward() {
        Logger.d(TAG, "forwardActivity start ...");
        String currentVersion = DeviceInfo.getAppVersion(SplashActivity.this);
        String localVersion = AppSharedPreferencesHelper.getAppVersion(SplashActivity.this);

        Logger.d(TAG, "currentVersion: " + currentVersion + " saveVersion: " + localVersion);

        // An empty or different stored version means a first launch or an upgrade, so the guide
        // path is taken. A matching version goes straight to onSplashFinish.
        if (!StringUtil.isEmpty(localVersion) && localVersion.equals(currentVersion)) {
            skipGuideViewActivity();
        } else {
            startGuideViewActivity();
        }

        // The version is saved after the choice so that only the first launch of each version sees
        // the guide.
        AppSharedPreferencesHelper.setAppVersion(SplashActivity.this, currentVersion);

        // finish current activity
        finish();

        Logger.d(TAG, "forwardActivity end ...");
    }

    protected abstract void onSplashFinish();

    /**
     * The default does nothing. The guide screen comes from a subclass override.
     */
    protected void startGuideViewActivity() {
    }

    protected final void skipGuideViewActivity() {
        onSplashFinish();
    }

    protected void initVersionUpdateCheck() {
        updateUtil = new UpdateUtil(SplashActivity.this);
        IUpdateResult resultCallback = new IUpdateResult() {

            @Override
            public void onSuccess() {
                updatedMark = true;
                if (gotoNextMark) {
                    forwardActivity(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed check shows the same dialog with this callback, so the retry button
                // reruns the check with it.
                showErrorDlg(getString(R.string.tip_no_network), this);
            }
        };
        if (isNetworkAvailable()) {
            // The upgrade flag is reset before each networked check. With no network the dialog
            // appears first, and its retry runs the check later.
            AppSharedPreferencesHelper.setUpgrade(SplashActivity.this, false);
            check(updateUtil, resultCallback);
        } else {
            showErrorDlg(getString(R.string.tip_no_network), resultCallback);
        }
    }

    private void showErrorDlg(String msg, final IUpdateResult callback) {
        // Later calls only show the existing dialog again, so their msg and callback are ignored.
        // Retry keeps the callback from the first call.
        if (errorDlg == null) {
            errorDlg = MyDialogFactory.getDialogFactory().showCommonDialog(SplashActivity.this, msg, getString(R.string.logout),
                    getString(R.string.retry), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            errorDlg.dismiss();
                            finish();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            errorDlg.dismiss();
                            if (isNetworkAvailable()) {
                                check(updateUtil, callback);
                            } else {
                                // If the network is still missing, the dialog is shown again
                                // rather than closed, because it cannot be cancelled by touch or
                                // back.
                                errorDlg.show();
                            }
                        }
                    });
            errorDlg.setCanceledOnTouchOutside(false);
            errorDlg.setCancelable(false);
        } else {
            errorDlg.show();
        }
    }

    private void check(UpdateUtil updateUtil, final IUpdateResult callback) {
        updateUtil.checkUp(false, false, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending update check and dismisses the dialog, so neither outlives the
        // activity.
        if (updateUtil != null)
            updateUtil.cancel();
        if (errorDlg != null)
            errorDlg.dismiss();
    }

}
