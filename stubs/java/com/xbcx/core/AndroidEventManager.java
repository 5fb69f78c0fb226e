// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one runner per event code and runs it on request.
 */
public class AndroidEventManager {

    private static final AndroidEventManager sInstance = new AndroidEventManager();

    private final Map<Integer, EventRunner> mRunners = new HashMap<Integer, EventRunner>();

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
}
