package com.health.im.chat.domain;

/** One group-send record: what was sent and when (fastjson bean). */
public class GroupMsgInfo {

    private String content;

    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
