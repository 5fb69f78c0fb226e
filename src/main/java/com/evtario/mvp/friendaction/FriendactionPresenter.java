package com.evtario.mvp.friendaction;

public interface FriendactionPresenter {

    /** action "apply": asks toUserGuid to become a friend of fromUid. */
    void friend(String action, String fromUid, String toUserGuid, String fromRole, String toRole,
                String remark, String groupId, String msg, String extra);
}
