// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.core;

import android.app.Application;

import com.xbcx.im.IMLoginInfo;

/**
 * Application base that holds the IM server address the subclass configures.
 */
public abstract class XApplication extends Application {

    protected String SEVER;

    protected String IP;

    protected int PORT;

    /** Sets SEVER, IP and PORT. */
    public abstract void initXBIMConfig();

    public abstract IMLoginInfo createIMLoginInfo(String loginName, String password);
}
