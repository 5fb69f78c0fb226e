package com.evtario.appbase.delegate;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtario.appbase.R;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a paged pull-to-refresh list. Pulling down (and autoLoad at the start) asks the call back
 * for page startPageIndex(); pulling up asks for the next page, which starts at firstPageIndex
 * (-1: the page after startPageIndex(), whose rows the caller or autoLoad brings). A page that
 * answers a pull up is appended; any other result replaces the rows. The rows always reach the
 * adapter through setDatas. Pulling up stays possible while the last page was full (or, with a
 * CompleteCallBack, until it says complete). With a status view, no rows show it (no data, or the
 * failure's message); without one, a failure is a toast.
 */
public class PagePullListDelegate<T> {

    public interface CallBack<T> {
        int startPageIndex();

        int pageCount();

        void load(int pageIndex, int pageCount);

        void onItemClicked(int position, T data);

        Context context();
    }

    public interface CompleteCallBack {
        boolean isComplete();
    }

    private final PullToRefreshListView mListView;
    private final PageNullOrErrorView mStatusView;
    private final MyBaseAdapter<T> mAdapter;
    private final CallBack<T> mCallBack;
    private final CompleteCallBack mCompleteCallBack;
    private final List<T> mDatas = new ArrayList<>();
    private int mNextPageIndex;
    private boolean mLoadingMore;

    public PagePullListDelegate(PullToRefreshListView listView, PageNullOrErrorView statusView, MyBaseAdapter<T> adapter,
                                CallBack<T> callBack, CompleteCallBack completeCallBack, boolean autoLoad) {
        this(listView, statusView, adapter, callBack, completeCallBack, -1, autoLoad);
    }

    public PagePullListDelegate(PullToRefreshListView listView, PageNullOrErrorView statusView, MyBaseAdapter<T> adapter,
                                CallBack<T> callBack, CompleteCallBack completeCallBack, int firstPageIndex, boolean autoLoad) {
        mListView = listView;
        mStatusView = statusView;
        mAdapter = adapter;
        mCallBack = callBack;
        mCompleteCallBack = completeCallBack;
        mNextPageIndex = firstPageIndex >= 0 ? firstPageIndex : callBack.startPageIndex() + 1;
        final ListView list = listView.getRefreshableView();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - list.getHeaderViewsCount();
                T item = mAdapter.getItem(index);
                if (item != null) {
                    mCallBack.onItemClicked(index, item);
                }
            }
        });
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mLoadingMore = true;
                mCallBack.load(mNextPageIndex, mCallBack.pageCount());
            }
        });
        if (autoLoad) {
            refresh();
        }
    }

    private void refresh() {
        mLoadingMore = false;
        mNextPageIndex = mCallBack.startPageIndex() + 1;
        mCallBack.load(mCallBack.startPageIndex(), mCallBack.pageCount());
    }

    public void onLoadSuccess(List<T> list) {
        mListView.onRefreshComplete();
        if (!mLoadingMore) {
            mDatas.clear();
        }
        int count = 0;
        if (list != null) {
            mDatas.addAll(list);
            count = list.size();
        }
        if (mLoadingMore) {
            mNextPageIndex++;
            mLoadingMore = false;
        }
        mAdapter.setDatas(mDatas);
        boolean complete = mCompleteCallBack != null ? mCompleteCallBack.isComplete() : count < mCallBack.pageCount();
        mListView.setMode(complete ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        if (mStatusView != null) {
            if (mDatas.isEmpty()) {
                showStatus(mCallBack.context().getString(R.string.page_status_no_data));
            } else {
                PageNullOrErrorView.hide(mStatusView, mListView);
            }
        }
    }

    public void onLoadFailure(String msg) {
        mListView.onRefreshComplete();
        mLoadingMore = false;
        if (mStatusView != null && mDatas.isEmpty()) {
            showStatus(msg);
        } else {
            ToastUtil.getInstance(mCallBack.context()).makeText(msg);
        }
    }

    /** Drops the rows; the next page after a new first page is again the one after startPageIndex(). */
    public void clear() {
        mDatas.clear();
        mNextPageIndex = mCallBack.startPageIndex() + 1;
        mAdapter.setDatas(mDatas);
    }

    private void showStatus(String msg) {
        mListView.setVisibility(View.GONE);
        PageNullOrErrorView.showResponseNullDataView(mStatusView, msg);
    }
}
