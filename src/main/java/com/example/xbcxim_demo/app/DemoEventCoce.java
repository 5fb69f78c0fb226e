// Stand-in for the demo's event codes: one per HTTP runner registered in DemoApplication.
package com.example.xbcxim_demo.app;

public final class DemoEventCoce {

	private DemoEventCoce() {
	}

	public static final int HTTP_REGESTER = 1;

	public static final int HTTP_LOGIN = 2;

	public static final int HTTP_SEARCH = 3;

	public static final int HTTP_PostFile = 4;

	public static final int HTTP_GET_ORGNIZE = 5;

	public static final int HTTP_GET_USER_INFO = 6;

	public static final int HTTP_SET_USER_INFO = 7;
}
