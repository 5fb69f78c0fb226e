/*
 * List adapter for the exam items waiting to be opened. Each row shows the item name with an
 * optional "*count" suffix, the executing department and the sample type, plus a delete control. A
 * delete click is forwarded to the listener given at construction. Rows are recycled through a
 * ViewHolder kept in the view's tag, and alertData swaps in new data.
 */
package com.telrinia.exams;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrinia.exams.writeExam.ExamsInfo;
import com.evtario.appbase.R;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

import javax.inject.Inject;

public class ExamsConfirmAdapter extends MyBaseAdapter<ExamsInfo> {
    /**
     * Each adapter's own listener, which its rows' delete clicks go to.
     */
    private ExamsConfirmClickListener mExamsConfirmListener;

    @Inject
    public ExamsConfirmAdapter(Context context,ExamsConfirmClickListener examsConfirmListener) {
        super(context);
        mExamsConfirmListener = examsConfirmListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and given a holder; a recycled row's holder comes back from
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_examsv2_item_add_new, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.update(getItem(position), getContext());
        return convertView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ExamsInfo getItem(int position) {
        // Out-of-range positions give null, which update treats as "leave the row unchanged".
        return mList == null || position >= mList.size() ? null : mList.get(position);
    }

    public void alertData(List<ExamsInfo> list) {
        // Clears the backing list, copies in the given entries and asks the list view to redraw.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen that owns the list, which decides what deleting an item means.
     */
    public interface ExamsConfirmClickListener {
        void examsConfirmDeleteClick(ExamsInfo mInfo);
    }

    /**
     * Non-static so the click handler can reach the enclosing adapter's listener.
     */
    public class ViewHolder {
        private TextView tvExamsName;
        private TextView tvExedeptName;
        private TextView tvSampleName;
        private TextView examsDelete;
        private View view;

        public ViewHolder(View convertView) {
            view = ButterKnife.findById(convertView,R.id.detail_layout);
            tvExamsName = ButterKnife.findById(convertView, R.id.tv_exams_name);
            tvExedeptName = ButterKnife.findById(convertView, R.id.tv_exedept_name);
            tvSampleName = ButterKnife.findById(convertView, R.id.tv_sample_name);
            examsDelete = ButterKnife.findById(convertView,R.id.exams_delete);
        }

        public void update(final ExamsInfo mInfo, final Context context) {

            // A null item skips binding, so a recycled row keeps its previous text.
            if (mInfo == null) {
                return;
            }

            if (tvExamsName != null) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("项目名称:").append(mInfo.getName());
                // A count of "1" adds no suffix. Example: name "X" with count "3" gives
                // "项目名称:X*3", with count "1" just "项目名称:X".
                if(TextUtils.equals(mInfo.getCount(),"1")){
                    stringBuffer.append("");
                }else {
                    stringBuffer.append("*"+mInfo.getCount());
                }
                tvExamsName.setText(stringBuffer);
            }

            if (tvExedeptName != null) {
                tvExedeptName.setText("执行科室:" + mInfo.getExeDept());
            }

            if (tvSampleName != null) {
                tvSampleName.setText("样本类型:" + mInfo.getSample());
            }

            if (examsDelete != null) {
                // A new listener is set on every bind, so a recycled row reports the item it
                // currently shows rather than an earlier one.
                examsDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mExamsConfirmListener.examsConfirmDeleteClick(mInfo);
                    }
                });
            }
        }

    }

}
