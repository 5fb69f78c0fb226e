package com.evtario.patientbase.common;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.evtario.appbase.view.PageNullOrErrorView;
import com.evtario.appbase.view.base.NetworkRequestAbleView;
import com.evtario.patientbase.PatientBaseActivity;
import com.xinxiang.center.R;

/**
 * A screen whose content (getContentView) is loaded from the server: the main layout with a status
 * page over it for no network and failed loads (its reload button posts a PageStatusReloadEvent).
 * onCreate sets the layout and title, then calls initContentView and initData; the subclass
 * loads in syncData.
 */
public abstract class PatientMaterialListViewBaseActivity extends PatientBaseActivity implements NetworkRequestAbleView {

    private PageNullOrErrorView mPageStatusView;

    protected abstract int getMainLayoutResId();

    protected abstract int getTitleResId();

    protected abstract void initContentView();

    protected abstract View getContentView();

    protected abstract void initData();

    protected abstract void syncData();

    /** Called each time the content is set. */
    protected abstract void contentChanged();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        getLayoutInflater().inflate(getMainLayoutResId(), root, true);
        mPageStatusView = new PageNullOrErrorView(this);
        mPageStatusView.setVisibility(View.GONE);
        root.addView(mPageStatusView);
        setContentView(root);
        decodeSystemTitle(getTitleResId(), backClickListener);
        initContentView();
        initData();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        contentChanged();
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void showNoInternetView() {
        getContentView().setVisibility(View.GONE);
        PageNullOrErrorView.showNoInternetView(mPageStatusView);
    }

    @Override
    public void showErrorResponseView() {
        getContentView().setVisibility(View.GONE);
        PageNullOrErrorView.showResponseNullDataView(mPageStatusView, getString(R.string.page_status_load_failed));
    }

    @Override
    public void showErrorResponsePrompt(String msg) {
        showMsg(msg);
    }

    @Override
    public void showContentView() {
        PageNullOrErrorView.hide(mPageStatusView, getContentView());
    }
}
