package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for Android-PullToRefresh: only the members this app calls.
 * Wraps the refreshable view. A vertical drag that starts with that view at its top (or bottom)
 * and ends past the touch slop calls pull(true) (or pull(false)), which fires the listener
 * when the mode allows that end. The view stays refreshing until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mPulling;
    private boolean mPullingFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        // The wrapper keeps its own id and visibility; the inner view gets the list id and shows.
        mRefreshableView.setId(android.R.id.list);
        mRefreshableView.setVisibility(VISIBLE);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh from the start end, as the library's setRefreshing() does. */
    public final void setRefreshing() {
        if (!mRefreshing) {
            refresh(mMode != Mode.PULL_FROM_END);
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
    }

    /**
     * What a finished pull does: fromStart is a pull down at the top, otherwise a pull up at the
     * bottom. Returns whether a refresh started (the mode allows that end and none is running).
     */
    public final boolean pull(boolean fromStart) {
        boolean allowed = mMode == Mode.BOTH || mMode == (fromStart ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
        if (mRefreshing || !allowed) {
            return false;
        }
        refresh(fromStart);
        return true;
    }

    private void refresh(boolean fromStart) {
        mRefreshing = true;
        if (mOnRefreshListener != null) {
            if (fromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return true;
    }

    /** Returns true while a drag is taken as a pull, so the wrapper takes the touch from the view. */
    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mPulling && !mRefreshing && Math.abs(dy) > mTouchSlop) {
                    mPullingFromStart = dy > 0;
                    // At the top the view cannot scroll up any more; at the bottom, not down.
                    mPulling = !mRefreshableView.canScrollVertically(mPullingFromStart ? -1 : 1);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPulling) {
                    mPulling = false;
                    pull(mPullingFromStart);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                break;
        }
        return mPulling;
    }
}
