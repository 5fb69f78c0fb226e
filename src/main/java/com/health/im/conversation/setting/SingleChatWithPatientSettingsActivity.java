package com.health.im.conversation.setting;

/** Settings of a single chat with a patient. */
public class SingleChatWithPatientSettingsActivity extends SingleChatSettingsActivity {
}
