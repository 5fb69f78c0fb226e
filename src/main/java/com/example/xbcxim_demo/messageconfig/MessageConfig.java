// Stand-in for the demo's assistant message config bean (fastjson), read by ImUtils.
package com.example.xbcxim_demo.messageconfig;

/**
 * Each of the four fields has a plain getter and setter with no checks, so a field that is never
 * set stays at its default.
 */
public class MessageConfig {

	/**
	 * nameId is a primitive int, so an unset value reads as 0, not null.
	 */
	private int nameId;

	private String assistantXBKP;

	private String name;

	private String assistantIcon;

	public int getNameId() {
		return nameId;
	}

	public void setNameId(int nameId) {
		this.nameId = nameId;
	}

	public String getAssistantXBKP() {
		return assistantXBKP;
	}

	public void setAssistantXBKP(String assistantXBKP) {
		this.assistantXBKP = assistantXBKP;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAssistantIcon() {
		return assistantIcon;
	}

	public void setAssistantIcon(String assistantIcon) {
		this.assistantIcon = assistantIcon;
	}
}
