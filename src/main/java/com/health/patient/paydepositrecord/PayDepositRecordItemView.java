/*
 * Row view for one deposit payment record. It inflates its layout into itself on construction and
 * fills three text views from the record given to setPayDepositRecord. Each call to setUI binds
 * the views again and redraws, clearing any field whose value is empty.
 */
package com.health.patient.paydepositrecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.health.im.R;
import com.seldafen.app.SNSItemView;
import com.seldafen.util.Logger;

/**
 * <p>
 * Description：缴费记录
 * <p>
 */
public class PayDepositRecordItemView extends SNSItemView {
    private final String TAG = PayDepositRecordItemView.class.getSimpleName();

    @BindView(com.xinxiang.center.R.id.name)
    TextView mNameTextView;
    @BindView(R.id.cost)
    TextView mCostTextView;
    @BindView(R.id.date)
    TextView mDateTextView;
    private PayDepositRecord mPayDepositRecord;

    public PayDepositRecordItemView(Context context) {
        super(context);

        init();
    }

    /**
     * The name line uses the serial number first and the name second, and is cleared when both are
     * empty. The date gets a fixed label prefix only when a date is present. When no record is
     * set, as during construction, no text is written.
     */
    public void setUI() {
        bindView();

        if(mPayDepositRecord == null) {
            Logger.e(TAG, "mKeyValue is null!");
        } else {
            if(!TextUtils.isEmpty(mPayDepositRecord.getSerialNum())) {
                mNameTextView.setText(mPayDepositRecord.getSerialNum());
            } else if (!TextUtils.isEmpty(mPayDepositRecord.getName())) {
                mNameTextView.setText(mPayDepositRecord.getName());
            } else {
                mNameTextView.setText("");
            }
            if(TextUtils.isEmpty(mPayDepositRecord.getPrice())) {
                mCostTextView.setText("");
            } else {
                mCostTextView.setText(mPayDepositRecord.getPrice());
            }
            if(TextUtils.isEmpty(mPayDepositRecord.getActionDate())) {
                mDateTextView.setText("");
            } else {
                mDateTextView.setText("缴费日期:" + mPayDepositRecord.getActionDate());
            }
        }
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.pay_deposit_record_item, this);
        setUI();
    }

    public PayDepositRecord getPayDepositRecord() {
        return mPayDepositRecord;
    }

    /**
     * Setting a record redraws the row at once, so a recycled view shows the new record without
     * any further call.
     */
    public void setPayDepositRecord(PayDepositRecord mPayDepositRecord) {
        this.mPayDepositRecord = mPayDepositRecord;
        setUI();
    }
}
