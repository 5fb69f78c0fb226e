// The demo's IM system, registered with IMKernel: the signed-in app user logs in to the IM server
// with the demo's login runner, registering first when the server does not know them yet.
package com.example.xbcxim_demo.app;

import com.health.im.AppSharedPreferencesHelper;
import com.xbcx.core.AndroidEventManager;
import com.xbcx.core.XApplication;
import com.xbcx.im.IMLoginInfo;
import com.xbcx.im.IMSystem;

import java.io.IOException;

public class DemoIMSystem extends IMSystem {

	@Override
	protected IMLoginInfo login() throws Exception {
		String uid = AppSharedPreferencesHelper.getCurrentUid();
		String token = AppSharedPreferencesHelper.getCurrentUserToken();
		AndroidEventManager manager = AndroidEventManager.getInstance();
		try {
			manager.runEvent(DemoEventCoce.HTTP_LOGIN, uid, token);
		} catch (IOException notRegistered) {
			manager.runEvent(DemoEventCoce.HTTP_REGESTER, uid, token);
		}
		return ((XApplication) getApplication()).createIMLoginInfo(uid, token);
	}
}
