package com.health.patient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.evtario.patientbase.bean.Person;
import com.evtario.patientbase.bean.RegistrationCard;
import com.evtario.patientbase.event.SelectPersonEvent;
import com.evtario.patientbase.event.SelectVisitCardEvent;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.healthcard.create.CreateHealthCardActivity;
import com.health.patient.healthcard.list.SelectHealthCardDialog;
import com.health.patient.login.LoginActivity;
import com.health.patient.main.MainActivity;
import com.health.patient.membership.MyMembershipActivity;
import com.health.patient.membership.bill.MembershipBillActivity;
import com.health.patient.membership.charge.v.MemberShipChargeActivity;
import com.health.patient.membership.leveldetail.v.MemberShipLevelDetailActivity;
import com.health.patient.registrationpeople.RegistrationPeopleActivity;
import com.seldafen.http.HttpRequestUtil;
import com.xinxiang.center.AppTest;
import com.xinxiang.center.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** CARD-1 to CARD-5: visit cards, the patient picker and the membership headers. */
public class CardTest extends AppTest {

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();  // the click debouncing lets the next click through
    }

    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** CARD-4: the hub's "Mine" header shows the default card, and each click reaches its screen. */
    @Test
    public void mineHeaderShowsDefaultCardAndOpensItsScreens() throws Exception {
        signIn("13800000001");
        final MainActivity main = start(MainActivity.class, null);
        waitFor(() -> shown(main).contains("张三"));
        assertTrue(shown(main).contains("卡号：0001000101"));
        assertTrue(shown(main).contains("金卡会员"));
        assertTrue(shown(main).contains("268.50"));
        Object[][] targets = {{R.id.recharge_tv, MemberShipChargeActivity.class}, {R.id.membership_level_ll, MemberShipLevelDetailActivity.class},
                {R.id.membership_balance_layout, MembershipBillActivity.class}, {R.id.switch_treatment_card_layout, RegistrationPeopleActivity.class}};
        for (Object[] t : targets) {
            click(main, (Integer) t[0]);
            Intent next = nextStarted(main);
            assertEquals(((Class<?>) t[1]).getName(), next.getComponent().getClassName());
            if (t[1] != RegistrationPeopleActivity.class) {
                assertEquals("c1", next.getStringExtra("card_id"));
                assertTrue(shown(start(MemberShipChargeActivity.class, next)).contains("c1"));
            }
        }
    }

    /** CARD-1: the card number in the header opens the detail dialog with the number, a barcode and a QR code. */
    @Test
    public void cardDetailShowsNumberAndCodes() throws Exception {
        signIn("13800000001");
        final MainActivity main = start(MainActivity.class, null);
        waitFor(() -> shown(main).contains("张三"));
        click(main, R.id.treatment_card_number_tv);
        DialogFragment detail = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("card_detail");
        assertTrue(texts(detail.getView()).contains("就诊卡号:0001000101"));
        assertTrue(texts(detail.getView()).contains("13800000001"));
        assertNotNull(((ImageView) detail.getView().findViewById(R.id.bar_code)).getDrawable());
        assertNotNull(((ImageView) detail.getView().findViewById(R.id.qr_code_url)).getDrawable());
        detail.getView().findViewById(R.id.close_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(detail.isAdded());
    }

    /** CARD-2: switching the card lists the user's patients and cards; the picked card is shown in the header. */
    @Test
    public void pickedCardReplacesTheShownOne() throws Exception {
        signIn("13800000001");
        final MainActivity main = start(MainActivity.class, null);
        waitFor(() -> shown(main).contains("张三"));
        click(main, R.id.switch_treatment_card_layout);
        final RegistrationPeopleActivity picker = start(RegistrationPeopleActivity.class, nextStarted(main));
        waitFor(() -> shown(picker).contains("张小明"));
        assertTrue(shown(picker).contains("0001000101（当前）"));
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.expandable_list_view);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
        assertTrue(picker.isFinishing());
        waitFor(() -> shown(main).contains("张小明"));
        assertTrue(shown(main).contains("开通会员"));
        assertTrue(visible(main, R.id.level_right_arrow_iv));
        assertFalse(visible(main, R.id.level_icon_iv));
    }

    /** CARD-5: a user with no patient adds one through the type-4 picker, which hands the new patient back. */
    @Test
    public void newUserAddsPatientWithCard() throws Exception {
        signIn("13800000002");
        Person current = new Person();
        current.setId("");
        Intent intent = new Intent().putExtra("type", 4).putExtra("registerCard_info", current);
        final RegistrationPeopleActivity picker = start(RegistrationPeopleActivity.class, intent);
        waitFor(() -> shown(picker).contains("还没有就诊人"));
        PersonCatcher catcher = new PersonCatcher();
        EventBus.getDefault().register(catcher);
        try {
            click(picker, R.id.button);
            View form = latestDialog().findViewById(R.id.submit_btn).getRootView();
            form.findViewById(R.id.submit_btn).performClick();
            assertEquals("请填写姓名和手机号", latestToast());
            ((EditText) form.findViewById(R.id.patient_name_et)).setText("李四");
            ((EditText) form.findViewById(R.id.telephone_et)).setText("13800000002");
            form.findViewById(R.id.submit_btn).performClick();
            waitFor(picker::isFinishing);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        Person person = catcher.person;
        assertEquals("李四", person.getPatient_name());
        assertEquals(1, person.getCard_info().size());
        assertTrue(person.getCard_info().get(0).isDefault());
    }

    public static class PersonCatcher {
        Person person;

        public void onEvent(SelectPersonEvent e) {
            person = e.mPerson;
        }
    }

    /** CARD-5, health-card mode: apply for a health card, then pick it in the dialog. */
    @Test
    public void healthCardModeCreatesAndPicksCard() throws Exception {
        AppSharedPreferencesHelper.setConfiguration("{\"use_health_card\":true}");
        assertTrue(HttpRequestUtil.useHealthCard());
        signIn("13800000002");
        MainActivity main = start(MainActivity.class, null);
        CreateHealthCardActivity.start(main);
        final CreateHealthCardActivity create = start(CreateHealthCardActivity.class, nextStarted(main));
        ((EditText) create.findViewById(R.id.patient_name_et)).setText("李四");
        ((EditText) create.findViewById(R.id.telephone_et)).setText("13800000002");
        create.findViewById(R.id.submit_btn).performClick();
        waitFor(create::isFinishing);

        final RegistrationCard[] picked = new RegistrationCard[1];
        new SelectHealthCardDialog(main).show(card -> picked[0] = card, new SelectHealthCardDialog.Loading() {
            public void show() {
            }

            public void hide() {
            }
        });
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals(1, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals("h3", picked[0].getHealth_card_id());
        assertEquals("李四", picked[0].getName());
    }

    /** The three states of the member-card view: signed out, signed in without a card, with a card. */
    @Test
    public void membershipViewStatesAndTheirClicks() throws Exception {
        final MyMembershipActivity out = start(MyMembershipActivity.class, null);
        assertTrue(visible(out, R.id.user_not_logged_in_layout));
        assertFalse(visible(out, R.id.add_treatment_card_layout) || visible(out, R.id.membership_info_has_card_layout));
        click(out, R.id.user_not_logged_in_layout);
        assertEquals(LoginActivity.class.getName(), nextStarted(out).getComponent().getClassName());

        signIn("13800000002");
        final MyMembershipActivity none = start(MyMembershipActivity.class, null);
        waitFor(() -> visible(none, R.id.add_treatment_card_layout));
        assertFalse(visible(none, R.id.user_not_logged_in_layout) || visible(none, R.id.membership_info_has_card_layout));
        click(none, R.id.add_treatment_card_layout);
        assertEquals(RegistrationPeopleActivity.class.getName(), nextStarted(none).getComponent().getClassName());

        signIn("13800000001");
        final MyMembershipActivity card = start(MyMembershipActivity.class, null);
        waitFor(() -> visible(card, R.id.membership_info_has_card_layout));
        assertFalse(visible(card, R.id.user_not_logged_in_layout) || visible(card, R.id.add_treatment_card_layout));
        assertTrue(shown(card).contains("本人"));
        assertTrue(shown(card).contains("2023-05-12"));
        assertTrue(visible(card, R.id.level_icon));
        click(card, R.id.treatment_card_icon);
        assertNotNull(card.getSupportFragmentManager().findFragmentByTag("card_detail"));
    }

    /** A card picked by one user is not asked for after another user signs in; a failed load says why. */
    @Test
    public void pickedCardIsPerUserAndFailureIsShown() throws Exception {
        signIn("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        waitFor(() -> shown(main).contains("张三"));
        RegistrationCard c2 = new RegistrationCard();
        c2.setCard_id("c2");
        EventBus.getDefault().post(new SelectVisitCardEvent(c2));
        waitFor(() -> shown(main).contains("张小明"));

        signIn("13800000002");
        controller.pause().resume();
        waitFor(() -> visible(main, R.id.add_treatment_card_tv));

        server.stop();
        controller.pause().resume();
        waitFor(() -> latestToast() != null);
        assertTrue(visible(main, R.id.add_treatment_card_tv));
    }
}
