/*
 * Static helpers for the chat module. They build the ordered conversation list, open the right
 * single-chat settings screen, and update the launcher badge. They also fire once-a-day welcome
 * requests to service assistants, cache each account's group-send records, and store assistant
 * settings sent by the server. The welcome triggers all follow the same path: check the id, check
 * the network, check the saved last-hello record, then send the request and save the record only
 * on success. Group-send loading is guarded by one static flag. That flag is set before the
 * request and cleared either on failure or after the parsing thread ends.
 */
package com.health.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.xbcxim_demo.activity.Message_TabActivity;
import com.example.xbcxim_demo.messageconfig.MessageConfig;
import com.example.xbcxim_demo.messageconfig.MessageConfigList;
import com.health.im.chat.domain.GroupMsgInfo;
import com.health.im.chat.domain.GroupMsgList;
import com.health.im.chat.event.RefreshGroupMsgListEvent;
import com.health.im.conversation.setting.SingleChatWithAssistantSettingsActivity;
import com.health.im.conversation.setting.SingleChatWithDoctorSettingsActivity;
import com.health.im.conversation.setting.SingleChatWithPatientSettingsActivity;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldavio.utils.JSonUtils;
import com.xbcx.im.RecentChat;
import com.xbcx.im.RecentChatManager;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.DateUtil;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public final class ImUtils {

    private static final String TAG = ImUtils.class.getSimpleName();

    /**
     * Global switch for the launcher badge. While false, updateImBadge always clears the badge.
     */
    public static  boolean showImBadge = false;

    /**
     * Serves as both the id and the display name of the synthetic group-send entry in the
     * conversation list. isGroupSendItem matches against it ignoring case.
     */
    private static final String GROUP_SEND = "群发消息";

    protected static final int RECENT_CHAT_TYPE_1 = 1;
    protected static final int RECENT_CHAT_TYPE_2 = 2;
    protected static final int RECENT_CHAT_TYPE_3 = 3;

    private ImUtils() {

    }

    public static Class<?> getChatHistoryActivity() {

        return Message_TabActivity.class;
    }

    // 判断用户是否已经登录
    public static boolean isLogined() {
        return IMApplication.getInstance().isLogined();
    }

    // 获取当前语言设置下的string
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    // 更新桌面角标
    public static void updateImBadge(Context context, int unReadNum) {
        // A count is shown only when badges are enabled and there are unread messages. A count of
        // 0, a negative count, or a disabled switch all remove the badge.
        if (showImBadge && unReadNum > 0) {
            ShortcutBadger.applyCount(context, unReadNum);
        } else {
            ShortcutBadger.removeCount(context);
        }
    }

    /**
     * 获取置顶会话
     *
     * @return
     */
    public static List<String> getTopConversationNameList() {

        return IMApplication.getInstance().getTopConversationNameList();
    }

    /**
     * 获取AppToken
     *
     * @return
     */
    public static String getAppToken() {
        return IMApplication.getInstance().getAppToken();
    }

    public static void setLastMessage(TextView textView, String userName) {

        if (!isLogined()) {
            return;
        }
    }

    // 注销登录
    public static void logout() {
        IMApplication.getInstance().logout();
    }

    public static boolean isGroupSendItem(String username) {
        return GROUP_SEND.equalsIgnoreCase(username);
    }

    /**
     * The id is tested as doctor, then patient, then assistant, and the first match picks the
     * screen. An id that matches none is only logged and nothing is started. The id and message
     * count go into the extras under "conversation_name" and "conversation_msg_count".
     */
    public static void gotoSingleChatSettingsByXbId(Context context, String conversationId,
                                                    int msgCount) {
        Intent intent = null;
        if (Utils.isDoctor(conversationId)) {
            intent = new Intent(context, SingleChatWithDoctorSettingsActivity.class);
        } else if (Utils.isPatient(conversationId)) {
            intent = new Intent(context, SingleChatWithPatientSettingsActivity.class);
        } else if (Utils.isAssistant(conversationId)) {
            intent = new Intent(context, SingleChatWithAssistantSettingsActivity.class);
        } else {
            Logger.e(TAG, "conversation Id may be error");
        }

        if (intent != null) {
            Bundle bundle = new Bundle();
            bundle.putString("conversation_name", conversationId);
            bundle.putInt("conversation_msg_count", msgCount);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 会话列表：置顶会话在前，其次是群发消息入口，然后是其余会话
     *
     * @param context
     * @return
     */
    public static List<RecentChat> loadXbkpConversationsWithRecentChat(
            Context context) {

        // For other app types the result is rebuilt as top entries, then the group-send entry,
        // then the rest. Example: chats [A,B,C] with top names [B,X] give topList [B,X], rest
        // [A,C], then [G,A,C], and finally [B,X,G,A,C].
        List<RecentChat> conversationList = RecentChatManager.getInstance().getAllModifyRecentChat();

        // app类型为"2"时直接返回全部会话
        if (!TextUtils.equals("2",
                SystemFunction.parseAppIdentifier(context, "app"))) {
            List<RecentChat> list = new ArrayList<RecentChat>();
            List<RecentChat> topList = getXbkpTopConversationList(conversationList);

            for (RecentChat conversation : conversationList) {
                // topList reuses the same objects taken from conversationList, so this check drops
                // them from the remainder. Synthetic entries were never in conversationList.
                if (!topList.contains(conversation)) {
                    list.add(conversation);
                }
            }

            // The group-send entry is added only when the application reports it as available. It
            // is inserted at index 0 before the top entries go in front of it.
            if (IMApplication.getInstance().availableGroupMessage()) {
                RecentChat groupSend = new RecentChat(GROUP_SEND);
                groupSend.setName(GROUP_SEND);
                list.add(0, groupSend);
            }

            list.addAll(0, topList);

            conversationList = list;
        }

        return conversationList;
    }

    /**
     * Returns the top conversations that already have a recent chat, in conversation order. After
     * them come names marked top that have no recent chat, in top-name order. Each of those gets a
     * new entry with its stored nickname and activity type 1, so it still shows in the list.
     */
    private static List<RecentChat> getXbkpTopConversationList(List<RecentChat> conversations) {
        List<RecentChat> exclusion = new ArrayList<RecentChat>();
        List<String> topNames = getTopConversationNameList();
        List<String> addedNames = new ArrayList<String>();

        for (RecentChat chatInfo : conversations) {
            if (topNames.contains(chatInfo.getId())) {
                addedNames.add(chatInfo.getId());
                exclusion.add(chatInfo);
            }
        }

        // removeAll changes the list returned by getTopConversationNameList. After this call it
        // holds only the names that no existing conversation matched.
        topNames.removeAll(addedNames);
        for (String name : topNames) {
            RecentChat chatinfo = new RecentChat(name);
            chatinfo.setName(AppSharedPreferencesHelper.getKnownNickName(name));
            chatinfo.setActivityType(1);
            exclusion.add(chatinfo);
        }
        return exclusion;
    }

    /**
     * 触发在线管家的欢迎提示
     *
     * @param activity
     * @param id       在线管家的userName
     */
    public static void triggerXbWelcomeMessage(final Activity activity, final String id) {

        // Only the configured online service user gets this welcome. Any other id returns straight
        // away.
        if (!AppSharedPreferencesHelper.isOnlineXbkpServiceUser(id)) {
            return;
        }

        // With no usable network the method stops here, so no request is sent and no record is
        // saved.
        if (!Utils.checkShowInvalidNetworkMsg(activity)) {
            return;
        }

        final String userId = AppSharedPreferencesHelper.getCurrentUid();
        final long now = System.currentTimeMillis();

        // The skip check and the saved record use the same userId, id and now captured above. A
        // successful send today therefore blocks any further send for the same account and id
        // until the calendar day changes.
        if (shouldSkipXbTrigger(userId, id, now)) {
            return;
        }

        HttpRequestListener httpRequestListener = new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                // The record is saved only on success. A failed request leaves the old record in
                // place, so the next call tries again.
                AppSharedPreferencesHelper.saveLastXbServiceHello(userId, id, now);
            }

            @Override
            public boolean onFailure(int type, String errorMessage) {
                ToastUtil.getInstance(activity).makeText(errorMessage);
                Logger.e("triggerXbWelcomeMessage failure, + type = " + type + ", error = "
                        + errorMessage);
                return false;
            }
        };

        EvtarioHttpRequestUtil request = new EvtarioHttpRequestUtil(
                activity);
        // The request goes to the service user id stored in preferences, not to the id argument.
        // The argument only gates the call and keys the saved record.
        String onLineServiceUserId = AppSharedPreferencesHelper
                .getOnLineCustomerServiceXbkpUser();
        request.doOnlineHelpWelcome(onLineServiceUserId,
                AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    /**
     * 触发购药助手的欢迎提示
     *
     * @param activity
     * @param id       购药助手的userName
     */
    public static void triggerShoppingWelcomeMessage(final Activity activity, final String id) {

        // The steps match triggerXbWelcomeMessage but use the shopping-assistant id check and the
        // shopping last-hello record.
        if (!AppSharedPreferencesHelper.isShoppingDrugServiceUser(id)) {
            return;
        }

        if (!Utils.checkShowInvalidNetworkMsg(activity)) {
            return;
        }

        final String userId = AppSharedPreferencesHelper.getCurrentUid();
        final long now = System.currentTimeMillis();

        if (skipShoppingWelcomeTrigger(userId, id, now)) {
            return;
        }

        HttpRequestListener httpRequestListener = new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                AppSharedPreferencesHelper.saveLastShoppingHello(userId, id, now);
            }

            @Override
            public boolean onFailure(int type, String errorMessage) {
                ToastUtil.getInstance(activity).makeText(errorMessage);
                Logger.e("triggerXbWelcomeMessage failure, + type = " + type + ", error = "
                        + errorMessage);
                return false;
            }
        };

        EvtarioHttpRequestUtil request = new EvtarioHttpRequestUtil(
                activity);
        String onLineServiceUserId = AppSharedPreferencesHelper
                .getShoppingDrugServiceId();
        request.doOnlineHelpWelcome(onLineServiceUserId,
                AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    /**
     * 触发疫苗助手的提示
     *
     * @param activity
     * @param id       疫苗助手的userName
     */
    public static void triggerVaccineAssistantMessage(final Activity activity, final String id) {

        // The vaccine welcome does its same-day check inline against the vaccine last-hello record
        // instead of through a helper method.
        if (!AppSharedPreferencesHelper.isVaccineAssistant(id)) {
            return;
        }

        if (!Utils.checkShowInvalidNetworkMsg(activity)) {
            return;
        }

        final String userId = AppSharedPreferencesHelper.getCurrentUid();
        final long now = System.currentTimeMillis();

        // Once per account, assistant id and calendar day, like the other welcomes.
        if (id.equalsIgnoreCase(AppSharedPreferencesHelper.getLastVaccineAssisantHelloName())
                && userId.equalsIgnoreCase(AppSharedPreferencesHelper.getLastVaccineAssisantHelloAccountId())
                && DateUtil.isIdenticalDay(now, AppSharedPreferencesHelper.getLastVaccineAssisantHelloTime())) {
            return;
        }

        HttpRequestListener httpRequestListener = new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                AppSharedPreferencesHelper.saveLastVaccineAssisantHello(userId, id, now);
            }

            @Override
            public boolean onFailure(int type, String errorMessage) {
                ToastUtil.getInstance(activity).makeText(errorMessage);
                Logger.e("triggerVaccineAssistantMessage failure, + type = " + type + ", error = "
                        + errorMessage);
                return false;
            }
        };

        EvtarioHttpRequestUtil request = new EvtarioHttpRequestUtil(
                activity);

        request.vaccineAssistantToIM(AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    /**
     * 触发孕育助手的欢迎提示
     *
     * @param activity
     * @param id       孕育助手的userName
     */
    public static void triggerPregnantMessage(final Activity activity, final String src,
                                              final String id) {

        // The src value is passed to pregnantToIM unchanged. The once-a-day check and record use
        // the pregnancy last-hello keys.
        if (!AppSharedPreferencesHelper.isPregancyServiceUser(id)) {
            return;
        }

        if (!Utils.checkShowInvalidNetworkMsg(activity)) {
            return;
        }

        final String userId = AppSharedPreferencesHelper.getCurrentUid();
        final long now = System.currentTimeMillis();

        if (skipPregancyWelcomeTrigger(userId, id, now)) {
            return;
        }

        HttpRequestListener httpRequestListener = new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                // A successful send also clears the plan-pregnancy-first flag and then saves the
                // last-hello record.
                AppSharedPreferencesHelper.setPlanPregancyFirst(false);
                AppSharedPreferencesHelper.saveLastPregancyHello(userId, id, now);
            }

            @Override
            public boolean onFailure(int type, String errorMessage) {
                ToastUtil.getInstance(activity).makeText(errorMessage);
                Logger.e("triggerPregnantMessage failure, + type = " + type + ", error = "
                        + errorMessage);
                return false;
            }
        };

        EvtarioHttpRequestUtil request = new EvtarioHttpRequestUtil(
                activity);

        request.pregnantToIM(src, AppSharedPreferencesHelper.getCurrentUserToken(), httpRequestListener);
    }

    /**
     * Returns true only when the saved id and saved account both equal the current ones, ignoring
     * case, and the saved time falls on the same calendar day as now. Example: a saved hello at
     * 09:00 today for the same account and id skips a call at 15:00, but a call tomorrow is sent.
     * A null loginId or id, or a saved id that is still null, never skips.
     */
    private static boolean shouldSkipXbTrigger(String loginId, String id, long now) {

        Logger.d("shouldSkipTrigger, loginId = " + loginId + ", id = " + id + ", now = "
                + now);

        if (loginId == null || id == null) {
            return false;
        }

        long savedTime = AppSharedPreferencesHelper.getLastXbServiceHelloTime();
        String savedId = AppSharedPreferencesHelper.getLastXbServiceHelloName();
        String saveAccount = AppSharedPreferencesHelper.getLastXbHelloAccountId();

        if (id.equalsIgnoreCase(savedId) && loginId.equalsIgnoreCase(saveAccount)
                && DateUtil.isIdenticalDay(now, savedTime)) {
            return true;
        }

        return false;
    }

    /**
     * Same rule as shouldSkipXbTrigger, read from the shopping-assistant last-hello keys.
     */
    private static boolean skipShoppingWelcomeTrigger(String loginId, String id, long now) {

        Logger.d("shouldSkipTrigger, loginId = " + loginId + ", id = " + id + ", now = "
                + now);

        if (loginId == null || id == null) {
            return false;
        }

        long savedTime = AppSharedPreferencesHelper.getLastShoppingHelloTime();
        String savedId = AppSharedPreferencesHelper.getLastShoppingName();
        String saveAccount = AppSharedPreferencesHelper.getLastShoppingAccountId();

        if (id.equalsIgnoreCase(savedId) && loginId.equalsIgnoreCase(saveAccount)
                && DateUtil.isIdenticalDay(now, savedTime)) {
            return true;
        }

        return false;
    }

    /**
     * Same rule as shouldSkipXbTrigger, read from the pregnancy-assistant last-hello keys.
     */
    private static boolean skipPregancyWelcomeTrigger(String loginId, String id, long now) {

        Logger.d("skipPregancyWelcomeTrigger, loginId = " + loginId + ", id = " + id + ", now = "
                + now);

        if (loginId == null || id == null) {
            return false;
        }

        long savedTime = AppSharedPreferencesHelper.getLastPregancyHelloTime();
        String savedId = AppSharedPreferencesHelper.getLastPregancyName();
        String saveAccount = AppSharedPreferencesHelper.getLastPregancyAccountId();

        if (id.equalsIgnoreCase(savedId) && loginId.equalsIgnoreCase(saveAccount)
                && DateUtil.isIdenticalDay(now, savedTime)) {
            return true;
        }

        return false;
    }

    /**
     * Group-send records are cached per account, keyed by the current uid. Switching accounts
     * therefore never shows another user's list.
     */
    private static Map<String, List<GroupMsgInfo>> groupMsgMap = new HashMap<String, List<GroupMsgInfo>>();

    /**
     * Set before the group-send request and cleared on failure or when parsing ends. While it is
     * set, loadGroupMsgList returns without sending a new request.
     */
    private static boolean groupSendLoading = false;

    public static boolean isLoadingGroupSendRecords() {
        return groupSendLoading;
    }

    private static void setLoadResult() {
        groupSendLoading = false;
    }

    public static void resetGroupSendList() {
        groupMsgMap.remove(AppSharedPreferencesHelper.getCurrentUid());
    }

    /**
     * Returns null when nothing has been loaded or added for the current uid.
     */
    public static List<GroupMsgInfo> getGroupSendList() {
        return groupMsgMap.get(AppSharedPreferencesHelper.getCurrentUid());
    }

    /**
     * The first record for an account starts a new list. Later records are inserted at index 0, so
     * the newest record comes first.
     */
    public static void addGroupSendInfo(GroupMsgInfo info) {
        List<GroupMsgInfo> currentUserGroupMsgInfoList = getGroupSendList();
        if (currentUserGroupMsgInfoList == null) {
            currentUserGroupMsgInfoList = new ArrayList<GroupMsgInfo>();
            currentUserGroupMsgInfoList.add(info);
            groupMsgMap.put(AppSharedPreferencesHelper.getCurrentUid(),
                    currentUserGroupMsgInfoList);
        } else {
            currentUserGroupMsgInfoList.add(0, info);
        }
    }

    public static void loadGroupMsgList(Context context) {
        // A request already in progress is not duplicated. The flag stays set until that request's
        // failure callback or its parsing thread clears it.
        if (groupSendLoading) {
            return;
        }

        Logger.i("loadGroupMsgList, begin loading history record");

        groupSendLoading = true;

        EvtarioHttpRequestUtil request = new EvtarioHttpRequestUtil(
                context);

        request.doGroupMessageGroup(AppSharedPreferencesHelper.getCurrentUserToken(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.i("loadGroupMsgList, get history records loaded");
                        // The success path hands off to a background thread. The loading flag is
                        // cleared only when that thread finishes, not here.
                        parsingGroupSendResult(result);
                    }

                    @Override
                    public boolean onFailure(int type, String msg) {
                        setLoadResult();

                        Logger.e("loadGroupMsgList, failed " + type + ", " + msg);

                        return true;
                    }
                });
    }

    public static void testSleep() {
        try {
            Thread.sleep(20000);
        } catch (InterruptedException e) {
            Logger.e(TAG, "testSleep exception " + e.getMessage());
        }
    }

    /**
     * Parses on a separate thread. Only a well-formed response with a non-null message array
     * replaces the current account's cache and posts a refresh event with that list. In every
     * case, including a null data object or a failed parse, the loading flag is cleared at the
     * end.
     */
    private static void parsingGroupSendResult(final String result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
                if (data != null) {
                    GroupMsgList response = JSonUtils.parseObjectWithoutException(
                            data.toJSONString(),
                            GroupMsgList.class);
                    if (response == null) {
                        Logger.e("parsingGroupSendResult, invalid group model result = "
                                + result);
                    } else {
                        List<GroupMsgInfo> groupMsgList = response.getMessage_array();
                        if (groupMsgList == null) {
                            Logger.i(TAG, "groupMsgList is null");
                        } else {
                            // The cache is cleared first and then replaced with the server list,
                            // so the cache holds exactly what the server returned.
                            ImUtils.resetGroupSendList();
                            ImUtils.addGroupSendInfo(groupMsgList);
                            EventBusUtils.postEventBus(new RefreshGroupMsgListEvent(groupMsgList));
                        }
                    }
                }

                setLoadResult();
            }
        }, "parsingGroupSendResult").start();
    }

    /**
     * Unlike the public single-item overload, this stores the given list itself as the account's
     * entry and replaces any earlier one.
     */
    private static void addGroupSendInfo(List<GroupMsgInfo> groupMsgList) {
        groupMsgMap.put(AppSharedPreferencesHelper.getCurrentUid(), groupMsgList);
    }

    public static void initMessageConfigFromServer(MessageConfigList configs) {
        // A null or empty config list leaves every stored assistant setting unchanged.
        if (configs == null || configs.getMessages().isEmpty()) {
            return;
        }

        for (MessageConfig config : configs.getMessages()) {
            int nameId = config.getNameId();
            String id = config.getAssistantXBKP();
            String name = config.getName();
            String avatar = config.getAssistantIcon();

            // nameId 1 sets the office assistant, 2 sets mass messages, and 3 sets the general
            // assistant. The values are id, name and avatar. Any other value is only logged. When
            // two entries share a nameId, the later one overwrites the earlier.
            switch (nameId) {
                case 1:
                    AppSharedPreferencesHelper.setOfficeAssistantXbkpUser(id);
                    AppSharedPreferencesHelper.setOfficeAssistantName(name);
                    AppSharedPreferencesHelper.setOfficeAssistantAvatar(avatar);
                    break;
                case 2:
                    AppSharedPreferencesHelper.setMassMessagesXbkpUser(id);
                    AppSharedPreferencesHelper.setMassMessagesName(name);
                    AppSharedPreferencesHelper.setMassMessagesAvatar(avatar);
                    break;
                case 3:
                    AppSharedPreferencesHelper.setAssistantXbkpUser(id);
                    AppSharedPreferencesHelper.setAssistantName(name);
                    AppSharedPreferencesHelper.setAssistantAvatar(avatar);
                    break;
                default:
                    Logger.e("The type of message not designed");
            }
        }
    }

}
