// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui;

/**
 * Keeps the factory that makes the chat message views.
 */
public class IMMessageViewProvider {

    private static IMMessageViewProviderFactory sFactory;

    public static void setIMMessageViewProviderFactory(IMMessageViewProviderFactory factory) {
        sFactory = factory;
    }
}
