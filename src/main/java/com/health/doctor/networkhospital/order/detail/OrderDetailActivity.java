/*
 * Shows one order and its treat entries. The order id comes through start's extra, and the order
 * is fetched with OrderDataSource on every resume. The parsed order replaces mOrder, then
 * showOrder redraws the patient fields and one button per treat item. Each item decides its own
 * enabled state through this activity's InfoCallback answers. Those answers all read mOrder, so
 * they hold only after a load has succeeded. Taps send each item type to its case, prescription,
 * exam or lab screen.
 */
package com.health.doctor.networkhospital.order.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.doctor.networkhospital.order.OrderDataSource;
import com.health.doctor.networkhospital.writecase.WriteCaseActivity;
import com.seldafen.app.BaseActivity;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.seldavio.utils.JSonUtils;
import com.telrinia.exams.ExamsApplyListActivity;
import com.telrinia.exams.ExamsConfirmApplyListActivity;
import com.telrinia.prescription.list.PrescriptionListV2Activity;
import com.telrinia.writecase.WriteCaseInfoActivity;
import com.xinxiang.center.R;

/**
 * One order as the doctor sees it: the patient, the status and the order's treat entries, each
 * enabled as Item.updateEnable decides from this screen's answers. The record entries open the
 * case, the prescriptions and the exam and lab applications. Reloads whenever it shows again.
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetail.InfoCallback {

    /**
     * Written only by start and read in onResume.
     */
    private static final String KEY_ORDER_ID = "order_id";

    private OrderDetail mOrder;

    public static void start(Context context, String orderId) {
        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra(KEY_ORDER_ID, orderId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_order_detail);
        decodeSystemTitle(R.string.rec_order_detail, backClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoadingView();
        // Reloading on every resume refreshes the answers after the doctor returns from a case or
        // prescription screen, so the entries' enabled states follow.
        new OrderDataSource(this).orderDetail(getIntent().getStringExtra(KEY_ORDER_ID), new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingView();
                // The new order replaces the previous one before showOrder reads it.
                mOrder = JSonUtils.parseObjectWithoutException(
                        EvtarioHttpRequestUtil.parseDataObject(result).toJSONString(), OrderDetail.class);
                showOrder();
            }

            @Override
            public boolean onFailure(int code, String msg) {
                dismissLoadingView();
                showMsg(msg);
                return true;
            }
        });
    }

    private void showOrder() {
        ((TextView) findViewById(R.id.patient_name_age)).setText(mOrder.getPatientName());
        ((TextView) findViewById(R.id.patient_sex_age)).setText("性别:" + mOrder.getPatientSex() + "  年龄:" + mOrder.getPatientAge());
        ((TextView) findViewById(R.id.patient_time)).setText(String.format("预约时间:%s", mOrder.getAppointTime()));
        ((TextView) findViewById(R.id.order_status)).setText(mOrder.getStatusText());
        ((TextView) findViewById(R.id.order_description)).setText(mOrder.getPatientDescribe());
        LinearLayout entries = findViewById(R.id.treat_entries);
        // Old buttons are removed first, so a reload does not stack a second set of entries.
        entries.removeAllViews();
        // Without a treat list the entries area stays empty, after the patient fields are filled.
        if (mOrder.getTreatList() == null) {
            return;
        }
        for (final OrderDetail.Item item : mOrder.getTreatList()) {
            // updateEnable receives this activity as its InfoCallback and runs before isEnable is
            // read, so each button reflects the order just loaded.
            item.updateEnable(this);
            Button entry = new Button(this);
            entry.setText(item.getTitle());
            entry.setEnabled(item.isEnable());
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(item);
                }
            });
            entries.addView(entry);
        }
    }

    private void open(OrderDetail.Item item) {
        if (item.is(OrderDetail.Item.TYPE_CASE)) {
            // A written case opens WriteCaseInfoActivity with isWorking. Otherwise
            // WriteCaseActivity opens with false. An item of any type not listed here does nothing
            // when tapped.
            if (finishedCase()) {
                WriteCaseInfoActivity.start(this, orderId(), isWorking());
            } else {
                WriteCaseActivity.start(this, orderId(), false);
            }
        } else if (item.is(OrderDetail.Item.TYPE_PRESCRIPTION)) {
            PrescriptionListV2Activity.start(this, orderId());
        } else if (item.is(OrderDetail.Item.TYPE_CHECK)) {
            ExamsApplyListActivity.start(this, orderId());
        } else if (item.is(OrderDetail.Item.TYPE_EXAM)) {
            ExamsConfirmApplyListActivity.startExams(this, orderId());
        }
    }

    /**
     * The InfoCallback answers below are read straight from the latest loaded order, with no
     * caching of their own.
     */
    @Override
    public String orderId() {
        return mOrder.getOrderId();
    }

    @Override
    public String xbId() {
        return mOrder.getPatientXbId();
    }

    @Override
    public String xbName() {
        return mOrder.getImName();
    }

    @Override
    public boolean isVideo() {
        return mOrder.diagnoseVideo();
    }

    @Override
    public boolean isPhone() {
        return mOrder.diagnosePhone();
    }

    @Override
    public boolean isWorking() {
        // Being working means the order shows its operator button.
        return mOrder.showOperatorBtn();
    }

    @Override
    public boolean finishedCase() {
        return mOrder.writeedCase();
    }

    @Override
    public boolean finishedPrescription() {
        return mOrder.writedPrescription();
    }

    @Override
    public boolean isVideoed() {
        return mOrder.videoBack();
    }

    @Override
    public boolean isComplete() {
        return mOrder.completed();
    }

    /** Calls with the patient are not part of this screen. */
    @Override
    public void startAudio() {
    }

    /**
     * Also empty, like startAudio.
     */
    @Override
    public void startVideo() {
    }

    @Override
    public Activity context() {
        // Returns this activity to callers of the InfoCallback.
        return this;
    }
}
