/*
 * Screen for one order's exam applications: it shows the patient header, the applications already
 * opened and the items waiting to be opened. onCreate asks the presenter for the order's data, and
 * each success rebuilds the header and the opened-application list. Items added elsewhere arrive
 * as NewAddExamsInfoEvent and are kept in mAllExamsList, which drives the pending list, the
 * confirm area, the back-press warning and the JSON that is sent. After a send, a void or a
 * prompt, the activity reloads, and the "ended" flag from the last load decides whether adding and
 * voiding are offered.
 */
package com.telrinia.exams;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.dexafree.materialList.view.ExpandableHeightListView;
import com.health.doctor.networkhospital.exame.ExamSearchActivity;
import com.telrinia.exams.writeExam.ExamsInfo;
import com.telrinia.exams.writeExam.NewAddExamsInfoEvent;
import com.evtario.appbase.AppBaseApplication;
import com.evtario.appbase.R;
import com.evtario.appbase.webview.WebLinkManager;
import com.seldafen.app.BaseActivity;
import com.seldafen.util.HostUtils;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.DiscardTouchExpandableHeightListView;
import com.seldafen.widget.MyDialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own presenter view and the listener for every adapter and dialog it creates,
 * so all callbacks land on these methods.
 */
public class ExamsConfirmApplyListActivity extends BaseActivity implements Presenter.GetExamsConfirmApplyListInfoView,Presenter.ProgressView,Presenter.GetExamsReportDeleteView,Presenter.SendExamsApplyListView,ExamsConfirmAdapter.ExamsConfirmClickListener,ExamsV2ApplyListAdapter.ExamsApplyClickListener,ExamsApplyItemListAdapter.ExamsClickListener, MyDialogFactory.ExamsConfirm2ClickListener{
    /*订单编号的Intent键*/
    protected static final String KEY_ORDER_ID = "order_id";

    private TextView newExamsTv;
    private ExamsConfirmAdapter mAdapter;
    private String orderId;

    /**
     * Becomes true only after a load succeeds. That stops onResume from sending a second request
     * right after the one onCreate started.
     */
    private boolean updated = false;

    /*检验申请单的类别，这里是检验*/
    private int examsType = 0;

    private Presenter presenter;
    private Dialog examsConfirm2Dialog;
    private Dialog promptDialog;
    private Dialog deleteDialog;

    /**
     * Copy of the last loaded order's ended state; it stays false until the first load arrives.
     */
    private boolean end = false;

    /**
     * Items not yet sent, newest first. The pending adapter, the confirm dialog and the JSON sent
     * to the presenter all read from this list.
     */
    private final List<ExamsInfo> mAllExamsList = new ArrayList<>();

    private ExamsV2ApplyListAdapter examsV2ApplyListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_examsv2_list_layout);
        decodeSystemTitle("检验申请单", backClickListener);


        ExpandableHeightListView mExamsListView = ButterKnife.findById(this, R.id.listView_confirm); //开出的检验项目列表
        if (mExamsListView != null) {
            mExamsListView.setExpanded(true);
            mExamsListView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
            mExamsListView.setDividerHeight(1);

            // The activity is both the context and the delete listener, so row deletes reach
            // examsConfirmDeleteClick.
            mAdapter = new ExamsConfirmAdapter(this, this); //删除点击由当前页面处理
            mExamsListView.setAdapter(mAdapter);
        }

        Intent intent = getIntent();

        if (intent != null) {
            // The presenter reports back through this activity's interface methods.
            presenter = new Presenter(this,null,this,this,this,this);

            orderId = intent.getStringExtra(KEY_ORDER_ID); //从上次启动该页面的intent中获取订单编号
            // The load happens only when the activity was started with an intent; the result
            // arrives in onGetConfirmExamsApplyListSuccess or the failure callback.
            presenter.getExamsConfrimApplyListInfo(orderId); //获取检验申请单信息
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads when returning to the screen after at least one successful load, for example
        // after the search or web detail screens.
        if (updated) {
            Intent intent = getIntent();
            if (intent != null) {
                presenter.getExamsConfrimApplyListInfo(orderId);
            }
        }
    }

    @Override
    public void examsApplyListView(ExpandableHeightListView mListView, final ExamsConfirmApplyInfo.GroupItem item) {
        if (mListView != null) {
            mListView.setExpanded(true);
            mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
            mListView.setDividerHeight(1);

            final ExamsApplyItemListAdapter examsApplyItemListAdapter = new ExamsApplyItemListAdapter(this, this);
            List<ExamsConfirmApplyInfo.Item> list = item.getProject();
            if(list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setGroupId(item.getId());
                }
                // A group without projects still gets an adapter, which simply shows no rows.
                examsApplyItemListAdapter.setDatas(list);
            }
            mListView.setAdapter(examsApplyItemListAdapter);
        }

    }


    /**
     * Entry point for other screens: the order id travels in the intent under KEY_ORDER_ID.
     */
    public static void startExams(Context context, String orderId) {
        Intent intent = new Intent(context, ExamsConfirmApplyListActivity.class); //创建该页面的Intent
        intent.putExtra(KEY_ORDER_ID, orderId); //添加键值对
        context.startActivity(intent); //由传入对象的上下文环境来启动该页面class
    }

    /*将所有的数据，转化为JSONArray*/
    protected JSONArray generationExamsJsonArray() {
        // Builds the payload from the pending list in its current order, newest item first.
        return ExamsInfo.convert2JSONArray(mAllExamsList);
    }

    @Override
    public void onGetConfirmExamsApplyListSuccess(final ExamsConfirmApplyInfo info) { //成功获取综合相关数据，刷新界面
        updated = true;
        // Read by examsShowDeleteButton while the rows bind: an ended order voids nothing.
        end = info.isEnded();

        String name = info.getName();
        TextView patientName = ButterKnife.findById(this, R.id.patient_name_age);
        if (patientName != null) {
            patientName.setText(name);
        }

        TextView patientSexAge = ButterKnife.findById(this, R.id.patient_sex_age);
        if (patientSexAge != null) {
            patientSexAge.setText("性别:" + info.getSex() + "  年龄:" + info.getAge());
        }

        TextView patientTime = ButterKnife.findById(this, R.id.patient_time);
        if (patientTime != null) {
            String time = info.getTime();
            if (time == null) {
                time = "";
            }
            patientTime.setText(String.format("预约时间:%s", time)); //预约时间
        }

        // Looked up again on every successful load; showConfirmExams and the click listener rely
        // on this lookup having run.
        newExamsTv = ButterKnife.findById(this, R.id.new_exams_tv);
        TextView btnAddExams = ButterKnife.findById(this,R.id.btn_add_exams);
        if (!info.isEnded()) {
            newExamsTv.setVisibility(View.VISIBLE);
            btnAddExams.setVisibility(View.VISIBLE);
            newExamsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click with nothing pending does nothing; otherwise the summary dialog
                    // opens with this load's info.
                    if (hasEdited()) {
                        showConfirm2ExamsApply(info);
               }
                }
            });

            // Decides right after loading whether the confirm area shows, based on whether any
            // items are pending.
            showConfirmExams();//初始化时判断是否显示开单区域

        }else{
            // For an ended order both ways to add or open items are hidden.
            newExamsTv.setVisibility(View.GONE);
            btnAddExams.setVisibility(View.GONE);
        }

        ExpandableHeightListView mListView = ButterKnife.findById(this, R.id.listView); //已开立的检验申请单
        if (mListView != null) {
            mListView.setExpanded(true);
            mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
            mListView.setDividerHeight(1);

            // A fresh adapter on every load replaces the previous rows completely.
            examsV2ApplyListAdapter = new ExamsV2ApplyListAdapter(this,this);
            List<ExamsConfirmApplyInfo.GroupItem> list = info.getList();
            if(info.getList() != null) {
                examsV2ApplyListAdapter.setDatas(list);
            }
            mListView.setAdapter(examsV2ApplyListAdapter);
        }

    }

    /*设置开立检验项目的显示条件*/
    private void showConfirmExams() {
        // Example: after the first item is added the list has one entry, so the button is enabled
        // and the area shown; removing that last entry disables and hides them again.
        LinearLayout confirmLayout = ButterKnife.findById(this, R.id.confirm_layout);
        if (hasEdited()) {
            newExamsTv.setEnabled(true);
            confirmLayout.setVisibility(View.VISIBLE);
        }
        else {
            newExamsTv.setEnabled(false);
            confirmLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Has the public void (View) signature a layout click handler needs; it opens the exam search
     * for this order.
     */
    public void gotoAddDrugs(View view){
        ExamSearchActivity.searchExam(this,orderId);
    }

    @Override
    public void onGetConfirmExamsApplyListFailure(String error) { //获取综合相关数据失败，出现错误提示
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void onEventMainThread(Object event) { //处理订阅/发布模式下，接收到消息的处理程序
        // New items go to the front of the pending list; any other event is left to the base
        // class.
        if(event instanceof NewAddExamsInfoEvent) { //添加了新的检验项目
            ExamsInfo tmpInfo = ((NewAddExamsInfoEvent) event).getExamsInfo(); //获得新添加的检验项目信息
            if (tmpInfo != null) {
                mAllExamsList.add(0, tmpInfo); //添加到列表中去
                mAdapter.alertData(mAllExamsList); //更新该词条中的列表信息
                showConfirmExams(); //更新显示内容
            }
        }
        else {
            super.onEventMainThread(event);
        }
    }

    /**
     * Asks for confirmation before removing an item from the pending list.
     */
    protected void removeSelectExams(final ExamsInfo info) {
        MyDialogFactory.getDialogFactory().showCommonDialog(
                mContext,
                "是否删除此项",
                "取消",
                "确认",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexOf matches by equals, so the first equal entry is removed. If none
                        // is found the list is unchanged, but the adapter and confirm area are
                        // still refreshed.
                        int index = mAllExamsList.indexOf(info);

                        if (index >= 0) {
                            mAllExamsList.remove(index);
                        }
                        mAdapter.alertData(mAllExamsList);
                        showConfirmExams();
                    }
                });
    }

    /**
     * True when at least one item is waiting to be sent.
     */
    protected boolean hasEdited() {
        return !mAllExamsList.isEmpty();
    }

    @Override
    public void onBackPressed() { //按后退键来离开该页面
        // With pending items the user must confirm leaving. Confirming calls the base
        // implementation directly, so this check is not repeated.
        if (hasEdited()) {
            MyDialogFactory.getDialogFactory().showCommonDialog(
                    this,
                    "返回后将清除已填写信息，是否仍旧返回？",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ExamsConfirmApplyListActivity.super.onBackPressed();
                        }
                    });
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void backEvent() {
        // The title bar's back action goes through the same unsaved-items check.
        onBackPressed(); //按后退键退出当前界面
    }


    @Override
    public void showLoading() { //显示等待界面
        showLoadingView();
    }

    @Override
    public void hideLoading() { //取消显示等待界面
        dismissLoadingView();
    }

    @Override
    public void onGetExamsReportDeleteSuccess() { //发送删除开立项目申请时，成功后重新加载页面
        // Reload so the voided application shows its new state.
        presenter.getExamsConfrimApplyListInfo(orderId);
    }

    @Override
    public void onGetExamsReportDeleteFailure(String error) { //发送删除开立项目申请时，出现错误则提示用户
        // The prompt's button also triggers a reload.
        showPromptDialog(error);
    }

    @Override
    public void examsConfirmDeleteClick(ExamsInfo mInfo) { //视图列表中设置的点击事件，从当前已经开立的项目列表中删除指定项
        removeSelectExams(mInfo);
    }

    @Override
    public void examsDelete(String subId, String id) { //从已经开立的项目中删除指定项
        // The listener passes (subId, id) but voidSelectExams takes (id, subId); the order is
        // swapped on purpose here.
        voidSelectExams(id,subId);
    }

    @Override
    public void examsDetailOnClick(String subId,String id) { //点击指定项后显示细节界面
        // Builds the detail page link from the H5 host. Example: id "12", subId "3" gives the
        // query "?id=12&type=0&subId=3" after the details path.
        String where = "";

        final StringBuilder builder = new StringBuilder(HostUtils.instance.getH5Host());
        builder.append("/app/html/project/doctor/examsApply/details/");

        StringBuilder tmpBuilder = new StringBuilder();

        tmpBuilder.append("?");

        tmpBuilder.append("id=");
        tmpBuilder.append(id);

        tmpBuilder.append("&type=");
        tmpBuilder.append(examsType);

        tmpBuilder.append("&subId=");
        tmpBuilder.append(subId);

        where = tmpBuilder.toString();

        // The web page is opened with an empty title.
        gotoWebViewActivity("", builder.toString(), where);
    }

    @Override
    public void examsShowDeleteButton(TextView examsBtn,ImageView examsDeleteIv, int status) { //设置具体的检验项目中的删除按钮，显示什么效果？
        // Status 0 on an order that is not ended shows the "作废" button; status 4 shows the delete
        // icon; every other case, including status 0 on an ended order, hides both.
        if (status == 0 && !end) {
            examsBtn.setText("作废");
            examsDeleteIv.setVisibility(View.GONE);
            examsBtn.setVisibility(View.VISIBLE);
        }else if(status == 4){
            examsDeleteIv.setVisibility(View.VISIBLE);
            examsBtn.setVisibility(View.GONE);
        }else{
            examsDeleteIv.setVisibility(View.GONE);
            examsBtn.setVisibility(View.GONE);
        }
    }

    /*弹出确认框，确认后作废指定的检验项目*/
    private void voidSelectExams(String id,String subId) {
        /*删除按钮弹出的界面，点击取消要隐藏该界面*/
        deleteDialog = MyDialogFactory.getDialogFactory().showCommonDialog(
                mContext,
                "是否确认作废此项？",
                getString(R.string.common_cancel),
                getString(R.string.common_ok),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        // On success onGetExamsReportDeleteSuccess reloads; on failure a prompt is
                        // shown.
                        presenter.getExamsReportDelete(id,subId);
                    }
                });
    }

    /**
     * Shows a summary with the patient and order details. This activity is passed as the dialog's
     * listener, and confirming sends the pending items.
     */
    public void showConfirm2ExamsApply(final ExamsConfirmApplyInfo info) {

        examsConfirm2Dialog = MyDialogFactory.getDialogFactory().showExamsApplyDialog(
                mContext,
                this,
                "检验申请单",
                info.getName(),
                info.getSex(),
                info.getAge(),
                info.getTime(),
                info.getDepartment(),
                info.getDoctorName(),
                "返回补单",
                "确认开单",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        examsConfirm2Dialog.dismiss();
                        // Sends the order id together with the pending items as JSON.
                        presenter.sendExamsApplyListInfo(orderId,generationExamsJsonArray());
                    }
                },
                0,
                0);

    }

    @Override
    public void onSendExamsApplyListSuccess() { //发送开立检验项目成功后，显示提示并刷新当前页
        ToastUtil.getInstance(this).makeText("开单成功");
        // Clearing the pending list before reloading moves the sent items from the pending list
        // into the opened list shown after the reload.
        mAllExamsList.clear();
        mAdapter.alertData(mAllExamsList);
        presenter.getExamsConfrimApplyListInfo(orderId);
    }

    @Override
    public void onSendExamsApplyListFailure(String error) { //发送开立检验项目错误后，弹出提示
        ToastUtil.getInstance(this).makeText(error);
    }

    public void showPromptDialog(String msg) { //错误提示框
        // The dialog is built once and reused. Later calls show it again with their message.
        if (promptDialog == null) {
            // Created once and tied to this activity. It cannot be cancelled, so the user has to
            // tap the button, which dismisses it and reloads.
            promptDialog = MyDialogFactory.getDialogFactory().showCommonDialog(
                    this,
                    msg,
                    null,
                    getString(R.string.dialog_i_know),
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                            presenter.getExamsConfrimApplyListInfo(orderId);
                        }
                    });
            promptDialog.setCancelable(false);
            promptDialog.setCanceledOnTouchOutside(false);
        }
        else {
            ((TextView) promptDialog.findViewById(R.id.tv_msg)).setText(msg);
            promptDialog.show();
        }
    }

    private void gotoWebViewActivity(String title, String url, String urlParams) {
        // Joins the base URL and the query string before handing them to the application's web
        // screen.
        String completeUrl = WebLinkManager.generateCompleteWebLink(url, urlParams);

        ((AppBaseApplication) getApplication()).gotoWebViewActivity(title, completeUrl);
    }

    @Override
    public void showExamsList(DiscardTouchExpandableHeightListView listView) {
        // A new adapter is created on each call, showing the current pending items as name and
        // "*count" rows.
        ExamsConfirm2ApplyItemAdapter adapter = new ExamsConfirm2ApplyItemAdapter(this);
        adapter.setDatas(mAllExamsList);
        listView.setAdapter(adapter);
    }
}
