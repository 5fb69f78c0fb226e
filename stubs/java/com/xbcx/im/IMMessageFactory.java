// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im;

/**
 * Type of the app's message factory held in IMGlobalSetting.msgFactory.
 */
public interface IMMessageFactory {

    IMMessage createIMMessage();
}
