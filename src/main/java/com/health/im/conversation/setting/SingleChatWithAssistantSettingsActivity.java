package com.health.im.conversation.setting;

/** Settings of a single chat with a assistant. */
public class SingleChatWithAssistantSettingsActivity extends SingleChatSettingsActivity {
}
