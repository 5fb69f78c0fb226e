/*
 * Shows a read-only list of diagnoses. setUpUi copies each item's code and name into a new label
 * item and binds the copies to the list view with the given resource ID through a fresh adapter.
 * Each row shows the name, and shows the code only when the application reports a doctor user.
 */
package com.seldafen.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dexafree.materialList.view.ExpandableHeightListView;
import com.health.doctor.networkhospital.prescription.klabel.KLabelItem;
import com.telrinia.prescription.detail.DiagnosisItem;
import com.evtario.appbase.R;
import com.seldafen.app.BaseAdapter;
import com.seldafen.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisInfoListUnEditableUtils {

    public static void setUpUi(List<DiagnosisItem> diagnosisItemList, int listResId, Activity activity) {

        // Null when the activity has no view with this ID; the copies are still built, but nothing
        // is shown.
        ExpandableHeightListView prescriptionList = ButterKnife.findById(activity, listResId);

        List<KLabelItem> labelItemList = new ArrayList<>();

        // diagnosisItemList must not be null, because it is iterated directly.
        for (DiagnosisItem diagnosisItem : diagnosisItemList) {
            KLabelItem labelItem = new KLabelItem();
            labelItem.setCode(diagnosisItem.getCode());
            labelItem.setName(diagnosisItem.getName());
            labelItemList.add(labelItem);
        }

        // 设置数据源
        if (prescriptionList != null) {
            prescriptionList.setExpanded(true);

            // A new adapter replaces any previous one on each call.
            KLabelAdapter adapter = new KLabelAdapter(activity);
            adapter.setDatas(labelItemList);
            prescriptionList.setAdapter(adapter);
        }
    }

    public static class KLabelAdapter extends BaseAdapter<KLabelItem, KLabelAdapter.ViewHolder> {

        KLabelAdapter(Context context) {
            super(context);
        }

        @Override
        protected int itemLayoutRes() {
            return R.layout.activity_prescription_info_klabel_item_layout;
        }

        @Override
        protected ViewHolder newViewHolder(View view) {
            return new ViewHolder(view);
        }

        public static class ViewHolder extends BaseAdapter.ViewHolder<KLabelItem> {
            private TextView name;
            private TextView code;

            public ViewHolder(View view) {
                super(view);
                name = ButterKnife.findById(view, R.id.name);
                code = ButterKnife.findById(view, R.id.code);
            }

            @Override
            public void update(KLabelItem item) {
                super.update(item);

                if (name != null) {
                    name.setText(item.getName());
                }

                // Doctors see the code with its label, for example "疾病编码：J01"; for anyone else the
                // code text is set to empty.
                if (code != null && BaseApplication.getInstance().isDoctor()) {
                    code.setText("疾病编码：" + item.getCode());
                } else if (code != null) {
                    code.setText("");
                }
            }
        }
    }
}
