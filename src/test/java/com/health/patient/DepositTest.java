/*
 * Drives the in-patient deposit screens under Robolectric. Each test signs in, opens the deposit
 * screen (mostly through the hub entry) and waits for an expected text. It then checks the
 * rendered text, which views are visible and the intents the screen asks to start. A screen
 * reached by a click is not launched on its own: the test takes the intent the previous screen
 * produced and starts the target activity with it, so the extras are checked on the way. Server
 * rows are changed in place where a test needs another case, such as a hidden pay button or
 * health-card mode.
 */
package com.health.patient;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dexafree.materialList.view.MaterialListView;
import com.evtario.patientbase.bean.Person;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.deposit.PayDepositActivity;
import com.health.patient.deposit.amount.PayDepositAmountActivity;
import com.health.patient.healthcard.create.CreateHealthCardActivity;
import com.health.patient.main.MainActivity;
import com.health.patient.paydepositrecord.PayDepositRecordActivity;
import com.health.patient.paydepositrecord.paydepositlogdetail.InpatientDepositLogDetailActivity;
import com.health.patient.registrationpeople.RegistrationPeopleActivity;
import com.xinxiang.center.AppTest;
import com.xinxiang.center.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DEP-1 to DEP-3: a patient's in-patient deposit, its payments and one payment's detail. */
public class DepositTest extends AppTest {

    /**
     * Joins the texts under the activity's window root, so a check can find a label whichever view
     * holds it.
     */
    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper right after the click lets the work the click posted run, such as
        // asking to start another screen, before the test looks for it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * isShown is true only when the view and every ancestor are visible, so a view inside a hidden
     * container counts as not visible.
     */
    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** Scrolls the deposit's cards to the button card at their end, as a user does to reach it. */
    private static void scrollToButtons(final PayDepositActivity deposit) throws Exception {
        MaterialListView cards = (MaterialListView) deposit.findViewById(com.xbcx.library.R.id.material_list_view);
        // The last index is the item count minus one; with five cards, the list scrolls to index
        // four. The wait then holds until the record button on that card can be found.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        waitFor(() -> deposit.findViewById(R.id.record) != null);
    }

    /**
     * Signs in with the given account, taps the hub entry 缴纳押金 (pay deposit) and starts the
     * deposit screen from the intent the hub asked for. It returns the screen only once its text
     * contains expected, so callers get a loaded screen rather than a loading one.
     */
    private PayDepositActivity openDeposit(String account, final String expected) throws Exception {
        signIn(account);
        MainActivity main = start(MainActivity.class, null);
        entry(main, "缴纳押金").performClick();
        final PayDepositActivity deposit = start(PayDepositActivity.class, nextStarted(main));
        waitFor(() -> shown(deposit).contains(expected));
        return deposit;
    }

    /** DEP-1: from the hub, a patient in hospital sees the deposit; pay opens the amount screen for the card. */
    @Test
    public void inPatientSeesDeposit() throws Exception {
        // Waiting for 押金余额 (deposit balance) means the stay's figures have loaded before they are
        // read.
        PayDepositActivity deposit = openDeposit("13800000001", "押金余额");
        String s = shown(deposit);
        assertTrue(s, s.contains("张三") && s.contains("住院号:ZY2024050012") && s.contains("病区床位  三病区12床"));
        // The balance is the total less the amount used: 5000.00 − 3560.40 = 1439.60.
        assertTrue(s, s.contains("押金总额  5000.00元") && s.contains("已用金额  3560.40元") && s.contains("押金余额  1439.60元"));
        // The refund hint and the pay button sit on the last card, so the list is scrolled there
        // before they are checked or clicked.
        scrollToButtons(deposit);
        assertTrue(shown(deposit).contains("多退少补"));
        click(deposit, R.id.pay);
        Intent pay = nextStarted(deposit);
        // The pay button passes the current patient's card id c1 to the amount screen, which then
        // shows it.
        assertEquals("c1", pay.getStringExtra("cardId"));
        assertTrue(shown(start(PayDepositAmountActivity.class, pay)).contains("c1"));
    }

    /** DEP-2: the records button lists the stay's deposit payments, newest first. */
    @Test
    public void recordsListThePayments() throws Exception {
        PayDepositActivity deposit = openDeposit("13800000001", "押金余额");
        scrollToButtons(deposit);
        click(deposit, R.id.record);
        final PayDepositRecordActivity records = start(PayDepositRecordActivity.class, nextStarted(deposit));
        // Waiting for the older record number means the list has loaded before the order is
        // compared.
        waitFor(() -> shown(records).contains("YJ20240501093012"));
        String s = shown(records);
        // Newest first is checked on the joined text: the first record number must sit at a
        // smaller index than the second.
        assertTrue(s, s.indexOf("YJ20240506141205") < s.indexOf("YJ20240501093012"));
        assertTrue(s, s.contains("3000.00") && s.contains("缴费日期:2024-05-06 14:12:05"));
    }

    /** DEP-3: a record's row opens its detail: deal, in-patient, payment and other lists. */
    @Test
    public void recordOpensItsDetail() throws Exception {
        signIn("13800000001");
        MainActivity main = start(MainActivity.class, null);
        // Opens the record list directly rather than through the deposit screen; the two empty
        // strings leave the date range open.
        IntentUtils.gotoPayDepositRecordActivity(main, "HIS0100001", "ZY2024050012", "", "", "1");
        final PayDepositRecordActivity records = start(PayDepositRecordActivity.class, nextStarted(main));
        waitFor(() -> shown(records).contains("YJ20240501093012"));
        // The list is found by its view tag. Position and id 1 pick the row whose detail carries
        // YJ20240501093012, which the wait below expects.
        ListView rows = (ListView) records.getWindow().getDecorView().findViewWithTag("list");
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        final InpatientDepositLogDetailActivity detail = start(InpatientDepositLogDetailActivity.class, nextStarted(records));
        waitFor(() -> shown(detail).contains("YJ20240501093012"));
        String s = shown(detail);
        // Each detail row renders as a label, a line break and a value, so each expected pair is
        // matched with the newline between them.
        for (String row : new String[]{"缴费金额\n2000.00元", "患者姓名\n张三", "科室\n心血管内科", "支付方式\n微信支付", "缴费渠道\n自助机"}) {
            assertTrue(s, s.contains(row));
        }
    }

    /** Flag "2": a patient not in hospital, picked with the switch, sees the no-stay view and can switch again. */
    @Test
    public void switchedToPatientNotInHospital() throws Exception {
        final PayDepositActivity deposit = openDeposit("13800000001", "押金余额");
        click(deposit, R.id.switch_registration_people_tv);
        Intent pick = nextStarted(deposit);
        // The switch button opens the patient picker with type 4 and the current patient, p1, as
        // extras.
        assertEquals(4, pick.getIntExtra("type", 0));
        assertEquals("p1", ((Person) pick.getParcelableExtra("registerCard_info")).getId());
        final RegistrationPeopleActivity picker = start(RegistrationPeopleActivity.class, pick);
        waitFor(() -> shown(picker).contains("张小明"));
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.expandable_list_view);
        // getFlatListPosition turns the packed position of group 1 into a flat index. Subtracting
        // the first visible position makes it a child index, because getChildAt counts only
        // laid-out views: with flat 3 and first visible 0, child 3 is clicked.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
        // Picking a patient returns to the deposit screen, which reloads for that patient, so the
        // wait is on the deposit screen and not on the picker.
        waitFor(() -> shown(deposit).contains("未查询到住院信息"));
        assertTrue(shown(deposit).contains("张小明"));
        // For a patient without a stay, the card list and the status button are hidden and only
        // the switch bar stays, so another patient can still be picked.
        assertFalse(visible(deposit, R.id.material_list_view) || visible(deposit, R.id.status_button));
        assertTrue(visible(deposit, R.id.switch_registration_people_ll));
    }

    /** Flag "3": a user with no patient is asked to add one, or a health card in health-card mode. */
    @Test
    public void userWithoutCardIsAskedToAddOne() throws Exception {
        // The second account has no patient, so the screen shows 您还没有添加就诊人 (no patient added) with
        // the switch bar and the card list hidden.
        PayDepositActivity deposit = openDeposit("13800000002", "您还没有添加就诊人");
        assertFalse(visible(deposit, R.id.switch_registration_people_ll) || visible(deposit, R.id.material_list_view));
        assertEquals("添加就诊人", texts(deposit.findViewById(R.id.status_button)).trim());
        click(deposit, R.id.status_button);
        Intent add = nextStarted(deposit);
        assertEquals(RegistrationPeopleActivity.class.getName(), add.getComponent().getClassName());
        // The add button opens the same picker type 4 that the switch button uses.
        assertEquals(4, add.getIntExtra("type", 0));

        // Health-card mode is turned on both in the app's stored configuration and in the server's
        // config before a fresh deposit screen is started.
        AppSharedPreferencesHelper.setConfiguration("{\"use_health_card\":true}");
        server.db().getJSONObject("config").put("use_health_card", true);
        final PayDepositActivity healthCard = start(PayDepositActivity.class, null);
        waitFor(() -> shown(healthCard).contains("您还没有添加健康卡"));
        click(healthCard, R.id.status_button);
        // In health-card mode the status button leads to creating a health card instead of adding
        // a patient.
        assertEquals(CreateHealthCardActivity.class.getName(), nextStarted(healthCard).getComponent().getClassName());
    }

    /** A failed load shows the error page and the message; its reload button loads again. */
    @Test
    public void failedLoadShowsErrorPageAndReloads() throws Exception {
        // No account is signed in yet, so the first load fails, showing the error page and the
        // toast 请先登录 (please sign in first).
        final PayDepositActivity deposit = start(PayDepositActivity.class, null);
        waitFor(() -> shown(deposit).contains("加载失败"));
        assertEquals("请先登录", latestToast());
        // Signing in before the reload lets the same screen's second load succeed. The final check
        // that 加载失败 is gone shows the error page was replaced.
        signIn("13800000001");
        click(deposit, R.id.page_status_reload);
        waitFor(() -> shown(deposit).contains("押金余额"));
        assertFalse(shown(deposit).contains("加载失败"));
    }

    /** hidePayBackBtn 1 hides the pay button, keeping the records button; an empty date range shows the empty view. */
    @Test
    public void payButtonHiddenAndEmptyRecords() throws Exception {
        // Setting hidePayBackBtn to 1 on the stay's server row before the screen loads hides only
        // the pay button.
        server.find("depositStays", "inPatientNo", "ZY2024050012").put("hidePayBackBtn", 1);
        PayDepositActivity deposit = openDeposit("13800000001", "押金余额");
        scrollToButtons(deposit);
        assertFalse(visible(deposit, R.id.pay));
        assertTrue(visible(deposit, R.id.record));
        // The fourth argument, a start date of 2024-06-01, leaves no payments in range. The record
        // list therefore shows its empty text and hides the card list.
        IntentUtils.gotoPayDepositRecordActivity(deposit, "HIS0100001", "ZY2024050012", "2024-06-01", "", "1");
        final PayDepositRecordActivity records = start(PayDepositRecordActivity.class, nextStarted(deposit));
        waitFor(() -> shown(records).contains("暂无押金缴费记录"));
        assertFalse(visible(records, R.id.pull_to_refresh_material_list_view));
    }
}
