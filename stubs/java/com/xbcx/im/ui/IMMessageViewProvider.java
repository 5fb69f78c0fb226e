// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui;

import android.view.View;
import android.view.ViewGroup;

import com.xbcx.im.IMMessage;

/**
 * Keeps the factory that makes the chat message views.
 */
public class IMMessageViewProvider {

    private static IMMessageViewProviderFactory sFactory;

    public static void setIMMessageViewProviderFactory(IMMessageViewProviderFactory factory) {
        sFactory = factory;
    }

    public static View getView(IMMessage message, View convertView, ViewGroup parent) {
        return sFactory.getView(message, convertView, parent);
    }
}
