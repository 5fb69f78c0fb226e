/*
 * Sets up the IM kernel, its chat UI and the HTTP event runners when the Android application
 * process starts. onCreate first runs initXBIMConfig, which stores the IM host and port in the
 * inherited SEVER, IP and PORT fields and rebuilds the HttpUrl endpoints. It then runs
 * initIMGlobalConfig, which registers modules, activity classes, chat actions, avatars and
 * providers, and finally binds the HTTP runners. createIMLoginInfo later reads the stored server
 * values, so it relies on initXBIMConfig having run. Static helpers start, stop or check IM login
 * through IMKernel, and onTerminate clears the expression providers.
 */
package com.example.xbcxim_demo.app;

import com.example.xbcxim_demo.activity.DemoGroupChatActivity;
import com.example.xbcxim_demo.activity.DemoSingleChatActivity;
import com.example.xbcxim_demo.activity.MainActivity;
import com.example.xbcxim_demo.activity.NewFriendActivity;
import com.example.xbcxim_demo.activity.UserDetailActivity;
import com.example.xbcxim_demo.httprunner.GetOrganizeRunner;
import com.example.xbcxim_demo.httprunner.GetUserInfo;
import com.example.xbcxim_demo.httprunner.LoginRunner;
import com.example.xbcxim_demo.httprunner.RegesterRunner;
import com.example.xbcxim_demo.httprunner.SearchRunner;
import com.example.xbcxim_demo.httprunner.SetUserInfo;
import com.example.xbcxim_demo.httprunner.UpLoadFile;
import com.health.im.R;
import com.xbcx.bean.ChatAction;
import com.xbcx.core.AndroidEventManager;
import com.xbcx.core.BaseUIProvider;
import com.xbcx.core.XApplication;
import com.xbcx.im.IMKernel;
import com.xbcx.im.IMLoginInfo;
import com.xbcx.im.RecentChatManager;
import com.xbcx.im.VCardProvider;
import com.xbcx.im.recentchatprovider.XMessageRecentChatProvider;
import com.xbcx.im.ui.ActivityType;
import com.xbcx.im.ui.EditViewQQExpressionProvider;
import com.xbcx.im.ui.IMGlobalSetting;
import com.xbcx.im.ui.IMMessageViewProvider;
import com.xbcx.im.ui.LocalAvatar;
import com.xbcx.im.ui.StatusBarManager;
import com.xbcx.im.ui.simpleimpl.NoticeChatActivity;
import com.seldafen.util.HostUtils;

public abstract class DemoApplication extends XApplication{

	private static final boolean TEST_IM_SERVER_ENABLED = true;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Server fields and endpoints are filled first, before any IM registration, so that
		// createIMLoginInfo and the HTTP runners find the configured host.
		initXBIMConfig();
		initIMGlobalConfig();
	}
	
	/**
	 * 初始化即时通讯的回调
	 */
	private void initIMGlobalConfig(){
		final IMKernel kernel = IMKernel.getInstance();
		// DemoVCardProvider is registered under the VCardProvider class name, so lookups by that
		// base name get the demo implementation.
		kernel.registerModule(VCardProvider.class.getName(), 
				DemoVCardProvider.class, false);
		kernel.registerIMSystem(DemoIMSystem.class);
		// The VCard module and the IM system class are both registered before the kernel is
		// initialised with this application.
		kernel.initial(this);
		
		
		setXBIMJumpMainActivity(MainActivity.class);
		// Clearing first leaves EditViewQQExpressionProvider as the only entry, even if earlier
		// setup had already filled the shared list.
		clearExpProvider();
		IMGlobalSetting.editViewExpProviders.add(EditViewQQExpressionProvider.class);
		
		IMGlobalSetting.msgFactory = new DemoIMMessageFactory();
		BaseUIProvider.setBaseUIFactoryClass(DemoUIFactory.class);
		
		// Each number maps a type code to an activity class name; codes 6 and 7 both open
		// UserDetailActivity.
		ActivityType.registerActivityClassName(1, DemoSingleChatActivity.class.getName());
		ActivityType.registerActivityClassName(2, DemoGroupChatActivity.class.getName());
		ActivityType.registerActivityClassName(9, NoticeChatActivity.class.getName());
		ActivityType.registerActivityClassName(4, NewFriendActivity.class.getName());
		ActivityType.registerActivityClassName(6, UserDetailActivity.class.getName());
		ActivityType.registerActivityClassName(7, UserDetailActivity.class.getName());
		
		// The actions are appended in this order to a shared static list, which is never cleared
		// here; running this setup twice would add duplicates.
		IMGlobalSetting.chatActionList.add(ChatAction.createSendPhotoAction(this));
		IMGlobalSetting.chatActionList.add(ChatAction.createSendVideoAction(this));
		IMGlobalSetting.chatActionList.add(ChatAction.createSendQuickReplyAction(this));
		IMGlobalSetting.chatActionList.add(ChatAction.createSendMedalAction(this));//发送勋章
		IMGlobalSetting.chatActionList.add(ChatAction.createSendReportAction(this));//发送报告
		IMGlobalSetting.chatActionList.add(ChatAction.createSendPrescriptionAction(this));//发送处方
		IMGlobalSetting.chatActionList.add(ChatAction.createVideoChatAction(this));
		
		LocalAvatar.registerAvatarResId(1, R.drawable.default_avatar_group);
		LocalAvatar.registerAvatarResId(3, R.drawable.default_avatar_friend);
		
		// Recent-chat entries for DemoIMMessage are keyed by its class name.
		RecentChatManager.getInstance().registerRecentChatProvider(
				DemoIMMessage.class.getName(), new XMessageRecentChatProvider());
		IMMessageViewProvider.setIMMessageViewProviderFactory(
				new DemoIMMessageViewProviderFactory());
		
		initHttpRunner();
	}
	
	/**
	 * The list is checked for null, so this is harmless at startup and again at termination.
	 */
	private static final void clearExpProvider() {
		if (IMGlobalSetting.editViewExpProviders != null) {
			IMGlobalSetting.editViewExpProviders.clear();
		}
	}
	
	/**
	 * 退出程序时候的清理工作
	 */
	public static final void cleaerImDate() {
		// Only the expression providers are cleared here; activity types, chat actions, avatars
		// and runners stay registered.
		clearExpProvider();
	}
	
	public static final boolean canLoginIM() {
		return IMKernel.getInstance().canLogin();
	}
	
	/**
	 * 即时通讯服务器地址
	 */
	@Override
	public void initXBIMConfig(){
		// SEVER and IP both get the host part of the same getImHost() value, and PORT gets its
		// port part.
		SEVER = HostUtils.getHost(HostUtils.instance.getImHost());
		IP = HostUtils.getHost(HostUtils.instance.getImHost());
		PORT = HostUtils.getPort(HostUtils.instance.getImHost());
		// This runs on every startup, so the HttpUrl getters return URLs built on the upload host
		// and never the PREFIX defaults.
		HttpUrl.activateTestEnv();
		
	}
	
	/**
	 * 设置即时通讯登陆状态跳转activity
	 * @param activityClass
	 */
	protected void setXBIMJumpMainActivity(Class activityClass){
		StatusBarManager.getInstance().setJumpActivityClass(activityClass);
	}
	
	@Override
	public IMLoginInfo createIMLoginInfo(String loginName, String password) {
		// The result uses whatever SEVER, IP and PORT hold at call time, which are the values set
		// in initXBIMConfig.
		return new IMLoginInfo(loginName, password,
				SEVER, IP, PORT);
	}
	
	
	/**
	 * 回调http请求
	 */
	protected void initHttpRunner(){
		
		// Each DemoEventCoce code is bound to one runner instance, and that instance serves every
		// event posted with the code.
		AndroidEventManager manager = AndroidEventManager.getInstance();
		manager.registerEventRunner(DemoEventCoce.HTTP_REGESTER, new RegesterRunner());
		manager.registerEventRunner(DemoEventCoce.HTTP_LOGIN, new LoginRunner());
		manager.registerEventRunner(DemoEventCoce.HTTP_SEARCH, new SearchRunner());
		manager.registerEventRunner(DemoEventCoce.HTTP_PostFile, new UpLoadFile());
		
		manager.registerEventRunner(DemoEventCoce.HTTP_GET_ORGNIZE, new GetOrganizeRunner());
		manager.registerEventRunner(DemoEventCoce.HTTP_GET_USER_INFO, new GetUserInfo());
		manager.registerEventRunner(DemoEventCoce.HTTP_SET_USER_INFO, new SetUserInfo());
		
		
	}

	
	
	/**
	 * 登陆即时通讯
	 */
	public static void loginIM(){
		IMKernel.getInstance().requestStartIM();
	}

	/**
	 * 退出即时通讯
	 */
	public static void logoutIM() {
		IMKernel.getInstance().logout();
	}

	
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		cleaerImDate();
	}

}
