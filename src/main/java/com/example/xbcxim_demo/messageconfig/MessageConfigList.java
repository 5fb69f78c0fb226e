// Stand-in for the demo's list of assistant message configs (fastjson bean), read by ImUtils.
package com.example.xbcxim_demo.messageconfig;

import java.util.ArrayList;
import java.util.List;

public class MessageConfigList {

	private List<MessageConfig> messages = new ArrayList<MessageConfig>();

	public List<MessageConfig> getMessages() {
		return messages;
	}

	public void setMessages(List<MessageConfig> messages) {
		this.messages = messages;
	}
}
