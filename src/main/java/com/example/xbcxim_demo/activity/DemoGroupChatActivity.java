// The demo's group chat screen (activity type 2): the chat screen on a group's messages.
package com.example.xbcxim_demo.activity;

import com.xbcx.im.ui.ChatActivity;

public class DemoGroupChatActivity extends ChatActivity {
}
