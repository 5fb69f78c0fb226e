// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Keeps the activity class name registered per chat type and starts it.
 */
public class ActivityType {

    private static final SparseArray<String> sActivityClassNames = new SparseArray<String>();

    public static synchronized void registerActivityClassName(int activityType, String className) {
        sActivityClassNames.put(activityType, className);
    }

    /** Starts the activity registered for activityType with extras "id" and "name". */
    public static void launchChatActivity(Activity activity, int activityType, String id,
            String name) {
        String className;
        synchronized (ActivityType.class) {
            className = sActivityClassNames.get(activityType);
        }
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }
}
