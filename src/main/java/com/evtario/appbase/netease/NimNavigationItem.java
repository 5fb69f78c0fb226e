/*
 * Holds one entry of the video guide page: a CheckVideoChatModel plus a fixed kind, one of the
 * three TYPE_ constants, which the is* methods test. The order id is the only mutable field and
 * starts empty rather than null.
 */
package com.evtario.appbase.netease;

import com.evtario.appbase.bean.CheckVideoChatModel;

/**
 * 网易IM模块，视频引导页：视频聊天、视频治疗
 */
public class NimNavigationItem {
    /**
     * The constructor accepts any int, and for a value outside these three every is* check returns
     * false.
     */
    public static final int TYPE_START_VIDEO_CHAT = 1;
    public static final int TYPE_START_AUDIO_CHAT = 2;
    public static final int TYPE_START_VIDEO_TREATMENT = 3;

    private final int type;
    private final CheckVideoChatModel model;
    private String videoTreatmentOrderId = "";

    public NimNavigationItem(CheckVideoChatModel model, int type) {
        this.model = model;
        this.type = type;
    }

    public CheckVideoChatModel getModel() {
        return model;
    }

    public int getType() {
        return type;
    }

    /**
     * 视频聊天
     */
    public boolean isStartVideoChat() {
        return TYPE_START_VIDEO_CHAT == type;
    }

    public boolean isStartVideoTreatment() {
        return TYPE_START_VIDEO_TREATMENT == type;
    }

    /**
     * 语音聊天
     */
    public boolean isAudioChat() {
        return TYPE_START_AUDIO_CHAT == type;
    }

    public String getVideoTreatmentOrderId() {
        return videoTreatmentOrderId;
    }

    public void setVideoTreatmentOrderId(String videoTreatmentOrderId) {
        this.videoTreatmentOrderId = videoTreatmentOrderId;
    }
}
