// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.ui;

import com.xbcx.bean.ChatAction;
import com.xbcx.im.IMMessageFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide IM UI settings the app fills at start.
 */
public class IMGlobalSetting {

    public static List<Class<?>> editViewExpProviders = new ArrayList<Class<?>>();

    public static IMMessageFactory msgFactory;

    public static List<ChatAction> chatActionList = new ArrayList<ChatAction>();
}
