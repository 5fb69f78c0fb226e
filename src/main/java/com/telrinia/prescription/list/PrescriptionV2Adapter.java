/*
 * Turns a list of PrescriptionInfoV2.Item into list rows, one per prescription. getView inflates a
 * row once and keeps a ViewHolder in its tag so recycled rows skip the view lookups.
 * ViewHolder.update then writes the date, first diagnosis, drug lines, a countdown bucket, the
 * status and a pay button into that row. Pay taps go back through the PrescriptionClickListener
 * given to the constructor, and getCount and getItem read the inherited mList with null and range
 * checks.
 */
package com.telrinia.prescription.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.doctor.prescription.search2.NewDrugInfo;
import com.telrinia.prescription.detail.PrescriptionInfoV2;
import com.evtario.appbase.R;
import com.seldafen.app.BaseApplication;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

import javax.inject.Inject;

public class PrescriptionV2Adapter extends MyBaseAdapter<PrescriptionInfoV2.Item> {
    /**
     * Receives pay taps from every row; if it is null, taps do nothing.
     */
    private PrescriptionClickListener mPayListener;

    @Inject
    public PrescriptionV2Adapter(Context context, PrescriptionClickListener listener) {
        super(context);
        mPayListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        View view = convertView;
        ViewHolder holder = null;
        // Only a row with nothing to recycle is inflated and gets a new holder; reused rows fetch
        // their holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_prescription_list_layout, root, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each bind rewrites the holder so a recycled row shows the item at this position; a null
        // item leaves the row's old content in place.
        holder.update(getItem(position), getContext());
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PrescriptionInfoV2.Item getItem(int position) {
        // Positions at or past the end return null instead of throwing, and the activity's click
        // handler checks for that null.
        return mList == null || position >= mList.size() ? null : mList.get(position);
    }

    /**
     * Holds a row's views, looked up once when the row is created. Any view may be null if the
     * layout lacks its id, and update checks most of them before use.
     */
    public class ViewHolder {
        private TextView prescribeTimeTv, diagnosisTv, prescriptionContextTv, prescriptionCountDown, prescriptionStatus, prescriptionPay;
        private LinearLayout prescriptionCountDownLayout;

        public ViewHolder(View view) {
            prescribeTimeTv = ButterKnife.findById(view, R.id.prescribe_time_tv);
            diagnosisTv = ButterKnife.findById(view, R.id.diagnosis_tv);
            prescriptionContextTv = ButterKnife.findById(view, R.id.prescription_context_tv);
            prescriptionCountDownLayout = ButterKnife.findById(view, R.id.prescription_count_down_layout);
            prescriptionCountDown = ButterKnife.findById(view, R.id.prescription_count_down);
            prescriptionStatus = ButterKnife.findById(view, R.id.prescription_status);
            prescriptionPay = ButterKnife.findById(view, R.id.prescription_pay);
        }

        public void update(final PrescriptionInfoV2.Item item, Context context) {
            if (item != null) {
                //处方日期
                if (prescribeTimeTv != null) {
                    prescribeTimeTv.setText(item.getCreateTime());
                }

                //诊断
                if (diagnosisTv != null) {
                    // A prescription without diagnoses shows none.
                    diagnosisTv.setText(item.getDiagnosis() == null || item.getDiagnosis().isEmpty() ? ""
                            : item.getDiagnosis().get(0).getName());
                }

                //处方列表详情
                if (prescriptionContextTv != null) {
                    // Drugs are joined one per line as the name, then "  *" and the doctor's
                    // count, with no separator after the last. For example, drugs A with count 2
                    // and B with count 1 give "A  *2" and "B  *1" on two lines.
                    List<NewDrugInfo> drugInfoList = NewDrugInfo.generatorList(item.getMedicine());
                    StringBuilder buf = new StringBuilder();
                    if(drugInfoList.size() < 0){
                        return;
                    }
                    for (int i = 0; i < drugInfoList.size(); i++) {
                        buf.append(drugInfoList.get(i).getDrugName());
                        buf.append("  *" + drugInfoList.get(i).getCountFromDoctor());
                        if (i != drugInfoList.size()-1) {
                            // A backslash-n pair is appended here, and the replace below turns it
                            // into a real line break.
                            buf.append("\\n");
                        }
                    }
                    String prescriptionContext = buf.toString();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(prescriptionContext.replace("\\n", "\n"));
                    prescriptionContextTv.setText(stringBuilder.toString());
                }

                //倒计时
                if (prescriptionCountDownLayout != null) {
                    // The countdown is read as seconds, as the 3600 and 24 * 3600 factors imply.
                    // Zero or a negative value hides the whole countdown block.
                    long times = item.getCountDown();
                    if (times > 0){
                        prescriptionCountDownLayout.setVisibility(View.VISIBLE);
                        // Every positive value falls into exactly one bucket. For example, 100000
                        // is at least 86400 and below 172800, so it shows "剩余1日". Values under
                        // 86400 switch to the second text colour.
                        if (times >= 3 * 24 * 3600) {
                            prescriptionCountDown.setText("3日以上");
                            prescriptionCountDown.setTextColor(Color.parseColor("#333333"));
                        } else if (times >= 2 * 24 * 3600 && times < 3 * 24 * 3600) {
                            prescriptionCountDown.setText("剩余2日");
                            prescriptionCountDown.setTextColor(Color.parseColor("#333333"));
                        } else if (times >= 24 * 3600 && times < 2 * 24 * 3600) {
                            prescriptionCountDown.setText("剩余1日");
                            prescriptionCountDown.setTextColor(Color.parseColor("#333333"));
                        } else if (times >= 3600 && times < 24 * 3600) {
                            prescriptionCountDown.setText("不足1日");
                            prescriptionCountDown.setTextColor(Color.parseColor("#FF7E3B"));
                        } else if (times > 0 && times < 3600) {
                            prescriptionCountDown.setText("不足1小时");
                            prescriptionCountDown.setTextColor(Color.parseColor("#FF7E3B"));
                        }
                    }else {
                        prescriptionCountDownLayout.setVisibility(View.GONE);
                    }
                }

                //状态
                if (prescriptionStatus != null) {
                    prescriptionStatus.setText(item.getStatusText());
                }

                //支付
                if (!BaseApplication.getInstance().isDoctor()) {
                    if (TextUtils.equals(item.getShouldPay(), "1")) {   //显示
                        prescriptionPay.setVisibility(View.VISIBLE);
                        // The listener is attached again on each bind, so a recycled row pays for
                        // its current item, passing "19" as dealSrc along with the item id.
                        prescriptionPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mPayListener != null) {
                                    mPayListener.payOnClick("19", item.getId());
                                }
                            }
                        });
                    } else {
                        prescriptionPay.setVisibility(View.GONE); //隐藏
                    }
                } else {
                    prescriptionPay.setVisibility(View.GONE);
                }
            }
        }

    }



    /**
     * Implemented by the hosting screen; dealSrc and id reach the handler unchanged.
     */
    public interface PrescriptionClickListener {
        void payOnClick(String dealSrc, String id);
    }
}
