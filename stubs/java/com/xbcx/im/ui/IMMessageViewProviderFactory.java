// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui;

import android.view.View;
import android.view.ViewGroup;

import com.xbcx.im.IMMessage;

/**
 * Type of the app's message view factory given to IMMessageViewProvider.
 */
public interface IMMessageViewProviderFactory {

    /** The row that shows message in a chat, reusing convertView when it is one. */
    View getView(IMMessage message, View convertView, ViewGroup parent);
}
