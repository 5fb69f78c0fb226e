/*
 * Lists internet payments, reusing PaymentActivity's list, paging and empty-state handling.
 * onCreate reads the showBarCode extra and requests the first page through getInternetPaymentList,
 * with no card or person id. A success parses "data" into PaymentModelV3 and adds one card per
 * item, each with this activity as its click listener. Card clicks open the pay, delivery or
 * detail screen.
 */
package com.health.patient.payment.internetPayment;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dexafree.materialList.card.Card;
import com.health.patient.payment.PaymentActivity;
import com.health.patient.payment.neimengforest.paymentlist.PaymentModelV3;
import com.health.patient.payment.neimengforest.paymentlist.PaymentV3;
import com.health.patient.payment.neimengforest.paymentlist.PaymentV3CardProvider;
import com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.DeliveryInfoActivity;
import com.seldavio.utils.JSonUtils;
import com.xinxiang.center.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InternetPaymentListActivity extends PaymentActivity implements PaymentV3CardProvider.PayClickListener {

    private static final String TAG = "InternetPaymentListActi";
    /**
     * Starts at -1 but is overwritten whenever extras exist; each built card receives it.
     */
    private int showBarCode = -1;
    public static final String INTERNET_PARAM_FROM_SHOW_BAR_CODE = "showBarCode";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();
        // finish() does not return from onCreate, so the sync below still runs when extras are
        // missing.
        if (b == null) {
            Logger.e(TAG,"Query type can't be empty!");
            finish();
        } else {

            // Bundle.getInt gives 0, not -1, when the key is absent from existing extras.
            showBarCode = b.getInt(INTERNET_PARAM_FROM_SHOW_BAR_CODE);
        }
        syncPayments(PAYMENTS_TYPE,mPage,mPageNum,"","", true);

    }

    @Override
    protected void initTitle() {
        decodeSystemTitle(R.string.internet_pay_title, backClickListener);
    }

    @Override
    protected void syncPayments(int type, int page, int pageSize,String heath_card_id, String personId,boolean progress) {
        // The card id and person id are dropped; the internet list request takes only type, paging
        // and progress.
        mPaymentPresenter.getInternetPaymentList(type,page,pageSize,progress);
    }

    public static final int INTERNET_PARAM_FROM_VALUE = 1;
    @Override
    public void getRegistrationCard(String result) {
    }

    @Override
    public void updatePaymentSuccess(String result) {
        // The pull indicator is stopped before parsing begins.
        mPullListView.onRefreshComplete();
        // The result must be a JSON object; a missing "data" key gives null below.
        JSONObject jsonObject = JSONObject.parseObject(result);
        JSONObject dataObj = jsonObject.getJSONObject("data");

        PaymentModelV3 model = dataObj == null ? null : JSonUtils.parseObjectWithoutException(dataObj.toJSONString(), PaymentModelV3.class);
        // No data or a parse failure yields null, and that shows the empty state.
        if(model != null){
            refreshWithPaymentListV2(model.getArray());
        }else{
            showNoPaymentData();
        }
    }

    @Override
    public void updatePaymentFail(int errorCode, String err) {
        ToastUtil.getInstance(this).makeText(err);
        callFailLoadMethod();
        mPullListView.onRefreshComplete();
    }

    private void refreshWithPaymentListV2(List<PaymentV3> paymentList) {
        hideNoPayment();
        List<Card> cardList = new ArrayList<Card>();
        // A null list adds nothing and leaves the pull state alone. A first page replaces the
        // cards shown, also when it is empty.
        if(paymentList != null){
            // Runs only when a list is present.
            dealDefaultPage();
            if(!paymentList.isEmpty()){
                for(PaymentV3 payment:paymentList){
                    cardList.add(buildCard(payment));
                }
            }
            // Receives this page's item count, 0 for an empty page.
            dealPullable(paymentList.size());
        }

        // New cards are appended to the existing list.
        mCardList.addAll(cardList);
        hideOther();
        refreshList();
    }

    private Card buildCard(PaymentV3 payment) {
        // Each card gets its own provider, this activity as its pay listener, and the current
        // showBarCode value.
        return new Card.Builder(this)
                .setTag("PAYMENT_ITEM_BOTTOM_CARD")
                .withProvider(new PaymentV3CardProvider())
                .setContext(this)
                .setLayout(R.layout.payment_v3_card_item_layout)
                .setPayClickListener(this)
                .setPayment(payment)
                .setShowBarCode(showBarCode)
                .endConfig()
                .build();
    }

    @Override
    public void payOnClick(String dealSrc, String orderId, String cost, String cardId) {
        // cardId is not used, and an empty string is passed in its place.
        PaymentActivity.startPayActivity(mContext,dealSrc,orderId,cost,"");
    }

    @Override
    public void deliveryOnClick(String orderId,String dealSrc) {
        // Opened with the order id and deal source, as the detail screen opens it for type 0.
        DeliveryInfoActivity.start(orderId, dealSrc, this);
    }

    @Override
    public void detailOnClick(String paymentId, int status, int paymentType) {
        // Passes the card's id, status and type through to the detail screen's extras.
        InternetPaymentDetailActivity.start(paymentId, status,paymentType, this);
    }


}
