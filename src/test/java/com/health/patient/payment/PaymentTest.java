package com.health.patient.payment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dexafree.materialList.view.MaterialListView;
import com.health.patient.main.MainActivity;
import com.health.patient.newpayment.v.activity.PaymentProcessorActivity;
import com.health.patient.registrationpeople.RegistrationPeopleActivity;
import com.xinxiang.center.AppTest;
import com.xinxiang.center.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** PAY-1 to PAY-7: payment lists, details, refunds, delivery and the start of payment. */
@Config(qualifiers = "w480dp-h3000dp")
public class PaymentTest extends AppTest {

    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private <T extends Activity> T fromHub(Class<T> cls, String entry, final String expected) throws Exception {
        signIn("13800000001");
        MainActivity main = start(MainActivity.class, null);
        entry(main, entry).performClick();
        final T screen = start(cls, nextStarted(main));
        waitFor(() -> shown(screen).contains(expected));
        return screen;
    }

    /** The card (a view of the list) showing this text. */
    private static View card(Activity activity, String text) {
        MaterialListView list = (MaterialListView) activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no card " + text + " in " + shown(activity));
    }

    /** PAY-1: the default patient's clinic payments; switching patient reloads them; pay opens the payment. */
    @Test
    public void clinicListFollowsChosenPatient() throws Exception {
        final PaymentActivity list = fromHub(PaymentActivity.class, "门诊缴费", "金额：96.50元");
        String s = shown(list);
        assertTrue(s, s.contains("张三") && s.contains("已缴费，待检查") && s.contains("查看电子凭证") && s.contains("已退款"));
        list.findViewById(R.id.switch_registration_people_tv).performClick();
        Intent pick = nextStarted(list);
        assertEquals(4, pick.getIntExtra("type", 0));
        final RegistrationPeopleActivity picker = start(RegistrationPeopleActivity.class, pick);
        waitFor(() -> shown(picker).contains("张小明"));
        ExpandableListView people = (ExpandableListView) picker.findViewById(R.id.expandable_list_view);
        int flat = people.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        people.performItemClick(people.getChildAt(flat - people.getFirstVisiblePosition()), flat, 0);
        waitFor(() -> shown(list).contains("金额：28.00元"));
        assertFalse(shown(list).contains("96.50"));
        card(list, "待缴费").findViewById(R.id.function).performClick();
        Intent pay = nextStarted(list);
        assertEquals(PaymentProcessorActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("MZ20240512001", pay.getStringExtra("order_id"));
        assertEquals("28.00", pay.getStringExtra("cost"));
        assertEquals("c2", pay.getStringExtra("card_id"));
        savePng(list, "/tmp/pay1.png");
    }
}
