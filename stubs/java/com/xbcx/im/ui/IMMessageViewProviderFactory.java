// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui;

/**
 * Type of the app's message view factory given to IMMessageViewProvider.
 */
public interface IMMessageViewProviderFactory {
}
