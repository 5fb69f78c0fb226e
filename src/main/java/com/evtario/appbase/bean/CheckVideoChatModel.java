package com.evtario.appbase.bean;

/** The video-chat check a NimNavigationItem carries; no member of it is read yet. */
public class CheckVideoChatModel {
}
