package com.health.im.chat.event;

import com.health.im.chat.domain.GroupMsgInfo;

import java.util.List;

/** Posted when the group-send records were loaded again. */
public class RefreshGroupMsgListEvent {

    private final List<GroupMsgInfo> groupMsgList;

    public RefreshGroupMsgListEvent(List<GroupMsgInfo> groupMsgList) {
        this.groupMsgList = groupMsgList;
    }
}
