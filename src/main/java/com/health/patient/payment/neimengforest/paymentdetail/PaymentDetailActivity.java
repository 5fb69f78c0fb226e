/*
 * Shows one payment record and lets the user pay for it or ask for a refund. The caller opens it
 * through start with an id, a status and a type; onCreate reads those extras and asks Presenter to
 * load the record. onGetPaymentDetailSuccess then fills each screen section from the returned
 * PaymentDetail. The bottom bar either opens the payment screen or, for a refund button, asks for
 * confirmation and passes the order id to the prescription-hints presenter. A refund result with
 * status 0 reloads the record through syncPayments, and status 1 hides the bottom bar.
 */
package com.health.patient.payment.neimengforest.paymentdetail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.patient.payment.PaymentActivity;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetail;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailBarCodeInfo;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailBottomTips;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailDeliveryDetail;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailPayBtn;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailPayDetail;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailPayInfo;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailProjectBrief;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailProjectDetail;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailRefundBtn;
import com.health.patient.payment.neimengforest.paymentdetail.bean.PaymentDetailTopTips;
import com.health.patient.payment.prescriptionhints.PrescriptionHintsContract;
import com.health.patient.payment.prescriptionhints.m.PrescriptionHints;
import com.health.patient.payment.prescriptionhints.p.PrescriptionHintsPresenterImpl;
import com.seldavio.utils.ImageUtils;
import com.evtario.patientbase.PatientBaseActivity;
import com.xinxiang.center.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.UiUtils;
import com.seldafen.widget.ExpandableHeightListView;
import com.seldafen.widget.MyDialogFactory;

/**
 * 缴费详情页面
 */
public class PaymentDetailActivity extends PatientBaseActivity implements PaymentDetailContract.View, PrescriptionHintsContract.PrescriptionHintsView {
    /**
     * Extra keys are prefixed with the class's simple name, and start and onCreate must use the
     * same three constants or the values read back fall to their defaults.
     */
    protected static final String PAYMENT_ID = PaymentDetailActivity.class.getSimpleName() + "_payment_id";
    protected static final String PAYMENT_STATUE = PaymentDetailActivity.class.getSimpleName() + "_payment_statue";
    protected static final String PAYMENT_PAYMENT_TYPE = PaymentDetailActivity.class.getSimpleName() + "_paymenType";
    protected String paymentId;
    /**
     * Stays -1 when the extra is missing; only a value of 0 lets a pay button's bottom bar be
     * shown.
     */
    protected int mStatue = -1;
    /**
     * Read from the intent with -1 as the default when the extra is absent.
     */
    protected int paymentType = -1;
    /**
     * Assigned only when a detail arrives, and refundPrescriptionSuccess hides it when a refund
     * returns status 1.
     */
    protected View bottomPay;
    /**
     * Created in onCreate only when the activity has an intent; syncPayments relies on it.
     */
    protected Presenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail_layout);
        initTitle();
        Intent intent = getIntent();
        // Reading the extras, building the presenter and starting the load all happen only when an
        // intent exists, while the prescription-hints presenter below is created in every case.
        if (intent != null) {
            paymentId = intent.getStringExtra(PAYMENT_ID);
            mStatue = intent.getIntExtra(PAYMENT_STATUE, -1);
            paymentType = intent.getIntExtra(PAYMENT_PAYMENT_TYPE, -1);
            // Must be built before syncPayments, which forwards straight to it.
            presenter = new Presenter(this, this);
            syncPayments(paymentId);
        }
        mPrescriptionHintsPresenter = new PrescriptionHintsPresenterImpl(this, this);
    }

    protected void initTitle() {
        decodeSystemTitle("在线缴费", backClickListener);
    }

    /**
     * Also called after a refund reply with status 0, so the screen is redrawn from fresh server
     * data; subclasses may override it to load the record differently.
     */
    protected void syncPayments(String paymentId) {
        presenter.getPaymentDetail(paymentId);
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    protected PrescriptionHintsContract.PrescriptionHintsPresenter mPrescriptionHintsPresenter;

    @Override
    public void getPrescriptionHintsSuccess(PrescriptionHints phs) {

    }

    @Override
    public void getPrescriptionHintsFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    /**
     * Status 0 reloads the whole record, status 1 hides the bottom pay/refund bar, and any other
     * status changes nothing on screen; the server's result text is shown as a toast in every
     * case.
     */
    @Override
    public void refundPrescriptionSuccess(PrescriptionHints phs) {
        if (phs.getResultStatus() == 0) {
            syncPayments(paymentId);
        } else if (phs.getResultStatus() == 1) {
            bottomPay.setVisibility(View.GONE);

        }
        ToastUtil.getInstance(this).makeText(phs.getResult_txt());
    }

    @Override
    public void refundPrescriptionFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    /**
     * Each section is looked up by view id and filled from one part of the detail. A missing bar
     * code, project detail, paid detail, delivery detail or button hides its container, while
     * missing top tips, brief, patient or bottom tips leave those views as they were. Because a
     * refund reply can reload the record, this can run more than once, and each run installs new
     * adapters and click listeners in place of the old ones.
     */
    @Override
    public void onGetPaymentDetailSuccess(final PaymentDetail paymentDetail) {
        //顶部提示
        PaymentDetailTopTips topTips = paymentDetail.getTopTips();
        if (topTips != null) {
            //文字
            TextView titleTips = ButterKnife.findById(this, R.id.title_tips);
            if (titleTips != null) {
                titleTips.setText(topTips.getContent());
            }
            //图片
            ImageView titleImg = ButterKnife.findById(this, R.id.title_img);
            if (titleImg != null) {
                ImageUtils.setImage(topTips.getUrl(), titleImg, R.drawable.payment_detail_top1);
            }
        }
        //下方商品内容
        PaymentDetailProjectBrief projectBrief = paymentDetail.getProjectBrief();
        if (projectBrief != null) {
            TextView briefContent = ButterKnife.findById(this, R.id.project_brief);
            briefContent.setText(projectBrief.getTitle());
            //列表内容
            ExpandableHeightListView briefList = ButterKnife.findById(this, R.id.list_brief);
            briefList.setExpanded(true);
            // A new adapter is made on every call, so a reload replaces the list rows instead of
            // appending to them.
            ProjectBriefAdapter adapter = new ProjectBriefAdapter(this);
            adapter.setDatas(projectBrief.getList());
            briefList.setAdapter(adapter);
        }
        //自提二维码
        PaymentDetailBarCodeInfo barCodeInfo = paymentDetail.getBarCodeInfo();
        // Looked up before the null test on barCodeInfo so the same view can be hidden in the else
        // branch.
        View barCode = ButterKnife.findById(this, R.id.bar_code);
        if (barCodeInfo != null) {
            if (barCode != null) {
                barCode.setVisibility(View.VISIBLE);

                //标题
                TextView barCodeTitle = ButterKnife.findById(barCode, R.id.bar_code_title);
                barCodeTitle.setText(barCodeInfo.getTitle());

                //图片
                ImageView barCodeImg = ButterKnife.findById(barCode, R.id.bar_code_img);
                ImageUtils.setImage(barCodeInfo.getUrl(), barCodeImg, R.drawable.empty_bar_code);

                //下方提示文字
                TextView barCodeTips = ButterKnife.findById(barCode, R.id.bar_code_tips);
                barCodeTips.setText(barCodeInfo.getTips());
            }
        } else {
            if (barCode != null) {
                barCode.setVisibility(View.GONE);
            }
        }
        //项目明细
        PaymentDetailProjectDetail projectDetail = paymentDetail.getProjectDetail();
        View projectDetailView = ButterKnife.findById(this, R.id.project_detail_layout);
        if (projectDetail != null) {
            if (projectDetailView != null) {
                projectDetailView.setVisibility(View.VISIBLE);
            }
            ExpandableHeightListView detailList = ButterKnife.findById(this, R.id.list_detail);
            detailList.setExpanded(true);
            ProjectDetailAdapter adapter = new ProjectDetailAdapter(this);
            adapter.setDatas(projectDetail.getList());
            detailList.setAdapter(adapter);
            TextView total_cost = ButterKnife.findById(this, R.id.total_cost);
            if (total_cost != null) {
                total_cost.setText(projectDetail.getTotalCost());
            }
        } else {
            if (projectDetailView != null) {
                projectDetailView.setVisibility(View.GONE);
            }
        }
        //患者信息
        String patient = paymentDetail.getPatient();
        if (patient != null) {
            // This id, like go_to_pay below, is taken from com.health.im.R rather than this
            // module's R.
            TextView patientView = ButterKnife.findById(this, com.health.im.R.id.patient);
            if (patientView != null) {
                patientView.setText(patient);
            }
        }
        //距离处方失效剩余时间
        View countDownLayout = ButterKnife.findById(this, R.id.count_down_layout);
        TextView countDownTV = ButterKnife.findById(this, R.id.count_down_tv);
        if (countDownLayout != null) {
            // The labels below show this is a count of seconds: each band is a multiple of 86400
            // (one day) or 3600 (one hour).
            long times = paymentDetail.getCount_down();
            if (times > 0) {
                countDownLayout.setVisibility(View.VISIBLE);
                // Example: times = 100000 fails 259200 and 172800 but passes 86400, so the text
                // reads "剩余1日" in the layout's own colour.
                if (times >= 259200) {
                    countDownTV.setText("3日以上");
                } else if (times >= 172800 && times < 259200) {
                    countDownTV.setText("剩余2日");
                } else if (times >= 86400 && times < 172800) {
                    countDownTV.setText("剩余1日");
                } else if (times >= 3600 && times < 86400) {
                    countDownTV.setText("不足1日");
                    countDownTV.setTextColor(Color.parseColor("#FF7E3B"));
                } else if (times > 0 && times < 3600) {
                    countDownTV.setText("不足1小时");
                    countDownTV.setTextColor(Color.parseColor("#FF7E3B"));
                }
            } else {
                countDownLayout.setVisibility(View.GONE);
            }
        }
        //已支付
        PaymentDetailPayDetail payDetail = paymentDetail.getPaymentDetail();
        LinearLayout actualCostLayout = ButterKnife.findById(this, R.id.actual_cost_lin);
        if (payDetail != null) {
            actualCostLayout.setVisibility(View.VISIBLE);
            //实付类型
            TextView payType = ButterKnife.findById(this, R.id.pay_type);
            payType.setText(payDetail.getTypeContent());

            //实付金额
            TextView actualCost = ButterKnife.findById(this, R.id.actual_cost);
            // Display 1 draws the paid amount grey and shows the medical-insurance and
            // personal-payment rows; any other value draws it orange and hides both rows.
            if (payDetail.getDisplay() == 1) {
                actualCost.setTextColor(Color.parseColor("#777777"));
            } else {
                actualCost.setTextColor(Color.parseColor("#FF7E3B"));
            }
            actualCost.setText(payDetail.getCost());

            //医保
            LinearLayout medicalCostLayout = ButterKnife.findById(this, R.id.medical_cost_lin);
            //个人支付
            LinearLayout payCostLayout = ButterKnife.findById(this, R.id.pay_cost_lin);
            TextView medicalCost = ButterKnife.findById(this, R.id.medical_cost);
            TextView medicalTypeContent = ButterKnife.findById(this, R.id.medical_type_content);
            TextView payCostText = ButterKnife.findById(this, R.id.pay_cost_text);
            TextView payCost = ButterKnife.findById(this, R.id.pay_cost);

            if (payDetail.getDisplay() == 1) {
                medicalCostLayout.setVisibility(View.VISIBLE);
                payCostLayout.setVisibility(View.VISIBLE);
                medicalCost.setText(payDetail.getMedicalCost());
                medicalTypeContent.setText(payDetail.getMedicalTypeContent());
                payCost.setText(payDetail.getPayCost());
                payCostText.setText(payDetail.getPayCostText());
            } else {
                medicalCostLayout.setVisibility(View.GONE);
                payCostLayout.setVisibility(View.GONE);
            }

            //费用详情
            ExpandableHeightListView costDetail = ButterKnife.findById(this, R.id.cost_detail);
            costDetail.setExpanded(true);
            // The cost lines reuse the same row adapter as the project brief, so
            // payDetail.getList() must hold the same element type.
            ProjectBriefAdapter adapter = new ProjectBriefAdapter(this);
            adapter.setDatas(payDetail.getList());
            costDetail.setAdapter(adapter);
        } else {
            actualCostLayout.setVisibility(View.GONE);
        }
        //快递详情
        final PaymentDetailDeliveryDetail deliveryDetail = paymentDetail.getDeliveryDetail();
        LinearLayout trackingLin = ButterKnife.findById(this, R.id.tracking_lin);
        if (deliveryDetail != null) {
            trackingLin.setVisibility(View.VISIBLE);
            //tracking_number_text
            TextView trackingNumberTextTv = ButterKnife.findById(this, R.id.tracking_number_text);
            trackingNumberTextTv.setText(deliveryDetail.getTrackingNumberText());
            //tracking_number
            TextView trackingNumberTv = ButterKnife.findById(this, R.id.tracking_number);
            trackingNumberTv.setText(deliveryDetail.getTrackingNumber());
            //复制按钮
            ImageView copyImage = ButterKnife.findById(this, R.id.copy_text);
            //复制
            copyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the tracking number on the system clipboard as plain text under the
                    // label "text", then shows a success toast.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("text", deliveryDetail.getTrackingNumber()));
                    if (cm.hasPrimaryClip()) {
                        cm.getPrimaryClip().getItemAt(0).getText();
                    }
                    ToastUtil.getInstance(PaymentDetailActivity.this).makeText("复制成功");
                }
            });
            //快递详情
            ExpandableHeightListView deliveryDetailLv = ButterKnife.findById(this, R.id.delivery_detail);
            deliveryDetailLv.setExpanded(true);
            ProjectBriefAdapter adapter = new ProjectBriefAdapter(this);
            adapter.setDatas(deliveryDetail.getList());
            deliveryDetailLv.setAdapter(adapter);
        } else {
            trackingLin.setVisibility(View.GONE);
        }
        //底部提示
        final PaymentDetailBottomTips bottomTips = paymentDetail.getBottomTips();
        if (bottomTips != null) {
            TextView bottomTip = ButterKnife.findById(this, R.id.bottom_tips);
            bottomTip.setText(bottomTips.getContent());
            //客服电话
            TextView phone = ButterKnife.findById(this, R.id.bottom_phone);
            phone.setText(bottomTips.getPhone());
            // Tapping the number dials it through UiUtils.emitCalling, using the bottomTips
            // captured when the page was filled.
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拨打电话
                    UiUtils.emitCalling(PaymentDetailActivity.this, bottomTips.getPhone());
                }
            });
        }
        //底部支付
        final PaymentDetailPayBtn payBtn = paymentDetail.getPayButton();
        final PaymentDetailRefundBtn refundBtn = paymentDetail.getRefundButton();
        bottomPay = ButterKnife.findById(this, R.id.bottom_pay);
        TextView money = ButterKnife.findById(this, R.id.money);
        TextView goToPay = ButterKnife.findById(this, com.health.im.R.id.go_to_pay);

        if (payBtn != null) {
            // A pay button alone is not enough: the bar is shown only when the status passed in at
            // start is 0.
            bottomPay.setVisibility(mStatue == 0 ? View.VISIBLE : View.GONE);
            money.setText(payBtn.getCost());
            goToPay.setText(payBtn.getText());

            goToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pay info is read at click time; when it is null, tapping does nothing.
                    // Otherwise its deal source, order id, cost and card id are handed to
                    // PaymentActivity.
                    PaymentDetailPayInfo info = paymentDetail.getPayInfo();
                    if (info != null) {
                        PaymentActivity.startPayActivity(mContext, info.getDealSrc(), info.getOrderId(), info.getCost(), info.getCardId());
                    }
                }
            });
        } else if (refundBtn != null) {
            // Unlike the pay case, the refund bar is shown whatever the status, and the button is
            // drawn red.
            bottomPay.setVisibility(View.VISIBLE);
            money.setText(refundBtn.getCost());
            goToPay.setText(refundBtn.getText());
            goToPay.setBackgroundResource(com.seldafen.R.color.red);
            goToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //处方退款
                    showRefundPrescriptionHintsDailog(refundBtn.getOrderId());
                }
            });
        } else {
            bottomPay.setVisibility(View.GONE);
        }
    }

    /**
     * 退款
     */
    private void showRefundPrescriptionHintsDailog(final String orderId) {
        mRefundPrescriptionHintsDailog = MyDialogFactory.getDialogFactory().showCommonDialog(this, getString(com.seldafen.R.string.refund_money), getString(R.string.common_cancel),
                getString(com.health.im.R.string.label_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRefundPrescriptionHintsDailog != null) {
                            mRefundPrescriptionHintsDailog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRefundPrescriptionHintsDailog != null) {
                            mRefundPrescriptionHintsDailog.dismiss();
                        }
                        mPrescriptionHintsPresenter.refundPrescription(orderId);
                    }
                });
        mRefundPrescriptionHintsDailog.show();
    }

    /**
     * Kept as a field so both button listeners and dismissAllDialog can reach the dialog shown
     * last.
     */
    private Dialog mRefundPrescriptionHintsDailog;

    /**
     * Dismisses the dialog and clears the field, so a second call does nothing.
     */
    private void dismissAllDialog() {
        if (mRefundPrescriptionHintsDailog != null) {
            mRefundPrescriptionHintsDailog.dismiss();
            mRefundPrescriptionHintsDailog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any refund dialog still on screen as the activity is destroyed.
        dismissAllDialog();
    }

    @Override
    public void onGetPaymentDetailFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    /**
     * Builds the intent with the record id, status and payment type under the same keys that
     * onCreate reads, then starts the activity from the given context.
     */
    public static void start(String id, int statue, int paymentType, Context context) {
        Intent intent = new Intent(context, PaymentDetailActivity.class);
        intent.putExtra(PAYMENT_STATUE, statue);
        intent.putExtra(PAYMENT_ID, id);
        intent.putExtra(PAYMENT_PAYMENT_TYPE, paymentType);
        context.startActivity(intent);
    }

}
