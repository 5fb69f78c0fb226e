// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im.recentchatprovider;

/**
 * Recent-chat provider registered for a message class with RecentChatManager.
 */
public class XMessageRecentChatProvider {
}
