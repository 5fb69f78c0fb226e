/*
 * Builds the home screen at run time: a sign-in line and button, a membership header, and a column
 * of buttons, one per function. Doctors get only the update check, chat history and doctor orders.
 * Other users also get banners from the server and the patient entries, most of them resolved
 * through intentOf from a home function type. The sign-in text and the membership header are
 * refreshed in onResume and right after signing out, and the loader is also passed every bus
 * event.
 */
package com.health.patient.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.appbase.UploadPictureActivity;
import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.AppBaseApplication;
import com.health.doctor.networkhospital.order.OrderListActivity;
import com.health.im.IMApplication;
import com.health.patient.ConstantDef;
import com.health.im.ImUtils;
import com.health.patient.IntentUtils;
import com.health.patient.deposit.PayDepositActivity;
import com.health.patient.payment.PaymentActivity;
import com.health.patient.payment.internetPayment.InternetPaymentListActivity;
import com.health.patient.payment.neimengforest.paymentlist.PaymentActivityV3;
import com.health.patient.medicationreminder.list.MedicationReminderListActivity;
import com.health.patient.networkhospital.list.DiseaseOrderListActivity;
import com.health.patient.tabsummary.localbanner.AdvertisingItemData;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.health.patient.membership.MembershipInfoLoader;
import com.health.patient.membership.MineActivityV2HeaderView;
import com.health.patient.membership.MyMembershipActivity;
import com.health.patient.query.QueryHospitalInfoConfig;
import com.health.patient.query.QueryHospitalizationBillActivity;
import com.seldafen.app.BaseApplication;
import com.health.patient.departmentlist.search.SearchDepartmentActivity;
import com.health.patient.taborder2.InternetAppointmentActivity;
import com.health.patient.taborder2.TabOrderDoctorActivity;
import com.seldavio.utils.UpdateUtil;
import com.xinxiang.center.R;

/** The main screen: the sign-in state and one entry for each of the app's screens. */
public class MainActivity extends com.seldafen.app.BaseActivity {

    private TextView mLoginState;
    private Button mLoginButton;
    private LinearLayout mEntries;
    /**
     * Fills the membership header. It is created in onCreate, before the first onResume calls load
     * on it.
     */
    private MembershipInfoLoader mMembershipLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);
        mLoginState = findViewById(R.id.login_state);
        mLoginButton = findViewById(R.id.btn_login);
        mEntries = findViewById(R.id.entries);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out keeps this screen in front, so onResume does not run; the label and
                // the header are refreshed here directly.
                if (IMApplication.getInstance().isLogined()) {
                    IMApplication.getInstance().exitLogin(MainActivity.this, false, false);
                    showLoginState();
                    mMembershipLoader.load();
                } else {
                    // Signing in opens another screen. Returning here runs onResume, which
                    // refreshes the sign-in line and the header.
                    IntentUtils.gotoLoginActivity(MainActivity.this, false);
                }
            }
        });
        mMembershipLoader = new MembershipInfoLoader(this, (MineActivityV2HeaderView) findViewById(R.id.mine_header_view));
        addEntry(getString(R.string.check_update), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UpdateUtil(MainActivity.this).checkUp(true, true);
            }
        });
        addEntry(getString(R.string.im_conversations), new Intent(this, ImUtils.getChatHistoryActivity()));
        if (BaseApplication.getInstance().isDoctor()) {
            addEntry(getString(R.string.rec_doctor_orders), new Intent(this, OrderListActivity.class));
        } else {
            loadBanners();
            // Each type passed to intentOf here needs a case in its switch, because unmapped types
            // give a null intent.
            addEntry(getString(R.string.my_membership_title), intentOf(ConstantDef.FIRST_PAGE_TYPE_BH_MY_MEMBERSHIP_CARDS));
            addEntry(getString(R.string.title_order_info), intentOf(ConstantDef.FIRST_PAGE_TYPE_APPOINTMENT));
            addEntry(getString(R.string.title_internet_appointment), intentOf(ConstantDef.FIRST_PAGE_TYPE_INTMENTYUYUEGUAHAO));
            addEntry(getString(R.string.title_disease_orders), intentOf(ConstantDef.FIRST_PAGE_TYPE_WODEDINGDAN));
            addEntry(getString(R.string.payment_title), intentOf(ConstantDef.FIRST_PAGE_TYPE_PAYMENT));
            addEntry(getString(R.string.payment_v3_title), new Intent(this, PaymentActivityV3.class));
            addEntry(getString(R.string.internet_pay_title), intentOf(ConstantDef.FIRST_PAGE_TYPE_INTERNET_PAYMENT));
            addEntry(getString(R.string.pay_deposit), intentOf(ConstantDef.FIRST_PAGE_TYPE_PAY_DEPOSIT));
            // One activity serves both the bill query and the information query; the query type
            // passed in selects which one.
            addEntry(getString(R.string.query_hospitalization_bill),
                    QueryHospitalizationBillActivity.intent(this, QueryHospitalInfoConfig.TYPE_QUERY_HOSPITAL_BILL));
            addEntry(getString(R.string.query_hospitalization_info),
                    QueryHospitalizationBillActivity.intent(this, QueryHospitalInfoConfig.TYPE_QUERY_HOSPITAL_REPORT));
            addEntry(getString(R.string.medication_reminder_title), intentOf(ConstantDef.FIRST_PAGE_TYPE_MEDICATION_REMINDER));
            addEntry(getString(R.string.title_search_special_department), new Intent(this, SearchDepartmentActivity.class)
                    .putExtra(SearchDepartmentActivity.INTENT_PARAMS_SEARCH_TYPE, SearchDepartmentActivity.TYPE_SEARCH_SPECIAL_DEPARTMENT));
            addEntry(getString(R.string.title_search_waiting_queue_department), new Intent(this, SearchDepartmentActivity.class)
                    .putExtra(SearchDepartmentActivity.INTENT_PARAMS_SEARCH_TYPE, SearchDepartmentActivity.TYPE_SEARCH_WAITING_QUEUE_DEPARTMENT));
            addEntry(getString(R.string.upload_picture), new Intent(this, UploadPictureActivity.class));
        }
        UpdateUtil.dealUpdate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return, for example after the login screen
        // finishes, so the label and the header follow the current sign-in.
        showLoginState();
        mMembershipLoader.load();
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        mMembershipLoader.onEvent(event);
    }

    private void showLoginState() {
        boolean logined = IMApplication.getInstance().isLogined();
        mLoginState.setText(logined ? getString(R.string.login_state_user, IntentUtils.getLastLoginAccount())
                : getString(R.string.login_state_none));
        // The same button signs out when someone is signed in, matching the branch in its click
        // handler.
        mLoginButton.setText(logined ? R.string.main_logout : R.string.login);
    }

    /** Adds an entry that opens the given screen. */
    private void addEntry(String title, final Intent intent) {
        // The intent is built once, when the entry is added, and the same intent is started on
        // every click.
        addEntry(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    /** Adds an entry that does what the listener does. */
    private void addEntry(String title, View.OnClickListener listener) {
        // Entries are appended in call order, so their order on screen follows the addEntry calls
        // in onCreate. Banners are inserted separately, at a computed index.
        Button entry = new Button(this);
        entry.setText(title);
        entry.setOnClickListener(listener);
        mEntries.addView(entry);
    }

    /**
     * The screen of a home function type (ConstantDef FIRST_PAGE_TYPE_*), or null when the app has
     * none. One case a value: where two names share one value (e.g. FIRST_PAGE_TYPE_INFORMATION and
     * FIRST_PAGE_TYPE_SERVICE_INTRO), only one of them can be the label.
     */
    private Intent intentOf(String pageType) {
        Class<?> screen = null;
        // Switching on a null String throws NullPointerException, so null is replaced before the
        // switch.
        switch (pageType == null ? "" : pageType) {
            case ConstantDef.FIRST_PAGE_TYPE_MEDICATION_REMINDER:
                screen = MedicationReminderListActivity.class;
                break;
            case ConstantDef.FIRST_PAGE_TYPE_PAY_DEPOSIT:
                screen = PayDepositActivity.class;
                break;
            case ConstantDef.FIRST_PAGE_TYPE_PAYMENT:
                screen = PaymentActivity.class;
                break;
            case ConstantDef.FIRST_PAGE_TYPE_INTERNET_PAYMENT:
                // These two types return at once because their screens need an extra. The other
                // types set screen and share the plain Intent built at the end.
                return new Intent(this, InternetPaymentListActivity.class).putExtra(
                        InternetPaymentListActivity.INTERNET_PARAM_FROM_SHOW_BAR_CODE, InternetPaymentListActivity.INTERNET_PARAM_FROM_VALUE);
            case ConstantDef.FIRST_PAGE_TYPE_APPOINTMENT:
                return new Intent(this, TabOrderDoctorActivity.class).putExtra("from_type", "from_appointment");
            // Several types fall through to one screen; for example, both membership types open
            // MyMembershipActivity.
            case ConstantDef.FIRST_PAGE_TYPE_BH_MY_MEMBERSHIP_CARDS:
            case ConstantDef.FIRST_PAGE_TYPE_BH_MEMBERSHIP_CENTER:
                screen = MyMembershipActivity.class;
                break;
            case ConstantDef.FIRST_PAGE_TYPE_INTMENTYUYUEGUAHAO:
            case ConstantDef.FIRST_PAGE_TYPE_AVAILABLE_CONSULT_DOCTOR_LIST:
            case ConstantDef.FIRST_PAGE_TYPE_BH_SIGN_IN_CHARGE_DOCTOR:
                screen = InternetAppointmentActivity.class;
                break;
            case ConstantDef.FIRST_PAGE_TYPE_WODEDINGDAN:
            case ConstantDef.FIRST_PAGE_TYPE_TELRINIA_LIST:
                screen = DiseaseOrderListActivity.class;
                break;
            // An unmapped type leaves screen null, so the method returns null.
            default:
                break;
        }
        return screen == null ? null : new Intent(this, screen);
    }

    /**
     * Shows the server's banner items that the app supports, above the entries. A click opens the
     * item's function, or else its web page.
     */
    private void loadBanners() {
        new EvtarioHttpRequestUtil(this).getAdvertisingList(new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                // Banners go right after the sign-in button, each after the previous one. For
                // example, with the button at child 1, the first banner lands at 2 and the second
                // at 3, which pushes the entries down. If the button is not a child of mEntries,
                // indexOfChild gives -1, so the banners start at 0.
                int index = mEntries.indexOfChild(mLoginButton) + 1;
                for (final AdvertisingItemData item : JSONObject.parseObject(result).getJSONArray("data")
                        .toJavaList(AdvertisingItemData.class)) {
                    // Only items whose isSupportFunction is true get a button; the other items are
                    // skipped.
                    if (!item.isSupportFunction()) {
                        continue;
                    }
                    Button banner = new Button(MainActivity.this);
                    banner.setText(item.getIconurlDesc());
                    banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The function id goes through the same mapping as the entries. An id
                            // that intentOf does not map falls back to the item's web page.
                            Intent intent = intentOf(item.getFunctionid());
                            if (intent != null) {
                                startActivity(intent);
                            } else {
                                ((AppBaseApplication) getApplication()).gotoWebViewActivity(item.getWebURLDesc(), item.getWebURL());
                            }
                        }
                    });
                    mEntries.addView(banner, index++);
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                // A failed banner load leaves the screen without banners and shows the user
                // nothing.
                return true;
            }
        });
    }
}
