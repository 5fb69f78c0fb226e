package com.evtario.mvp.friendaction;

public interface FriendactionView {

    /** The whole reply; its data is {friend, easemob_user, xbkp_user}. */
    void refreshFriendAction(String result);

    void setHttpException(String error);
}
