/*
 * Opened with an order id, it builds a Presenter with itself as the progress, detail and cancel
 * view and asks for the order's detail. The detail fills the texts, the picture thumbnails and the
 * cancel button's visibility. Four rows open the case, prescriptions, exam and lab applications of
 * the same order id. Cancelling goes through a confirm dialog. On success it posts
 * RefreshOrderEvent and loads the detail again, so status, the event and the button stay in step.
 * The presenter's requests are stopped when the screen is destroyed.
 */
package com.health.patient.networkhospital.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.health.patient.networkhospital.Presenter;
import com.evtario.patientbase.PatientBaseActivity;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;
import com.seldavio.utils.ImageUtils;
import com.telrinia.exams.ExamsApplyListActivity;
import com.telrinia.prescription.list.PrescriptionListV2Activity;
import com.telrinia.writecase.WriteCaseInfoActivity;
import com.xinxiang.center.R;

import de.greenrobot.event.EventBus;

/**
 * One online-diagnosis order: its status, consultation, doctor, patient, description and pictures; the
 * order's records (case, prescriptions, exam and lab applications); and, before the consultation has
 * begun, cancelling it.
 */
public class DiseaseOrderDetailActivity extends PatientBaseActivity implements Presenter.ProgressView,
        Presenter.OrderDetailView, Presenter.CancelOrderView {

    /**
     * The one key both start and onCreate use, so the two must agree.
     */
    private static final String KEY_ORDER_ID = "order_id";
    /** Statuses 0 (unpaid), 1 (paid) and 2 (waiting) come before the consultation and can be cancelled. */
    private static final int LAST_CANCELLABLE_STATUS = 2;

    private Presenter presenter;
    private String orderId;
    /**
     * The status from the last detail that loaded, kept for the cancel button and the refresh
     * event; it is 0 until a detail arrives.
     */
    private int status;

    public static void start(Context context, String orderId) {
        context.startActivity(new Intent(context, DiseaseOrderDetailActivity.class).putExtra(KEY_ORDER_ID, orderId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_order_detail);
        decodeSystemTitle(R.string.title_disease_order_detail, backClickListener);
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        presenter = new Presenter(this, null, null, null, this, this, this);
        findViewById(R.id.order_detail_case).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WriteCaseInfoActivity.start(DiseaseOrderDetailActivity.this, orderId, false);
            }
        });
        findViewById(R.id.order_detail_prescriptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrescriptionListV2Activity.start(DiseaseOrderDetailActivity.this, orderId);
            }
        });
        findViewById(R.id.order_detail_exams).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamsApplyListActivity.start(DiseaseOrderDetailActivity.this, orderId);
            }
        });
        findViewById(R.id.order_detail_labs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labs row uses start2 with the same order id, while the exams row uses start.
                ExamsApplyListActivity.start2(DiseaseOrderDetailActivity.this, orderId);
            }
        });
        findViewById(R.id.order_detail_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button gets a listener that calls cancelOrder; the other button
                // is given no listener here.
                MyDialogFactory.getDialogFactory().showCommonDialog(DiseaseOrderDetailActivity.this,
                        getString(R.string.disease_order_cancel_confirm), getString(R.string.common_cancel),
                        getString(R.string.ok), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.cancelOrder(orderId);
                            }
                        });
            }
        });
        // The detail is requested once per creation; the only later reload follows a successful
        // cancel.
        presenter.getOrderDetail(orderId);
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's requests before the base class tears the screen down.
        presenter.cancelRequest();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        dismissLoadingView();
    }

    @Override
    public void onGetDetailSuccess(DiseaseOrderDetail detail) {
        // A null detail only shows the generic network-data message, so earlier texts and status
        // stay as they were.
        if (detail == null) {
            ToastUtil.getInstance(this).makeText(com.seldafen.R.string.error_net_work_data);
            return;
        }
        status = detail.getStatus();
        String[] statuses = getResources().getStringArray(R.array.disease_order_status);
        setText(R.id.order_detail_status, getString(R.string.disease_order_detail_status,
                status >= 0 && status < statuses.length ? statuses[status] : ""));
        setText(R.id.order_detail_type, getString(R.string.disease_order_detail_type, detail.getOrderType(), detail.getInquiryType()));
        setText(R.id.order_detail_time, getString(R.string.disease_order_detail_time, detail.getOrderTime()));
        setText(R.id.order_detail_doctor, getString(R.string.disease_order_detail_doctor, detail.getDoctorName(), detail.getDepartment()));
        setText(R.id.order_detail_patient, getString(R.string.disease_order_detail_patient, detail.getPatientName()));
        setText(R.id.order_detail_describe, getString(R.string.disease_order_detail_describe, detail.getDescribe()));
        LinearLayout pictures = findViewById(R.id.order_detail_pictures);
        // Cleared first so the reload after a cancel does not add a second set of thumbnails.
        pictures.removeAllViews();
        // 72 dp in pixels. At density 3.0 that is 216, giving 216 by 216 pictures with a right
        // margin of 216 / 10 = 21 pixels.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        if (detail.getUrls() != null) {
            for (String url : detail.getUrls()) {
                ImageView picture = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(0, 0, size / 10, 0);
                pictures.addView(picture, lp);
                ImageUtils.showImageWithSize(url, size, picture);
            }
        }
        // Status 3 or higher hides the button, so it disappears once the reload after a cancel
        // reports a later status.
        findViewById(R.id.order_detail_cancel).setVisibility(status <= LAST_CANCELLABLE_STATUS ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetDetailFailure(String errorMsg) {
        ToastUtil.getInstance(this).makeText(errorMsg);
    }

    @Override
    public void onCancelSuccess() {
        ToastUtil.getInstance(this).makeText(R.string.disease_order_cancelled);
        // status still holds the value loaded before the cancel, because the reload on the next
        // line has not returned yet, so the event names the status the order is leaving.
        EventBus.getDefault().post(new RefreshOrderEvent(status));
        presenter.getOrderDetail(orderId);
    }

    @Override
    public void onCancelFailure(String errorMsg) {
        ToastUtil.getInstance(this).makeText(errorMsg);
    }

    /**
     * Each id passed here must belong to a TextView in this layout.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
