/*
 * Shows one order's exam applications (type 1) or lab applications (type 2), opened through start
 * or start2 with an order id. It asks a Presenter for the list and, on success, fills the patient
 * header and titles, shows an add-application entry for doctors, and builds the row list with
 * ExamsApplyListAdapter. The activity is both the presenter's view and the adapter's listener, so
 * row callbacks come back here. Detail taps open a web page, and voiding asks for confirmation,
 * calls the presenter, and reloads on success. After the first successful load, onResume reloads
 * the list each time the screen returns.
 */
package com.telrinia.exams;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.doctor.networkhospital.exame.ExamSearchActivity;
import com.evtario.appbase.AppBaseApplication;
import com.evtario.appbase.R;
import com.evtario.appbase.webview.WebLinkManager;
import com.seldafen.app.BaseActivity;
import com.seldafen.app.BaseApplication;
import com.seldafen.util.HostUtils;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import java.util.List;

public class ExamsApplyListActivity extends BaseActivity implements Presenter.ProgressView,
        Presenter.GetExamsApplyListInfoView , Presenter.GetExamsReportDeleteView , ExamsApplyListAdapter.PrescriptionClickListener {
    /**
     * Protected so other classes in the package can build intents for this screen.
     */
    protected static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_TYPE = "type";
    private Presenter presenter;
    private String orderId;
    private ExamsApplyListAdapter examsApplyListAdapter;
    private Dialog deleteDialog;
    /**
     * Stays false until the first successful load, so the onResume that follows onCreate does not
     * send a second request while the first is still pending.
     */
    private boolean updated = false;
    //1检查  2检验
    private int type;
    /**
     * Overwritten on every detail tap and sent as the type URL parameter: 0 for doctors, 1 for
     * everyone else.
     */
    private int examsType = -1;
    /**
     * Copied from each response and read by examsShowDeleteButton, so ended orders never show the
     * void button.
     */
    private boolean end = false;

    /**
     * start opens the screen with type 1, and start2 with type 2; both reuse the same order id
     * key.
     */
    public static void start(Context context , String orderId){
        Intent intent = new Intent(context , ExamsApplyListActivity.class);
        intent.putExtra(KEY_ORDER_ID , orderId);
        intent.putExtra(KEY_TYPE, 1);
        context.startActivity(intent);
    }

    public static void start2(Context context , String orderId){
        Intent intent = new Intent(context , ExamsApplyListActivity.class);
        intent.putExtra(KEY_ORDER_ID , orderId);
        intent.putExtra(KEY_TYPE,2);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exams_list_layout);
        Intent intent = getIntent();
        if (null != intent) {
            // This screen fills four of the constructor's six slots and passes null for the other
            // two.
            presenter = new Presenter(this,this,this,null,null,this);
            orderId = intent.getStringExtra(KEY_ORDER_ID);
            // A missing type extra gives -1, which no branch below matches, so the default titles,
            // labels and add entry are then left unset.
            type = intent.getIntExtra(KEY_TYPE,-1);
            presenter.getExamsApplyListInfo(orderId,type);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the same order and type, for example after returning from
        // ExamSearchActivity or the lab application screen.
        if (updated) {
            Intent intent = getIntent();
            if (null != intent) {
                presenter.getExamsApplyListInfo(orderId,type);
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
    public void onGetExamsApplyListSuccess(ExamsApplyInfo info) {
        updated = true;
        // A title sent by the server wins; otherwise the default depends on type, with 1 for exams
        // and 2 for lab tests.
        if (!TextUtils.isEmpty(info.getNavTitle())){
            decodeSystemTitle(info.getNavTitle() , backClickListener);
        }else{
            if (type == 1){
                decodeSystemTitle("检查申请单" , backClickListener);
            }else if (type == 2){
                decodeSystemTitle("检验申请单" , backClickListener);
            }
        }

        String name = info.getName();
        TextView patientName = ButterKnife.findById(ExamsApplyListActivity.this, R.id.patient_name_age);
        if (patientName != null) {
            patientName.setText(name);
        }

        TextView patientSexAge = ButterKnife.findById(ExamsApplyListActivity.this, R.id.patient_sex_age);
        if (patientSexAge != null) {
            patientSexAge.setText("性别:" + info.getSex() + "  年龄:" + info.getAge());
        }
        TextView patientTime = ButterKnife.findById(ExamsApplyListActivity.this, R.id.patient_time);
        if (patientTime != null) {
            String time = info.getTime();
            // A null time becomes "" so the label does not read "null", which String.format would
            // otherwise print for a null %s argument.
            if (time == null){
                time = "";
            }
            patientTime.setText(String.format("预约时间:%s", time));
        }
        TextView examsLabelTv = ButterKnife.findById(ExamsApplyListActivity.this , R.id.exams_label_tv);
        String examsTitle = info.getTitle();
        // The server title wins only when it is non-empty; otherwise the label falls back to the
        // text for the current type.
        if (examsLabelTv != null && !TextUtils.isEmpty(examsTitle)){
            examsLabelTv.setText(examsTitle);
        }else if (examsLabelTv != null){
            if (type == 1){
                examsLabelTv.setText("检查项目");
            }else if (type == 2){
                examsLabelTv.setText("检验项目");
            }
        }

        TextView newExamsTv = ButterKnife.findById(ExamsApplyListActivity.this , R.id.new_exams_tv);
        final String applyText = info.getApplyText();
        // Stored before the list adapter is created below, so rows bound afterwards see the
        // current ended state.
        end = info.isEnded();
        // Only doctors get the add entry; for other users its visibility is left at the layout
        // default.
        if (BaseApplication.getInstance().isDoctor()) {
            if (newExamsTv != null){
                if (!info.isEnded()) {
                    newExamsTv.setVisibility(View.VISIBLE);
                    if (type == 1){
                        newExamsTv.setText("+检查申请单");
                        newExamsTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ExamSearchActivity.searchCheck(ExamsApplyListActivity.this,orderId);
                            }
                        });
                    }else if (type == 2){
                        newExamsTv.setText("+检验申请单");
                        newExamsTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Lab items are collected and sent on the lab application screen.
                                ExamsConfirmApplyListActivity.startExams(ExamsApplyListActivity.this,orderId);
                            }
                        });
                    }
                    // A server-supplied text replaces the label.
                    if (!TextUtils.isEmpty(applyText)){
                        newExamsTv.setText(applyText);
                    }
                }else{
                    newExamsTv.setVisibility(View.GONE);
                }
            }
        }

        ListView listView = ButterKnife.findById(this, R.id.exams_list);
        // A new adapter replaces the old one on every successful load, so a reload after voiding
        // redraws all rows.
        examsApplyListAdapter = new ExamsApplyListAdapter(this, this);
        List<ExamsApplyInfo.Item> list = info.getList();
        // A null list leaves the adapter without data, and it then reports zero rows.
        if (info.getList() != null)
            examsApplyListAdapter.setDatas(list);
        listView.setAdapter(examsApplyListAdapter);
    }


    /**
     * Merges the target URL and the query string through WebLinkManager, then lets the application
     * open its web view with the given title.
     */
    private void gotoWebViewActivity(String title, String targetUrl, String urlParams) {
        String completeUrl = WebLinkManager.generateCompleteWebLink(targetUrl, urlParams);
        ((AppBaseApplication) getApplication()).gotoWebViewActivity(title, completeUrl);
    }

    @Override
    public void onGetExamsApplyListFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    /**
     * The orderId parameter here is the row item's id passed by the adapter, not this screen's
     * orderId field, which it shadows.
     */
    @Override
    public void payOnClick(String dealSrc, String orderId) {
        ((BaseApplication)getApplication()).pay(this,dealSrc,orderId);
    }

    @Override
    public void examsDelete(String id) {
        // Voiding always goes through a confirmation dialog before any request is sent.
        voidSelectExams(id);
    }

    @Override
    public void examsDetailOnClick(String id,String subId) {
        // Doctors get a page on the H5 host built from a fixed path with id and type=0, and subId
        // is dropped. Others get the patient detail URL, with subId added only when non-empty. For
        // example, id "7" and subId "3" give "?id=7&type=1&subId=3".
        if (BaseApplication.getInstance().isDoctor()) {
            examsType = 0;
            StringBuilder builder = new StringBuilder(HostUtils.instance.getH5Host());
            builder.append("/app/html/project/doctor/examsApply/details/");
            gotoWebViewActivity("", builder.toString(), "?id=" + id + "&type=" + examsType);
        }else{
            examsType = 1;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("?id=").append(id)
                    .append("&type=")
                    .append(examsType);
            if (!TextUtils.isEmpty(subId)){
                stringBuffer.append("&subId=").append(subId);
            }

            gotoWebViewActivity("", WebLinkManager.getPatientExamsApplyDetailUrl(),stringBuffer.toString());
        }
    }

    @Override
    public void examsShowDeleteButton(TextView examsBtn , ImageView examsDeleteIv, int status) {
        // Status 0 on an ended order falls into the last branch, so both views are hidden.
        if (status == 0 && !end) {
            //0: 医生可作废
            examsBtn.setText("作废");
            examsDeleteIv.setVisibility(View.GONE);
            examsBtn.setVisibility(View.VISIBLE);
        } else if (status == 4) {
            //4: 已作废，显示删除标记，不显示作废按钮
            examsDeleteIv.setVisibility(View.VISIBLE);
            examsBtn.setVisibility(View.GONE);
        } else {
            examsDeleteIv.setVisibility(View.GONE);
            examsBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetExamsReportDeleteSuccess() {
        //作废成功后刷新页面
        presenter.getExamsApplyListInfo(orderId,type);
    }

    @Override
    public void onGetExamsReportDeleteFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    /**
     * The dialog is kept in a field so the confirm click can dismiss it. The cancel handler is
     * null, and this screen always sends an empty subId.
     */
    private void voidSelectExams(final String id) {
        deleteDialog = MyDialogFactory.getDialogFactory().showCommonDialog(mContext,
                "是否确认作废此项？",getString(R.string.common_cancel), getString(R.string.common_ok),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDialog.dismiss();
                        presenter.getExamsReportDelete(id,"");
                    }
                });
    }
}
