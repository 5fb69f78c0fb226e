// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.core;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Keeps one runner per event code and runs it on request, on the caller's thread or on a worker.
 */
public class AndroidEventManager {

    private static final AndroidEventManager sInstance = new AndroidEventManager();

    private final Map<Integer, EventRunner> mRunners = new HashMap<Integer, EventRunner>();

    /** Gets what a task run on a worker returned, or the exception it threw, on the main thread. */
    public interface OnEventListener {
        void onEventRunEnd(Object result, Exception error);
    }

    public static AndroidEventManager getInstance() {
        return sInstance;
    }

    public synchronized void registerEventRunner(int eventCode, EventRunner runner) {
        mRunners.put(eventCode, runner);
    }

    /** Runs the runner registered for eventCode on the calling thread and returns its result. */
    public Object runEvent(int eventCode, Object... params) throws Exception {
        EventRunner runner;
        synchronized (this) {
            runner = mRunners.get(eventCode);
        }
        return runner.onEventRun(params);
    }

    /** Runs the runner registered for eventCode on a worker thread; see runAsync. */
    public void pushEvent(final int eventCode, OnEventListener listener, final Object... params) {
        runAsync(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return runEvent(eventCode, params);
            }
        }, listener);
    }

    /** Runs task on a worker thread and hands its result, or its exception, to listener on the main thread. */
    public void runAsync(final Callable<?> task, final OnEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    result = task.call();
                } catch (Exception e) {
                    error = e;
                }
                final Object r = result;
                final Exception e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEventRunEnd(r, e);
                    }
                });
            }
        }).start();
    }
}
