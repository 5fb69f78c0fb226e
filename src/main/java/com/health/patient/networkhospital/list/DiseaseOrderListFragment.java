/*
 * Shows one tab of a paged order list, filtered by the status type taken from the fragment
 * arguments. onAttach builds a Presenter that uses the hosting activity as progress view and this
 * fragment as the list view. onCreateView inflates the layout and creates a PagePullListDelegate,
 * which calls load with pages counted from 1, 20 per page. Presenter results come back through the
 * list-view callbacks and go straight to the delegate. A matching RefreshOrderEvent sets
 * updateView, so the next onResume rebuilds the delegate and adapter on the existing views.
 */
package com.health.patient.networkhospital.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.im.R;
import com.health.patient.networkhospital.Presenter;
import com.health.patient.networkhospital.detail.DiseaseOrderDetailActivity;
import com.health.patient.networkhospital.detail.RefreshOrderEvent;
import com.evtario.appbase.delegate.PagePullListDelegate;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.app.BaseFragment;

import java.util.List;

public class DiseaseOrderListFragment extends BaseFragment implements PagePullListDelegate.CallBack<DiseaseOrderItem>,
        Presenter.OrderListView {
    /**
     * Argument key derived from the class's simple name.
     */
    private static final String TYPE = DiseaseOrderListFragment.class.getSimpleName() + "_TYPE";
    private PagePullListDelegate<DiseaseOrderItem> mDelegate;

    /**
     * 待支付
     */
    public static final int APPOINTMENT_NEED_PAY = 0;
    /**
     * 待使用
     */
    public static final int APPOINTMENT_NEED_USE = 2;
    /**
     * 待退号
     */
    public static final int APPOINTMENT_NEED_QUIT = 3;
    /**
     * 全部
     */
    public static final int APPOINTMENT_TYPE_ALL = -1;

    /**
     * Stays -1, meaning all orders, when the fragment has no arguments bundle.
     */
    private int type = APPOINTMENT_TYPE_ALL;

    private Presenter presenter;

    private Presenter.ProgressView progressView;

    /**
     * Starts true so the first onCreateView inflates, and is cleared there. A matching refresh
     * event sets it again, and onResume then rebuilds the delegate and clears it.
     */
    private boolean updateView = true;

    /**
     * Kept between view creations: onCreateView returns this same view unless it is null or a
     * refresh is pending.
     */
    View rootView;

    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        DiseaseOrderListFragment fragment = new DiseaseOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(TYPE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs a rootView from an earlier onCreateView; it swaps in a new delegate and adapter on
        // the same list and status views.
        if (updateView && rootView != null) {
            PullToRefreshListView mPullListView = ButterKnife.findById(rootView, R.id.appointment_list);
            PageNullOrErrorView pageEmptyOrErrorView = ButterKnife.findById(rootView, com.seldafen.R.id.page_status_view);
            pageEmptyOrErrorView.setReloadClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload always asks for the first page, 1, with page size 20.
                    presenter.getOrderList(type, startPageIndex(), pageCount());
                }
            });
            mDelegate = new PagePullListDelegate<>(mPullListView, pageEmptyOrErrorView,
                    new DiseaseOrderAdapter(getContext()), this, null, -1, true);
            updateView = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only the first attach creates the presenter. The activity must implement ProgressView,
        // or the cast throws ClassCastException.
        if (progressView == null) {
            progressView = (Presenter.ProgressView) activity;
            // Only the order list view is supplied; the submit, upload, detail and cancel views
            // are null.
            presenter = new Presenter(progressView, null, null, this, null, null, activity);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates when no view is cached or when a refresh is pending.
        if (rootView == null || updateView) {
            updateView = false;
            rootView = inflater.inflate(com.xinxiang.center.R.layout.fragment_appointment_list_layout, container, false);
            PullToRefreshListView mPullListView = ButterKnife.findById(rootView, R.id.appointment_list);
            PageNullOrErrorView pageEmptyOrErrorView = ButterKnife.findById(rootView, com.seldafen.R.id.page_status_view);
            pageEmptyOrErrorView.setReloadClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getOrderList(type, startPageIndex(), pageCount());
                }
            });
            mDelegate = new PagePullListDelegate<>(mPullListView, pageEmptyOrErrorView,
                    new DiseaseOrderAdapter(getContext()), this, null, -1, true);
        }
        return rootView;
    }

    @Override
    public int startPageIndex() {
        return 1;
    }

    @Override
    public int pageCount() {
        return 20;
    }

    @Override
    public void load(int pageIndex, int pageCount) {
        // Called by the delegate with the page it wants, always filtered by this tab's type.
        presenter.getOrderList(type, pageIndex, pageCount);
    }

    @Override
    public void onItemClicked(int position, DiseaseOrderItem data) {
        // Opens the detail screen for the clicked order's id.
        DiseaseOrderDetailActivity.start(getContext(), data.getOrderId());
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void onGetOrderListSuccess(List<DiseaseOrderItem> list) {
        mDelegate.onLoadSuccess(list);
    }

    @Override
    public void onGetOrderListFailure(String error) {
        mDelegate.onLoadFailure(error);
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof RefreshOrderEvent) {
            RefreshOrderEvent refreshOrderEvent = ((RefreshOrderEvent) event);
            // The event applies when this tab shows all orders or the event's type equals the
            // tab's type. For example, a tab of type 2 ignores an event of type 3, while the tab
            // of type -1 accepts both.
            if (type == APPOINTMENT_TYPE_ALL || type == refreshOrderEvent.type) {
                updateView = true;
            }
        }
        // Every event still reaches the base class, whether or not it matched.
        super.onEventMainThread(event);
    }
}
