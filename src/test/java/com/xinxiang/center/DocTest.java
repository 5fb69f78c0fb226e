/*
 * Drives the doctor-finding screens reached from the main screen's entries: appointment
 * registration by department, the internet-hospital picker with its class and date filters, the
 * doctor detail with follow and service actions, the doctor profile, and department search. Most
 * tests open a screen through fromHub, which checks the entry's intent target, then wait on the
 * doctor list through doctors, which compares the leading word of each row in order. Detail tests
 * sign in seeded users first and check both the screen and, for applications and birthdays, the
 * server's tables afterwards.
 */
package com.xinxiang.center;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.departmentlist.search.SearchDepartmentActivity;
import com.health.patient.doctordetail.DoctorDetailActivityV2;
import com.health.patient.doctorinfo.DoctorInfoActivity;
import com.health.patient.main.MainActivity;
import com.health.patient.minedetail.MineDetailUpdateActivity;
import com.health.patient.taborder2.InternetAppointmentActivity;
import com.health.patient.taborder2.InternetDepartmentDoctorFragment;
import com.health.patient.taborder2.TabOrderDoctorActivity;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** DOC-1..DOC-5: appointment registration, internet-hospital picker, doctor detail and profile, department search. */
public class DocTest extends AppTest {

    private <T extends android.app.Activity> T fromHub(String title, Class<T> screen) {
        // Built fresh on each call, so entry finds the button in a new main screen and nextStarted
        // reads only its click's intent.
        MainActivity main = start(MainActivity.class, null);
        entry(main, title).performClick();
        Intent intent = nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** The doctor list once it shows these names (one a row, in order). */
    private static ListView doctors(android.app.Activity screen, String names) throws Exception {
        ListView list = screen.findViewById(R.id.orderDoctorList);
        // Polls until the rows match exactly, so a list still showing older doctors or extra rows
        // keeps the wait going.
        waitFor(() -> names.equals(names(list)));
        return list;
    }

    private static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only the text before the first space counts, so a row whose text1 reads a name, a
            // space and a title yields just the name; an empty list gives an empty string.
            TextView text1 = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
            sb.append(sb.length() == 0 ? "" : ",").append(text1.getText().toString().split(" ")[0]);
        }
        return sb.toString();
    }

    /** Midnight of the day that many days from today. */
    private static Date inDays(int days) {
        // Adding the days first and then zeroing hour through millisecond gives that day's local
        // midnight, so inDays(1) is tomorrow at 00:00:00.000.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The detail of the internet picker's doctor in that row, opened from the hub. */
    private DoctorDetailActivityV2 internetDoctorFromHub(int row) throws Exception {
        InternetAppointmentActivity screen = fromHub("互联网医院预约", InternetAppointmentActivity.class);
        // Waits for both internet doctors first, so row 0 and row 1 name a real doctor when
        // clicked.
        doctors(screen, "王建国,李芳").performItemClick(null, row, row);
        return start(DoctorDetailActivityV2.class, nextStarted(screen));
    }

    private DoctorDetailActivityV2 openDoctor(String guid) throws Exception {
        Intent intent = new Intent().putExtra("doctor_guid", guid);
        DoctorDetailActivityV2 detail = start(DoctorDetailActivityV2.class, intent);
        // A non-empty name shows that the doctor's reply has been applied.
        waitFor(() -> ((TextView) detail.findViewById(R.id.doctorName)).getText().length() > 0);
        return detail;
    }

    @Test
    public void appointmentListsDepartmentsAndDoctorsAndOpensNotice() throws Exception {
        TabOrderDoctorActivity screen = fromHub("预约挂号", TabOrderDoctorActivity.class);
        // The first load lists three doctors; clicking sub-department 1 narrows to one, and main
        // department 1 switches to another department's single doctor, whose guid d4 the row click
        // then passes on.
        ListView doctors = doctors(screen, "王建国,李芳,赵敏");
        assertTrue(texts(screen.findViewById(R.id.orderMaindepartmentList)).contains("内科\n儿科"));
        ListView sub = screen.findViewById(R.id.orderSubdepartmentList);
        sub.performItemClick(null, 1, 1);
        doctors(screen, "赵敏");
        ListView main = screen.findViewById(R.id.orderMaindepartmentList);
        main.performItemClick(null, 1, 1);
        doctors(screen, "孙丽");
        doctors.performItemClick(null, 0, 0);
        assertEquals("d4", nextStarted(screen).getStringExtra("doctor_guid"));
        // The notice's intent is read from the application's shadow rather than the screen's, as
        // that is where the started notice is recorded.
        Shadows.shadowOf(screen).clickMenuItem(android.view.Menu.FIRST);
        Intent web = Shadows.shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals("预约挂号须知", web.getStringExtra("title"));
    }

    /** Recreated, the screen keeps one department list, and that list drives the screen's loading. */
    @Test
    public void recreatedAppointmentScreenKeepsOneList() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        entry(main, "预约挂号").performClick();
        // Kept as a controller so the same screen can be recreated, as on a configuration change.
        ActivityController<TabOrderDoctorActivity> controller = Robolectric.buildActivity(TabOrderDoctorActivity.class, nextStarted(main)).setup();
        doctors(controller.get(), "王建国,李芳,赵敏");
        TabOrderDoctorActivity screen = controller.recreate().get();
        // A content area with more than one child would mean the recreated screen added a second
        // list next to the restored one.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.content_ll)).getChildCount());
        doctors(screen, "王建国,李芳,赵敏");
        ((ListView) screen.findViewById(R.id.orderSubdepartmentList)).performItemClick(null, 1, 1);
        // A department click after recreation must still start a load, shown by the progress
        // dialog.
        assertTrue(latestDialog() instanceof ProgressDialog && latestDialog().isShowing());
    }

    /** A doctor reply without a readable list fails like a failed request; the shown doctors stay. */
    @Test
    public void internetDoctorReplyWithoutAListKeepsTheDoctors() throws Exception {
        InternetAppointmentActivity screen = fromHub("互联网医院预约", InternetAppointmentActivity.class);
        doctors(screen, "王建国,李芳");
        InternetDepartmentDoctorFragment fragment = (InternetDepartmentDoctorFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.content_ll);
        // A numeric categories field and, below, a reply with no data both count as errors.
        fragment.getDoctorEnd("{\"code\":0,\"data\":{\"categories\":5}}");
        assertEquals("数据错误", latestToast());
        // Clearing toasts makes the second check see the second reply's toast, not the first
        // one's.
        ShadowToast.reset();
        fragment.getDoctorEnd("{\"code\":0}");
        assertEquals("数据错误", latestToast());
        doctors(screen, "王建国,李芳");
    }

    @Test
    public void internetPickerFiltersByClassAndDateAndShowsDisclaimerThenNotice() throws Exception {
        InternetAppointmentActivity screen = fromHub("互联网医院预约", InternetAppointmentActivity.class);
        doctors(screen, "王建国,李芳");   // the internet doctors of 内科: 赵敏 is not one
        // The disclaimer opens by itself once the list has loaded; ticking the box and pressing
        // the left button stores the acceptance.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog disclaimer = latestDialog();
        assertTrue(texts(disclaimer.getWindow().getDecorView()).contains("免责声明"));
        disclaimer.findViewById(R.id.checkbox_accept).performClick();
        disclaimer.findViewById(R.id.btn_left).performClick();
        assertEquals("accept", AppSharedPreferencesHelper.getDisclaimerText());
        assertEquals("近4日", ((TextView) screen.findViewById(R.id.orderData)).getText().toString());

        // Opening the class filter, then each class button, narrows the list to the matching
        // doctor and back to both.
        screen.findViewById(R.id.orderDoctor).performClick();
        screen.findViewById(R.id.expert).performClick();
        doctors(screen, "王建国");
        screen.findViewById(R.id.general).performClick();
        doctors(screen, "李芳");
        screen.findViewById(R.id.all_doctor).performClick();
        doctors(screen, "王建国,李芳");

        // dates: all four (every internet doctor's days) are preselected; drop 王建国's, leaving 李芳 in 内科
        screen.findViewById(R.id.orderData).performClick();
        CalendarPickerView calendar = screen.findViewById(R.id.calendar_view);
        // inDays(1) and inDays(3) are the days toggled off; the confirm button applies the
        // remaining dates and hides orderLin3.
        assertEquals(4, calendar.getSelectedDates().size());
        calendar.selectDate(inDays(1));   // taps on selected days deselect them
        calendar.selectDate(inDays(3));
        screen.findViewById(R.id.btnRight).performClick();
        doctors(screen, "李芳");
        assertEquals(View.GONE, screen.findViewById(R.id.orderLin3).getVisibility());

        // the server's showAppointNotice (1) makes the notice open by itself next time, until read
        ShadowDialog.reset();
        // Dialogs from the first screen were cleared, so only dialogs of this new screen are
        // searched; the notice is the last shown dialog that has the loading image.
        InternetAppointmentActivity again = start(InternetAppointmentActivity.class, new Intent());
        Dialog notice = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            notice = shown.findViewById(com.health.im.R.id.loading_ani_iv) != null ? shown : notice;
        }
        // A final copy lets the lambda capture the dialog, since notice is reassigned in the loop.
        Dialog finalNotice = notice;
        // The message becomes visible and the loading image hides once the notice text has loaded
        // from the server.
        waitFor(() -> finalNotice.findViewById(com.health.im.R.id.tv_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, notice.findViewById(com.health.im.R.id.loading_ani_iv).getVisibility());
        assertTrue(texts(notice.getWindow().getDecorView()).contains("互联网医院预约须知\n1. 请提前完善就诊人信息\n2. 预约成功后请按时在线候诊"));
        notice.findViewById(com.health.im.R.id.btn).performClick();
        // Pressing the notice's button records it as opened, and the doctor list still loads
        // behind it.
        assertTrue(AppSharedPreferencesHelper.isInternetNoticeOpened());
        doctors(again, "王建国,李芳");
    }

    @Test
    public void doctorDetailFollowsConsultsAndSignsFamilyDoctor() throws Exception {
        signIn("13800000001");
        DoctorDetailActivityV2 detail = internetDoctorFromHub(0);
        // User 1 starts out not following the first doctor.
        waitFor(() -> texts(detail.findViewById(R.id.follow_doctor_tv)).equals("关注\n"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("王建国\n主任医师\n心血管内科\n新乡市中心医院"));
        // the screen first sends the flag it shows and takes the reply's flag as the one to toggle
        waitFor(() -> !latestDialog().isShowing());
        detail.findViewById(R.id.follow_doctor_frame).performClick();
        waitFor(() -> texts(detail.findViewById(R.id.follow_doctor_tv)).equals("取消关注\n"));
        // A freshly opened detail shows the followed state, so it was stored on the server, not
        // only in the first screen.
        DoctorDetailActivityV2 reopened = openDoctor("d1");
        waitFor(() -> texts(reopened.findViewById(R.id.follow_doctor_tv)).equals("取消关注\n"));

        // services: consult (this doctor accepts at once, so the chat opens), family doctor, online diagnosis
        ListView services = waitForServices(reopened, 4);
        services.performItemClick(null, 0, 0);
        // nextStarted removes the intent it returns, so the condition keeps the one it saw in a
        // local and checks it there.
        waitFor(() -> { Intent next = nextStarted(reopened); return next != null && "xb-d1".equals(next.getStringExtra("id")); });
        services.performItemClick(null, 1, 1);
        // The family-doctor confirmation's right button signs; the long click's dialog below uses
        // its left button to end the signing.
        latestDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> latestDialog() instanceof AlertDialog
                && "签约成功".contentEquals(Shadows.shadowOf((AlertDialog) latestDialog()).getMessage()));
        // The row text comes from the adapter item, so the signed status is read there rather than
        // from a view.
        waitFor(() -> "家庭医生    已签约".equals(services.getAdapter().getItem(1)));
        services.getOnItemLongClickListener().onItemLongClick(services, null, 1, 1);
        latestDialog().findViewById(R.id.btn_left).performClick();
        waitFor(() -> "已解除签约".contentEquals(Shadows.shadowOf((AlertDialog) latestDialog()).getMessage()));
        // Row 3 opens the disease form with a prompt message.
        services.performItemClick(null, 3, 3);
        waitFor(() -> { Intent next = nextStarted(reopened);
            return next != null && next.getComponent().getClassName().endsWith("SubmitDiseaseActivity")
                    && "请如实描述病情".equals(next.getStringExtra("msg")); });
    }

    private static ListView waitForServices(DoctorDetailActivityV2 detail, int count) throws Exception {
        // One-element array because the lambda cannot assign a local; it holds the list seen in
        // the last poll.
        final ListView[] list = new ListView[1];
        waitFor(() -> {
            android.support.v4.view.ViewPager pager = detail.findViewById(R.id.viewPage);
            // The services list is the pager's first child; the wait also covers a pager with no
            // pages yet and a list whose rows have not all loaded.
            list[0] = pager.getChildCount() > 0 ? (ListView) pager.getChildAt(0) : null;
            return list[0] != null && list[0].getAdapter().getCount() == count;
        });
        return list[0];
    }

    @Test
    public void applyingToADoctorWhoMustAgreeWaitsAndTheProfileOpensFromTheDetail() throws Exception {
        signIn("13800000002");
        DoctorDetailActivityV2 detail = openDoctor("d2");
        ListView services = waitForServices(detail, 1);
        // With a single service the pager's title strip is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.viewPageTitle).getVisibility());
        services.performItemClick(null, 0, 0);
        waitFor(() -> "申请已发送，请等待医生同意".equals(latestToast()));
        // This doctor must agree first, so the click only toasts and starts no chat.
        assertNull(nextStarted(detail));

        DoctorDetailActivityV2 d1 = openDoctor("d1");
        // Called directly with a null view; the profile opens with the doctor's id as DOCTOR_ID.
        d1.onDoctorInfoClick(null);
        Intent intent = nextStarted(d1);
        assertEquals("d1", intent.getStringExtra(DoctorInfoActivity.DOCTOR_ID));
        DoctorInfoActivity info = start(DoctorInfoActivity.class, intent);
        // Location text appears only after the profile reply, so the test waits on it before
        // reading the whole screen.
        waitFor(() -> texts(info.findViewById(R.id.location_container)).length() > 0);
        String shown = texts(info.getWindow().getDecorView());
        // The first argument prints the whole shown text if the check fails.
        assertTrue(shown, shown.contains("新乡市中心医院\n心血管内科\n新乡市中心医院东院区\n心内科门诊"));
        assertTrue(shown.contains("心血管专家团队") && shown.contains("冠心病、高血压的诊治") && !shown.contains("暂无团队"));
    }

    @Test
    public void applyingWithoutABirthdayCompletesTheProfileFirst() throws Exception {
        signIn("13800000003");
        DoctorDetailActivityV2 detail = internetDoctorFromHub(1);
        waitForServices(detail, 1).performItemClick(null, 0, 0);
        // User 3 has no birthday, so the application is held back behind a prompt to complete the
        // profile.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("请先完善个人资料"));
        latestDialog().findViewById(R.id.btn_right).performClick();
        Intent intent = nextStarted(detail);
        assertEquals("from_type_perfect_info", intent.getStringExtra("from_type"));
        MineDetailUpdateActivity update = start(MineDetailUpdateActivity.class, intent);
        update.findViewById(R.id.mine_detail_save).performClick();
        // Saving without a birthday is refused with a toast; with one set, the update screen
        // finishes.
        assertEquals("请填写出生日期", latestToast());
        ((EditText) update.findViewById(R.id.mine_detail_birthday)).setText("1985-11-02");
        update.findViewById(R.id.mine_detail_save).performClick();
        waitFor(update::isFinishing);
        // The update screen's result is passed to the detail by hand, which then sends the
        // application it held back.
        Shadows.shadowOf(detail).receiveResult(intent, Shadows.shadowOf(update).getResultCode(), Shadows.shadowOf(update).getResultIntent());
        waitFor(() -> "申请已发送，请等待医生同意".equals(latestToast()));
        // Exactly one application, for user u3 and doctor d2, reaches the server, and the entered
        // birthday is stored on the user.
        assertEquals("[{\"uid\":\"u3\",\"doctor_guid\":\"d2\"}]", server.table("friendApplies").toJSONString());
        assertEquals("1985-11-02", server.find("users", "uid", "u3").getString("brithdayStr"));
    }

    @Test
    public void departmentSearchFindsAndMissesForBothTypes() throws Exception {
        SearchDepartmentActivity special = fromHub("搜索特色科室", SearchDepartmentActivity.class);
        TextView box = special.findViewById(R.id.search_ex_edit_text);
        box.setText("内科");
        View content = special.findViewById(R.id.content);
        // Results arrive asynchronously; the exact string means exactly two matching departments,
        // each on its own line.
        waitFor(() -> texts(content).equals("心血管内科\n小儿内科\n"));
        box.setText("骨科");
        waitFor(() -> special.findViewById(R.id.none_tv).getVisibility() == View.VISIBLE);
        assertEquals("没有找到与'骨科'相关的结果", ((TextView) special.findViewById(R.id.none_tv)).getText().toString());
        // A query with no match hides the results and shows a message naming the query.
        assertEquals(View.GONE, content.getVisibility());

        SearchDepartmentActivity queue = fromHub("搜索候诊科室", SearchDepartmentActivity.class);
        TextView queueBox = queue.findViewById(R.id.search_ex_edit_text);
        queueBox.setText("内科");
        // The queue search nests its list two levels inside content, unlike the special search,
        // whose results the test reads as plain text.
        ListView list = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) queue.findViewById(R.id.content)).getChildAt(0)).getChildAt(0);
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        Intent next = nextStarted(queue);
        assertEquals("消化内科", next.getStringExtra("deptName"));
        assertEquals("his-102", next.getStringExtra("his_doctor_id"));
        // Opening the second search leaves the first one running.
        assertFalse(special.isFinishing());
    }
}
