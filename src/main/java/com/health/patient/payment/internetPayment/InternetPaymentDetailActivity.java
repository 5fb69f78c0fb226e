/*
 * Shows one internet payment's detail and fetches it again on every resume through
 * presenter.getInternetPaymentDetail. After the inherited success handling, it sets up a bottom
 * bar. If there is a pay button, the bar is visible only when the top tips' payment_status is "9",
 * and a click opens delivery info for type 0 or the pay screen for other types. If there is only a
 * refund button, a click shows a confirm dialog whose OK sends internetRefund. A refund result of
 * 1 fetches the detail again and hides the bar.
 */
package com.health.patient.payment.internetPayment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.patient.payment.PaymentActivity;
import com.health.patient.payment.neimengforest.paymentdetail.PaymentDetailActivity;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetail;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailPayBtn;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailPayInfo;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailRefundBtn;
import com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.DeliveryInfoActivity;
import com.health.patient.payment.prescriptionhints.m.PrescriptionHints;
import com.xinxiang.center.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

public class InternetPaymentDetailActivity extends PaymentDetailActivity{


    /**
     * Kept in a field so both dialog buttons can dismiss it; each refund click replaces it with a
     * new dialog.
     */
    private Dialog mRefundPrescriptionHintsDailog;
    @Override
    protected void initTitle() {
        decodeSystemTitle(R.string.internet_pay_title, backClickListener);
    }

    @Override
    protected void syncPayments(String paymentId) {
        presenter.getInternetPaymentDetail(paymentId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means coming back from the pay or delivery screen shows the
        // status as the server now reports it.
        syncPayments(paymentId);
    }

    @Override
    public void onGetPaymentDetailSuccess(final PaymentDetail paymentDetail) {
        // The parent's handling runs first; the bar setup below then overrides what it needs.
        super.onGetPaymentDetailSuccess(paymentDetail);
        final PaymentDetailPayBtn payBtn = paymentDetail.getPayButton();
        final PaymentDetailRefundBtn refundBtn = paymentDetail.getRefundButton();
        // Assigned to the inherited field, which refundPrescriptionSuccess later hides.
        bottomPay = ButterKnife.findById(this,R.id.bottom_pay);
        final TextView money = ButterKnife.findById(this,R.id.money);
        final TextView goToPay = ButterKnife.findById(this, com.health.im.R.id.go_to_pay);

        TextView total_cost = ButterKnife.findById(this, R.id.total_cost);

        // The view may be absent from the layout, so it is hidden only when found.
        if(total_cost != null) {
            total_cost.setVisibility(View.GONE);
        }

        if(payBtn != null) {
            // Top tips are read whenever a pay button exists, so they must be present in that
            // case.
            String payment_status = paymentDetail.getTopTips().getPayment_status();
            // TextUtils.equals treats null as unequal, so "9" shows the bar while "1" or a null
            // status hides it; text and listener are still set on the hidden bar.
            boolean isShow = TextUtils.equals(payment_status,"9");
            bottomPay.setVisibility(isShow?View.VISIBLE:View.GONE);
            money.setText(payBtn.getCost());
            goToPay.setText(payBtn.getText());
            goToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentDetailPayInfo payInfo = paymentDetail.getPayInfo();
                    // Without pay info the click does nothing.
                    if(payInfo != null) {

                        // type 0 is a prescription, which needs delivery info first
                        if(paymentType == 0) {
                            // For type 0, delivery details are collected first, and that screen is
                            // handed the order's id, as the list hands it.
                            DeliveryInfoActivity.start(payInfo.getOrderId(), payInfo.getDealSrc(), InternetPaymentDetailActivity.this);
                        } else {
                            // The card id argument is always an empty string here.
                            PaymentActivity.startPayActivity(mContext, payInfo.getDealSrc(),
                                    payInfo.getOrderId(), payInfo.getCost(), "");
                        }
                    }
                }
            });
        } else if(refundBtn != null){
                // Reached only when there is no pay button, so the refund button takes over the
                // same bar, drawn in red.
                bottomPay.setVisibility(View.VISIBLE);
                money.setText(refundBtn.getCost());
                goToPay.setText(refundBtn.getText());
                goToPay.setBackgroundResource(com.seldafen.R.color.red);
            goToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRefundPrescriptionHintsDailog(refundBtn.getOrderId(),refundBtn.getOrderType());
                }
            });
        } else {
            // Neither button present: the bar stays hidden.
            bottomPay.setVisibility(View.GONE);
        }
    }

    private void showRefundPrescriptionHintsDailog(final String orderId, final String orderType) {

        // Message mapping by paymentType: 0 uses refund_money, 1 check_refund_money, 2
        // exam_refund_money.
        int hintsMsg = 0;

        // 0: prescription, 1: check, 2: exam
        if(paymentType == 0) {
            hintsMsg = com.seldafen.R.string.refund_money;
        } else if(paymentType == 1) {
            hintsMsg = com.seldafen.R.string.check_refund_money;
        } else if(paymentType == 2) {
            hintsMsg = com.seldafen.R.string.exam_refund_money;
        }

        // Cancel only dismisses; OK dismisses and then sends the refund with the refund button's
        // order id and type.
        mRefundPrescriptionHintsDailog = MyDialogFactory.getDialogFactory()
                .showCommonDialog(this,
                        getString(hintsMsg),
                        getString(R.string.common_cancel),
                        getString(com.health.im.R.string.label_ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mRefundPrescriptionHintsDailog != null){
                                    mRefundPrescriptionHintsDailog.dismiss();
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mRefundPrescriptionHintsDailog != null){
                                    mRefundPrescriptionHintsDailog.dismiss();
                                }
                                // The outcome arrives in refundPrescriptionSuccess.
                                mPrescriptionHintsPresenter.internetRefund(orderId, orderType);
                            }
                        });

        mRefundPrescriptionHintsDailog.show();
    }


    @Override
    public void refundPrescriptionSuccess(PrescriptionHints phs) {

        // Only result 1 fetches the detail again and hides the bar; the result text is shown as a
        // toast either way.
        if(phs.getResult() == 1) {
            syncPayments(paymentId);
            bottomPay.setVisibility(View.GONE);
        }
        ToastUtil.getInstance(InternetPaymentDetailActivity.this).makeText(phs.getResult_txt());
    }

    /**
     * Extras go under PaymentDetailActivity's key constants, next to the payment id.
     */
    public static void start(String paymentId, int status, int paymentType, Context context) {
        Intent intent=new Intent(context,InternetPaymentDetailActivity.class);
        intent.putExtra(PaymentDetailActivity.PAYMENT_STATUE, status);
        intent.putExtra(PaymentDetailActivity.PAYMENT_ID, paymentId);
        intent.putExtra(PaymentDetailActivity.PAYMENT_PAYMENT_TYPE, paymentType);
        context.startActivity(intent);
    }
}
