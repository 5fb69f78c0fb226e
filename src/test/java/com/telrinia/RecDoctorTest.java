/*
 * Robolectric tests that sign in as a doctor and drive the doctor app's screens against the stub
 * server, checking both what each screen shows and what lands in the server's tables. Most tests
 * start from an order's detail screen and follow each click by taking the intent it started and
 * opening that screen in turn. The helpers `order` and `entry` supply that path. `pickDiagnosis`
 * completes a start-for-result round trip by hand, handing the pick screen's result back to the
 * case screen. Sign-in runs before every test, so each one acts with the doctor's session.
 */
package com.telrinia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.health.doctor.networkhospital.exame.ExamSearchActivity;
import com.health.doctor.networkhospital.order.OrderListActivity;
import com.health.doctor.networkhospital.order.detail.OrderDetailActivity;
import com.health.doctor.networkhospital.prescription.klabel.SelectKLabelActivity;
import com.health.doctor.networkhospital.writecase.WriteCaseActivity;
import com.seldafen.app.screens.NewPrescriptionActivity;
import com.telrinia.exams.ExamsApplyListActivity;
import com.telrinia.exams.ExamsConfirmApplyListActivity;
import com.telrinia.exams.writeExam.WriteExamsActivity;
import com.telrinia.prescription.list.PrescriptionListV2Activity;
import com.telrinia.writecase.WriteCaseInfoActivity;
import com.health.patient.main.MainActivity;
import com.xinxiang.center.AppTest;
import com.xinxiang.center.DoctorApplication;
import com.xinxiang.center.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static com.telrinia.RecPatientTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ST-2 and REC-2, REC-3, REC-4, REC-8, REC-9: the doctor app on the doctor's order in progress (N1001). */
@Config(application = DoctorApplication.class)
public class RecDoctorTest extends AppTest {

    /**
     * Runs before each test, so every screen below loads as the doctor rather than as an anonymous
     * user.
     */
    @Before
    public void signInDoctor() throws Exception {
        signIn("13900000001");
    }

    /** The screen the intent names, started with it. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The unchecked cast lets the caller assign the result to whichever screen type it
        // expects. A mismatch fails with a ClassCastException at that assignment. An intent
        // without a component fails on `getComponent()`.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static OrderDetailActivity order(String orderId) throws Exception {
        // The order id travels in the "order_id" extra. Waiting for the case entry's title means
        // the entries have loaded before `entry` looks for a button.
        final OrderDetailActivity screen = start(OrderDetailActivity.class, new Intent().putExtra("order_id", orderId));
        waitFor(() -> shown(screen).contains("病历"));
        return screen;
    }

    /** Clicks the treat entry of that title and returns the intent it starts. */
    private static Intent entry(OrderDetailActivity screen, String title) {
        // Every child of this container is cast to Button, so any other kind of child fails the
        // cast.
        android.view.ViewGroup entries = (android.view.ViewGroup) screen.findViewById(R.id.treat_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            android.widget.Button b = (android.widget.Button) entries.getChildAt(i);
            // `contentEquals` compares against the button's CharSequence, so styled text with the
            // same characters still matches.
            if (title.contentEquals(b.getText())) {
                // An entry that is shown but disabled fails here instead of being clicked through.
                assertTrue(title + " enabled", b.isEnabled());
                b.performClick();
                // Returns the intent without opening it, so callers can check only the target
                // class or go on to open it.
                return nextStarted(screen);
            }
        }
        // Reached only when no button's text equals the title.
        throw new AssertionError("no entry " + title);
    }

    @Test
    public void hubListsOrdersAndOrderOpensItsRecords() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // Unlike the local `entry`, this overload takes the hub screen and returns the view, which
        // the test clicks itself.
        entry(main, "我的问诊订单").performClick();
        final OrderListActivity list = open(nextStarted(main));
        // The in-progress label is waited for, and the completed label must already be present, so
        // both orders come in the same load.
        waitFor(() -> shown(list).contains("就诊中"));
        assertTrue(shown(list).contains("已完成"));
        ((ListView) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        OrderDetailActivity screen = open(nextStarted(list));
        // Waits for the order's complaint text, so the entries below are read from a loaded order.
        waitFor(() -> shown(screen).contains("头痛三天，伴低热"));
        // Each of these four entries only starts its screen. The intents are checked for their
        // target class and never opened.
        assertEquals(WriteCaseActivity.class.getName(), entry(screen, "病历").getComponent().getClassName());
        assertEquals(PrescriptionListV2Activity.class.getName(), entry(screen, "处方").getComponent().getClassName());
        assertEquals(ExamsApplyListActivity.class.getName(), entry(screen, "检查申请单").getComponent().getClassName());
        assertEquals(ExamsConfirmApplyListActivity.class.getName(), entry(screen, "检验申请单").getComponent().getClassName());
        // The same entry can be clicked again; each click starts a fresh intent.
        final PrescriptionListV2Activity prescriptions = open(entry(screen, "处方"));
        waitFor(() -> prescriptions.findViewById(R.id.new_prescription_tv).getVisibility() == View.VISIBLE);
        prescriptions.findViewById(R.id.new_prescription_tv).performClick();
        assertEquals(NewPrescriptionActivity.class.getName(), nextStarted(prescriptions).getComponent().getClassName());
        // the lab list's new-application control leads to the screen that collects lab items
        final ExamsApplyListActivity labs = start(ExamsApplyListActivity.class, new Intent().putExtra("order_id", "N1001").putExtra("type", 2));
        waitFor(() -> labs.findViewById(R.id.new_exams_tv).getVisibility() == View.VISIBLE);
        labs.findViewById(R.id.new_exams_tv).performClick();
        assertEquals(ExamsConfirmApplyListActivity.class.getName(), nextStarted(labs).getComponent().getClassName());
        // the completed order's written case opens read-only
        Intent caseInfo = entry(order("N1002"), "病历");
        assertEquals(WriteCaseInfoActivity.class.getName(), caseInfo.getComponent().getClassName());
    }

    /** Picks the diagnosis of that name on the pick screen the case screen opened, and hands it back. */
    private static void pickDiagnosis(WriteCaseActivity writeCase, String keyword) throws Exception {
        // Taken from the case screen's shadow so the same request intent can be passed back to
        // `receiveResult` at the end.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(writeCase).getNextStartedActivityForResult();
        final SelectKLabelActivity pick = open(request.intent);
        ((EditText) pick.findViewById(R.id.search_ex_edit_text)).setText(keyword);
        // Runs the search on the typed keyword directly, with no key event.
        pick.doSearch(null);
        final ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) pick.findViewById(R.id.refresh_list)).getRefreshableView();
        // The keyword must match exactly one diagnosis; with more or fewer rows the wait does not
        // end.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        // A row click finishes the pick screen, leaving its result code and intent on its shadow.
        assertTrue(pick.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(pick);
        // Delivers the pick screen's result to the case screen as if it had returned. Without this
        // step the diagnosis is never added to the case.
        Shadows.shadowOf(writeCase).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void doctorWritesCaseWithTwoDiagnosesAndItShowsAfterReload() throws Exception {
        // Kept so its shadow can later show that the case screen was started for a result.
        OrderDetailActivity detail = order("N1001");
        final WriteCaseActivity writeCase = open(entry(detail, "病历"));
        waitFor(() -> shown(writeCase).contains("联系方式: 13800000001"));
        ((EditText) writeCase.findViewById(R.id.zs)).setText("头痛三天");
        ((EditText) writeCase.findViewById(R.id.czyj)).setText("注意休息");
        // Each add-diagnosis click starts a new pick screen, so two clicks with two picks give the
        // case two diagnoses.
        writeCase.findViewById(R.id.btn_add_diagnosis).performClick();
        pickDiagnosis(writeCase, "G44");
        writeCase.findViewById(R.id.btn_add_diagnosis).performClick();
        pickDiagnosis(writeCase, "I10");
        // Opens the condition dialog. Its item at position 1 is the condition the reload below
        // expects to see.
        writeCase.findViewById(R.id.hzbq_container).performClick();
        ((android.app.AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        writeCase.findViewById(R.id.btn_write_case).performClick();
        waitFor(writeCase::isFinishing);
        // started for its result (a request code of 0 or more), which is RESULT_OK
        assertTrue(Shadows.shadowOf(detail).getNextStartedActivityForResult().requestCode >= 0);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(writeCase).getResultCode());

        // With a case now saved, the same case entry on this in-progress order opens the read-only
        // info screen instead of the form.
        final WriteCaseInfoActivity info = open(entry(order("N1001"), "病历"));
        waitFor(() -> shown(info).contains("注意休息"));
        String text = shown(info);
        // Both diagnosis names, the second one's code and the chosen condition must all survive
        // the save and reload.
        assertTrue(text.contains("紧张性头痛") && text.contains("原发性高血压") && text.contains("疾病编码：I10.x00") && text.contains("较重"));
        // The bottom buttons stay visible on the info screen of an order still in progress.
        assertEquals(View.VISIBLE, info.findViewById(R.id.bottom_btn_ll).getVisibility());
    }

    /** A case saved without a condition loads again (none chosen), and its save checks come in order. */
    @Test
    public void caseChecksAndUnchosenCondition() throws Exception {
        final WriteCaseActivity writeCase = open(entry(order("N1001"), "病历"));
        waitFor(() -> shown(writeCase).contains("联系方式"));
        // The checks come one at a time. An empty form first stops at the chief-complaint dialog.
        writeCase.findViewById(R.id.btn_write_case).performClick();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("请填写主诉项."));
        ((EditText) writeCase.findViewById(R.id.zs)).setText("头痛");
        writeCase.findViewById(R.id.btn_write_case).performClick();
        // The diagnosis check reports by toast, not by dialog like the other two.
        assertEquals("诊断还未填写", latestToast());
        writeCase.findViewById(R.id.btn_add_diagnosis).performClick();
        pickDiagnosis(writeCase, "偏头痛");
        writeCase.findViewById(R.id.btn_write_case).performClick();
        // With a complaint and a diagnosis, the remaining check is the handling-opinion dialog.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("请填写处置意见项."));
        // None of the blocked saves reached the server; there is still no case for this order.
        assertNull(server.find("recCases", "orderId", "N1001"));
        ((EditText) writeCase.findViewById(R.id.czyj)).setText("休息");
        writeCase.findViewById(R.id.btn_write_case).performClick();
        waitFor(writeCase::isFinishing);
        // With no condition chosen, the saved case's state is "-1", and the reload below still
        // shows the case.
        assertEquals("-1", server.find("recCases", "orderId", "N1001").getString("state"));
        final WriteCaseInfoActivity info = open(entry(order("N1001"), "病历"));
        waitFor(() -> shown(info).contains("偏头痛"));
    }

    /** REC-9: the opening list pages on (and reloads) without a typed keyword. */
    @Test
    public void diagnosisSearchPagesFromTheOpeningList() throws Exception {
        // Adds 20 rows to the live diagnosis table. The counts below show the table then holds 27:
        // a first page of 20, then a second page of 7.
        JSONArray labels = server.table("recDiagnoses");
        for (int i = 0; i < 20; i++) {
            labels.add(JSONObject.parseObject("{\"name\":\"测试诊断" + i + "\",\"code\":\"T" + i + "\"}"));
        }
        // A null intent means the screen opens with no keyword.
        final SelectKLabelActivity pick = start(SelectKLabelActivity.class, null);
        final com.handmark.pulltorefresh.library.PullToRefreshListView list =
                (com.handmark.pulltorefresh.library.PullToRefreshListView) pick.findViewById(R.id.refresh_list);
        waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 20);
        // Asks for the next page; the count goes from 20 to 27.
        list.pull(false);
        waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 27);
        // With all 27 rows loaded, a further pull returns false.
        assertFalse(list.pull(false));
        // The empty-result text stays hidden because rows were found.
        assertEquals(View.GONE, pick.findViewById(R.id.none_tv).getVisibility());
    }

    /** REC-2: two lab items staged, sent as one application; then one of its lines voided. */
    @Test
    public void labApplicationWithTwoItemsIsSentAndALineVoided() throws Exception {
        final ExamsConfirmApplyListActivity labs = open(entry(order("N1001"), "检验申请单"));
        waitFor(() -> labs.findViewById(R.id.btn_add_exams).getVisibility() == View.VISIBLE);
        // Each of the two items is staged by a full add, search, pick and write round trip.
        for (String name : new String[]{"血常规", "尿常规"}) {
            labs.findViewById(R.id.btn_add_exams).performClick();
            final ExamSearchActivity search = open(Shadows.shadowOf(labs).getNextStartedActivityForResult().intent);
            assertEquals("检验项目搜索", search.getTitle().toString());
            final ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.refresh_list)).getRefreshableView();
            // With no keyword, the opening search lists three items.
            waitFor(() -> rows.getAdapter().getCount() == 3);
            for (int i = 0; i < 3; i++) {
                // Clicks only the row whose item name equals the wanted one.
                if (((com.health.doctor.networkhospital.exame.ExamSearchResultItem) rows.getAdapter().getItem(i)).name().equals(name)) {
                    rows.performItemClick(null, i, i);
                }
            }
            final WriteExamsActivity write = open(nextStarted(search));
            waitFor(() -> shown(write).contains("合计:"));
            // The write screen finishes at once, with no wait. The item is staged locally, as the
            // two lines in the confirm list show.
            write.findViewById(R.id.btn_exams).performClick();
            assertTrue(write.isFinishing());
        }
        assertEquals(2, ((ListView) labs.findViewById(R.id.listView_confirm)).getAdapter().getCount());
        labs.findViewById(R.id.new_exams_tv).performClick();
        Dialog confirm = latestDialog();
        assertEquals(2, ((ListView) confirm.findViewById(R.id.exams_name_listView)).getAdapter().getCount());
        // Sends both staged items as one application. `sent` is the server's live record, so the
        // status changes below are read from it directly.
        confirm.findViewById(R.id.btn_right).performClick();
        waitFor(() -> "开单成功".equals(latestToast()));
        JSONObject sent = server.find("recExamApplies", "id", "A3");
        assertEquals(2, sent.getJSONArray("items").size());
        // The sent application shows as a single group in the applications list.
        waitFor(() -> ((ListView) labs.findViewById(R.id.listView)).getAdapter().getCount() == 1);

        ListView groups = (ListView) labs.findViewById(R.id.listView);
        // Builds group 0's row view in order to reach its nested list of lines.
        ListView lines = (ListView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.listView);
        View line = lines.getAdapter().getView(0, null, lines);
        line.findViewById(R.id.exams_btn).performClick();
        latestDialog().findViewById(R.id.btn_right).performClick();
        // Only the voided first line changes, to status 4; the second stays at 0.
        waitFor(() -> sent.getJSONArray("items").getJSONObject(0).getIntValue("status") == 4);
        assertEquals(0, sent.getJSONArray("items").getJSONObject(1).getIntValue("status"));

        // the ended order's unpaid line (A2-2) offers no void
        final ExamsConfirmApplyListActivity ended = start(ExamsConfirmApplyListActivity.class, new Intent().putExtra("order_id", "N1002"));
        final ListView endedGroups = (ListView) ended.findViewById(R.id.listView);
        // A set adapter means the ended order's applications have loaded.
        waitFor(() -> endedGroups.getAdapter() != null);
        ListView endedLines = (ListView) endedGroups.getAdapter().getView(0, null, endedGroups).findViewById(R.id.listView);
        assertEquals(View.GONE, endedLines.getAdapter().getView(1, null, endedLines).findViewById(R.id.exams_btn).getVisibility());
    }

    /** An item search without matches (a data object without its list) says so; a failed one shows why. */
    @Test
    public void itemSearchWithoutMatchesOrFailing() throws Exception {
        // Replaces the search handler with one that returns a data object that has no item list.
        server.func("examsSearch", r -> new JSONObject());
        final ExamSearchActivity search = start(ExamSearchActivity.class, new Intent().putExtra("type", "2").putExtra("id", "N1001"));
        waitFor(() -> search.findViewById(R.id.none_tv).getVisibility() == View.VISIBLE);
        // The next search fails with code 1, and its message is what the screen must show.
        server.func("examsSearch", r -> {
            throw new stubserver.Fail(1, "检索暂不可用");
        });
        // Searches again so the failing handler is used.
        search.doSearch(null);
        waitFor(() -> shown(search).contains("检索暂不可用"));
    }

    /** REC-3, REC-4: an exam item searched, filled in and applied shows in the order's exam applications. */
    @Test
    public void examItemIsApplied() throws Exception {
        final ExamsApplyListActivity exams = open(entry(order("N1001"), "检查申请单"));
        waitFor(() -> exams.findViewById(R.id.new_exams_tv).getVisibility() == View.VISIBLE);
        exams.findViewById(R.id.new_exams_tv).performClick();
        final ExamSearchActivity search = open(Shadows.shadowOf(exams).getNextStartedActivityForResult().intent);
        ((EditText) search.findViewById(R.id.search_ex_edit_text)).setText("CT");
        search.doSearch(null);
        final ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.refresh_list)).getRefreshableView();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        final WriteExamsActivity write = open(nextStarted(search));
        // At the starting quantity of 1 the total equals the item's price, 180.00.
        waitFor(() -> shown(write).contains("合计:180.00元"));
        assertTrue(shown(write).contains("头部") && shown(write).contains("发送检查申请单"));
        ((EditText) write.findViewById(R.id.exams_number)).setText("2");
        write.findViewById(R.id.btn_exams).performClick();
        waitFor(write::isFinishing);
        JSONObject item = server.find("recExamApplies", "id", "A3").getJSONArray("items").getJSONObject(0);
        assertEquals("CT01", item.getString("code"));
        assertEquals(2, item.getIntValue("count"));
        // Called directly to reload the list. The applied item then shows with its count, as
        // name*2.
        exams.onGetExamsReportDeleteSuccess();
        waitFor(() -> shown(exams).contains("头颅CT平扫*2"));
    }

    /** The quantity takes 1 to 20: 0 and 21-99 clear it and the total follows what is left. */
    @Test
    public void quantityRule() throws Exception {
        // Reads the CT item from the server and passes it as the "result" extra, which opens the
        // write screen without a search.
        JSONObject ct = server.find("recExamItems", "code", "CT01");
        final WriteExamsActivity write = start(WriteExamsActivity.class, new Intent().putExtra("id", "N1001")
                .putExtra("type", 1).putExtra("result", ct.toJSONString()));
        waitFor(() -> shown(write).contains("合计:180.00元"));
        EditText number = (EditText) write.findViewById(R.id.exams_number);
        // 3 × 180.00 gives 540.00.
        number.setText("3");
        assertTrue(shown(write).contains("合计:540.00元"));
        // 25 is over 20, so the field is cleared and the total falls to 0.00.
        number.setText("25");
        assertEquals("", number.getText().toString());
        assertTrue(shown(write).contains("合计:0.00元"));
        // 0 is under 1, so it is cleared too.
        number.setText("0");
        assertEquals("", number.getText().toString());
        // 20 is the upper bound and is kept: 20 × 180.00 gives 3600.00.
        number.setText("20");
        assertTrue(shown(write).contains("合计:3600.00元"));
    }
}
