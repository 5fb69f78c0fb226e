// The demo's user-card module, registered with IMKernel: names come from the user info runner.
package com.example.xbcxim_demo.app;

import com.alibaba.fastjson.JSONObject;
import com.xbcx.core.AndroidEventManager;
import com.xbcx.im.VCardProvider;

public class DemoVCardProvider extends VCardProvider {

	@Override
	public String loadName(String id) throws Exception {
		return ((JSONObject) AndroidEventManager.getInstance().runEvent(DemoEventCoce.HTTP_GET_USER_INFO, id)).getString("name");
	}
}
