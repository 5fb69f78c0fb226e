// The demo's single chat screen (activity type 1). Opening the chat with one of the assistants
// sends that assistant's welcome (each trigger checks whether the id is its assistant).
package com.example.xbcxim_demo.activity;

import android.os.Bundle;

import com.health.im.ImUtils;
import com.xbcx.im.ui.ChatActivity;

public class DemoSingleChatActivity extends ChatActivity {

	/** Where the pregnancy assistant's chat was opened from. */
	private static final String PREGNANT_SRC_CHAT = "chat";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImUtils.triggerXbWelcomeMessage(this, mId);
		ImUtils.triggerShoppingWelcomeMessage(this, mId);
		ImUtils.triggerVaccineAssistantMessage(this, mId);
		ImUtils.triggerPregnantMessage(this, PREGNANT_SRC_CHAT, mId);
	}
}
