/*
 * Keeps an editable list of diagnoses on an activity screen, bound to the list view whose resource
 * ID is given to the constructor. Items are staged with append; setUpView then creates or reuses
 * the adapter and wires the add button to the label selection screen. onActivityResult writes the
 * chosen name and code into the row at the returned index, or adds a new row. The adapter disables
 * the add button at ten rows and asks for confirmation before deleting. getPrescription4Apply and
 * checkDiagnosis turn the rows into JSON and check that at least one row is complete.
 */
package com.seldafen.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dexafree.materialList.view.ExpandableHeightListView;
import com.health.doctor.networkhospital.prescription.klabel.SelectKLabelActivity;
import com.telrinia.prescription.detail.DiagnosisItem;
import com.evtario.appbase.R;
import com.seldafen.app.BaseAdapter;
import com.seldafen.widget.MyDialogFactory;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisInfoEditableListUtils {

    /**
     * The list view is looked up again on every call, so each method works on whatever view the
     * activity currently holds.
     */
    private final int listResId;

    /**
     * @param listResId 诊断列表的资源ID
     */
    public DiagnosisInfoEditableListUtils(int listResId) {
        this.listResId = listResId;
    }

    /**
     * Items are handed to the adapter when getDiagnosisAdapter first creates one; this class does
     * not pass later appends to it again.
     */
    private List<DiagnosisItem> diagnosisItemsList = new ArrayList<>();

    /**
     * Null input is ignored; items go after any already staged, with no duplicate check.
     */
    public void append(List<DiagnosisItem> diagnosisItemList) {
        if (diagnosisItemList != null) {
            diagnosisItemsList.addAll(diagnosisItemList);
        }
    }

    /**
     * 根据存储的数据设置UI
     *
     * @param activity 需要设置UI的activity
     */
    public void setUpView(final Activity activity) {
        if (diagnosisItemsList != null) {
            // The first call creates the adapter and binds the staged items; later calls only
            // refresh the existing one.
            DiagnosisAdapter adapter = getDiagnosisAdapter(activity);
            // 更新数据
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        View addDiagnosisBtn = ButterKnife.findById(activity, R.id.btn_add_diagnosis);
        if (addDiagnosisBtn != null) {
            addDiagnosisBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 添加诊断
                    SelectKLabelActivity.start4Result(activity, -1);
                }
            });
        }
    }

    /**
     * 添加诊断选择Activity回调处理代码
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     * @param activity    当前需要添加更新UI的Activity
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, final Activity activity) {
        if (SelectKLabelActivity.selectKLabelSuccess(requestCode, resultCode)) {
            // 选择诊断成功
            int index = SelectKLabelActivity.readKLabelIndex(requestCode, resultCode, data);
            String diagnosisName = SelectKLabelActivity.readKLabelName(requestCode, resultCode, data);
            String diagnosisCode = SelectKLabelActivity.readKLabelCode(requestCode, resultCode, data);
            DiagnosisAdapter adapter = getDiagnosisAdapter(activity);
            if (adapter != null) {
                // 更新数据
                DiagnosisItem diagnosisItem = adapter.getItem(index);
                if (diagnosisItem != null) {
                    // 更新
                    diagnosisItem.setName(diagnosisName);
                    diagnosisItem.setCode(diagnosisCode);
                    adapter.notifyDataSetChanged();
                } else {
                    // 新建
                    adapter.add(new DiagnosisItem(index, diagnosisName, diagnosisCode));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 检查诊断是否填写
     *
     * @param activity 当前添加诊断的Activity
     * @return true：诊断已填写 false：诊断未填写
     */
    public boolean checkDiagnosis(final Activity activity) {
        // Builds the JSON only to check for complete rows; a toast is shown when there are none.
        JSONArray diagnosis = getPrescription4Apply(activity);
        return checkRequiredItems(diagnosis, activity);
    }

    /**
     * 获取诊断编码
     *
     * @param activity 当前添加诊断的Activity
     * @return 诊断编码JSON
     */
    public JSONArray getPrescription4Apply(final Activity activity) {

        DiagnosisAdapter adapter = getDiagnosisAdapter(activity);
        // Reads rows from the adapter rather than the staged list, so on-screen edits and
        // deletions are included.
        List<DiagnosisItem> diagnosisItemList = adapter.datas();
        JSONArray diagnosis = new JSONArray();

        for (int i = 0; i < diagnosisItemList.size(); i++) {
            DiagnosisItem diagnosisItem = diagnosisItemList.get(i);
            // Rows missing a code or a name are left out: rows {name "A", code "J01"} and {name
            // "B", code ""} give one JSON object.
            if (!TextUtils.isEmpty(diagnosisItem.getCode()) && !TextUtils.isEmpty(diagnosisItem.getName())) {
                JSONObject diagnosisItemJson = new JSONObject();
                diagnosisItemJson.put("code", diagnosisItem.getCode());
                diagnosisItemJson.put("name", diagnosisItem.getName());
                diagnosis.add(diagnosisItemJson);
            }
        }

        return diagnosis;
    }

    /**
     * 检查诊断信息是否填写
     *
     * @param diagnosis 诊断信息
     * @return true：必填信息已填写 false：必填信息未填写
     */
    private boolean checkRequiredItems(JSONArray diagnosis, final Activity activity) {
        boolean isDiagnosisNotEmpty = true;
        // Empty means no row has both a code and a name, even if rows are shown.
        if (diagnosis == null || diagnosis.isEmpty()) {
            ToastUtil.getInstance(activity).makeText("诊断还未填写");
            isDiagnosisNotEmpty = false;
        }
        return isDiagnosisNotEmpty;
    }

    /**
     * 获取诊断Adapter，不存在时创建并设置
     *
     * @param activity 当前Activity
     * @return 诊断Adapter，列表不存在时为null
     */
    private DiagnosisAdapter getDiagnosisAdapter(final Activity activity) {

        ExpandableHeightListView diagnosisList = ButterKnife.findById(activity, listResId);
        DiagnosisAdapter adapter = null;
        if (diagnosisList != null) {
            diagnosisList.setExpanded(true);

            // An adapter already set on the list view is reused, so staged items are bound only
            // the first time.
            adapter = (DiagnosisAdapter) diagnosisList.getAdapter();
            if (adapter == null) {
                // The add button is passed in so the adapter can disable and re-enable it around
                // the ten-row limit.
                View btnAddDiagnosis = ButterKnife.findById(activity, R.id.btn_add_diagnosis);
                adapter = new DiagnosisAdapter(activity, btnAddDiagnosis);
                if (diagnosisItemsList != null) {
                    adapter.setDatas(diagnosisItemsList);
                }
                diagnosisList.setAdapter(adapter);
            }
        }
        return adapter;
    }

    /**
     * 诊断Adapter
     */
    private static class DiagnosisAdapter extends BaseAdapter<DiagnosisItem, DiagnosisInfoEditableListUtils.ViewHolder> {

        private Activity activity;
        private View addBtn;

        DiagnosisAdapter(Activity activity, View addBtn) {
            super(activity);
            this.activity = activity;
            this.addBtn = addBtn;
        }

        @Override
        protected int itemLayoutRes() {
            return R.layout.activity_prescription_diagnosis_item_layout;
        }

        @Override
        protected DiagnosisInfoEditableListUtils.ViewHolder newViewHolder(View view) {
            return new DiagnosisInfoEditableListUtils.ViewHolder(view, this, activity);
        }

        @Override
        public DiagnosisItem getItem(int position) {
            // Each lookup resets the item's index to its current position, so indexes shifted by a
            // deletion are corrected the next time the item is looked up.
            DiagnosisItem item = super.getItem(position);
            if (item != null) {
                // 更新Position
                item.setIndex(position);
            }
            return item;
        }

        @Override
        public void add(DiagnosisItem item) {
            super.add(item);

            // Checked after the add, so nine rows plus one gives a count of 10 and disables the
            // button with the pressed-style background.
            if (getCount() >= 10) {
                // 如果达到10条禁用添加按钮
                if (addBtn != null) {
                    addBtn.setClickable(false);
                    addBtn.setEnabled(false);
                    addBtn.setBackgroundResource(R.drawable.bg_btn_primary_stroke_white_solid_pressed);
                }
            }
        }

        @Override
        public void remove(final int index) {

            // The removal and the button re-enable run only from the dialog's click listener, not
            // at the moment remove is called.
            MyDialogFactory.getDialogFactory().showCommonDialog(getContext(), "是否删除诊断？", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Calls BaseAdapter's remove directly; calling this class's remove would show
                    // the dialog again.
                    DiagnosisAdapter.super.remove(index);

                    // Going from ten rows down to nine re-enables the button and restores its
                    // normal background.
                    if (getCount() < 10) {
                        // 如果小于10条启用添加按钮
                        if (addBtn != null) {
                            addBtn.setClickable(true);
                            addBtn.setEnabled(true);
                            addBtn.setBackgroundResource(R.drawable.bg_btn_primary_stroke_white_solid);
                        }
                    }

                }
            });
        }
    }

    /**
     * 诊断ViewHolder
     */
    private static class ViewHolder extends BaseAdapter.ViewHolder<DiagnosisItem> {

        TextView name;
        TextView code;
        View delete;
        private DiagnosisAdapter adapter;
        private Activity activity;

        ViewHolder(View view, DiagnosisAdapter adapter, Activity activity) {
            super(view);
            this.adapter = adapter;
            this.activity = activity;
            name = ButterKnife.findById(view, R.id.label);
            code = ButterKnife.findById(view, R.id.code);
            delete = ButterKnife.findById(view, R.id.delete);
        }

        @Override
        public void update(final DiagnosisItem item) {
            super.update(item);
            name.setText(item.getName());
            code.setText("疾病编码:" + item.getCode());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 开始选择
                    SelectKLabelActivity.start4Result(activity, item.getIndex());
                }
            });

            if (delete != null) {

                // The delete control is hidden only for the first row, so deleting can never leave
                // a non-empty list without rows.
                if (item.getIndex() == 0) {
                    // Index 为0，代表诊断是必填项
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 删除当前数据
                        adapter.remove(item.getIndex());
                    }
                });
            }
        }
    }
}
