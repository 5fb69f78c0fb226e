/*
 * List adapter that shows KeyValue items as title and content rows. Row views are reused through a
 * view holder stored in each row's tag. getItemLayout supplies the row layout and is not private,
 * so a subclass can reuse the same binding with a different layout.
 */
package com.health.patient.payment.neimengforest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtario.appbase.bean.KeyValue;
import com.xinxiang.center.R;
import com.seldafen.app.MyBaseAdapter;

public class KeyValueListAdapter extends MyBaseAdapter<KeyValue> {
    /**
     * Finds the two text views once per inflated row. Either may be null if the layout lacks it,
     * and initUi then skips that view.
     */
    class ViewHolder {
        private TextView title;
        private TextView content;

        public ViewHolder(View view) {
            title = ButterKnife.findById(view, com.seldafen.R.id.title);
            content = ButterKnife.findById(view, R.id.content);
        }

        public void initUi(KeyValue keyValue) {
            String strTitle = keyValue.getKey();
            if (title != null) {
                title.setText(strTitle);
            }
            if (content != null) {
                content.setText(keyValue.getValue());
                //醒目显示指定内容
                content.getPaint().setFakeBoldText(strTitle.equals("患者姓名")||strTitle.equals("缴费金额"));
            }
        }
    }

    public KeyValueListAdapter(Context context) {
        super(context);
    }

    protected int getItemLayout() {
        return R.layout.pay_deposit_item_layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        // A row is inflated only when no view is available to recycle. Inflating with attachToRoot
        // set to false leaves attaching the row to the list.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(getItemLayout(), parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (viewHolder != null) {
            viewHolder.initUi(getItem(position));
        }
        return view;
    }
}
