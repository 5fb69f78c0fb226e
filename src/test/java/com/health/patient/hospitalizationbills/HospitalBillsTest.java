/*
 * Tests the in-patient bill screens under Robolectric: the query forms from the hub, the list of
 * stays, the day-paged V2 bill, the V3 bill with its day and class pickers, the tabbed info
 * screen, and two adapters on their own. Most tests start with stayList, which signs in, copies
 * the server config into the app, submits the query form and starts the stay list from the intent
 * the form produces. Later screens are started the same way from the intent each click asks for.
 * Helpers read list rows through their adapters and find calendar cells by walking the view tree,
 * so the checks do not depend on what is on screen.
 */
package com.health.patient.hospitalizationbills;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtario.patientbase.bean.BillArray;
import com.evtario.patientbase.bean.ItemClass;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.hospitalizationbills.hospitalbillactivityv2.BillArrayV2;
import com.health.patient.hospitalizationbills.hospitalbillactivityv2.HospitalBillActivityV2;
import com.health.patient.hospitalizationbills.hospitalbillactivityv2.HospitalBillV2Adapter;
import com.health.patient.hospitalizationbills.hospitalbilllist.HospitalBillListActivity;
import com.health.patient.hospitalizationbills.hospitalbillv3.HospitalBillActivityV3;
import com.health.patient.hospitalizationbills.hospitalbillv3.adapter.ItemClassAdapter;
import com.health.patient.hospitalizationbills.hospitalinfo.HospitalInfoActivity;
import com.health.patient.hospitalizationdetail.HospitalizationBillDetailActivity;
import com.health.patient.main.MainActivity;
import com.health.patient.query.QueryHospitalizationBillActivity;
import com.squareup.timessquare.CalendarCellView;
import com.xinxiang.center.AppTest;
import com.xinxiang.center.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** BILL-1..BILL-6: the query forms from the hub, the stay list, the V2 and V3 bills, the info tabs and the item detail. */
public class HospitalBillsTest extends AppTest {

    /**
     * The stay number the seeded bills belong to; the query, V3 and info tests use it.
     */
    private static final String STAY = "ZY202403010012";

    /** Signs in as u1 and keeps the server's configuration as the splash does. */
    private void signInWithConfig() throws Exception {
        signIn("13800000001");
        // Copying the server config into the app's stored configuration makes the app follow
        // server-side options that a test may have changed beforehand, such as which bill screen a
        // stay opens.
        AppSharedPreferencesHelper.setConfiguration(server.db().getJSONObject("config").toJSONString());
    }

    /** Opens the hub entry with this title and starts what it opens. */
    private QueryHospitalizationBillActivity openQuery(int titleRes) {
        MainActivity main = start(MainActivity.class, null);
        // The entry is found by the text of the given string resource, so one helper opens both
        // the bill query form and the info query form.
        entry(main, main.getString(titleRes)).performClick();
        return start(QueryHospitalizationBillActivity.class, nextStarted(main));
    }

    /**
     * Fills the hospital number and the serial or phone number fields and submits the form. It
     * returns the intent the form then starts, or null when the form answers with a dialog
     * instead.
     */
    private Intent query(Activity form, String hospitalNumber, String serialNumber) throws Exception {
        // Idling first lets the form finish any posted setup before the fields are filled.
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.hospital_number)).setText(hospitalNumber);
        ((EditText) form.findViewById(R.id.variable_item_value)).setText(serialNumber);
        form.findViewById(R.id.button).performClick();
        // A one-element array holds the result because the lambda may capture only effectively
        // final locals, yet it must store the intent it finds.
        final Intent[] next = new Intent[1];
        // The wait ends on either outcome: a started screen, or a showing dialog that is not a
        // ProgressDialog. The loading spinner shown during the request is therefore not taken for
        // the answer.
        waitFor(() -> (next[0] = nextStarted(form)) != null
                || !(latestDialog() instanceof android.app.ProgressDialog) && latestDialog() != null && latestDialog().isShowing());
        return next[0];
    }

    private HospitalBillListActivity stayList() throws Exception {
        signInWithConfig();
        // LS8802316 is the serial that matches STAY; queryFormRules shows that a non-matching
        // serial, LS0000000, is refused.
        return start(HospitalBillListActivity.class, query(openQuery(R.string.query_hospitalization_bill), STAY, "LS8802316"));
    }

    private static ListView list(Activity activity, int id) {
        // The pull-to-refresh wrapper holds the actual ListView, whose adapter and item clicks the
        // tests use.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    private static void click(ListView list, int position) {
        // No row view is passed, so only the list's item-click handling for that position runs,
        // with the position used as the id too.
        list.performItemClick(null, position, position);
    }

    @Test
    public void billQueryFindsTheStaysAndOpensTheV2Bill() throws Exception {
        HospitalBillListActivity stays = stayList();
        String shown = texts(stays.getWindow().getDecorView());
        assertTrue(shown, shown.contains("心血管内科  在院") && shown.contains("普外科  已出院") && shown.contains("合计：1236.60元"));
        click(list(stays, com.seldafen.R.id.refresh_list), 0);
        Intent v2 = nextStarted(stays);
        assertEquals(HospitalBillActivityV2.class.getName(), v2.getComponent().getClassName());
        // The first stay's row opens the V2 bill, carrying its search number in SEARCH_NO.
        assertEquals("S24030100125", v2.getStringExtra("SEARCH_NO"));
    }

    @Test
    public void queryFormRules() throws Exception {
        signInWithConfig();
        QueryHospitalizationBillActivity form = openQuery(R.string.query_hospitalization_bill);
        // Each case expects null from query, meaning no screen opened, plus a dialog stating the
        // rule. The cases are an empty hospital number, an empty serial, an unknown stay, and a
        // serial that does not match the stay.
        assertNull(query(form, "", "LS8802316"));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("请输入住院号"));
        // Dismissing each dialog matters: query stops waiting as soon as any non-progress dialog
        // is showing, so a leftover dialog would end the next wait before the next answer arrives.
        latestDialog().dismiss();
        assertNull(query(form, STAY, ""));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("请输入流水号或手机号"));
        latestDialog().dismiss();
        assertNull(query(form, "ZY000", "LS8802316"));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("未查询到该住院号的住院记录"));
        latestDialog().dismiss();
        assertNull(query(form, STAY, "LS0000000"));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("流水号与住院号不符"));
    }

    @Test
    public void stayListPagesFromTheIntentsFirstPage() throws Exception {
        JSONArray stays = server.table("hos_stays");
        // Adds 25 clones of the second seeded stay, each with its own stay and search numbers and
        // an in-date from 2022-01-01 to 2022-01-25, so there are more stays than one page holds.
        for (int i = 0; i < 25; i++) {
            JSONObject stay = (JSONObject) stays.getJSONObject(1).clone();
            stay.put("inPatientNo", "ZY2022" + i);
            stay.put("searchNo", "S2022" + i);
            stay.put("inDate", String.format("2022-01-%02d", i + 1));
            stays.add(stay);
        }
        HospitalBillListActivity list = stayList();
        PullToRefreshListView refresh = (PullToRefreshListView) list.findViewById(com.seldafen.R.id.refresh_list);
        // A first page holds 20 rows, and while more remain the list allows pulls from both ends.
        assertEquals(20, refresh.getRefreshableView().getAdapter().getCount());
        assertEquals(PullToRefreshBase.Mode.BOTH, refresh.getMode());
        // The pull from the end loads the rest: 2 seeded plus 25 added makes 27, after which only
        // pull-down is allowed.
        assertTrue(refresh.pull(false));
        waitFor(() -> refresh.getRefreshableView().getAdapter().getCount() == 27);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refresh.getMode());
        // The clone with the earliest in-date, 2022-01-01 (search number S20220), ends the list at
        // index 26.
        assertEquals("S20220", ((com.health.patient.hospitalizationbills.hospitalbilllist.HosBillListModel.HosBillListModelItem)
                refresh.getRefreshableView().getAdapter().getItem(26)).getSearchNo());
    }

    @Test
    public void v2PagesByDayWithSubtotalsPromptAndFooter() throws Exception {
        HospitalBillListActivity stays = stayList();
        click(list(stays, com.seldafen.R.id.refresh_list), 0);
        HospitalBillActivityV2 v2 = start(HospitalBillActivityV2.class, nextStarted(stays));
        PullToRefreshListView refresh = (PullToRefreshListView) v2.findViewById(R.id.pull_to_refresh_list_view);
        ListView rows = refresh.getRefreshableView();
        // Rows appear once the first day has loaded. The balance dialog is then checked and
        // dismissed so that later clicks reach the list.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        // The balance shown below, 1763.40, is under the 2000.00 in this prompt, and the
        // pay-deposit link is visible with it.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("您的预交金余额不足2000.00元，请及时续缴"));
        latestDialog().dismiss();
        assertEquals(View.VISIBLE, v2.findViewById(R.id.pay_deposit_tv).getVisibility());
        // The first page holds a single day, giving 6 rows in the adapter.
        assertEquals(6, rows.getAdapter().getCount());
        // Each pull from the end loads one earlier day, 2024-03-02 and then 2024-03-01. The count
        // taken before each pull lets the wait see the new rows arrive.
        for (String day : new String[]{"2024-03-02", "2024-03-01"}) {
            int before = rows.getAdapter().getCount();
            assertTrue(refresh.pull(false));
            waitFor(() -> rows.getAdapter().getCount() > before);
        }
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refresh.getMode());
        // Rows are built through the adapter and added to the window text, so rows scrolled off
        // screen are checked too.
        String shown = texts(v2.getWindow().getDecorView()) + rows(rows);
        // Each of the three days shows its subtotal (312.20, 795.40, 129.00), and the closing note
        // says the costs are for reference until discharge settlement.
        for (String text : new String[]{"张三", "余额：1763.40元", "2024-03-03", "小计：312.20", "小计：795.40", "小计：129.00", "以上费用仅供参考，以出院结算为准"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // Clicks on the last row and on row 0 must start nothing, and one null check covers both.
        // Row 1, an item, opens its detail.
        click(rows, rows.getAdapter().getCount() - 1);
        click(rows, 0);
        assertNull(nextStarted(v2));
        click(rows, 1);
        Intent detail = nextStarted(v2);
        // The detail receives the item's code as bill_id and shows it after 项目编码 (item code).
        assertEquals("Y0401", detail.getStringExtra("bill_id"));
        assertTrue(texts(start(HospitalizationBillDetailActivity.class, detail).getWindow().getDecorView()).contains("项目编码：Y0401"));
    }

    @Test
    public void v3SwitchesDaysAndClassesWithTheirTotals() throws Exception {
        // Setting this config key before stayList makes the first stay open the V3 bill, because
        // signInWithConfig copies the changed config into the app.
        server.db().getJSONObject("config").getJSONObject("activity_configs")
                .put("QueryHospitalizationBillDetailActivity_HospitalBill", new JSONArray(Arrays.<Object>asList("hospital_bill_v3_with_list")));
        HospitalBillListActivity stays = stayList();
        click(list(stays, com.seldafen.R.id.refresh_list), 0);
        HospitalBillActivityV3 v3 = start(HospitalBillActivityV3.class, nextStarted(stays));
        ListView rows = list(v3, R.id.pull_to_refresh_list_view);
        TextView total = (TextView) v3.findViewById(R.id.total_cost);
        // V3 shows one day at a time, starting with 2024-03-03, whose five rows total 312.20.
        waitFor(() -> rows.getAdapter().getCount() == 5);
        assertEquals("2024-03-03", ((TextView) v3.findViewById(R.id.date_text)).getText().toString());
        assertEquals("合计：312.20元", total.getText().toString());
        ListView classes = (ListView) v3.findViewById(R.id.item_class_list_view);
        // Picking the class at position 2 narrows the day to its single row and the total to
        // 180.00.
        classes.performItemClick(null, 2, 2);
        assertEquals("合计：180.00元", total.getText().toString());
        assertEquals(1, rows.getAdapter().getCount());

        // The date button opens a calendar in a popup window, reached through Robolectric's shadow
        // of the application.
        v3.findViewById(R.id.date_pick).performClick();
        View calendar = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The wait covers the calendar's cells being built before the cell for day 2 is clicked.
        waitFor(() -> dayCell(calendar, "2") != null);
        dayCell(calendar, "2").performClick();
        // The day has changed only when the date label reads 2024-03-02 and its five rows are in;
        // the total then reads 795.40.
        waitFor(() -> "2024-03-02".equals(((TextView) v3.findViewById(R.id.date_text)).getText().toString()) && rows.getAdapter().getCount() == 5);
        assertEquals("合计：795.40元", total.getText().toString());

        // The info icon shows the stay's details in a dialog, recognised by its bed number.
        v3.findViewById(R.id.query_hospital_info_icon).performClick();
        waitFor(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("床号：18床"));
    }

    /**
     * Depth-first search of the view tree for the calendar cell showing the given day. Cells of
     * adjacent months can show the same number, so only a cell of the current month matches. A
     * non-matching cell returns null at once, since it is not searched further.
     */
    private static CalendarCellView dayCell(View view, String day) {
        if (view instanceof CalendarCellView) {
            CalendarCellView cell = (CalendarCellView) view;
            return cell.isCurrentMonth() && day.equals(cell.getDayOfMonthTextView().getText().toString()) ? cell : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView cell = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (cell != null) {
                    return cell;
                }
            }
        }
        // Null when neither this view nor any descendant is a matching cell, including a leaf view
        // that is not a cell.
        return null;
    }

    @Test
    public void v3ReportsTheStandInsFailure() throws Exception {
        signIn("13800000002");
        // The second account is signed in while the intent names STAY through its sn and pn
        // extras. The server answers with the no-record toast, and the refresh spinner must have
        // stopped.
        HospitalBillActivityV3 v3 = start(HospitalBillActivityV3.class,
                new Intent().putExtra("sn", "S24030100125").putExtra("pn", STAY));
        waitFor(() -> "未查询到该住院号的住院记录".equals(latestToast()));
        assertFalse(((PullToRefreshListView) v3.findViewById(R.id.pull_to_refresh_list_view)).isRefreshing());
    }

    @Test
    public void infoQueryShowsTheStaysReportBillAndDepositsOnTheirPages() throws Exception {
        signInWithConfig();
        // The info form needs only the hospital number, so an empty serial still opens the info
        // screen.
        Intent intent = query(openQuery(R.string.query_hospitalization_info), STAY, "");
        assertEquals(HospitalInfoActivity.class.getName(), intent.getComponent().getClassName());
        HospitalInfoActivity info = start(HospitalInfoActivity.class, intent);
        ViewPager pager = (ViewPager) info.findViewById(com.health.im.R.id.viewpager);
        // The pager's first page shows the stay's details, recognised by its bed number and
        // admission date. Page 1 holds the bill and page 2 the deposits.
        waitFor(() -> texts(pager).contains("床号：18床"));
        String shown = texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("住院报告") && shown.contains("住院账单") && shown.contains("住院押金") && shown.contains("入院日期：2024-03-01"));
        info.findViewById(R.id.hospital_bill).performClick();
        // Tapping the bill tab loads page 1; waiting for the last subtotal, 129.00, means all
        // three days are in.
        waitFor(() -> rows(pageList(pager, 1)).contains("小计：129.00"));
        String bill = rows(pageList(pager, 1));
        assertTrue(bill, bill.contains("2024-03-03") && bill.contains("小计：312.20") && bill.contains("小计：795.40") && bill.contains("普通病房床位费"));
        click(pageList(pager, 1), 1);
        assertEquals(HospitalizationBillDetailActivity.class.getName(), nextStarted(info).getComponent().getClassName());
        info.findViewById(R.id.hospital_deposit).performClick();
        // The deposit page lists both deposit payments, and its row 0 opens the record with id
        // dr5.
        waitFor(() -> rows(pageList(pager, 2)).contains("YJ20240301101522"));
        assertTrue(rows(pageList(pager, 2)).contains("YJ20240302163008"));
        click(pageList(pager, 2), 0);
        assertEquals("dr5", nextStarted(info).getStringExtra("recordId"));

        // Removing the stay from the deposit table means a fresh info screen, started from the
        // same intent, finds no deposit stay. Its deposit page then shows 住院信息不存在 (stay
        // information not found).
        server.table("depositStays").remove(server.find("depositStays", "inPatientNo", STAY));
        HospitalInfoActivity unknown = start(HospitalInfoActivity.class, intent);
        ViewPager pages = (ViewPager) unknown.findViewById(com.health.im.R.id.viewpager);
        // The test waits for the pager's adapter before clicking the tab, so the page the click
        // selects exists.
        waitFor(() -> pages.getAdapter() != null);
        unknown.findViewById(R.id.hospital_deposit).performClick();
        waitFor(() -> texts(pages).contains("住院信息不存在"));
    }

    /** The list a loaded info page shows, else null. */
    private static ListView pageList(ViewPager pager, int page) {
        // Once loaded, the first child of the fragment's root view is the list; any other view
        // there yields null.
        View view = ((ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()).getChildAt(0);
        return view instanceof ListView ? (ListView) view : null;
    }

    /** The texts of all a list's rows. */
    private static String rows(ListView rows) {
        StringBuilder shown = new StringBuilder();
        // A null list gives an empty string, so a wait on a page that has not loaded keeps polling
        // instead of throwing. Each row is built fresh through getView with no recycled view.
        for (int i = 0; rows != null && i < rows.getAdapter().getCount(); i++) {
            shown.append(texts(rows.getAdapter().getView(i, null, rows)));
        }
        return shown.toString();
    }

    @Test
    public void classFiltersTakeBillsAndClassesWithoutAClass() {
        BillArray noClass = new BillArray();
        BillArray drug = new BillArray();
        drug.setItemClass("01");
        List<BillArray> list = new ArrayList<>(Arrays.asList(noClass, drug));
        HospitalizationBillAdapter bills = new HospitalizationBillAdapter(RuntimeEnvironment.getApplication(), list);
        // With class 01, only one of the two bills is counted. An empty class counts both,
        // including the bill with no class set.
        bills.setItemClass("01");
        assertEquals(1, bills.getCount());
        bills.setItemClass("");
        assertEquals(2, bills.getCount());
        list.add(new BillArray());
        // alertData gives the adapter the list again after a third bill is added, and the count
        // follows under the empty filter.
        bills.alertData(list);
        assertEquals(3, bills.getCount());

        ItemClassAdapter classes = new ItemClassAdapter(RuntimeEnvironment.getApplication());
        classes.setDatas(Arrays.asList(new ItemClass()));
        // An item class with no fields set still renders a row, and its select background is
        // visible.
        View row = classes.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.select_bg).getVisibility());
    }

    @Test
    public void v2DayHeaderRecycledForADayWithoutTotalDropsTheOldSubtotal() {
        BillArrayV2 day = new BillArrayV2();
        day.setDate("2024-03-03");
        day.setDayTotal("312.20");
        BillArrayV2 noTotal = new BillArrayV2();
        noTotal.setDate("2024-03-02");
        HospitalBillV2Adapter adapter = new HospitalBillV2Adapter(RuntimeEnvironment.getApplication());
        adapter.setDatas(Arrays.asList(day, noTotal));
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Row 1 is built into the view returned for row 0, as a list does when recycling. The day
        // without a total must show its own date and none of the 312.20 left from the first day.
        String shown = texts(adapter.getView(1, adapter.getView(0, null, parent), parent));
        assertTrue(shown, shown.contains("2024-03-02") && !shown.contains("312.20"));
    }
}
