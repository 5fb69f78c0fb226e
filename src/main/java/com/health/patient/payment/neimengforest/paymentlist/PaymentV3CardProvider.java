/*
 * Renders one PaymentV3 into a list card and turns taps on it into PayClickListener calls. Callers
 * configure it through chained setters (context, payment, listener, barcode flag) before render
 * runs. render then fills each view it finds by id and sets visibility from the payment's status,
 * display code and countdown. The pay button shares one click handler that chooses between
 * delivery and payment at click time. Detail taps come from the card itself or, when the payment
 * has project rows, from each row through ProjectAdapter, and views missing from the layout are
 * skipped.
 */
package com.health.patient.payment.neimengforest.paymentlist;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.health.im.R;
import com.health.patient.payment.neimengforest.KeyValueListAdapter;
import com.seldafen.widget.ExpandableHeightListView;

import java.util.List;

public class PaymentV3CardProvider extends CardProvider<PaymentV3CardProvider> {
    /**
     * Callback set implemented by PaymentActivityV3; ProjectAdapter also calls detailOnClick for
     * its rows.
     */
    public interface PayClickListener {
        void payOnClick(String dealSrc, String orderId, String cost, String cardId);

        void deliveryOnClick(String orderId, String dealSrc);

        void detailOnClick(String paymentId, int status, final int type);
    }

    private Context mContext;
    private PaymentV3 mPayment;
    private PayClickListener mPayListener;
    /**
     * Only the value 1 matters: it hides the barcode for status 1 payments.
     */
    private int mShowBarCode;

    /**
     * Reads mPayment when clicked, not when created, so it acts on the payment set at that time.
     */
    private View.OnClickListener mPayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPayListener != null) {
                // Status 9 with type 0 asks for delivery info; every other case, such as status 9
                // with type 1 or status 0, goes to payment.
                if (mPayment.getPayment_status() == 9 && mPayment.getPaymenType() == 0) {
                    mPayListener.deliveryOnClick(mPayment.getOrder_id(), mPayment.getDeal_src());
                } else {
                    mPayListener.payOnClick(mPayment.getDeal_src(), mPayment.getOrder_id(), mPayment.getCost(), mPayment.getCard_id());
                }
            }
        }

    };

    /**
     * Each setter returns this so the card builder can chain it; render reads mPayment directly,
     * so setPayment must run before it.
     */
    public PaymentV3CardProvider setContext(Context context) {
        mContext = context;
        return this;
    }

    public PaymentV3CardProvider setPayment(PaymentV3 payment) {
        mPayment = payment;
        return this;
    }

    public PaymentV3CardProvider setPayClickListener(PayClickListener payListener) {
        mPayListener = payListener;
        return this;
    }

    public PaymentV3CardProvider setShowBarCode(int showBarCode) {
        mShowBarCode = showBarCode;
        return this;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);

        ExpandableHeightListView projectList = ButterKnife.findById(view, R.id.project_list);
        List<ProjectItem> projectItems = mPayment.getProject_array();
        // Without project rows the whole card view opens the detail screen and the project list is
        // hidden; with rows, no card-level listener is set here and each row handles its own tap.
        if (projectItems == null || projectItems.isEmpty()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPayListener.detailOnClick(mPayment.getPayment_id(), mPayment.getPayment_status(), mPayment.getPaymenType());
                }
            });
            if (projectList != null) {
                projectList.setVisibility(View.GONE);
            }
        } else {
            if (projectList != null) {
                projectList.setVisibility(View.VISIBLE);
                // Every row carries the card's payment_status and paymenType, not its own.
                ProjectAdapter adapter = new ProjectAdapter(mContext, mPayListener, mPayment.getPayment_status(), mPayment.getPaymenType());
                adapter.setDatas(mPayment.getProject_array());
                projectList.setAdapter(adapter);
                projectList.setExpanded(true);
            }
        }

        TextView titleText = ButterKnife.findById(view, com.xinxiang.center.R.id.title_text);
        if (titleText != null) {
            titleText.setText(mPayment.getPayment_type_title());
        }

        TextView titleStatue = ButterKnife.findById(view, com.xinxiang.center.R.id.statue_text);
        if (titleStatue != null) {
            titleStatue.setText(mPayment.getPayment_status_text());
        }

        ExpandableHeightListView listView = ButterKnife.findById(view, com.xbcx.library.R.id.list);
        if (listView != null) {
            // A new adapter is built on every render, so the list shows this payment's detail rows
            // rather than a previous one's.
            KeyValueListAdapter adapter = new KeyValueListAdapter(mContext);
            adapter.setDatas(mPayment.getDetail_array());
            listView.setAdapter(adapter);
            listView.setExpanded(true);
        }

        TextView payTitle = ButterKnife.findById(view, com.xinxiang.center.R.id.cost_title);
        if (payTitle != null) {
            payTitle.setText(mPayment.getPayment_text_title());
        }

        TextView payContent = ButterKnife.findById(view, com.xinxiang.center.R.id.cost_content);
        if (payContent != null) {
            // display 1 paints the amount orange; any other value, 0 included, paints it grey.
            if (mPayment.getDisplay() == 1) {
                payContent.setTextColor(Color.parseColor("#FF7E3B"));
            } else {
                payContent.setTextColor(Color.parseColor("#777777"));
            }
            payContent.setText(mPayment.getPayment_text());
        }

        View barCodeLayout = ButterKnife.findById(view, com.xinxiang.center.R.id.barcode_layout);
        if (barCodeLayout != null) {
            // Worked cases: status 1 with the flag -1 set by PaymentActivityV3 shows the barcode,
            // status 1 with flag 1 hides it, and status 5 shows it whatever the flag.
            if ((mPayment.getPayment_status() == 1 && mShowBarCode != 1) || mPayment.getPayment_status() == 5) {
                barCodeLayout.setVisibility(View.VISIBLE);
            } else {
                barCodeLayout.setVisibility(View.GONE);
            }
        }

        View bottomLayout = ButterKnife.findById(view, com.xinxiang.center.R.id.bottom_layout);
        if (bottomLayout != null) {
            // The bar shows only for status 0 or 9, but the pay listener is attached either way.
            if (mPayment.getPayment_status() == 0 || mPayment.getPayment_status() == 9) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            View pay = ButterKnife.findById(bottomLayout, com.xinxiang.center.R.id.pay);
            if (pay != null) {
                pay.setOnClickListener(mPayClickListener);
            }
        }

        View payCostLayout = ButterKnife.findById(view, com.xinxiang.center.R.id.pay_cost_lin);
        if (payCostLayout != null) {
            // Needs both status 1 and display 1 or 2; display 1 with status 0, for example, keeps
            // the row hidden.
            if (mPayment.getPayment_status() == 1 && (mPayment.getDisplay() == 1 || mPayment.getDisplay() == 2)) {
                payCostLayout.setVisibility(View.VISIBLE);
            } else {
                payCostLayout.setVisibility(View.GONE);
            }
        }
        TextView payCostTitle = ButterKnife.findById(view, com.xinxiang.center.R.id.pay_cost_title);
        if (payCostTitle != null) {
            // For other display values the title keeps whatever text the view already had.
            if (mPayment.getDisplay() == 1 || mPayment.getDisplay() == 2) {
                payCostTitle.setText(mPayment.getPayCostTextTitle());
            }
        }
        TextView payCostContent = ButterKnife.findById(view, com.xinxiang.center.R.id.pay_cost_content);
        if (payCostContent != null) {
            // Same codes as the amount above: 1 is orange and 2 is grey, and any other value
            // leaves the text and color untouched.
            if (mPayment.getDisplay() == 1) {
                payCostContent.setTextColor(Color.parseColor("#FF7E3B"));
                payCostContent.setText(mPayment.getPayCost());
            } else if (mPayment.getDisplay() == 2) {
                payCostContent.setTextColor(Color.parseColor("#777777"));
                payCostContent.setText(mPayment.getPayCost());
            }
        }

        View countDownLayout = ButterKnife.findById(view, com.xinxiang.center.R.id.count_down_layout);
        TextView countDown = ButterKnife.findById(view, com.seldafen.R.id.count_down);
        // Both views must exist; if either is missing, the countdown is left as the layout set it.
        if (countDownLayout != null && countDown != null) {
            long countDownSeconds = mPayment.getCount_down();
            // Thresholds are in seconds: 259200 is 3 days, 172800 is 2 days, 86400 is 1 day and
            // 3600 is one hour. For example, 90000 falls in the 1-day bucket ("1 day left", dark),
            // and 1800 falls in the last one ("under 1 hour", orange).
            if (countDownSeconds > 0) {
                countDownLayout.setVisibility(View.VISIBLE);
                if (countDownSeconds >= 259200) {// 大于等于3天
                    countDown.setText("3日以上");
                    countDown.setTextColor(Color.parseColor("#333333"));
                } else if (countDownSeconds >= 172800 && countDownSeconds < 259200) {
                    countDown.setText("剩余2日");
                    countDown.setTextColor(Color.parseColor("#333333"));
                } else if (countDownSeconds >= 86400 && countDownSeconds < 172800) {
                    countDown.setText("剩余1日");
                    countDown.setTextColor(Color.parseColor("#333333"));
                } else if (countDownSeconds >= 3600 && countDownSeconds < 86400) {
                    countDown.setText("不足1日");
                    countDown.setTextColor(Color.parseColor("#FF7E3B"));
                } else if (countDownSeconds > 0 && countDownSeconds < 3600) {
                    countDown.setText("不足1小时");
                    countDown.setTextColor(Color.parseColor("#FF7E3B"));
                }
            } else {
                countDownLayout.setVisibility(View.GONE);
            }
        }
    }
}
