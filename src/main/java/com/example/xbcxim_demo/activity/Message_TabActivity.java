// The conversation list (ImUtils.getChatHistoryActivity()).
package com.example.xbcxim_demo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.health.im.IMApplication;
import com.health.im.ImUtils;
import com.health.im.R;
import com.health.im.chat.domain.GroupMsgInfo;
import com.health.im.chat.event.RefreshGroupMsgListEvent;
import com.xbcx.core.AndroidEventManager;
import com.xbcx.im.IMKernel;
import com.xbcx.im.RecentChat;
import com.xbcx.im.ui.ActivityType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The recent chats the IM server keeps, in ImUtils order (pinned, the group-send item, the rest),
 * with their unread counts, whose sum is the launcher badge. A tap opens the chat (the group-send
 * item: its records), a long tap the chat's settings. Links open the contacts and the user search.
 */
public class Message_TabActivity extends ImListActivity {

	/**
	 * Holds the chats in the same order as the adapter rows, so a row position indexes this list
	 * in both the tap and long-tap handlers; showChats clears and refills the two together to keep
	 * them aligned.
	 */
	private final List<RecentChat> mChats = new ArrayList<RecentChat>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		decodeSystemTitle(R.string.im_conversations, backClickListener);
		// Shows the links row; the contacts link opens MainActivity, and the other link opens
		// activity type 4 with a null id and name.
		findViewById(R.id.im_links).setVisibility(View.VISIBLE);
		findViewById(R.id.im_contacts).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Message_TabActivity.this, MainActivity.class));
			}
		});
		findViewById(R.id.im_new_friend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityType.launchChatActivity(Message_TabActivity.this, 4, null, null);
			}
		});
		mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				RecentChat chat = mChats.get(position);
				// Returning true consumes the long press, so the ordinary row click does not also
				// fire.
				ImUtils.gotoSingleChatSettingsByXbId(Message_TabActivity.this, chat.getId(), chat.getMessageCount());
				return true;
			}
		});
	}

	@Override
	protected void onRowClick(int position) {
		RecentChat chat = mChats.get(position);
		// The group-send item has no chat of its own to open, so a tap lists its records in a
		// dialog instead.
		if (ImUtils.isGroupSendItem(chat.getId())) {
			showGroupSendRecords();
		} else {
			ActivityType.launchChatActivity(this, chat.getActivityType(), chat.getId(), chat.getName());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recent chats are loaded through runAsync on every resume. The list is redrawn even when
		// loading fails, so whatever ImUtils already holds is still shown under the error message.
		AndroidEventManager.getInstance().runAsync(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				return IMKernel.getInstance().getIMSystem().loadRecentChats();
			}
		}, new AndroidEventManager.OnEventListener() {
			@Override
			public void onEventRunEnd(Object result, Exception error) {
				if (error != null) {
					showMsg(String.valueOf(error.getMessage()));
				}
				showChats();
			}
		});
		// Group-send records are loaded only when the application allows group messages; otherwise
		// groupSendRecords gives whatever ImUtils already holds, or an empty list.
		if (IMApplication.getInstance().availableGroupMessage()) {
			ImUtils.loadGroupMsgList(this);
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Redraws on RefreshGroupMsgListEvent so the group-send row's preview follows the latest
		// records.
		if (event instanceof RefreshGroupMsgListEvent) {
			showChats();
		}
	}

	private void showChats() {
		mChats.clear();
		mChats.addAll(ImUtils.loadXbkpConversationsWithRecentChat(this));
		mAdapter.clear();
		List<GroupMsgInfo> records = groupSendRecords();
		int unread = 0;
		for (RecentChat chat : mChats) {
			if (ImUtils.isGroupSendItem(chat.getId())) {
				// The group-send row shows its name plus the first record's content, and never an
				// unread count. The continue keeps it out of the badge total.
				mAdapter.add(chat.getName() + (records.isEmpty() ? "" : "\n" + records.get(0).getContent()));
				continue;
			}
			String name = chat.getUnreadMessageCount() > 0
					? getString(R.string.im_unread, chat.getName(), chat.getUnreadMessageCount()) : chat.getName();
			mAdapter.add(chat.getContent() == null ? name : name + "\n" + chat.getContent());
			// Only ordinary chats add to the total: chats with 2 and 3 unread and a group-send
			// item give a badge of 5.
			unread += chat.getUnreadMessageCount();
		}
		// The badge is updated even when the total is 0.
		ImUtils.updateImBadge(this, unread);
	}

	/** The group-send records loaded so far, newest first. */
	private static List<GroupMsgInfo> groupSendRecords() {
		List<GroupMsgInfo> records = ImUtils.getGroupSendList();
		// A null list from ImUtils becomes an empty one, so callers can use isEmpty and size
		// without null checks.
		return records == null ? new ArrayList<GroupMsgInfo>() : records;
	}

	private void showGroupSendRecords() {
		List<GroupMsgInfo> records = groupSendRecords();
		String[] items = new String[records.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = records.get(i).getTime() + "\n" + records.get(i).getContent();
		}
		// One item per record, its time over its content. No click listener is given, so the
		// dialog only displays them.
		new AlertDialog.Builder(this).setItems(items, null).show();
	}
}
