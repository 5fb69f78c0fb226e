// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im;

import com.xbcx.im.recentchatprovider.XMessageRecentChatProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the recent chats in memory, newest first, and the providers registered per message class.
 */
public class RecentChatManager {

    private static final RecentChatManager sInstance = new RecentChatManager();

    private final Map<String, XMessageRecentChatProvider> mProviders =
            new HashMap<String, XMessageRecentChatProvider>();

    private final List<RecentChat> mRecentChats = new ArrayList<RecentChat>();

    public static RecentChatManager getInstance() {
        return sInstance;
    }

    public synchronized void registerRecentChatProvider(String messageClassName,
            XMessageRecentChatProvider provider) {
        mProviders.put(messageClassName, provider);
    }

    /** Replaces the recent chats with the ones the IM server gave, newest first. */
    public synchronized void setRecentChats(List<RecentChat> chats) {
        mRecentChats.clear();
        mRecentChats.addAll(chats);
    }

    /** A copy of the recent chats, newest first. */
    public synchronized List<RecentChat> getAllModifyRecentChat() {
        return new ArrayList<RecentChat>(mRecentChats);
    }
}
