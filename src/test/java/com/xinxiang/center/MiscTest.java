/*
 * Tests for the medication reminder list (switching, deleting, editing) and for the hub's banner
 * entries. openReminders opens the list from the hub and waits until rows are both counted and
 * laid out. menu long-presses a row and clicks a pop-up item found through the window manager's
 * root views. button and find locate views by label and by type.
 */
package com.xinxiang.center;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.health.patient.main.MainActivity;
import com.health.patient.membership.MyMembershipActivity;
import com.health.patient.medicationreminder.edit.MedicationReminderEditActivity;
import com.health.patient.medicationreminder.list.MedicationReminderListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** MISC-1 medication reminders and MISC-2 the hub's page types and banner items. */
public class MiscTest extends AppTest {

    /**
     * Only direct children are searched; a missing label fails the test with an AssertionError.
     */
    private static Button button(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The reminder list as the hub's entry opens it, once it shows count rows. */
    private ListView openReminders(int count) throws Exception {
        MainActivity main = start(MainActivity.class, null);
        button((ViewGroup) main.findViewById(R.id.entries), "用药提醒").performClick();
        ListView list = start(MedicationReminderListActivity.class, nextStarted(main)).findViewById(R.id.medication_reminder_list);
        // Both counts are awaited because callers use getChildAt, which needs laid-out rows, not
        // just adapter items.
        waitFor(() -> list.getAdapter().getCount() == count && list.getChildCount() == count);
        return list;
    }

    /** Long-presses the row and picks the item of its pop-up menu. */
    private static void menu(ListView list, int row, String item) {
        list.getChildAt(row).performLongClick();
        // WindowManagerGlobal's mViews holds the root view of every added window; the last one is
        // the newest, the pop-up menu.
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        // Every item whose title matches is clicked, so duplicated titles are all clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (item.contentEquals(((android.view.MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Depth-first search in pre-order; returns the first view of the type, or null when none is
     * found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void remindersShowSwitchOffStaysOffAndDelete() throws Exception {
        signIn("13800000001");
        ListView list = openReminders(2);
        // texts joins a row's fields with newlines: name, start date, frequency, then each
        // reminder time.
        assertTrue(texts(list).contains("阿司匹林肠溶片\n2024-05-01\n每天\n08:00\n20:00"));
        list.getChildAt(0).findViewById(R.id.medication_reminder_item_open).performClick();
        // Tapping the first row's switch turns reminder mr1 off on the server.
        waitFor(() -> server.find("medicationReminders", "remindId", "mr1").getIntValue("open") == 0);

        // Reopening reloads from the server, so the switch state must have been saved.
        list = openReminders(2);
        // The switch's tag carries its on or off state as a Boolean.
        assertEquals(false, list.getChildAt(0).findViewById(R.id.medication_reminder_item_open).getTag());
        assertEquals(true, list.getChildAt(1).findViewById(R.id.medication_reminder_item_open).getTag());
        menu(list, 1, "删除");
        // The lambda needs an effectively final variable, and list was reassigned above.
        ListView shown = list;
        waitFor(() -> shown.getAdapter().getCount() == 1);
        assertFalse(texts(list).contains("二甲双胍"));
        // The server keeps one of the two reminders.
        assertEquals(1, server.table("medicationReminders").size());
    }

    @Test
    public void editSavesTheReminder() throws Exception {
        signIn("13800000001");
        ListView list = openReminders(2);
        menu(list, 0, "编辑");
        MedicationReminderEditActivity edit = start(MedicationReminderEditActivity.class,
                nextStarted((android.app.Activity) list.getContext()));
        EditText name = edit.findViewById(R.id.medication_reminder_edit_name);
        assertEquals("阿司匹林肠溶片", name.getText().toString());
        name.setText("布洛芬");
        ((EditText) edit.findViewById(R.id.medication_reminder_edit_time)).setText("09:00，21:00");
        edit.findViewById(R.id.medication_reminder_edit_save).performClick();
        waitFor(edit::isFinishing);
        assertTrue(texts(openReminders(2)).contains("布洛芬\n2024-05-01\n每天\n09:00\n21:00"));
    }

    @Test
    public void hubShowsSupportedBannersAndOpensWebOne() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ViewGroup entries = main.findViewById(R.id.entries);
        // Banners load asynchronously; an unsupported item type is left out of the hub.
        waitFor(() -> texts(entries).contains("网上预约挂号"));
        assertFalse(texts(entries).contains("病友圈"));
        button(entries, "就诊须知").performClick();
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The web banner's intent, once decoded, carries the page URL on the test server.
        assertTrue(Uri.decode(web.toUri(0)).contains(server.url() + "h5/notice.html"));
        button(entries, "我的信用").performClick();
        assertEquals(MyMembershipActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
