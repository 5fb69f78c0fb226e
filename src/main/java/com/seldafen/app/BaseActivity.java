/*
 * Gives every screen a shared setup: onCreate registers it on the default EventBus and onDestroy
 * unregisters it, and in between onEventMainThread turns each LoginEvent into an onLoginCompleted
 * call. The up arrow and the back handling share backClickListener, which decodeSystemTitle
 * replaces and onOptionsItemSelected calls. A single loading dialog is made on first use;
 * showLoadingView and dismissLoadingView show and hide it, and onDestroy hides it too. The
 * remaining methods wrap toasts, the network check, activity starts and EventBus posts.
 */
package com.seldafen.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.seldafen.event.LoginEvent;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.Utils;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: title with a back action, a loading dialog, messages, and EventBus
 * delivery to onEventMainThread while the screen exists.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    /**
     * Until decodeSystemTitle replaces it, the up action runs backEvent, which finishes the
     * screen.
     */
    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backEvent();
        }
    };

    private ProgressDialog mLoadingDialog;

    public interface OnMessageDialogBtnClickListener {
        void onClick(int index, String btnName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registering here and unregistering in onDestroy limits event delivery to the screen's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed here.
        dismissLoadingView();
        super.onDestroy();
    }

    public void onEventMainThread(Object event) {
        if (event instanceof LoginEvent) {
            onLoginCompleted(((LoginEvent) event).getUid());
        }
    }

    /** Called when a sign-in finished while this screen was open. */
    protected void onLoginCompleted(String uid) {
    }

    protected void backEvent() {
        finish();
    }

    public void decodeSystemTitle(String title, View.OnClickListener backListener) {
        setTitle(title);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // The up arrow is shown only when there is a listener; with null, the home item falls
            // through to super.
            bar.setDisplayHomeAsUpEnabled(backListener != null);
        }
        backClickListener = backListener;
    }

    public void decodeSystemTitle(int titleRes, View.OnClickListener backListener) {
        decodeSystemTitle(getString(titleRes), backListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && backClickListener != null) {
            // No view is passed, so back listeners must not rely on their view argument.
            backClickListener.onClick(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoadingView() {
        if (mLoadingDialog == null) {
            // Made once and reused; it is not cancelable, so only dismissLoadingView hides it.
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        // Showing is skipped on a finishing screen, whose window may already be gone.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showMsg(String msg) {
        ToastUtil.getInstance(this).makeText(msg);
    }

    public void showMsg(int resId) {
        ToastUtil.getInstance(this).makeText(resId);
    }

    public boolean isNetworkAvailable() {
        return Utils.isNetworkAvailable(this);
    }

    public void startActivityBase(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResultBase(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void postEventBus(Object event) {
        EventBusUtils.postEventBus(event);
    }

    public void postBusEvent(Object event) {
        EventBusUtils.postEventBus(event);
    }
}
