/*
 * Shows each ExamsInfo as a two-text row: the name in the title and the count, prefixed with "*",
 * in the content. getView reuses a recycled row when Android passes one in, keeping a ViewHolder
 * in the row's tag so the child views are looked up only once. alertData replaces the data and
 * redraws.
 */
package com.telrinia.exams;

import android.content.Context;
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

public class ExamsConfirm2ApplyItemAdapter extends MyBaseAdapter<ExamsInfo> {

    @Inject
    public ExamsConfirm2ApplyItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is supplied; a recycled row already carries
        // its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.exams_comfrim2_key_value_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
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
        // Returns null for a position at or past the end, and ViewHolder.update then leaves the
        // row as it was.
        return mList == null || position >= mList.size() ? null : mList.get(position);
    }

    /**
     * Empties the backing list, refills it from the given list in order and tells attached views
     * to redraw.
     */
    public void alertData(List<ExamsInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Static because binding uses only the item and its own views, not adapter state.
     */
    public static class ViewHolder {
        private TextView title;
        private TextView content;

        public ViewHolder(View convertView) {
            title = ButterKnife.findById(convertView, R.id.title);
            content = ButterKnife.findById(convertView, R.id.content);
        }

        public void update(final ExamsInfo mInfo, final Context context) {

            if (mInfo == null) {
                return;
            }

            if (title != null) {
                title.setText(mInfo.getName());
            }


            if (content != null) {
                // Example: count "2" shows as "*2"; a count of "1" still shows "*1".
                content.setText("*"+mInfo.getCount());
            }

        }

    }

}
