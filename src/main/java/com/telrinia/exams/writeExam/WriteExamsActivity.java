/*
 * Shows one exam item for editing and then either submits it or hands it back to the caller.
 * onCreate reads the order id, the type (1 or 2) and the item JSON from the intent, then requests
 * the real price. initView fills the screen only when that price arrives, so a price failure
 * leaves the form unfilled and shows just a toast. initView computes totals from the real price or
 * from the item's own price, then wires the quantity watcher and the action button. Type 1 submits
 * through the Presenter and closes on success; any other type posts a NewAddExamsInfoEvent and
 * closes at once.
 */
package com.telrinia.exams.writeExam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.R;
import com.seldafen.app.BaseActivity;
import com.seldafen.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class WriteExamsActivity extends BaseActivity implements Presenter.ProgressView,
        Presenter.ExamsInfoView, Presenter.ExamsRealPriceView {

    private static final String KEY_RESULT = "result";
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CODE = "code";

    private Presenter presenter;
    private String examsResult;
    private String orderId;
    private int type;
    /**
     * Parsed from the same result string as initView's JSON but held separately, so changes
     * initView makes to its JSONObject do not reach this object.
     */
    private ExamsInfo examsInfo;
    /**
     * Stays null until the price request succeeds. While it is empty, totals and submission fall
     * back to the item's own price.
     */
    private String examPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_apply_layout);
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // The activity serves as all three views and as the context.
            presenter = new Presenter(this, this,this,this);
            orderId = mIntent.getStringExtra(KEY_ID);
            // -1 when the extra is missing. In that case no title or button text is set, and a
            // click takes the non-1 branch.
            type = mIntent.getIntExtra(KEY_TYPE, -1);
            examsResult = mIntent.getStringExtra(KEY_RESULT);
            examsInfo = ExamsInfo.generator(examsResult);
            // The item's code is the key sent with the price request.
            String code = JSONObject.parseObject(examsResult).getString(KEY_CODE);
            presenter.examRealPrice(orderId,type,code);
            if (type == 1) {
                decodeSystemTitle("检查项目", backClickListener);
            } else if (type == 2) {
                decodeSystemTitle("检验项目", backClickListener);
            }
        }
    }

    /**
     * Opens the screen with type 1; start2 is identical except that it uses type 2.
     */
    public static void start(Context context, String id, String result) {
        Intent intent = new Intent(context, WriteExamsActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TYPE, 1);
        intent.putExtra(KEY_RESULT, result);
        context.startActivity(intent);
    }

    public static void start2(Context context, String id, String result) {
        Intent intent = new Intent(context, WriteExamsActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TYPE, 2);
        intent.putExtra(KEY_RESULT, result);
        context.startActivity(intent);
    }

    private void initView(final JSONObject jsonObject) {
        TextView exams_name = ButterKnife.findById(this, R.id.exams_name);
        // name and exeDept are captured as finals so the button handler can copy them into
        // examsInfo.
        final String name = jsonObject.getString("name");
        if (null != exams_name) {
            exams_name.setText(name);
        }

        TextView exams_exeDept = ButterKnife.findById(this, R.id.exams_exeDept);
        final String exeDept = jsonObject.getString("exeDept");
        if (null != exams_exeDept) {
            exams_exeDept.setText(exeDept);
        }

        LinearLayout exams_body_lin = ButterKnife.findById(this, R.id.exams_body_lin);
        LinearLayout exams_sample_lin = ButterKnife.findById(this, R.id.exams_sample_lin);
        String exam_body = jsonObject.getString("body");
        // The body and sample rows are exclusive. When both texts are present, the sample check
        // runs second and its row wins; with neither present, the layout's visibility stays.
        if (!TextUtils.isEmpty(exam_body)) {
            exams_body_lin.setVisibility(View.VISIBLE);
            exams_sample_lin.setVisibility(View.GONE);
            final TextView exams_body = ButterKnife.findById(this, R.id.exams_body);
            exams_body.setText(exam_body);
        }
        final String exam_sample = jsonObject.getString("sample");
        if (!TextUtils.isEmpty(exam_sample)) {
            exams_body_lin.setVisibility(View.GONE);
            exams_sample_lin.setVisibility(View.VISIBLE);
            TextView exams_sample = ButterKnife.findById(this, R.id.exams_sample);
            exams_sample.setText(exam_sample);
        }
        final EditText exams_number = ButterKnife.findById(this, R.id.exams_number);
        final TextView exams_total = ButterKnife.findById(this, R.id.exams_total);
        int num;

        // A missing count defaults to 1 for the first total.
        if(jsonObject.getInteger("count") != null) {
            num = jsonObject.getInteger("count");
        }else {
            num = 1;
        }
        final String priceFromData = jsonObject.getString("price");

        // The total is count times price, formatted to two decimals: count 2 with price "12.5"
        // shows 合计:25.00元.
        if (!TextUtils.isEmpty(examPrice)) {
            Double total = num * Double.parseDouble(examPrice);
            DecimalFormat df = new DecimalFormat("0.00");
            String moneyStr = df.format(total);
            exams_total.setText("合计:" + moneyStr + "元");
        } else {
            Double total = num * Double.parseDouble(priceFromData);
            DecimalFormat df = new DecimalFormat("0.00");
            String moneyStr = df.format(total);
            exams_total.setText("合计:" + moneyStr + "元");
        }


        // The watcher and the click handler are attached only when the quantity field already
        // holds a positive number; otherwise a toast is shown and the button gets no click
        // handler.
        if(exams_number != null && !TextUtils.isEmpty(exams_number.getText().toString())) {

            float countNum = 0;
            try {
                 // Unparsable text counts as 0 and lands in the toast branch.
                 countNum = Float.valueOf(exams_number.getText().toString());
            }catch (Exception e) {
                countNum = 0;
            }

            if (countNum <= 0) {
                ToastUtil.getInstance(this).makeText("用量不能为0");
            } else {
                exams_number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // setText inside this callback re-enters afterTextChanged. The nested call
                        // sees length 0 and does nothing, and the outer call carries on with the
                        // cleared text.
                        final int textLength = exams_number.getText().length();
                        if (textLength > 0) {
                            if (exams_number.getText().toString().equals("0")) {
                                exams_number.setText("");
                            }
                            // clear two-digit values above the allowed maximum of 20
                            for (int i = 21; i <= 99; i++) {
                                if (exams_number.getText().toString().equals(String.valueOf(i))) {
                                    exams_number.setText("");
                                }
                            }
                            // Read after the clearing above: a cleared field totals 0.00.
                            final String strNum = exams_number.getText().toString();
                            // Example: text "3" with examPrice "10" shows 合计:30.00元.
                            final int num = strNum.isEmpty() ? 0 : Integer.parseInt(strNum);

                            if (!TextUtils.isEmpty(examPrice)) {
                                Double total = num * Double.parseDouble(examPrice);
                                DecimalFormat df = new DecimalFormat("0.00");
                                String moneyStr = df.format(total);
                                exams_total.setText("合计:" + moneyStr + "元");
                            } else {
                                Double total = num * Double.parseDouble(priceFromData);
                                DecimalFormat df = new DecimalFormat("0.00");
                                String moneyStr = df.format(total);
                                exams_total.setText("合计:" + moneyStr + "元");
                            }
                        }
                    }
                });
                TextView btn_exams = ButterKnife.findById(this, R.id.btn_exams);

                if (type == 1) {
                    btn_exams.setText("发送检查申请单");
                    type = 1;
                } else if (type == 2) {
                    btn_exams.setText("创建检验申请单");
                    type = 2;
                }
                btn_exams.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 1) {
                            final int textLength = exams_number.getText().length();
                            if (textLength > 0) {
                                // Only counts from 1 to 20 are written into the JSON and
                                // submitted; other values get a toast.
                                int examsNum = Integer.parseInt(exams_number.getText().toString().trim());
                                if (exams_number.getText().toString().trim() != "") {
                                    if (examsNum <= 20 && examsNum > 0 && !TextUtils.isEmpty(exams_number.getText().toString())) {
                                        jsonObject.put("count", examsNum);
                                        if (!TextUtils.isEmpty(examPrice)) {
                                            // The fetched real price replaces the item's price in
                                            // the submitted JSON; without it, the original price
                                            // is sent.
                                            jsonObject.put("price", examPrice);
                                        }
                                        // Success finishes the activity through
                                        // onExamsInfoSuccess; failure shows the server message.
                                        presenter.examsApplyInfo(orderId, type, jsonObject);
                                    } else {
                                        ToastUtil.getInstance(WriteExamsActivity.this).makeText("数量不能为空，请填写1-20之间的整数");
                                    }
                                }
                            }
                        } else {
                            examsInfo.setExeDept(exeDept);
                            examsInfo.setName(name);
                            examsInfo.setSample(exam_sample);
                            // Count is copied as the field's raw text, unlike the 1 to 20 check on
                            // the type 1 path. Price is left as parsed from the intent.
                            examsInfo.setCount(exams_number.getText().toString());
                            // The item goes to NewAddExamsInfoEvent subscribers through the
                            // default EventBus, and then the activity closes.
                            EventBus.getDefault().post(new NewAddExamsInfoEvent(examsInfo));
                            finish();
                        }
                    }
                });
            }
        }else{
            ToastUtil.getInstance(WriteExamsActivity.this).makeText("请填写用量");
        }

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
    public void onExamsInfoSuccess() {
        finish();
    }

    /**
     * Both failure callbacks only show a toast; the screen stays open.
     */
    @Override
    public void onExamsInfoFailure(String message) {
        ToastUtil.getInstance(this).makeText(message);
    }

    @Override
    public void onExamsRealPriceSuccess(String data) {
         // Reads data.realPrice from the response. The view is built only after this, so its
         // totals can use the fetched price.
         this.examPrice = JSONObject.parseObject(data).getJSONObject("data").getString("realPrice");
        if(examsResult != null) {
            initView(JSONObject.parseObject(examsResult));
        }
    }

    @Override
    public void onExamsRealPriceFailure(String message) {
        ToastUtil.getInstance(this).makeText(message);
    }

}
