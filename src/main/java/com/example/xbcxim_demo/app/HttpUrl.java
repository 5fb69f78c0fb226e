/*
 * Holds the HTTP endpoint URLs for the IM SDK API. Each URL starts out built on the fixed PREFIX.
 * activateTestEnv replaces them with URLs built on the HostUtils upload host, and the getters
 * return whichever value is current. Callers therefore get host-based URLs only after
 * DemoApplication.initXBIMConfig has run.
 */
package com.example.xbcxim_demo.app;

import com.seldafen.util.HostUtils;

public final class HttpUrl {
	
	/**
	 * The constructor is private because the class is used only through its static members.
	 */
	private HttpUrl(){
	}
	
	public static final String KEY = "YOUR_API_KEY";

	public static final String PREFIX = "http://im.example/SDKapi";

	/**
	 * The URL fields are not final so that activateTestEnv can replace them.
	 */
	private static  String register = PREFIX + "/index.php?a=_start_reg";
	
	private static String login = PREFIX + "/index.php?a=_start_login";
	
	private static String upFile = PREFIX + "/index.php?a=_upfile";

	private static String search = PREFIX + "/index.php?a=_user_search";
	
	private static String getOrganize = PREFIX + "/index.php?a=_department_getlist";
	
	private static String getUserInfo = PREFIX + "/index.php?a=_user_info";

	private static String setUserInfo = PREFIX + "/index.php?a=_user_setinfo";
	
	

	
	
	static void activateTestEnv() {

			// The base becomes HostUtils.HTTP + upload host + "/SDKapi". All seven paths keep the
			// same query strings as the defaults; only the base changes.
			final String prefix = HostUtils.HTTP + HostUtils.instance.getImUploadHost()+ "/SDKapi";
			register = prefix + "/index.php?a=_start_reg";
			login = prefix + "/index.php?a=_start_login";
			upFile = prefix + "/index.php?a=_upfile";
			search = prefix + "/index.php?a=_user_search";
			getOrganize = prefix + "/index.php?a=_department_getlist";
			getUserInfo = prefix + "/index.php?a=_user_info";
			setUserInfo = prefix + "/index.php?a=_user_setinfo";
		}

	public static String getRegister() {
		return register;
	}

	public static String getLogin() {
		return login;
	}

	public static String getUpFile() {
		return upFile;
	}

	public static String getSearch() {
		return search;
	}

	public static String getGetOrganize() {
		return getOrganize;
	}

	public static String getGetUserInfo() {
		return getUserInfo;
	}
	public static String getSetUserInfo() {
		return setUserInfo;
	}
	
	
}
