/*
 * Shows a paged list of V3 payments as cards and routes card actions to other screens.
 * syncPayments sends the request through the inherited presenter. updatePaymentSuccess reads the
 * JSON "data" object into a PaymentModelV3, maps its flag to a PaymentStatus, and then either
 * appends one card per payment or shows the empty view; updatePaymentFail shows the error. Each
 * card uses a PaymentV3CardProvider with this activity as its listener, so pay, delivery and
 * detail taps come back here and start the matching activity.
 */
package com.health.patient.payment.neimengforest.paymentlist;

import com.alibaba.fastjson.JSONObject;
import com.dexafree.materialList.card.Card;
import com.health.patient.payment.PaymentActivity;
import com.health.patient.payment.neimengforest.paymentdetail.PaymentDetailActivity;
import com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.DeliveryInfoActivity;
import com.seldavio.utils.JSonUtils;
import com.xinxiang.center.R;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentActivityV3 extends PaymentActivity implements PaymentV3CardProvider.PayClickListener {
    @Override
    protected void syncPayments(int type, int pageIndex, int pageSize, String healthCardId, String personId, boolean showProgress) {
        mPaymentPresenter.getPaymentListV3(type, pageIndex, pageSize, healthCardId, personId, showProgress);
    }

    @Override
    public void updatePaymentSuccess(String result) {
        // Stops the pull-to-refresh indicator before parsing, so it ends even when the response
        // carries no data.
        mPullListView.onRefreshComplete();
        JSONObject jsonObject = JSONObject.parseObject(result);
        JSONObject body = jsonObject.getJSONObject("data");
        PaymentModelV3 paymentModel = body == null ? null : JSonUtils.parseObjectWithoutException(body.toJSONString(), PaymentModelV3.class);
        // If there is no data or parsing gives no model, only the refresh indicator changes.
        if (paymentModel != null) {
            // The flag is 1-based: flag 1 selects the first PaymentStatus constant and flag 2 the
            // second, so reordering the enum changes the mapping, and a flag of 0 or above the
            // constant count throws ArrayIndexOutOfBoundsException.
            mPaymentStatus = PaymentStatus.values()[paymentModel.getFlag() - 1];
            // Statuses not listed here only update mPaymentStatus and leave the list as it was.
            switch (mPaymentStatus) {
                case NORMAL:
                    refreshWithPaymentListV2(paymentModel.getArray());
                    break;
                case UNRECORD:
                case UNBINGCARD:
                case UNPATIENT:
                    showNoPaymentData();
                    break;
            }
        }
    }

    @Override
    public void updatePaymentFail(int errorCode, String errorInfo) {
        ToastUtil.getInstance(this).makeText(errorInfo);
        callFailLoadMethod();
        mPullListView.onRefreshComplete();
    }

    /**
     * Appends cards to mCardList without clearing it; with a null list it still hides the empty
     * view and refreshes, but skips dealDefaultPage and dealPullable.
     */
    private void refreshWithPaymentListV2(final List<PaymentV3> paymentList) {
        hideNoPayment();
        List<Card> list = new ArrayList<>();
        if (paymentList != null) {
            dealDefaultPage();
            if (!paymentList.isEmpty()) {
                for (PaymentV3 p : paymentList) {
                    list.add(buildCard(p));
                }
            }
            dealPullable(paymentList.size());
        }
        mCardList.addAll(list);
        hideOther();
        refreshList();
    }

    /**
     * setShowBarCode(-1) is not 1, so in the provider a payment with status 1 shows its barcode
     * layout.
     */
    private Card buildCard(PaymentV3 payment) {
        return new Card.Builder(this)
                .setTag("PAYMENT_ITEM_BOTTOM_CARD")
                .withProvider(new PaymentV3CardProvider())
                .setContext(this)
                .setLayout(R.layout.payment_v3_card_item_layout)
                .setPayClickListener(this)
                .setPayment(payment)
                .setShowBarCode(-1)
                .endConfig()
                .build();
    }

    @Override
    public void payOnClick(String dealSrc, String orderId, String cost, String cardId) {
        startPayActivity(mContext, dealSrc, orderId, cost, cardId);
    }

    @Override
    public void deliveryOnClick(String orderId, String dealSrc) {
        DeliveryInfoActivity.start(orderId, dealSrc, this);
    }

    @Override
    public void detailOnClick(final String paymentId, final int status, final int type) {
        PaymentDetailActivity.start(paymentId, status, type, this);
    }
}
