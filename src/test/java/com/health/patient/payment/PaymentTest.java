/*
 * Exercises the payment screens under Robolectric: the clinic list (V2) and the online list (V3),
 * their detail screens, refunds, the internet clinic list with its detail and delivery step, and
 * the payment screen they start. Screens are reached through the hub or started directly; each
 * click is checked through the intent it asks to start, and where the flow goes on, the target is
 * started from that intent. Server rows are edited before or during a test (cloned payments,
 * changed statuses, removed rows, replaced replies) to produce paging, count-down, refusal and
 * empty cases. Swapping the stored token forces a failed load. The very tall screen gives the
 * lists room to lay out many cards, which card needs because it only searches laid-out children.
 */
package com.health.patient.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.main.MainActivity;
import com.health.patient.newpayment.v.activity.PaymentProcessorActivity;
import com.health.patient.newpaymentchannels.event.ClosePaymentEvent;
import com.health.patient.payment.internetPayment.InternetPaymentDetailActivity;
import com.health.patient.payment.internetPayment.InternetPaymentListActivity;
import com.health.patient.payment.neimengforest.paymentdetail.PaymentDetailActivity;
import com.health.patient.payment.neimengforest.paymentlist.PaymentActivityV3;
import com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.DeliveryInfoActivity;
import com.health.patient.payment.prescriptionhints.p.PrescriptionHintsPresenterImpl;
import com.health.patient.registrationpeople.RegistrationPeopleActivity;
import com.xinxiang.center.AppTest;
import com.xinxiang.center.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** PAY-1 to PAY-7: payment lists, details, refunds, delivery and the start of payment. */
@Config(qualifiers = "w480dp-h3000dp")
public class PaymentTest extends AppTest {

    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Signs in as the first account, taps the hub entry with the given title and starts cls from
     * the intent the hub asked for. It returns the screen once its text contains expected.
     */
    private <T extends Activity> T fromHub(Class<T> cls, String entry, final String expected) throws Exception {
        signIn("13800000001");
        MainActivity main = start(MainActivity.class, null);
        entry(main, entry).performClick();
        final T screen = start(cls, nextStarted(main));
        waitFor(() -> shown(screen).contains(expected));
        return screen;
    }

    /** The card of the list showing this text. */
    private static View card(Activity activity, String text) {
        // Only the list's child views, the cards laid out, are searched. A card outside them fails
        // the test with the screen's whole text in the message.
        MaterialListView list = (MaterialListView) activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no card " + text + " in " + shown(activity));
    }

    private static boolean visible(View card, int id) {
        return card.findViewById(id).isShown();
    }

    private static Intent started(Activity from, Class<?> expected) {
        // Takes the intent the activity asked to start and fails unless it targets the expected
        // class, so callers can go on to check its extras.
        Intent next = nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the refund bar of a detail and confirms the dialog, whose message is returned. */
    private static String confirmRefund(Activity detail) {
        // On the details this is used with, the bottom bar's button asks for a refund. The
        // dialog's message is read before btn_right confirms it.
        detail.findViewById(R.id.go_to_pay).performClick();
        Dialog dialog = latestDialog();
        String message = texts(dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.btn_right).performClick();
        return message;
    }

    /** Adds a clinic payment of card c1 like PM1, listed before the seeded ones. */
    private JSONObject addPayment(String id, long payDeadline) {
        // Cloning PM1 keeps its card c1, its order id and its other fields. The title made from
        // the id lets card find the new row by its text.
        JSONObject row = (JSONObject) server.find("payments", "payment_id", "PM1").clone();
        row.put("payment_id", id);
        row.put("title", "测试" + id);
        // The 2030 date puts the row ahead of the seeded ones, and appending the id keeps each
        // date distinct.
        row.put("date", "2030-01-01 " + id);
        // payDeadline is a time in milliseconds that drives the count-down; 0 is passed where the
        // count-down is not under test.
        row.put("payDeadline", payDeadline);
        server.table("payments").add(row);
        return row;
    }

    /** PAY-1: the default patient's clinic payments; switching patient reloads them; pay opens the payment. */
    @Test
    public void clinicListFollowsChosenPatient() throws Exception {
        // The clinic list loads the default patient's payments, recognised by the 96.50 amount.
        final PaymentActivity list = fromHub(PaymentActivity.class, "门诊缴费", "金额：96.50元");
        String s = shown(list);
        assertTrue(s, s.contains("张三") && s.contains("项目：检查") && s.contains("已缴费，待检查") && s.contains("查看电子凭证"));
        list.findViewById(R.id.switch_registration_people_tv).performClick();
        Intent pick = nextStarted(list);
        // The switch opens the picker with type 4. Picking group 1 returns to the list, which
        // reloads for that patient: 28.00 appears and 96.50 is gone.
        assertEquals(4, pick.getIntExtra("type", 0));
        final RegistrationPeopleActivity picker = start(RegistrationPeopleActivity.class, pick);
        waitFor(() -> shown(picker).contains("张小明"));
        ExpandableListView people = (ExpandableListView) picker.findViewById(R.id.expandable_list_view);
        int flat = people.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        // The flat index less the first visible position gives the child index, because getChildAt
        // counts only laid-out rows.
        people.performItemClick(people.getChildAt(flat - people.getFirstVisiblePosition()), flat, 0);
        waitFor(() -> shown(list).contains("金额：28.00元"));
        assertFalse(shown(list).contains("96.50"));
        // The unpaid card's action button starts payment with the order id, the cost and the new
        // patient's card c2.
        card(list, "待缴费").findViewById(R.id.function).performClick();
        Intent pay = started(list, PaymentProcessorActivity.class);
        assertEquals("MZ20240512001", pay.getStringExtra("order_id"));
        assertEquals("28.00", pay.getStringExtra("cost"));
        assertEquals("c2", pay.getStringExtra("card_id"));
    }

    /** A user without a patient is asked to add one. */
    @Test
    public void userWithoutPatientIsAskedToAddOne() throws Exception {
        signIn("13800000002");
        final PaymentActivity list = start(PaymentActivity.class, null);
        // The wait is on the status layout being shown, since that layout holds the no-patient
        // message and the add button.
        waitFor(() -> list.findViewById(R.id.payment_status_ll).isShown());
        assertTrue(shown(list).contains("您还没有添加就诊人"));
        list.findViewById(R.id.status_button).performClick();
        assertEquals(4, started(list, RegistrationPeopleActivity.class).getIntExtra("type", 0));
    }

    /** The V2 hints: a refundable row asks first, and a refund the server refuses leaves the row; a refunded row tells so. */
    @Test
    public void clinicRefundHints() throws Exception {
        final PaymentActivity list = fromHub(PaymentActivity.class, "门诊缴费", "金额：96.50元");
        card(list, "已缴费，待检查").findViewById(R.id.function).performClick();
        // The paid card's action asks first, naming the 180.00 that would be returned.
        waitFor(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("180.00元将原路退回，确定退款吗"));
        // Changing PM2's status on the server before confirming makes the refund fail: the toast
        // says the fee is paid and cannot be refunded, and the card keeps its paid status text.
        server.find("payments", "payment_id", "PM2").put("status", 1);
        latestDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> "该笔费用已缴费，不能退款".equals(latestToast()));
        assertTrue(shown(list).contains("已缴费，待检查"));
        // On a refunded card the same button only reports that 126.00 was returned.
        card(list, "已退款").findViewById(R.id.function).performClick();
        waitFor(() -> texts(latestDialog().getWindow().getDecorView()).contains("该笔费用已退款，126.00元已原路退回"));
    }

    /** PAY-2: the payment screen shows the order; the channel answers unpaid and the screen closes with a failure. */
    @Test
    public void paymentAnswersUnpaid() throws Exception {
        signIn("13800000001");
        MainActivity main = start(MainActivity.class, null);
        // Starts the payment screen directly with the order MZ20240510001, cost 96.50 and card c1;
        // started checks the target class before the screen is launched.
        PaymentActivity.startPayActivity(main, "1", "MZ20240510001", "96.50", "c1");
        PaymentProcessorActivity pay = start(PaymentProcessorActivity.class, started(main, PaymentProcessorActivity.class));
        assertTrue(shown(pay), shown(pay).contains("订单号：MZ20240510001") && shown(pay).contains("金额：96.50"));
        // The subscriber is registered only around the click and unregistered before the asserts,
        // so it is not left on the shared default bus.
        Closes closes = new Closes();
        EventBus.getDefault().register(closes);
        pay.findViewById(R.id.pay).performClick();
        // Idling the main looper lets the channel's answer and the close event arrive before the
        // checks.
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(closes);
        // Exactly one close event must arrive, reporting failure; the screen is finishing and the
        // toast starts with 未支付 (unpaid).
        assertTrue(closes.failures.size() == 1 && closes.failures.get(0));
        assertTrue(pay.isFinishing());
        assertTrue(latestToast().startsWith("未支付"));
    }

    /**
     * EventBus 2 finds subscriber methods by their onEvent name prefix and needs them public, so
     * both the class and the method are public; onEventMainThread is called on the main thread.
     */
    public static class Closes {
        /**
         * One entry per ClosePaymentEvent received, holding its failure flag, in arrival order.
         */
        final List<Boolean> failures = new ArrayList<>();

        public void onEventMainThread(ClosePaymentEvent event) {
            failures.add(event.failure);
        }
    }

    /** PAY-3: the V3 cards by status (pay bar, count-down, bar code, paid amounts); pay and card taps. */
    @Test
    public void v3CardsFollowTheirStatus() throws Exception {
        // Adds payment D with status 9 and a deadline of 0; its pay button leads to delivery
        // instead of payment.
        addPayment("D", 0).put("status", 9);
        PaymentActivityV3 list = fromHub(PaymentActivityV3.class, "在线缴费", "96.50元");
        View unpaid = card(list, "西药处方");
        // Each status shows its own parts: the unpaid card has the pay bar and count-down, the
        // card waiting for its exam has the bar code, the paid card has the paid amounts, and the
        // refunded card has none of these.
        assertTrue(visible(unpaid, R.id.pay) && !visible(unpaid, R.id.barcode_layout) && !visible(unpaid, R.id.pay_cost_lin));
        assertEquals("3日以上", ((TextView) unpaid.findViewById(R.id.count_down)).getText().toString());
        View waiting = card(list, "胸部CT平扫");
        assertTrue(visible(waiting, R.id.barcode_layout) && !visible(waiting, R.id.pay) && !visible(waiting, R.id.count_down_layout));
        View paid = card(list, "肝功能");
        assertTrue(visible(paid, R.id.pay_cost_lin) && texts(paid).contains("个人支付\n35.00元"));
        View refunded = card(list, "中药处方");
        assertFalse(visible(refunded, R.id.barcode_layout) || visible(refunded, R.id.pay) || visible(refunded, R.id.pay_cost_lin));
        unpaid.findViewById(R.id.pay).performClick();
        Intent pay = started(list, PaymentProcessorActivity.class);
        assertEquals("MZ20240510001", pay.getStringExtra("order_id"));
        assertEquals("c1", pay.getStringExtra("card_id"));
        // Tapping the card body, not its button, opens the detail with payment id PM1 and status
        // 0.
        unpaid.performClick();
        Intent detail = started(list, PaymentDetailActivity.class);
        assertEquals("PM1", detail.getStringExtra("PaymentDetailActivity_payment_id"));
        assertEquals(0, detail.getIntExtra("PaymentDetailActivity_payment_statue", -1));
        card(list, "测试D").findViewById(R.id.pay).performClick();
        // D keeps PM1's order id from the clone, so delivery receives MZ20240510001.
        assertEquals("MZ20240510001", started(list, DeliveryInfoActivity.class).getStringExtra("orderId"));
    }

    /** The count-down bands, on the card and in the detail; under a day in the accent colour. */
    @Test
    public void countDownBands() throws Exception {
        long now = System.currentTimeMillis();
        // The bands as seconds left: 300000 s is about 3.5 days, 180000 s about 2.1 days, 90000 s
        // is 25 hours, 7200 s is 2 hours and 1800 s is 30 minutes.
        long[] seconds = {300000, 180000, 90000, 7200, 1800};
        String[] labels = {"3日以上", "剩余2日", "剩余1日", "不足1日", "不足1小时"};
        // Each deadline is now plus the band's seconds in milliseconds plus one minute, so the
        // time the test takes before checking cannot drop a card into a lower band.
        for (int i = 0; i < seconds.length; i++) addPayment("T" + i, now + seconds[i] * 1000 + 60000);
        PaymentActivityV3 list = fromHub(PaymentActivityV3.class, "在线缴费", "测试T0");
        for (int i = 0; i < seconds.length; i++) {
            TextView countDown = (TextView) card(list, "测试T" + i).findViewById(R.id.count_down);
            assertEquals(labels[i], countDown.getText().toString());
            // The first three bands, a day or more, use #333333; the two bands under a day use the
            // accent #FF7E3B.
            assertEquals(Color.parseColor(i < 3 ? "#333333" : "#FF7E3B"), countDown.getCurrentTextColor());
        }
        // The detail of the last payment, with 30 minutes left, shows the same band in the accent
        // colour.
        card(list, "测试T4").performClick();
        final PaymentDetailActivity detail = start(PaymentDetailActivity.class, started(list, PaymentDetailActivity.class));
        waitFor(() -> shown(detail).contains("不足1小时"));
        assertEquals(Color.parseColor("#FF7E3B"), ((TextView) detail.findViewById(R.id.count_down_tv)).getCurrentTextColor());
    }

    /** PAY-4: a project row opens the clinic detail with every section present; a refund reloads it refunded. */
    @Test
    public void clinicDetailAndRefund() throws Exception {
        PaymentActivityV3 list = fromHub(PaymentActivityV3.class, "在线缴费", "胸部CT平扫");
        ((ListView) card(list, "胸部CT平扫").findViewById(R.id.project_list)).getChildAt(0).performClick();
        Intent open = started(list, PaymentDetailActivity.class);
        assertEquals(1, open.getIntExtra("PaymentDetailActivity_paymenType", -1));
        final PaymentDetailActivity detail = start(PaymentDetailActivity.class, open);
        waitFor(() -> shown(detail).contains("胸部CT平扫 ×1"));
        String s = shown(detail);
        // Every section of the detail is matched: status, department, check code, total, patient
        // line, payment method, phone number, and the refundable amount above the refund button.
        for (String part : new String[]{"已缴费，待检查", "科室\n放射科", "检查码 MZ20240509002", "合计：180.00元",
                "就诊人：张三  就诊卡号：0001000101", "支付方式\n微信支付", "0373-2029120", "可退：180.00元\n申请退款"}) {
            assertTrue(s, s.contains(part));
        }
        // Only the dialog's first line is compared. The refund then completes: the detail reloads
        // as refunded with its bottom bar hidden, and PM2's server status becomes 3.
        assertEquals("确定退款吗？药费将原路退回", confirmRefund(detail).split("\n")[0]);
        waitFor(() -> shown(detail).contains("已退款"));
        assertFalse(detail.findViewById(R.id.bottom_pay).isShown());
        assertEquals(3, server.find("payments", "payment_id", "PM2").getIntValue("status"));
    }

    /** Paging: 20 a page, pull up for more; a failed pull stops the spinner and keeps the page; an empty first page clears the cards. */
    @Test
    public void listPagesAndRefreshes() throws Exception {
        // Twenty-one extra payments for card c1, T10 to T30, push the list past one page; waiting
        // for 测试T30 shows the added rows are on the first page.
        for (int i = 10; i < 31; i++) addPayment("T" + i, 0);
        final PaymentActivityV3 list = fromHub(PaymentActivityV3.class, "在线缴费", "测试T30");
        final MaterialListView cards = (MaterialListView) list.findViewById(android.R.id.list);
        PullToRefreshMaterialListView pull = (PullToRefreshMaterialListView) list.findViewById(R.id.payment_list);
        // The first page holds 20 cards, and both pull directions are allowed while more may
        // follow.
        assertEquals(20, cards.getAdapter().getItemCount());
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());
        String token = AppSharedPreferencesHelper.getCurrentUserToken();
        // Storing the token expired makes the next load-more fail with 请先登录. The spinner must
        // stop, and the saved token is restored afterwards.
        AppSharedPreferencesHelper.setCurrentUser(list, "u1", "expired", "13800000001");
        pull.pull(false);
        waitFor(() -> "请先登录".equals(latestToast()));
        assertFalse(pull.isRefreshing());
        AppSharedPreferencesHelper.setCurrentUser(list, "u1", token, "13800000001");
        pull.pull(false);
        // With the real token back, the pull loads the rest, 25 cards in all, and only pull-down
        // remains.
        waitFor(() -> cards.getAdapter().getItemCount() == 25);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());
        // Removing every c1 payment and pulling down returns an empty first page. The screen shows
        // 暂无待缴费用 (nothing to pay) and clears all cards instead of keeping the old ones.
        server.table("payments").removeIf(p -> "c1".equals(((JSONObject) p).getString("card_id")));
        pull.pull(true);
        waitFor(() -> shown(list).contains("暂无待缴费用"));
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    /** A pull-down to an empty first page clears the clinic list's cards; a failed pull stops the internet list's spinner. */
    @Test
    public void clinicAndInternetListsOnPullDown() throws Exception {
        final PaymentActivity list = fromHub(PaymentActivity.class, "门诊缴费", "金额：96.50元");
        // Only c1's clinic-kind payments are removed, so the clinic list's pull-down gets an empty
        // page and must drop the 96.50 card.
        server.table("payments").removeIf(p -> "c1".equals(((JSONObject) p).getString("card_id")) && "clinic".equals(((JSONObject) p).getString("kind")));
        ((PullToRefreshMaterialListView) list.findViewById(R.id.payment_list)).pull(true);
        waitFor(() -> !shown(list).contains("96.50"));
        InternetPaymentListActivity internet = fromHub(InternetPaymentListActivity.class, "网络诊间缴费", "C反应蛋白");
        PullToRefreshMaterialListView pull = (PullToRefreshMaterialListView) internet.findViewById(R.id.payment_list);
        // An expired token makes the internet list's pull-down fail, and the spinner must stop.
        AppSharedPreferencesHelper.setCurrentUser(internet, "u1", "expired", "13800000001");
        pull.pull(true);
        waitFor(() -> "请先登录".equals(latestToast()));
        assertFalse(pull.isRefreshing());
    }

    /** A list reply without data: the internet list shows its empty state, the clinic lists keep their cards. */
    @Test
    public void listReplyWithoutDataKeepsTheScreen() throws Exception {
        // A reply with code 0 and no data field, handed straight to each list's success callback
        // below.
        String noData = "{\"code\":0,\"msg\":\"ok\"}";
        InternetPaymentListActivity internet = fromHub(InternetPaymentListActivity.class, "网络诊间缴费", "C反应蛋白");
        // The internet list shows its empty text for it, while the V3 and V2 clinic lists keep the
        // cards they already had.
        internet.updatePaymentSuccess(noData);
        assertTrue(shown(internet).contains("暂无缴费记录"));
        final PaymentActivityV3 v3 = start(PaymentActivityV3.class, null);
        waitFor(() -> shown(v3).contains("96.50元"));
        v3.updatePaymentSuccess(noData);
        assertTrue(shown(v3).contains("96.50元"));
        final PaymentActivity v2 = start(PaymentActivity.class, null);
        waitFor(() -> shown(v2).contains("金额：96.50元"));
        v2.updatePaymentSuccess(noData);
        assertTrue(shown(v2).contains("金额：96.50元"));
    }

    /** Replies without data, or no JSON: the detail, the hints and both refunds tell the screen of a failure. */
    @Test
    public void repliesWithoutDataAreFailures() throws Exception {
        signIn("13800000001");
        // The server answers getPaymentDetail with nothing, so the detail screen reports 数据结构错误
        // (data structure error).
        server.func("getPaymentDetail", r -> null);
        PaymentDetailActivity detail = start(PaymentDetailActivity.class, new Intent().putExtra("PaymentDetailActivity_payment_id", "PM1"));
        waitFor(() -> "数据结构错误".equals(latestToast()));
        // The presenter is built on the detail screen, and its callbacks are called directly with
        // an HTML body and with JSON that lacks data. Resetting the toasts before each call makes
        // latestToast reflect only that call.
        PrescriptionHintsPresenterImpl hints = new PrescriptionHintsPresenterImpl(detail, detail);
        ShadowToast.reset();
        hints.onRequestPrescriptionHintsSuccess("<html></html>");
        assertEquals("数据结构错误", latestToast());
        ShadowToast.reset();
        hints.onRequestRefundPrescriptionSuccess("{\"code\":0}");
        assertEquals("数据结构错误", latestToast());
        ShadowToast.reset();
        hints.onRequestInternetRefundSuccess("{\"code\":0}");
        assertEquals("数据结构错误", latestToast());
    }

    /** PAY-5: the internet list; a prescription to pay goes to delivery first, a check straight to payment. */
    @Test
    public void internetListPaysAndDelivers() throws Exception {
        InternetPaymentListActivity list = fromHub(InternetPaymentListActivity.class, "网络诊间缴费", "2024-05-10 14:10");
        // The card found by its date has no bar code layout, while the C反应蛋白 card has one.
        assertFalse(visible(card(list, "2024-05-10 14:10"), R.id.barcode_layout));
        assertTrue(visible(card(list, "C反应蛋白"), R.id.barcode_layout));
        // Paying a card that waits for its pick-up method goes to delivery first, with order P2
        // and deal source 20.
        card(list, "待确认取药方式").findViewById(R.id.pay).performClick();
        Intent delivery = started(list, DeliveryInfoActivity.class);
        assertEquals("P2", delivery.getStringExtra("orderId"));
        assertEquals("20", delivery.getStringExtra("dealSrc"));
        // Paying the 胸部正位片 card goes straight to payment, with an empty card id.
        card(list, "胸部正位片").findViewById(R.id.pay).performClick();
        Intent pay = started(list, PaymentProcessorActivity.class);
        assertEquals("A1", pay.getStringExtra("order_id"));
        assertEquals("", pay.getStringExtra("card_id"));
    }

    /** PAY-6: a project row opens the internet detail with its type; the exam refund asks, refunds and hides the bar. */
    @Test
    public void internetDetailRefund() throws Exception {
        InternetPaymentListActivity list = fromHub(InternetPaymentListActivity.class, "网络诊间缴费", "C反应蛋白");
        ((ListView) card(list, "C反应蛋白").findViewById(R.id.project_list)).getChildAt(1).performClick();
        final InternetPaymentDetailActivity detail = start(InternetPaymentDetailActivity.class,
                started(list, InternetPaymentDetailActivity.class));
        waitFor(() -> shown(detail).contains("申请退款"));
        // Only the dialog's first line is compared. The toast then reports 55.00 returned, and the
        // detail reloads as refunded with its bottom bar hidden.
        assertEquals("确定退还检验费用吗？", confirmRefund(detail).split("\n")[0]);
        waitFor(() -> "退款成功，55.00元将原路退回".equals(latestToast()));
        waitFor(() -> shown(detail).contains("已退款"));
        assertFalse(detail.findViewById(R.id.bottom_pay).isShown());
    }

    /** PAY-7: from the internet detail, delivery shows the medicines, saves pick-up and moves on to payment. */
    @Test
    public void deliverySavesAndMovesOnToPayment() throws Exception {
        InternetPaymentListActivity list = fromHub(InternetPaymentListActivity.class, "网络诊间缴费", "待确认取药方式");
        card(list, "待确认取药方式").performClick();
        final InternetPaymentDetailActivity detail = start(InternetPaymentDetailActivity.class,
                started(list, InternetPaymentDetailActivity.class));
        // The bottom bar is shown only after the detail has loaded, so the wait comes before the
        // bar's button is clicked.
        waitFor(() -> detail.findViewById(R.id.bottom_pay).isShown());
        // On this detail the bottom button leads to delivery for order P2.
        detail.findViewById(R.id.go_to_pay).performClick();
        Intent open = started(detail, DeliveryInfoActivity.class);
        assertEquals("P2", open.getStringExtra("orderId"));
        final DeliveryInfoActivity delivery = start(DeliveryInfoActivity.class, open);
        waitFor(() -> shown(delivery).contains("复方甘草片 100片 ×1"));
        assertTrue(shown(delivery).contains("合计：96.50元") && shown(delivery).contains("缴费后请凭取药码"));
        // On the delivery screen the same button id saves the pick-up choice and then starts
        // payment, so the test waits for the started intent rather than reading it at once.
        delivery.findViewById(R.id.go_to_pay).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(delivery)) != null);
        assertEquals(PaymentProcessorActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("P2", next[0].getStringExtra("order_id"));
        assertEquals("20", next[0].getStringExtra("deal_src"));
        // The delivery method saved on PI1's server row is 0.
        assertEquals("0", server.find("payments", "payment_id", "PI1").getJSONObject("delivery").getString("method"));
    }
}
