// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.xbcx.core.AndroidEventManager;
import com.xbcx.core.BaseUIProvider;
import com.xbcx.im.IMKernel;
import com.xbcx.im.IMMessage;
import com.xbcx.im.VCardProvider;
import com.xbcx.library.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The chat screen: the messages the IM server keeps for the chat (extras of ActivityType), an edit
 * box and a send button. The messages load when the screen shows, after each send and every few
 * seconds, so the ones others send arrive.
 */
public class ChatActivity extends Activity {

    protected String mId;

    protected String mName;

    protected int mActivityType;

    private static final long REFRESH_INTERVAL = 5000;

    private final List<IMMessage> mMessages = new ArrayList<IMMessage>();

    private BaseAdapter mAdapter;

    private EditText mEdit;

    private final Handler mHandler = new Handler();

    /** Counts the loads; only the latest one's reply is shown. */
    private int mLoads;

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            loadMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra(ActivityType.EXTRA_ID);
        mName = getIntent().getStringExtra(ActivityType.EXTRA_NAME);
        mActivityType = getIntent().getIntExtra(ActivityType.EXTRA_ACTIVITY_TYPE, 1);
        setContentView(R.layout.im_chat);
        mEdit = findViewById(R.id.chat_edit);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mMessages.size();
            }

            @Override
            public Object getItem(int position) {
                return mMessages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return IMMessageViewProvider.getView(mMessages.get(position), convertView, parent);
            }
        };
        ((ListView) findViewById(R.id.chat_list)).setAdapter(mAdapter);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(mEdit.getText().toString().trim());
            }
        });
        if (TextUtils.isEmpty(mName)) {
            AndroidEventManager.getInstance().runAsync(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    return ((VCardProvider) IMKernel.getInstance().getModule(VCardProvider.class.getName())).loadName(mId);
                }
            }, new AndroidEventManager.OnEventListener() {
                @Override
                public void onEventRunEnd(Object result, Exception error) {
                    showTitle(error == null ? (String) result : mId);
                }
            });
        } else {
            showTitle(mName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRefresh);
    }

    /** Loads the chat's messages, and again every REFRESH_INTERVAL while the screen shows. */
    private void loadMessages() {
        mHandler.removeCallbacks(mRefresh);
        final int load = ++mLoads;
        run(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return IMKernel.getInstance().getIMSystem().loadMessages(mId, mActivityType);
            }
        }, new AndroidEventManager.OnEventListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onEventRunEnd(Object result, Exception error) {
                if (load != mLoads) {
                    return;
                }
                mMessages.clear();
                mMessages.addAll((List<IMMessage>) result);
                mAdapter.notifyDataSetChanged();
                mHandler.postDelayed(mRefresh, REFRESH_INTERVAL);
            }
        });
    }

    private void showTitle(String title) {
        ((ViewGroup) findViewById(R.id.chat_title)).addView(
                BaseUIProvider.getBaseUIFactory().createTitleView(this, title));
    }

    private void send(final String text) {
        if (text.isEmpty()) {
            return;
        }
        run(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return IMKernel.getInstance().getIMSystem().sendMessage(mId, mActivityType, text);
            }
        }, new AndroidEventManager.OnEventListener() {
            @Override
            public void onEventRunEnd(Object result, Exception error) {
                mEdit.setText("");
                mMessages.add((IMMessage) result);
                mAdapter.notifyDataSetChanged();
                loadMessages();
            }
        });
    }

    /** Runs task on a worker; an error is shown and listener is not called. */
    private void run(Callable<?> task, final AndroidEventManager.OnEventListener listener) {
        AndroidEventManager.getInstance().runAsync(task, new AndroidEventManager.OnEventListener() {
            @Override
            public void onEventRunEnd(Object result, Exception error) {
                if (error != null) {
                    Toast.makeText(ChatActivity.this, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                } else if (!isFinishing()) {
                    listener.onEventRunEnd(result, null);
                }
            }
        });
    }
}
