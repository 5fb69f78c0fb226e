/*
 * Robolectric tests for the online consultation flow: submitting a request with pictures, then
 * paying; listing orders by status; and opening an order's detail, its record and cancelling it.
 * Further tests check how the Send button and the form's validation follow the description, visit
 * card, ID number, phone and time slot. openForm signs in, opens the form for doctor d1, and waits
 * until the default card, the first slot and the return-visit check are in place before each form
 * test. apply creates an unpaid order by posting straight to the server's api.
 */
package com.xinxiang.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtario.patientbase.bean.RegistrationCard;
import com.evtario.patientbase.event.SelectVisitCardEvent;
import com.health.patient.main.MainActivity;
import com.health.patient.networkhospital.detail.DiseaseOrderDetailActivity;
import com.health.patient.networkhospital.list.DiseaseOrderListActivity;
import com.health.patient.networkhospital.submit.SubmitDiseaseActivity;
import com.health.patient.networkhospital.submit.getDiagnoseInfo.DiagnoseInfo;
import com.health.patient.newpayment.v.activity.PaymentProcessorActivity;
import com.health.patient.newpaymentchannels.event.ClosePaymentEvent;
import com.multi_image_selector.MultiImageSelectorActivity;
import com.telrinia.writecase.WriteCaseInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NET-1 submit a request, NET-2 my orders, NET-3 an order's detail; the send button and the form's checks. */
public class NetTest extends AppTest {

    @Test
    public void submitARequestWithTwoPictures() throws Exception {
        // Two images so that the multi-select picker can pick both.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (String name : new String[]{"IMG_1.png", "IMG_2.png"}) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(camera, name));
        }
        SubmitDiseaseActivity form = openForm();
        ((EditText) form.findViewById(R.id.ask_content)).setText("咳嗽两周，夜间加重");
        assertTrue(form.findViewById(R.id.btn_send).isEnabled());

        form.findViewById(R.id.add_picture_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The form lets the picker take up to nine images.
        assertEquals(9, pick.intent.getIntExtra("max_select_count", 0));
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, pick.intent);
        // In the picker's root layout, child 1 is the image list and child 2 the confirm button
        // that ends a multi-select.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        ((ListView) root.getChildAt(1)).performItemClick(null, 1, 1);
        root.getChildAt(2).performClick();
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), null);

        form.findViewById(R.id.btn_send).performClick();
        // The pay button appears once the server has created the order.
        waitFor(() -> form.findViewById(R.id.pay_btn).getVisibility() == View.VISIBLE);
        JSONObject order = server.find("recOrders", "orderId", "N1003");
        assertEquals("u1", order.getString("patientUid"));
        assertEquals("d1", order.getString("doctorUid"));
        assertEquals("咳嗽两周，夜间加重", order.getString("descriptionInfo"));
        assertEquals("ts1", order.getString("timeId"));
        assertEquals(2, order.getJSONArray("images").size());
        assertEquals(View.GONE, form.findViewById(R.id.btn_send).getVisibility());
        assertFalse(form.findViewById(R.id.ask_content).isEnabled());
        Intent pay = nextStarted(form);
        while (!PaymentProcessorActivity.class.getName().equals(pay.getComponent().getClassName())) pay = nextStarted(form);
        assertEquals("N1003", pay.getStringExtra("order_id"));
        // a payment screen that closes without failure leads on to the order's detail
        EventBus.getDefault().post(new ClosePaymentEvent(false));
        Intent detail = nextStarted(form);
        assertEquals(DiseaseOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N1003", detail.getStringExtra("order_id"));
    }

    @Test
    public void myOrdersByStatus() throws Exception {
        signIn("13800000001");
        MainActivity main = start(MainActivity.class, null);
        entry(main, "我的诊疗").performClick();
        DiseaseOrderListActivity orders = start(DiseaseOrderListActivity.class, nextStarted(main));
        waitFor(() -> visibleList(orders) != null && visibleList(orders).getAdapter().getCount() == 2);
        String all = texts(orders.findViewById(R.id.disease_order_list_container));
        // Orders are listed with the completed one before the one in progress, and each row shows
        // the doctor and department.
        assertTrue(all, all.indexOf("已完成") < all.indexOf("就诊中") && all.contains("王建国 心血管内科"));

        ((ViewGroup) orders.findViewById(R.id.disease_order_tabs)).getChildAt(3).performClick();
        waitFor(() -> visibleList(orders).getAdapter().getCount() == 1);
        ListView list = visibleList(orders);
        list.performItemClick(null, 0, 0);
        Intent detail = nextStarted(orders);
        assertEquals(DiseaseOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N1001", detail.getStringExtra("order_id"));
    }

    @Test
    public void orderDetailOpensItsRecordsAndCancels() throws Exception {
        signIn("13800000001");
        DiseaseOrderDetailActivity done = detail("N1002");
        // A completed order offers no cancel button.
        assertEquals(View.GONE, done.findViewById(R.id.order_detail_cancel).getVisibility());
        assertTrue(texts(done.findViewById(android.R.id.content)).contains("病情描述：咳嗽一周"));
        done.findViewById(R.id.order_detail_case).performClick();
        Intent record = nextStarted(done);
        assertEquals(WriteCaseInfoActivity.class.getName(), record.getComponent().getClassName());
        // The record screen receives the order id in its extras.
        assertTrue(record.getExtras().toString().contains("N1002"));

        // A fresh order made through the api is unpaid, so it can still be cancelled.
        String orderId = apply();
        DiseaseOrderDetailActivity unpaid = detail(orderId);
        assertTrue(texts(unpaid.findViewById(R.id.order_detail_status)).contains("待支付"));
        unpaid.findViewById(R.id.order_detail_cancel).performClick();
        // Confirms the cancel dialog through its right-hand button.
        latestDialog().findViewById(R.id.btn_right).performClick();
        waitFor(() -> texts(unpaid.findViewById(R.id.order_detail_status)).contains("已取消"));
        // The server stores a cancelled order with status "5".
        assertEquals("5", server.find("recOrders", "orderId", orderId).getString("status"));
        assertEquals(View.GONE, unpaid.findViewById(R.id.order_detail_cancel).getVisibility());
    }

    /** Send needs a description, a card, an 18-character ID, a return visit and a time slot of the chosen type. */
    @Test
    public void sendButtonFollowsTheForm() throws Exception {
        SubmitDiseaseActivity form = openForm();
        View send = form.findViewById(R.id.btn_send);
        assertFalse(send.isEnabled());
        ((EditText) form.findViewById(R.id.ask_content)).setText("头痛");
        assertTrue(send.isEnabled());

        // Type 1 has no slots, so the time row reads "无排班" and Send stays disabled; type 2 has a
        // slot and enables it.
        chooseInPopup(form, R.id.diagnosis_type_lin, 1);
        assertEquals("电话问诊", texts(form.findViewById(R.id.diagnose_name)).trim());
        assertEquals("无排班", texts(form.findViewById(R.id.appointment_time)).trim());
        assertFalse(send.isEnabled());
        chooseInPopup(form, R.id.diagnosis_type_lin, 2);
        assertEquals("2024-06-04 上午", texts(form.findViewById(R.id.appointment_time)).trim());
        assertTrue(send.isEnabled());

        // Choosing card c2 starts its return-visit check, which answers with a dialog and keeps
        // Send disabled.
        EventBus.getDefault().post(new SelectVisitCardEvent(card("c2", "410702201503051236")));
        waitFor(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("请先到医院就诊"));
        assertFalse(send.isEnabled());
        // a new form starts from its own return-visit check, not from the last form's
        SubmitDiseaseActivity next = start(SubmitDiseaseActivity.class, form.getIntent());
        ((EditText) next.findViewById(R.id.ask_content)).setText("头痛");
        waitFor(() -> next.findViewById(R.id.btn_send).isEnabled());
    }

    /** A type whose slot list is missing, and then a schedule without types, leave the form in place. */
    @Test
    public void typeWithoutSlotsAndEmptySchedule() throws Exception {
        SubmitDiseaseActivity form = openForm();
        // A type without a slot list is handed straight to the form; tapping the time row leaves
        // "无排班".
        form.onGetDiagnoseInfoFinish(JSON.parseObject("{\"scheduleList\":[{\"diagnoseType\":1,\"diagnoseName\":\"电话问诊\"}]}", DiagnoseInfo.class));
        form.findViewById(R.id.diagnosis_appointment_time_ll).performClick();
        assertEquals("无排班", texts(form.findViewById(R.id.appointment_time)).trim());
        // An empty schedule hides the type row instead of failing.
        form.onGetDiagnoseInfoFinish(JSON.parseObject("{\"scheduleList\":[]}", DiagnoseInfo.class));
        assertEquals(View.GONE, form.findViewById(R.id.diagnosis_type_lin).getVisibility());
    }

    @Test
    public void formChecksDescriptionIdAndPhone() throws Exception {
        SubmitDiseaseActivity form = openForm();
        View send = form.findViewById(R.id.btn_send);
        // Send with no description shows the message dialog rather than sending.
        send.performClick();
        assertEquals("请描述您的病情", dialogMessage());

        ((EditText) form.findViewById(R.id.ask_content)).setText("头痛");
        // Card c1 with no ID number, so the ID field must be filled in by hand.
        EventBus.getDefault().post(new SelectVisitCardEvent(card("c1", null)));
        EditText id = (EditText) form.findViewById(R.id.card_info_id_edit);
        // Seventeen characters: Send is disabled, and a click still shows the ID error.
        id.setText("41070219900101123");
        assertFalse(send.isEnabled());
        send.performClick();
        assertEquals("请输入正确的身份证号", dialogMessage());
        // The appended lowercase x is shown as X, making the eighteen-character ID that enables
        // Send.
        id.append("x");
        assertEquals("41070219900101123X", id.getText().toString());
        ((EditText) form.findViewById(R.id.card_info_id_edit_phone)).setText("1380000");
        waitFor(send::isEnabled);
        send.performClick();
        assertEquals("请输入正确的手机号", dialogMessage());
        // The server still holds only its two existing orders, so none of the failed clicks sent
        // anything.
        assertEquals(2, server.table("recOrders").size());
    }

    private SubmitDiseaseActivity openForm() throws Exception {
        signIn("13800000001");
        MainActivity main = start(MainActivity.class, null);
        // Opens the form for doctor d1 with the tips text that is checked below.
        SubmitDiseaseActivity.start(main, "d1", "请如实描述病情");
        SubmitDiseaseActivity form = start(SubmitDiseaseActivity.class, nextStarted(main));
        assertEquals("请如实描述病情", texts(form.findViewById(R.id.tips_text)).trim());
        waitFor(() -> "张三(0001000101)".contentEquals(((TextView) form.findViewById(R.id.card_info_name)).getText())
                && "2024-06-03 上午".contentEquals(((TextView) form.findViewById(R.id.appointment_time)).getText()));
        // the default card's return-visit check has answered once Send follows the description
        ((EditText) form.findViewById(R.id.ask_content)).setText("x");
        waitFor(() -> form.findViewById(R.id.btn_send).isEnabled());
        ((EditText) form.findViewById(R.id.ask_content)).setText("");
        return form;
    }

    /**
     * Clicks the row, picks the item in the newest pop-up's scheduling list, and expects the
     * pop-up to close.
     */
    private static void chooseInPopup(Activity form, int row, int position) {
        form.findViewById(row).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.scheduling_list)).performItemClick(null, position, position);
        assertFalse(popup.isShowing());
    }

    private static RegistrationCard card(String cardId, String idCard) {
        JSONObject card = new JSONObject();
        card.put("card_id", cardId);
        card.put("name", "c1".equals(cardId) ? "张三" : "张小明");
        // The card number is "000100010" plus the id's second character: "c1" gives "0001000101",
        // the number openForm waits for.
        card.put("card_no", "000100010" + cardId.charAt(1));
        card.put("telephone", "13800000001");
        card.put("id_card", idCard);
        // A round trip through fastjson maps the snake-case keys onto a RegistrationCard.
        return JSON.parseObject(card.toJSONString(), RegistrationCard.class);
    }

    private static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(R.id.tv_msg)).getText().toString();
    }

    private DiseaseOrderDetailActivity detail(String orderId) throws Exception {
        MainActivity main = start(MainActivity.class, null);
        DiseaseOrderDetailActivity.start(main, orderId);
        DiseaseOrderDetailActivity detail = start(DiseaseOrderDetailActivity.class, nextStarted(main));
        // The status text is filled only after the detail has loaded.
        waitFor(() -> texts(detail.findViewById(R.id.order_detail_status)).length() > 0);
        return detail;
    }

    /** A request sent to the stand-in as the form sends it; its order id. */
    private String apply() throws Exception {
        // Form-style params: diagnoseType 0 with slot ts2, sent with the signed-in user's token.
        String params = "{\"doctorGuid\":\"d1\",\"symptom\":\"发热\",\"patientId\":\"c1\",\"idCard\":\"410702199001011234\","
                + "\"phoneNumber\":\"13800000001\",\"diagnoseType\":0,\"timeId\":\"ts2\"}";
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "api").post(new FormBody.Builder()
                .add("func", "diagnoseApply").add("token", com.health.im.AppSharedPreferencesHelper.getCurrentUserToken())
                .add("params", params).build()).build()).execute().body().string();
        // The new order's id is read from data.orderId in the JSON reply.
        return JSON.parseObject(reply).getJSONObject("data").getString("orderId");
    }

    /**
     * Returns the refreshable list of the first visible status tab, or null while no tab is
     * visible; the waits in myOrdersByStatus rely on that null.
     */
    private static ListView visibleList(Activity orders) {
        ViewGroup container = (ViewGroup) orders.findViewById(R.id.disease_order_list_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View tab = container.getChildAt(i);
            if (tab.getVisibility() == View.VISIBLE) {
                return ((com.handmark.pulltorefresh.library.PullToRefreshListView) tab.findViewById(R.id.appointment_list))
                        .getRefreshableView();
            }
        }
        return null;
    }
}
