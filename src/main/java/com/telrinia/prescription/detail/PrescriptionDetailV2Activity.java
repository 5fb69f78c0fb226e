/*
 * Shows one prescription item of an order. It reads the order id and item position from the
 * launching intent, asks a Presenter for data, and fills the screen when
 * onGetPrescriptionDetailSuccess delivers the result. onCreate starts with getDrugConfigList.
 * After the first success, the updated flag makes each later onResume request
 * getPrescriptionDetailInfo for the same order. The activity is both the progress view and the
 * result view, so loading calls map onto the base activity's loading view and failures become
 * toasts. start builds the launching intent.
 */
package com.telrinia.prescription.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dexafree.materialList.view.ExpandableHeightListView;
import com.health.doctor.prescription.search2.Adapter;
import com.health.doctor.prescription.search2.NewDrugInfo;
import com.telrinia.prescription.Presenter;
import com.evtario.appbase.R;
import com.seldafen.app.BaseActivity;
import com.seldafen.app.BaseApplication;
import com.seldafen.util.DiagnosisInfoListUnEditableUtils;
import com.seldafen.util.ToastUtil;

import java.util.List;

public class PrescriptionDetailV2Activity extends BaseActivity implements Presenter.ProgressView, Presenter.GetPrescriptionDetailInfoView{
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_POSITION = "position";

    /**
     * Index into the prescription's item list. It stays -1 until onCreate reads the intent, and
     * becomes 0 when the extra is missing.
     */
    private int position = -1;
    /**
     * Set by the first success callback, so the onResume that follows onCreate does not reload;
     * only later resumes do.
     */
    private boolean updated = false;
    private Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_detail_v2);
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra(KEY_POSITION, 0);
            // The presenter exists only when there is an intent. onResume uses it only after
            // updated is true, and that can happen only through a callback from this presenter.
            presenter= new Presenter(this,this,this);
            presenter.getDrugConfigList(intent.getStringExtra(KEY_ORDER_ID));
        }
        if (BaseApplication.getInstance().isDoctor()) {
            decodeSystemTitle("开处方", backClickListener);
        } else {
            decodeSystemTitle("处方详情", backClickListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (updated) {
            Intent intent = getIntent();
            if (intent != null) {
                presenter.getPrescriptionDetailInfo( intent.getStringExtra(KEY_ORDER_ID));
            }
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
    public void onGetPrescriptionDetailSuccess(PrescriptionInfoV2 prescriptionInfo) {
        // Set before the null check, so even an empty reply turns on reloading on resume.
        updated = true;
        // A reply without data has nothing to show.
        if (prescriptionInfo == null) {
            return;
        }

        String name = prescriptionInfo.getName();
        TextView patientName = ButterKnife.findById(this, R.id.patient_name_age);
        if (patientName != null) {
            patientName.setText(name);
        }

        TextView patientSexAge = ButterKnife.findById(this, R.id.patient_sex_age);
        if (patientSexAge != null) {
            patientSexAge.setText("性别:" + prescriptionInfo.getSex() + "  年龄:" + prescriptionInfo.getAge());
        }

        TextView patientTime = ButterKnife.findById(this, R.id.patient_time);
        if (patientTime != null) {
            String time = prescriptionInfo.getTime();
            if (time == null) {
                time = "";
            }
            patientTime.setText(String.format("预约时间:%s", time));
        }

        List<PrescriptionInfoV2.Item> items = prescriptionInfo.getList();
        if (items != null && !items.isEmpty()) {
            // Picks the item at the position passed to start; for example, position 2 shows the
            // third item.
            final PrescriptionInfoV2.Item itemInfo = items.get(position);

            // The detail section is filled only when the item has diagnoses; otherwise none of the
            // views below are changed.
            if (itemInfo.getDiagnosis() != null && !itemInfo.getDiagnosis().isEmpty()) {
                View scrollContainer = ButterKnife.findById(this, R.id.scroll_container);
                // Makes the scroll container take its parent's full height once there is content
                // to show.
                ViewGroup.LayoutParams lp = scrollContainer.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

                View infoContainer = ButterKnife.findById(this, R.id.info_container);
                infoContainer.setVisibility(View.VISIBLE);

                View emptyTips = ButterKnife.findById(this, R.id.empty_text);
                if (emptyTips != null) {
                    emptyTips.setVisibility(View.GONE);
                }
                DiagnosisInfoListUnEditableUtils.setUpUi(itemInfo.getDiagnosis(), R.id.prescription_list, this);

                ExpandableHeightListView mDrugListView = findViewById(R.id.listView);
                // Converts the item's medicines for the adapter. A null or empty result hides the
                // medicine label, and the list is hidden only inside that label's null check.
                List<NewDrugInfo> drugInfoList = NewDrugInfo.generatorList(itemInfo.getMedicine());
                if (drugInfoList != null && !drugInfoList.isEmpty()) {
                    if (mDrugListView != null) {
                        mDrugListView.setExpanded(true);
                        Adapter mAdapter = new Adapter(this);
                        mAdapter.setFromType("prescription_detail");
                        mDrugListView.setAdapter(mAdapter);
                        mAdapter.alertData(drugInfoList);
                    }
                } else {
                    View tittle = ButterKnife.findById(this, R.id.medical_label_tv);
                    if (tittle != null) {
                        tittle.setVisibility(View.GONE);
                        if (mDrugListView != null) {
                            mDrugListView.setVisibility(View.GONE);
                        }
                    }
                }
                TextView mPrescriptionRemarks = findViewById(R.id.prescription_remarks);
                // The remark title and text are shown or hidden together, based on whether the
                // remark is empty.
                if (TextUtils.isEmpty(itemInfo.getRemark())) {
                    findViewById(R.id.prescription_remarks_title).setVisibility(View.GONE);
                    mPrescriptionRemarks.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.prescription_remarks_title).setVisibility(View.VISIBLE);
                    mPrescriptionRemarks.setVisibility(View.VISIBLE);
                    mPrescriptionRemarks.setText(itemInfo.getRemark());
                }
                TextView mPrescriptionDoctor = ButterKnife.findById(this, R.id.prescription_doctor);
                // A null or empty doctor name is shown as "".
                mPrescriptionDoctor.setText(TextUtils.isEmpty(prescriptionInfo.getDoctorName()) ? "" : prescriptionInfo.getDoctorName());
                TextView mPrescriptionTime = findViewById(R.id.prescription_time);
                mPrescriptionTime.setText(itemInfo.getCreateTime());


                //剩余时间倒计时（秒）
                long times = itemInfo.getCountDown();
                TextView countDownTimeLableTv = ButterKnife.findById(this, R.id.count_down_time_label_tv);
                TextView countDownTime = ButterKnife.findById(this, R.id.count_down_time);
                // -1 hides both the label and the value. Other values of zero or below leave their
                // visibility as laid out. Positive seconds fall into 86400-second day buckets. For
                // example, 200000 lies in 172800..259199 and shows "剩余2日", 5000 lies in
                // 3600..86399 and shows "不足1日" in orange, and 600 shows "不足1小时", also orange.
                if (times != -1) {
                    if (times > 0) {
                        countDownTimeLableTv.setVisibility(View.VISIBLE);
                        countDownTime.setVisibility(View.VISIBLE);

                        // Each later branch's upper bound repeats what the earlier branches
                        // already rule out, so only the lower bounds pick the case.
                        if (times >= 259200) {
                            countDownTime.setText("3日以上");
                        } else if (times >= 172800 && times < 259200) {
                            countDownTime.setText("剩余2日");
                        } else if ((times >= 86400) && (times < 172800)) {
                            countDownTime.setText("剩余1日");
                        } else if (times >= 3600 && times < 86400) {
                            countDownTime.setText("不足1日");
                            countDownTime.setTextColor(Color.parseColor("#FF7E3B"));
                        } else if (times > 0 && times < 3600) {
                            countDownTime.setText("不足1小时");
                            countDownTime.setTextColor(Color.parseColor("#FF7E3B"));
                        }
                    }
                } else {
                    countDownTimeLableTv.setVisibility(View.GONE);
                    countDownTime.setVisibility(View.GONE);
                }

                TextView mPrescriptionStatus = findViewById(R.id.btn_prescription_status);
                mPrescriptionStatus.setText(itemInfo.getStatusText());

                // Only the non-doctor side shows the blank spacer and the pay button.
                if (!BaseApplication.getInstance().isDoctor()) {
                    View blank = ButterKnife.findById(this, R.id.blank_space);
                    if (blank != null) {
                        blank.setVisibility(View.VISIBLE);
                    }
                    View payBtn = ButterKnife.findById(this, R.id.pay_btn);
                    if (payBtn != null) {
                        // The button is visible only when shouldPay is exactly "1", but the click
                        // listener below is attached in both cases.
                        if (itemInfo.getShouldPay().equals("1")) {
                            payBtn.setVisibility(View.VISIBLE);
                        } else {
                            payBtn.setVisibility(View.GONE);
                        }
                        // The listener captures this itemInfo, and each reload attaches a fresh
                        // listener for the current item. A click opens the delivery screen with
                        // the item id and the fixed code "19".
                        payBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((BaseApplication) PrescriptionDetailV2Activity.this.getApplication()).navigateToDeliveryActivity(PrescriptionDetailV2Activity.this, itemInfo.getId(),"19");
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onGetPrescriptionDetailFailure(String error) {
        // The error text from the failure callback is shown as a toast.
        ToastUtil.getInstance(this).makeText(error);
    }

    /**
     * Puts the order id and item position into the intent under the same keys that onCreate reads
     * back.
     */
    public static void start(Context context, String orderId, int position) {
        Intent intent = new Intent(context, PrescriptionDetailV2Activity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }
}
