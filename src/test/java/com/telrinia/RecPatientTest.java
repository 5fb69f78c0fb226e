/*
 * Checks, under Robolectric, that a signed-in patient reaches an order's exam applications,
 * prescriptions and case record from the order detail screen, and that pay buttons start the right
 * next screens with the right ids. Each test builds its screen from the intent that record
 * returns, waits for the server's reply to show, then reads text through shown or row and checks
 * the intents that clicks record. countDownBands edits two seeded prescription rows on the server
 * before reopening the list, so the list shows the changed deadlines.
 */
package com.telrinia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.patient.main.MainActivity;
import com.health.patient.networkhospital.detail.DiseaseOrderDetailActivity;
import com.health.patient.newpayment.v.activity.PaymentProcessorActivity;
import com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.DeliveryInfoActivity;
import com.telrinia.exams.ExamsApplyListActivity;
import com.telrinia.prescription.detail.PrescriptionDetailV2Activity;
import com.telrinia.prescription.list.PrescriptionListV2Activity;
import com.telrinia.writecase.WriteCaseInfoActivity;
import com.xinxiang.center.AppTest;
import com.xinxiang.center.R;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** REC-1, REC-5, REC-6, REC-7: the patient opens a seeded order's records from its detail. */
public class RecPatientTest extends AppTest {

    @Before
    public void signInPatient() throws Exception {
        // Runs after AppTest's own setup, because JUnit runs a superclass's @Before methods first,
        // so the server this sign-in calls is already up.
        signIn("13800000001");
    }

    /** The intent that the record button of that id starts in the detail of the seeded order N1002. */
    static Intent record(int buttonId) {
        // Each nextStarted call consumes the next recorded start intent, so main's start of the
        // detail must be read before the detail is built, and the click's intent is read last.
        MainActivity main = start(MainActivity.class, null);
        DiseaseOrderDetailActivity.start(main, "N1002");
        DiseaseOrderDetailActivity detail = start(DiseaseOrderDetailActivity.class, nextStarted(main));
        detail.findViewById(buttonId).performClick();
        return nextStarted(detail);
    }

    static String shown(Activity activity) {
        // Only visible, non-empty text views count, so a hidden label is absent from this string.
        return texts(activity.getWindow().getDecorView());
    }

    /** Row position of a list, made as the list makes it. */
    static View row(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // A null convertView makes the adapter build a fresh row rather than return the one on
        // screen; listeners it sets in getView still fire on that row.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void examApplicationsShowAndPayGoesToPayment() throws Exception {
        final ExamsApplyListActivity screen = start(ExamsApplyListActivity.class, record(R.id.order_detail_exams));
        // The list fills only after the server replies, so the test polls until a seeded exam name
        // appears.
        waitFor(() -> shown(screen).contains("胸部正位片"));
        assertTrue(shown(screen).contains("待缴费"));
        assertEquals("检查申请单", screen.getTitle().toString());
        assertFalse(shown(screen).contains("+检查申请单"));
        View pay = row(screen, R.id.exams_list, 0).findViewById(R.id.exams_btn);
        assertEquals("缴费", ((TextView) pay).getText().toString());
        pay.performClick();
        Intent next = nextStarted(screen);
        assertEquals(PaymentProcessorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1", next.getStringExtra("order_id"));
        assertEquals("19", next.getStringExtra("deal_src"));
    }

    @Test
    public void prescriptionListShowsRowsAndPayGoesToDelivery() throws Exception {
        final PrescriptionListV2Activity screen = start(PrescriptionListV2Activity.class, record(R.id.order_detail_prescriptions));
        // Each drug shows as its name, two spaces, an asterisk and its count.
        waitFor(() -> shown(screen).contains("阿莫西林胶囊  *2"));
        String text = shown(screen);
        assertTrue(text.contains("急性支气管炎") && text.contains("复方甘草片  *1") && text.contains("3日以上") && text.contains("待缴费"));
        // Row 1 is the paid prescription, so its pay button is hidden, while row 0 (P2) is unpaid
        // and its pay button leads to delivery info.
        View paid = row(screen, R.id.appointment_list, 1);
        assertTrue(texts(paid).contains("已缴费") && texts(paid).contains("维生素C片  *1"));
        assertEquals(View.GONE, paid.findViewById(R.id.prescription_pay).getVisibility());
        row(screen, R.id.appointment_list, 0).findViewById(R.id.prescription_pay).performClick();
        Intent next = nextStarted(screen);
        assertEquals(DeliveryInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P2", next.getStringExtra("orderId"));
        ListView list = (ListView) screen.findViewById(R.id.appointment_list);
        // A plain row click, unlike the pay button, opens the prescription's detail.
        list.performItemClick(null, 0, 0);
        assertEquals(PrescriptionDetailV2Activity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void prescriptionDetailShowsOneAndPays() throws Exception {
        final PrescriptionDetailV2Activity screen = start(PrescriptionDetailV2Activity.class,
                new Intent().putExtra("order_id", "N1002").putExtra("position", 0));
        waitFor(() -> shown(screen).contains("饭后服用"));
        String text = shown(screen);
        // The heading may show either in the layout or as the window title, so either passes.
        assertTrue(text.contains("处方详情") || "处方详情".equals(screen.getTitle().toString()));
        assertTrue(text.contains("复方甘草片") && text.contains("急性支气管炎") && text.contains("王建国"));
        screen.findViewById(R.id.pay_btn).performClick();
        assertEquals("P2", nextStarted(screen).getStringExtra("orderId"));
    }

    @Test
    public void caseRecordShows() throws Exception {
        final WriteCaseInfoActivity screen = start(WriteCaseInfoActivity.class, record(R.id.order_detail_case));
        waitFor(() -> shown(screen).contains("咳嗽一周"));
        String text = shown(screen);
        assertTrue(text.contains("急性支气管炎") && text.contains("一般") && text.contains("一周前受凉后咳嗽，咳白痰"));
        assertTrue(text.contains("心血管内科 主任医师"));
        // The record opened this way hides the bottom button bar and the jws_container section.
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_btn_ll).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.jws_container).getVisibility());
    }

    /** The pay band tells how long is left: whole days, then under a day and under an hour in orange; none once expired. */
    @Test
    public void countDownBands() throws Exception {
        // The rows are edited in place; bands opens a new list afterwards, which loads them.
        JSONObject p1 = server.find("recPrescriptions", "id", "P1");
        JSONObject p2 = server.find("recPrescriptions", "id", "P2");
        p1.put("paid", false);
        p1.put("payDeadline", System.currentTimeMillis() + 1800 * 1000L);
        p2.put("payDeadline", System.currentTimeMillis() + (2 * 86400 + 600) * 1000L);
        // Row 0 is P2, due in two days and ten minutes, so it shows whole days in dark grey; P1,
        // now unpaid and due in thirty minutes, shows under an hour in orange.
        assertEquals("剩余2日|不足1小时", bands(0xFF333333, 0xFFFF7E3B));
        p1.put("payDeadline", System.currentTimeMillis() - 1000L);
        p2.put("payDeadline", System.currentTimeMillis() + 5 * 3600 * 1000L);
        // P2, five hours away, shows under a day in orange; P1, a second past its deadline, shows
        // no band, so the 0 colour for row 1 is never checked.
        assertEquals("不足1日|", bands(0xFFFF7E3B, 0));
    }

    /** The bands of the two rows ("" where none shows), checking their colours. */
    private String bands(int color0, int color1) throws Exception {
        final PrescriptionListV2Activity screen = start(PrescriptionListV2Activity.class, record(R.id.order_detail_prescriptions));
        waitFor(() -> shown(screen).contains("阿莫西林胶囊"));
        StringBuilder sb = new StringBuilder();
        int[] colors = {color0, color1};
        // Exactly two rows are read and a bar follows row 0 only, so the result always has the
        // form first|second, with either side empty when its band is hidden.
        for (int i = 0; i < 2; i++) {
            View row = row(screen, R.id.appointment_list, i);
            TextView band = (TextView) row.findViewById(R.id.prescription_count_down);
            if (row.findViewById(R.id.prescription_count_down_layout).getVisibility() == View.VISIBLE) {
                sb.append(band.getText());
                // Colour is compared only for a visible band, against the expected ARGB value for
                // that row.
                assertEquals(colors[i], band.getCurrentTextColor());
            }
            sb.append(i == 0 ? "|" : "");
        }
        return sb.toString();
    }
}
