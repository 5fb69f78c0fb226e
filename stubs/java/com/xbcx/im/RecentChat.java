// Stand-in for the xbcx IM SDK: only the members this app calls.
package com.xbcx.im;

/**
 * One entry of the recent-chat list; equal when the ids are equal.
 */
public class RecentChat {

    private final String mId;

    private String mName;

    private int mActivityType;

    public RecentChat(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setActivityType(int activityType) {
        mActivityType = activityType;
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
