/*
 * Reads the order from the intent extras, shows it in one text line, and on the pay tap hands it
 * to PaymentProcessorManager with this activity as the listener. The channel's answer closes the
 * screen. Success posts a paid event and a ClosePaymentEvent with failure false. Failure toasts
 * the message and posts a ClosePaymentEvent with failure true.
 */
package com.health.patient.newpayment.v.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtario.patientbase.PatientBaseActivity;
import com.health.patient.newpayment.PaymentProcessorManager;
import com.health.patient.newpaymentchannels.event.ClosePaymentEvent;
import com.seldafen.event.PaySuccessEventForPayment;
import com.seldafen.util.ToastUtil;
import com.thirdpartpay.ThirdPartPayClient;
import com.xinxiang.center.R;

/**
 * The payment of one order (extras deal_src, order_id, cost, card_id, payment_processor_type): shows
 * the order and pays it through the channel; the screen closes with the channel's answer.
 */
public class PaymentProcessorActivity extends PatientBaseActivity implements ThirdPartPayClient.PayListener {

    private String mDealSrc;
    private String mOrderId;
    private String mCost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_processor);
        decodeSystemTitle(R.string.payment_processor_title, backClickListener);
        Bundle extras = getIntent().getExtras();
        // A launch without extras gets an empty Bundle, so the reads below give null instead of
        // throwing.
        extras = extras == null ? new Bundle() : extras;
        mDealSrc = extras.getString("deal_src");
        mOrderId = extras.getString("order_id");
        // cost may be null: the order line then shows an empty amount, and a missing card_id also
        // shows as an empty string.
        mCost = extras.getString("cost");
        ((TextView) findViewById(R.id.payment_order)).setText(getString(R.string.payment_processor_order,
                mOrderId, mDealSrc, mCost == null ? "" : mCost, extras.getString("card_id", "")));
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int extra is used as an ordinal of PaymentProcessorType. A missing extra
                // gives 0, the first type, and a number outside the enum's range throws.
                PaymentProcessorManager.pay(PaymentProcessorManager.PaymentProcessorType.values()[
                        getIntent().getIntExtra("payment_processor_type", 0)], mDealSrc, mOrderId, mCost, PaymentProcessorActivity.this);
            }
        });
    }

    @Override
    public void onPaySuccess() {
        postEventBus(new PaySuccessEventForPayment());
        postEventBus(new ClosePaymentEvent(false));
        finish();
    }

    @Override
    public void onPayFailure(String msg) {
        ToastUtil.getInstance(this).makeText(msg);
        postEventBus(new ClosePaymentEvent(true));
        finish();
    }
}
