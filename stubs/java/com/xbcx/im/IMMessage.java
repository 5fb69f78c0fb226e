// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im;

/**
 * One chat message; the app's factory (IMGlobalSetting.msgFactory) makes them.
 */
public class IMMessage {

    private String mFromName;

    private String mContent;

    private boolean mFromSelf;

    public String getFromName() {
        return mFromName;
    }

    public void setFromName(String fromName) {
        mFromName = fromName;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    /** True for a message the signed-in user sent. */
    public boolean isFromSelf() {
        return mFromSelf;
    }

    public void setFromSelf(boolean fromSelf) {
        mFromSelf = fromSelf;
    }
}
