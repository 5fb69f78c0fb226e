// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xbcx.im.ui.IMGlobalSetting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The connection to the IM server, which keeps the conversations and messages. It logs in when
 * first needed and sends each request as a form post, with the login's name and password, to
 * http://ip:port/SDKapi/index.php?a=action. The methods block: call them off the main thread.
 */
public abstract class IMSystem {

    private static final OkHttpClient sClient = new OkHttpClient();

    private Application mApplication;

    private IMLoginInfo mLoginInfo;

    void attach(Application application) {
        mApplication = application;
    }

    protected Application getApplication() {
        return mApplication;
    }

    /** Signs the app's user in to the IM server and returns the login to use from then on. */
    protected abstract IMLoginInfo login() throws Exception;

    /** Forgets the login and the signed-out user's recent chats. */
    synchronized void logout() {
        mLoginInfo = null;
        RecentChatManager.getInstance().setRecentChats(new ArrayList<RecentChat>());
    }

    /** Sends text to the chat (activity type 1: a user, 2: a group) and returns the kept message. */
    public IMMessage sendMessage(String chatId, int activityType, String text) throws Exception {
        return toMessage((JSONObject) request("_im_send", "to", chatId, "type", String.valueOf(activityType),
                "text", text));
    }

    /** The chat's messages, oldest first; the server counts them as read. */
    public List<IMMessage> loadMessages(String chatId, int activityType) throws Exception {
        JSONArray rows = (JSONArray) request("_im_messages", "with", chatId, "type", String.valueOf(activityType));
        List<IMMessage> messages = new ArrayList<IMMessage>();
        for (int i = 0; i < rows.size(); i++) {
            messages.add(toMessage(rows.getJSONObject(i)));
        }
        return messages;
    }

    /** Loads the recent chats, newest first, into RecentChatManager. */
    public List<RecentChat> loadRecentChats() throws Exception {
        JSONArray rows = (JSONArray) request("_im_recent");
        List<RecentChat> chats = new ArrayList<RecentChat>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            RecentChat chat = new RecentChat(row.getString("id"));
            chat.setName(row.getString("name"));
            chat.setActivityType(row.getIntValue("type"));
            chat.setContent(row.getString("content"));
            chat.setUnreadMessageCount(row.getIntValue("unread"));
            chat.setMessageCount(row.getIntValue("count"));
            chats.add(chat);
        }
        RecentChatManager.getInstance().setRecentChats(chats);
        return chats;
    }

    private static IMMessage toMessage(JSONObject row) {
        IMMessage message = IMGlobalSetting.msgFactory.createIMMessage();
        message.setFromName(row.getString("from_name"));
        message.setContent(row.getString("text"));
        message.setFromSelf(row.getBooleanValue("mine"));
        return message;
    }

    /** Posts the name/value pairs and returns the reply's data; a reply with a non-zero code throws. */
    private Object request(String action, String... fields) throws Exception {
        IMLoginInfo info;
        synchronized (this) {
            if (mLoginInfo == null) {
                mLoginInfo = login();
            }
            info = mLoginInfo;
        }
        FormBody.Builder form = new FormBody.Builder().add("user", info.getName()).add("pwd", info.getPassword());
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        String url = "http://" + info.getIP() + ":" + info.getPort() + "/SDKapi/index.php?a=" + action;
        JSONObject reply = JSON.parseObject(sClient.newCall(new Request.Builder().url(url).post(form.build()).build())
                .execute().body().string());
        if (reply.getIntValue("code") != 0) {
            throw new IOException(reply.getString("msg"));
        }
        return reply.get("data");
    }
}
