// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im;

/**
 * One entry of the recent-chat list; equal when the ids are equal.
 */
public class RecentChat {

    private final String mId;

    private String mName;

    private int mActivityType;

    private String mContent;

    private int mUnreadMessageCount;

    private int mMessageCount;

    public RecentChat(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /** The ActivityType the chat opens with. */
    public int getActivityType() {
        return mActivityType;
    }

    public void setActivityType(int activityType) {
        mActivityType = activityType;
    }

    /** The text of the latest message. */
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getUnreadMessageCount() {
        return mUnreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        mUnreadMessageCount = unreadMessageCount;
    }

    public int getMessageCount() {
        return mMessageCount;
    }

    public void setMessageCount(int messageCount) {
        mMessageCount = messageCount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RecentChat && mId.equals(((RecentChat) o).mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }
}
