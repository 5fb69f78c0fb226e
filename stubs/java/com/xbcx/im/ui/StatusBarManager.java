// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui;

/**
 * Keeps the activity class the IM status-bar notification opens.
 */
public class StatusBarManager {

    private static final StatusBarManager sInstance = new StatusBarManager();

    private Class<?> mJumpActivityClass;

    public static StatusBarManager getInstance() {
        return sInstance;
    }

    public void setJumpActivityClass(Class<?> activityClass) {
        mJumpActivityClass = activityClass;
    }
}
