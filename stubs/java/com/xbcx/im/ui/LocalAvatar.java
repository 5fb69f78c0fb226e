// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui;

import android.util.SparseIntArray;

/**
 * Keeps the default avatar drawable registered per avatar type.
 */
public class LocalAvatar {

    private static final SparseIntArray sAvatarResIds = new SparseIntArray();

    public static synchronized void registerAvatarResId(int type, int resId) {
        sAvatarResIds.put(type, resId);
    }
}
