package com.evtario.appbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtario.appbase.R;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.seldafen.util.EventBusUtils;

/**
 * The page shown in place of a screen's content when there is none to show: a message (no data,
 * an error, no network) and a reload button. The button calls the reload listener, or posts a
 * PageStatusReloadEvent when none is set. The static helpers accept a null view.
 */
public class PageNullOrErrorView extends FrameLayout {

    private final TextView mMessageView;
    private View.OnClickListener mReloadClickListener;

    public PageNullOrErrorView(Context context) {
        this(context, null);
    }

    public PageNullOrErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_page_null_or_error, this, true);
        mMessageView = findViewById(R.id.page_status_message);
        findViewById(R.id.page_status_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReloadClickListener != null) {
                    mReloadClickListener.onClick(v);
                } else {
                    EventBusUtils.postEventBus(new PageStatusReloadEvent());
                }
            }
        });
    }

    public void setReloadClickListener(View.OnClickListener listener) {
        mReloadClickListener = listener;
    }

    private void show(String message) {
        mMessageView.setText(message);
        setVisibility(VISIBLE);
    }

    /** Shows the page with this message (no data, or the reason a request failed). */
    public static void showResponseNullDataView(PageNullOrErrorView view, String message) {
        if (view != null) {
            view.show(message);
        }
    }

    public static void showNoInternetView(PageNullOrErrorView view) {
        if (view != null) {
            view.show(view.getContext().getString(R.string.tip_no_network));
        }
    }

    /** Hides the page and shows the content again (content may be null). */
    public static void hide(PageNullOrErrorView view, View content) {
        if (view != null) {
            view.setVisibility(GONE);
        }
        if (content != null) {
            content.setVisibility(VISIBLE);
        }
    }
}
