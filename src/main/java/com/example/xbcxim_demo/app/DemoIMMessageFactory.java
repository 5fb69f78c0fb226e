// The demo's message factory set in IMGlobalSetting.msgFactory: makes DemoIMMessages.
package com.example.xbcxim_demo.app;

import com.xbcx.im.IMMessage;
import com.xbcx.im.IMMessageFactory;

public class DemoIMMessageFactory implements IMMessageFactory {

	@Override
	public IMMessage createIMMessage() {
		return new DemoIMMessage();
	}
}
