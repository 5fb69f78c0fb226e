// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Keeps the activity class name registered per activity type and starts it.
 */
public class ActivityType {

    public static final String EXTRA_ID = "id";

    public static final String EXTRA_NAME = "name";

    public static final String EXTRA_ACTIVITY_TYPE = "activity_type";

    private static final SparseArray<String> sActivityClassNames = new SparseArray<String>();

    public static synchronized void registerActivityClassName(int activityType, String className) {
        sActivityClassNames.put(activityType, className);
    }

    /** Starts the activity registered for activityType with the id, name and type as extras. */
    public static void launchChatActivity(Activity activity, int activityType, String id,
            String name) {
        String className;
        synchronized (ActivityType.class) {
            className = sActivityClassNames.get(activityType);
        }
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_ACTIVITY_TYPE, activityType);
        activity.startActivity(intent);
    }
}
