/*
 * Shows one order's prescriptions. start opens the screen with an order id, and onCreate reads
 * that id back, builds a Presenter with this activity as its progress, detail and click views, and
 * asks it for the drug configuration. Results arrive in onGetPrescriptionDetailSuccess, which
 * fills the patient header, decides whether the new-prescription button is offered, and binds a
 * fresh PrescriptionV2Adapter to the list. The updated flag links that callback to onResume, so
 * details are reloaded each time the screen returns after a successful load. Row taps open the
 * detail screen, and pay taps coming from the adapter open the delivery page.
 */
package com.telrinia.prescription.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telrinia.prescription.Presenter;
import com.telrinia.prescription.detail.DiagnosisItem;
import com.telrinia.prescription.detail.PrescriptionDetailV2Activity;
import com.telrinia.prescription.detail.PrescriptionInfoV2;
import com.evtario.appbase.R;
import com.seldafen.app.BaseActivity;
import com.seldafen.app.BaseApplication;
import com.seldafen.util.ToastUtil;

import java.util.List;

public class PrescriptionListV2Activity extends BaseActivity implements Presenter.ProgressView, Presenter.GetPrescriptionDetailInfoView, PrescriptionV2Adapter.PrescriptionClickListener {

    /**
     * Order id taken from the launching intent and used by every presenter request and navigation
     * call; it stays null when there is no intent.
     */
    protected String orderId;
    private static final String KEY_ORDER_ID = "order_id";
    private Presenter presenter;
    private PrescriptionV2Adapter prescriptionV2Adapter;
    /**
     * Set by the detail callback. Until then onResume makes no request, so the first resume after
     * onCreate does not load details.
     */
    private boolean updated = false;

    /**
     * The order id travels as the KEY_ORDER_ID extra, which onCreate reads back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, PrescriptionListV2Activity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_list_v2);

        Intent intent = getIntent();
        // The presenter is created only inside this branch, so without an intent it stays null.
        if (intent != null) {
            orderId = intent.getStringExtra(KEY_ORDER_ID);
            presenter = new Presenter(this, this, this);
            presenter.getDrugConfigList(orderId);

        }
        decodeSystemTitle("处方列表", backClickListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intent check mirrors onCreate, where the presenter exists only if an intent was
        // present.
        if (updated) {
            Intent intent = getIntent();
            if (intent != null) {
                presenter.getPrescriptionDetailInfo(orderId);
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
    public void onGetPrescriptionDetailSuccess(final PrescriptionInfoV2 info) {
        // The flag is set before the null check, so even a null info turns on reloads for later
        // resumes.
        updated = true;
        if (info != null) {
            String name = info.getName();
            TextView patientName = ButterKnife.findById(this, R.id.patient_name_age);
            if (null != patientName) {
                patientName.setText(name);
            }
            TextView patientSexAge = ButterKnife.findById(this, R.id.patient_sex_age);
            if (null != patientSexAge) {
                patientSexAge.setText("性别:"+info.getSex()+"  "+"年龄:"+info.getAge());
            }
            TextView patientTime = ButterKnife.findById(this, R.id.patient_time);
            if (null != patientTime) {
                // A null time becomes empty, so the label shows nothing after its prefix instead
                // of the text "null".
                String time = info.getTime();
                if (time == null) {
                    time = "";
                }
                patientTime.setText(String.format("预约时间:%s", time));
            }
            TextView newPrescriptionTv = ButterKnife.findById(this, R.id.new_prescription_tv);
            if(newPrescriptionTv!=null){
                // The button is shown only to doctors and only when the status is anything other
                // than 4. Visibility is set in both branches, so a reload can hide a button that
                // was shown before.
                if (BaseApplication.getInstance().isDoctor() && info.getStatus() != 4) {
                    newPrescriptionTv.setVisibility(View.VISIBLE);
                    newPrescriptionTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((BaseApplication) getApplication()).navigateToNewPrescription(PrescriptionListV2Activity.this, orderId);
                        }
                    });
                } else {
                    newPrescriptionTv.setVisibility(View.GONE);
                }
            }
            ListView listView = ButterKnife.findById(this, R.id.appointment_list);

            // Each successful load replaces the previous adapter, so the list reflects only the
            // latest info.
            prescriptionV2Adapter = new PrescriptionV2Adapter(this, this);

            List<PrescriptionInfoV2.Item> list = info.getList();
            // With a null list the adapter gets no data and the list shows empty.
            if (info.getList() != null) {
                prescriptionV2Adapter.setDatas(list);
            }
            listView.setAdapter(prescriptionV2Adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItem returns null past the end of the data, so a tap on a position
                    // without an item does nothing.
                    PrescriptionInfoV2.Item item = prescriptionV2Adapter.getItem(position);
                    if (item != null) {
                        // The detail screen receives the order id from info and the index of the
                        // tapped row, not the item itself.
                        PrescriptionDetailV2Activity.start(PrescriptionListV2Activity.this, info.getOrderId(),position);
                    }
                }
            });
        }
    }

    public String getDiagnosisItems(List<DiagnosisItem> diagnosisItem) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < diagnosisItem.size(); i++) {
            JSONObject json = new JSONObject();
            json.put("name", diagnosisItem.get(i).getName());
            json.put("code", diagnosisItem.get(i).getCode());
            jsonArray.add(json);
        }

        return jsonArray.toString();
    }

    @Override
    public void onGetPrescriptionDetailFailure(String error) {
        // The error is shown as a toast, and content already on screen is left unchanged.
        ToastUtil.getInstance(PrescriptionListV2Activity.this).makeText(error);
    }


    /**
     * Opens the delivery page for the given order.
     */
    @Override
    public void payOnClick(String dealSrc,String orderId) {
        ((BaseApplication) getApplication()).navigateToDeliveryActivity(PrescriptionListV2Activity.this, orderId,dealSrc);
    }
}
