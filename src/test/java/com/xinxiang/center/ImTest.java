/*
 * Exercises the IM layer against the test server: chat screens opened the way the doctor detail
 * opens them, the conversation list and its ordering, contacts and user search, the launcher
 * badge, assistant welcomes, event-driven uploads, and ImUtils's conversation ordering. Before
 * each test user 1 signs in and the version check must reach its success callback; after each test
 * any group-send load is awaited. Server tables such as im_messages are read directly to count
 * what was actually sent.
 */
package com.xinxiang.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.xbcxim_demo.activity.DemoGroupChatActivity;
import com.example.xbcxim_demo.activity.DemoSingleChatActivity;
import com.example.xbcxim_demo.activity.Message_TabActivity;
import com.example.xbcxim_demo.activity.NewFriendActivity;
import com.example.xbcxim_demo.activity.UserDetailActivity;
import com.example.xbcxim_demo.app.DemoEventCoce;
import com.health.im.AppSharedPreferencesHelper;
import com.health.im.IMApplication;
import com.health.im.ImUtils;
import com.health.im.conversation.setting.SingleChatWithAssistantSettingsActivity;
import com.health.im.conversation.setting.SingleChatWithDoctorSettingsActivity;
import com.health.patient.main.MainActivity;
import com.seldafen.util.SystemFunction;
import com.seldavio.utils.UpdateUtil;
import com.xbcx.core.AndroidEventManager;
import com.xbcx.im.IMMessage;
import com.xbcx.im.RecentChat;
import com.xbcx.im.RecentChatManager;
import com.xbcx.im.ui.ActivityType;
import com.xbcx.im.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** INF-9: the IM set-up, its chat screens, the conversation list and ImUtils, on the stand-in's IM server. */
public class ImTest extends AppTest {

    @Before
    public void signInAndCheckVersion() throws Exception {
        signIn("13800000001");
        // Array so the callback can mark success; the wait below stops as soon as onSuccess runs.
        final boolean[] done = {false};
        // the splash's version check: it points the IM at the server and keeps the server's configuration
        new UpdateUtil(Robolectric.buildActivity(Activity.class).setup().get()).checkUp(false, false, new UpdateUtil.IUpdateResult() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> done[0]);
    }

    /** Lets a conversation list's group-send load end here, so the next test can load again. */
    @After
    public void finishGroupSendLoad() throws Exception {
        waitFor(() -> !ImUtils.isLoadingGroupSendRecords());
    }

    /** Opens a chat as the doctor detail screen does. */
    private static <T extends Activity> T launch(Class<T> cls, int type, String id, String name) {
        // A bare activity is the caller; its recorded start intent is checked to name the expected
        // chat class and then used to build it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityType.launchChatActivity(from, type, id, name);
        Intent intent = nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** What a list screen's rows (R.id.im_list) or a chat's messages (R.id.chat_list) show. */
    private static List<String> rows(Activity activity, int listId) {
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Chat rows hold IMMessage items, read by their content; list rows hold plain values,
            // read through String.valueOf.
            rows.add(item instanceof IMMessage ? ((IMMessage) item).getContent() : String.valueOf(item));
        }
        return rows;
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_edit)).setText(text);
        chat.findViewById(R.id.chat_send).performClick();
    }

    private int messagesFrom(String from) {
        int n = 0;
        // Scans every stored message on the server, so it counts what was sent, not what the
        // screen shows.
        for (Object m : server.table("im_messages")) {
            n += from.equals(((JSONObject) m).getString("from")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void chatFromLaunchChatActivityKeepsMessagesOfNewUser() throws Exception {
        signIn("13800000002");      // no IM account yet: the first chat registers it
        final DemoSingleChatActivity chat = launch(DemoSingleChatActivity.class, 1, "xb-doctor-d2", "赵医生");
        send(chat, "您好，想咨询复诊");
        waitFor(() -> rows(chat, R.id.chat_list).contains("您好，想咨询复诊"));
        // Exactly one stored message from the new user's IM id shows the send reached the server
        // once.
        assertEquals(1, messagesFrom("xb-patient-u2"));

        // A second launch of the same chat shows the earlier message, so history survives a new
        // screen.
        final DemoSingleChatActivity again = launch(DemoSingleChatActivity.class, 1, "xb-doctor-d2", "赵医生");
        waitFor(() -> rows(again, R.id.chat_list).contains("您好，想咨询复诊"));
    }

    @Test
    public void conversationListFromHubOrdersChatsAndOpensThemAndTheirSettings() throws Exception {
        MainActivity hub = start(MainActivity.class, null);
        entry(hub, "消息").performClick();
        // Kept as a controller so pause and resume can reload the list at the end.
        ActivityController<Message_TabActivity> controller = Robolectric.buildActivity(Message_TabActivity.class, nextStarted(hub)).setup();
        final Message_TabActivity list = controller.get();
        // Expected order: group send first, then the doctor chat with its unread count, the group
        // chat and the assistant; each row's name and last message are joined by a newline.
        final List<String> expected = Arrays.asList("群发消息\n门诊时间调整通知", "王医生（2条未读）\n请明天来复诊",
                "内科随访群\n本周五下午随访", "在线管家\n欢迎使用在线管家");
        waitFor(() -> rows(list, R.id.im_list).equals(expected));

        ListView listView = (ListView) list.findViewById(R.id.im_list);
        listView.performItemClick(null, 0, 0);
        // The group-send row offers a choice dialog with two items instead of opening a chat.
        assertEquals(2, shadowOf((AlertDialog) latestDialog()).getItems().length);
        listView.performItemClick(null, 2, 2);
        final DemoGroupChatActivity group = start(DemoGroupChatActivity.class, nextStarted(list));
        waitFor(() -> rows(group, R.id.chat_list).contains("本周五下午随访"));

        // Long-clicking a doctor conversation opens its settings with the conversation id and its
        // message count.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 1);
        Intent settings = nextStarted(list);
        assertEquals(SingleChatWithDoctorSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("xb-doctor-d1", settings.getStringExtra("conversation_name"));
        assertEquals(2, settings.getIntExtra("conversation_msg_count", 0));
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 3, 3);
        settings = nextStarted(list);
        assertEquals(SingleChatWithAssistantSettingsActivity.class.getName(), settings.getComponent().getClassName());
        Activity settingsScreen = start(SingleChatWithAssistantSettingsActivity.class, settings);
        // The checkbox is the second child of the settings layout's root view.
        ViewGroup content = (ViewGroup) ((ViewGroup) settingsScreen.findViewById(android.R.id.content)).getChildAt(0);
        ((CheckBox) content.getChildAt(1)).performClick();

        controller.pause().resume();
        // After toggling it and resuming the list, the assistant comes first and group send
        // second.
        waitFor(() -> rows(list, R.id.im_list).get(0).equals("在线管家\n欢迎使用在线管家")
                && rows(list, R.id.im_list).get(1).startsWith("群发消息"));
    }

    @Test
    public void badgeFollowsUnreadCount() throws Exception {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "home.launcher";
        launcher.activityInfo.name = "home.launcher.Home";
        // Registers one launcher for the home intent and both badge actions, so queries for a home
        // screen and for either badge action resolve to it.
        for (Intent intent : new Intent[]{new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                new Intent("android.intent.action.BADGE_COUNT_UPDATE"), new Intent("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE")}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, launcher);
        }
        ActivityController<Message_TabActivity> controller = Robolectric.buildActivity(Message_TabActivity.class).setup();
        // The doctor conversation's two unread messages set the badge to 2; opening that chat and
        // resuming the list reads them, bringing it to 0.
        waitFor(() -> badge() == 2);
        final DemoSingleChatActivity chat = launch(DemoSingleChatActivity.class, 1, "xb-doctor-d1", "王医生");
        waitFor(() -> rows(chat, R.id.chat_list).contains("请明天来复诊"));
        controller.pause().resume();
        waitFor(() -> badge() == 0);
    }

    /** The count of the latest badge broadcast, or -1. */
    private static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Walks back from the newest broadcast, skipping ones without a badge count; -1 if none
        // was sent.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).hasExtra("badge_count")) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    @Test
    public void assistantChatSendsItsWelcomeOnceADay() throws Exception {
        for (final String assistant : new String[]{"xb-assistant-1", "xb-assistant-2", "xb-assistant-3", "xb-assistant-4"}) {
            // Counts this assistant's server messages before opening, so the check below is
            // relative to the seeded ones.
            final int before = messagesFrom(assistant);
            launch(DemoSingleChatActivity.class, 1, assistant, null);
            // Each assistant's id lands in one of four preferences once the first launch has run;
            // a match in any of them ends the wait.
            waitFor(() -> assistant.equals(AppSharedPreferencesHelper.getLastXbServiceHelloName())
                    || assistant.equals(AppSharedPreferencesHelper.getLastShoppingName())
                    || assistant.equals(AppSharedPreferencesHelper.getLastVaccineAssisantHelloName())
                    || assistant.equals(AppSharedPreferencesHelper.getLastPregancyName()));
            final DemoSingleChatActivity again = launch(DemoSingleChatActivity.class, 1, assistant, null);
            // The second launch shows the earlier messages plus the one welcome.
            waitFor(() -> rows(again, R.id.chat_list).size() == before + 1);
            Thread.sleep(300);      // time for a second welcome to arrive, were one sent
            // The assistant id is the failure message, naming which of the four sent twice.
            assertEquals(assistant, before + 1, messagesFrom(assistant));
        }
    }

    @Test
    public void contactsAndSearchOpenChatsAndUserDetail() throws Exception {
        final Message_TabActivity list = start(Message_TabActivity.class, null);
        list.findViewById(R.id.im_contacts).performClick();
        final com.example.xbcxim_demo.activity.MainActivity contacts = start(com.example.xbcxim_demo.activity.MainActivity.class, nextStarted(list));
        waitFor(() -> rows(contacts, R.id.im_list).contains("外科：赵医生"));
        ((ListView) contacts.findViewById(R.id.im_list)).performItemClick(null, rows(contacts, R.id.im_list).indexOf("外科：赵医生"), 0);
        Intent chat = nextStarted(contacts);
        assertEquals(DemoSingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("xb-doctor-d2", chat.getStringExtra(ActivityType.EXTRA_ID));

        list.findViewById(R.id.im_new_friend).performClick();
        final NewFriendActivity search = start(NewFriendActivity.class, nextStarted(list));
        ((EditText) search.findViewById(R.id.im_keyword)).setText("王");
        search.findViewById(R.id.im_search).performClick();
        // The keyword matches exactly one user.
        waitFor(() -> rows(search, R.id.im_list).equals(Arrays.asList("内科：王医生")));
        ((ListView) search.findViewById(R.id.im_list)).performItemClick(null, 0, 0);
        final UserDetailActivity detail = start(UserDetailActivity.class, nextStarted(search));
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("王医生\n内科\nxb-doctor-d1"));
        // The chat button on the user detail opens a chat with that user's IM id.
        detail.findViewById(R.id.im_user_chat).performClick();
        assertEquals("xb-doctor-d1", nextStarted(detail).getStringExtra(ActivityType.EXTRA_ID));
    }

    @Test
    public void setUserInfoAndUploadRunnersChangeServerData() throws Exception {
        AndroidEventManager events = AndroidEventManager.getInstance();
        // Arguments after the event code alternate between names and values; the assertion follows
        // at once, so the event completes before runEvent returns.
        events.runEvent(DemoEventCoce.HTTP_SET_USER_INFO, "user", "u1", "pwd", AppSharedPreferencesHelper.getCurrentUserToken(), "name", "张小三");
        assertEquals("张小三", server.find("im_users", "uid", "u1").getString("name"));
        File file = File.createTempFile("report", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        events.runEvent(DemoEventCoce.HTTP_PostFile, file.getPath());
        // The server records the uploaded file under its name, with its size of three bytes.
        assertEquals(3, server.find("im_files", "name", file.getName()).getIntValue("size"));
    }

    @Test
    public void conversationOrderRules() {
        List<RecentChat> chats = new ArrayList<>();
        for (String id : new String[]{"a", "b", "c", "d"}) {
            chats.add(new RecentChat(id));
        }
        // Four recent chats in order a to d, then three pins set in order c, xb-assistant-2, a.
        RecentChatManager.getInstance().setRecentChats(chats);
        IMApplication app = IMApplication.getInstance();
        for (String top : new String[]{"c", "xb-assistant-2", "a"}) {
            app.setTopConversation(top, true);
        }
        // pinned in recent order, then pins without a chat named from the server's config, then group send, then the rest
        List<RecentChat> ordered = ImUtils.loadXbkpConversationsWithRecentChat(app);
        // a comes before c although c was pinned first, while the pin list itself keeps pinning
        // order.
        assertEquals(Arrays.asList("a", "c", "xb-assistant-2", "群发消息", "b", "d"), ids(ordered));
        assertEquals("购药助手", ordered.get(2).getName());
        assertEquals(Arrays.asList("c", "xb-assistant-2", "a"), app.getTopConversationNameList());

        AppSharedPreferencesHelper.setMassMessagesXbkpUser("");
        // With the mass-message user set empty, the group-send row drops out and the rest keep
        // their places.
        assertEquals(Arrays.asList("a", "c", "xb-assistant-2", "b", "d"), ids(ImUtils.loadXbkpConversationsWithRecentChat(app)));
        // Under app id 2 neither pins nor group send apply, leaving plain recent order; the
        // finally block restores app id 1 for later tests.
        SystemFunction.setAppId(2);
        try {
            assertEquals(Arrays.asList("a", "b", "c", "d"), ids(ImUtils.loadXbkpConversationsWithRecentChat(app)));
        } finally {
            SystemFunction.setAppId(1);
        }
    }

    private static List<String> ids(List<RecentChat> chats) {
        List<String> ids = new ArrayList<>();
        for (RecentChat chat : chats) {
            ids.add(chat.getId());
        }
        return ids;
    }
}
