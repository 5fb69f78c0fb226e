/*
 * Drives the order-confirmation screen where the patient picks how medicine is received before
 * paying. On create it reads the order id and deal source from the intent, asks one presenter for
 * the delivery details and keeps a second presenter for saving the choice. When the details
 * arrive, the screen is filled in and the self-taking option is preselected. Tapping pay validates
 * and saves the chosen method, and a successful save opens the payment screen with the same order
 * id and deal source.
 */
package com.health.patient.payment.neimengforest.paymentlist.deliveryInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.patient.payment.PaymentActivity;
import com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.savedelivery.SaveDeliveryInfo;
import com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.savedelivery.SaveDeliveryInfoContract;
import com.health.patient.payment.neimengforest.paymentlist.deliveryInfo.savedelivery.SaveDeliveryInfoPresenter;
import com.evtario.patientbase.PatientBaseActivity;
import com.xinxiang.center.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.ExpandableHeightListView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeliveryInfoActivity extends PatientBaseActivity implements DeliveryInfoContract.View, SaveDeliveryInfoContract.View {

    private DeliveryInfoPresenter deliveryPresenter;
    private SaveDeliveryInfoPresenter saveDeliveryInfoPresenter;

    /**
     * Shipping method codes sent with the save request. shippingMethod holds one of these once the
     * details have loaded and is null before that.
     */
    private static final String METHOD_DAOYUANZIQU = "0";
    private static final String METHOD_KUAIDIPEISONG = "1";
    private String shippingMethod;
    private EditText addressEdit;
    private EditText nameEdit;
    private EditText phoneEdit;
    private String orderId;
    private String dealSrc;
    private static final String PAYMENT_ORDERID = "orderId";
    private static final String PAYMENT_DEAL_SRC = "dealSrc";
    /**
     * Limits the name box to 16 characters made of whitespace, CJK ideographs, ASCII letters,
     * digits and underscore. The pattern is tested against the whole source, so a typed or pasted
     * chunk is rejected whole if any character falls outside the set. An empty source, as in a
     * deletion, also fails the pattern, and the empty result then lets the deletion go through.
     */
    private static final InputFilter NAME_FILTER = new InputFilter() {
        private int maxNameLength = 16;

        @Override
        public CharSequence filter(CharSequence source,
                                   int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // Room left once the replaced span is removed. With 10 characters present and 2 being
            // replaced, keep = 16 - (10 - 2) = 8, so a 5-character insert passes unchanged and a
            // 12-character one is cut to its first 8.
            int keep =
                    maxNameLength - (dest.length() - (dend - dstart));
            // 只允许中文、字、数字、空格、下划线特殊符号

            String regCharset = "^[\\s\u4E00-\u9FA5A-Za-z0-9_]+$";
            Pattern p = Pattern.compile(regCharset);
            Matcher m = p.matcher(source);
            if (!m.find()) {
                return "";
            }
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_info_layout);
        initTitle();
        Intent intent = getIntent();
        // Both presenters are created only when an intent is present, so later calls on them
        // depend on this branch having run.
        if (intent != null) {
            deliveryPresenter = new DeliveryInfoPresenter(this);
            // Attached before the request so the result has a view to be delivered to.
            deliveryPresenter.attachViewToPresenter(this);
            orderId = intent.getStringExtra(PAYMENT_ORDERID);
            dealSrc = intent.getStringExtra(PAYMENT_DEAL_SRC);
            // An empty order id makes the presenter log and skip the request.
            deliveryPresenter.getDeliveryInfo(true, orderId);
            saveDeliveryInfoPresenter = new SaveDeliveryInfoPresenter(this);
            saveDeliveryInfoPresenter.attachViewToPresenter(this);
        }
    }

    protected void initTitle() {
        decodeSystemTitle("确认订单", backClickListener);
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void showErrorResponsePrompt(String errorPrompt) {
        ToastUtil.getInstance(this).makeText(errorPrompt);
    }

    @Override
    public void onGetDeliveryInfoFinish(final DeliveryInfo deliveryInfo) {
        // A null result leaves the screen untouched and the input fields unassigned.
        if (deliveryInfo != null) {
            final TextView selftakingTextView = ButterKnife.findById(this, R.id.selftakingTv);
            final TextView deliveryTextView = ButterKnife.findById(this, R.id.deliveryTv);
            final LinearLayout deliveryLayout = ButterKnife.findById(this, R.id.deliveryLin);
            final TextView msgType = ButterKnife.findById(this, R.id.msg_type);
            // Starts in the self-taking state: highlighted tab, delivery form hidden, self-taking
            // message shown and the method set to its code. The click handler below reapplies the
            // same state.
            selftakingTextView.setBackgroundResource(com.health.im.R.drawable.bg_2ba8f4_solid_none_corner);
            selftakingTextView.setTextColor(Color.parseColor("#ffffff"));
            deliveryLayout.setVisibility(View.GONE);
            msgType.setText(deliveryInfo.getSelftakingMag());
            shippingMethod = METHOD_DAOYUANZIQU;
            // The delivery tab is disabled here, so it takes no clicks.
            deliveryTextView.setEnabled(false);
            selftakingTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selftakingTextView.setBackgroundResource(com.health.im.R.drawable.bg_2ba8f4_solid_none_corner);
                    selftakingTextView.setTextColor(Color.parseColor("#ffffff"));
                    deliveryLayout.setVisibility(View.GONE);
                    msgType.setText(deliveryInfo.getSelftakingMag());
                    shippingMethod = METHOD_DAOYUANZIQU;
                }
            });

            // The edit fields are looked up only here, so goToPaySave can read them only after the
            // details have loaded.
            addressEdit = ButterKnife.findById(this, R.id.addressEt);
            nameEdit = ButterKnife.findById(this, R.id.nameEt);
            phoneEdit = ButterKnife.findById(this, R.id.phoneEt);

            nameEdit.setFilters(new InputFilter[]{ NAME_FILTER });

            ExpandableHeightListView listView = ButterKnife.findById(this, R.id.list_detail);
            listView.setExpanded(true);
            DrugKeyValueAdapter adapter = new DrugKeyValueAdapter(this);
            // Rows come straight from the medicine info's list.
            adapter.setDatas(deliveryInfo.getMedicineInfo().getList());
            listView.setAdapter(adapter);

            TextView moneyText = ButterKnife.findById(this, R.id.money);
            if (deliveryInfo.getDisplay() == 1){
                moneyText.setText(deliveryInfo.getPayment_text());
                moneyText.setTextColor(Color.parseColor("#F13737"));
            }
        }
    }

    /**
     * Builds the intent with the same extra keys that onCreate reads. FLAG_ACTIVITY_NEW_TASK
     * allows starting from a context that is not an activity.
     */
    public static void start(String orderId, String dealSrc, Context context) {
        Intent intent = new Intent(context, DeliveryInfoActivity.class);
        intent.putExtra(PAYMENT_ORDERID, orderId);
        intent.putExtra(PAYMENT_DEAL_SRC, dealSrc);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void goToPaySave(View view) {
        // Only the courier method needs the form. Name, phone and address must be non-empty after
        // trimming and the phone exactly 11 characters, so a 10-digit phone shows the prompt toast
        // and nothing is saved. Any other method saves with an empty address, name and phone.
        if (TextUtils.equals(shippingMethod, METHOD_KUAIDIPEISONG)){
            String name = nameEdit.getText().toString().trim();
            String phone = phoneEdit.getText().toString().trim();
            String address = addressEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || phone.length() != 11 || TextUtils.isEmpty(address)) {
                ToastUtil.getInstance(mContext).makeText("请完成配送信息填写");
            } else {
                saveDeliveryInfoPresenter.saveDeliveryInfo(true, orderId, address, name, phone, shippingMethod);
            }
        } else {
            saveDeliveryInfoPresenter.saveDeliveryInfo(true, orderId, "", "", "", shippingMethod);
        }
    }

    @Override
    public void onSaveDeliveryInfoFinish(SaveDeliveryInfo model) {
        // A null model is ignored. Result 0 counts as success and opens the payment screen with
        // this order's id and deal source; any other result shows the model's result text.
        if (null != model) {
            if (model.getResult() == 0) {
                PaymentActivity.startPayActivity(mContext, dealSrc, orderId, "", "");
            } else {
                ToastUtil.getInstance(this).makeText(model.getResultText());
            }
        }
    }
}
