package com.health.im.conversation.setting;

/** Settings of a single chat with a doctor. */
public class SingleChatWithDoctorSettingsActivity extends SingleChatSettingsActivity {
}
