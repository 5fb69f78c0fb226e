// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.bean;

import android.content.Context;

/**
 * An action offered in the chat input panel, named by what it does.
 */
public class ChatAction {

    private final String mName;

    private ChatAction(String name) {
        mName = name;
    }

    public static ChatAction createSendPhotoAction(Context context) {
        return new ChatAction("photo");
    }

    public static ChatAction createSendVideoAction(Context context) {
        return new ChatAction("video");
    }

    public static ChatAction createSendQuickReplyAction(Context context) {
        return new ChatAction("quick_reply");
    }

    public static ChatAction createSendMedalAction(Context context) {
        return new ChatAction("medal");
    }

    public static ChatAction createSendReportAction(Context context) {
        return new ChatAction("report");
    }

    public static ChatAction createSendPrescriptionAction(Context context) {
        return new ChatAction("prescription");
    }

    public static ChatAction createVideoChatAction(Context context) {
        return new ChatAction("video_chat");
    }
}
