/*
 * Screen for filling in and submitting the case record of one order. onCreate reads the order id
 * from the launching intent and asks the presenter for the stored case. The presenter answers
 * through the view callbacks implemented here, and onGetInfoSuccess fills the form and wires up
 * the condition picker and the submit button. Submitting checks the required fields, builds the
 * info map and the condition index, and sends them with the diagnoses to updateWriteCaseInfo. On
 * success the activity closes, and it reports RESULT_OK only for cases that were not already
 * written.
 */
package com.health.doctor.networkhospital.writecase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrinia.writecase.Presenter;
import com.telrinia.writecase.WriteCase;
import com.evtario.appbase.R;
import com.seldafen.app.BaseActivity;
import com.seldafen.util.DiagnosisInfoEditableListUtils;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.SheetDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteCaseActivity extends BaseActivity implements Presenter.ProgressView,
        Presenter.GetInfoView, Presenter.UpdateInfoView {

    /**
     * Extra keys are the class name plus a suffix, such as "...WriteCaseActivity_id", so start and
     * onCreate use the same keys.
     */
    private static final String KEY_ORDER_ID = WriteCaseActivity.class.getName() + "_id";
    private static final String KEY_WRITTEN = WriteCaseActivity.class.getName() + "_written";
    private static final int REQUEST_CODE_WRITE_CASE = 141;

    private Presenter presenter;
    private DiagnosisInfoEditableListUtils diagnosisUtils;
    /**
     * Id taken from the loaded case in initView and sent back on submit; it stays null until a
     * case arrives.
     */
    private String updateOrderId;

    public WriteCaseActivity() {
        super();
        // Built in the constructor with the diagnosis list's view id, so it is ready before
        // onCreate and before any result reaches onActivityResult.
        diagnosisUtils = new DiagnosisInfoEditableListUtils(R.id.diagnosis_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_case_layout);

        // This activity serves as every view the presenter reports to, so the callbacks below
        // receive its results.
        presenter = new Presenter(this, this, this, this);

        Intent intent = getIntent();
        if (intent != null) {
            String orderId = intent.getStringExtra(KEY_ORDER_ID);
            presenter.getWriteCaseInfo(orderId);
        }

        decodeSystemTitle("病历", backClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to the diagnosis helper together with
        // this activity.
        diagnosisUtils.onActivityResult(requestCode, resultCode, data, this);
    }

    /**
     * A null case does nothing. Each view is looked up by id and skipped if the layout lacks it,
     * so a missing field neither fails nor is validated.
     */
    private void initView(WriteCase writeCase) {
        if (writeCase != null) {
            updateOrderId = writeCase.getId();
            String gender = writeCase.getSex();

            // 病人姓名
            String name = writeCase.getPatientName();
            TextView patientNameAge = ButterKnife.findById(this, R.id.patient_name_age);
            if (patientNameAge != null) {
                patientNameAge.setText(name);
            }

            // 病人性别与年龄
            TextView patientSexAge = ButterKnife.findById(this, R.id.patient_sex_age);
            if (patientSexAge != null) {
                patientSexAge.setText("性别:" + gender + "  年龄:" + writeCase.getAge());
            }

            // 预约时间
            TextView patientTime = ButterKnife.findById(this, R.id.patient_time);
            if (patientTime != null) {
                patientTime.setText(String.format("预约时间:%s", writeCase.getOrderTime()));
            }

            // 联系方式
            TextView patientPhone = ButterKnife.findById(this, R.id.patient_medical_num);
            if (patientPhone != null) {
                // A null phone becomes "", because String.format would otherwise print "null".
                String telePhone = writeCase.getTelePhone();
                if (telePhone == null) {
                    telePhone = "";
                }
                patientPhone.setText(String.format("联系方式: %s", telePhone));
            }

            // 患者病情
            View hzbqContainer = ButterKnife.findById(this, R.id.hzbq_container);
            final TextView hzbq = ButterKnife.findById(this, R.id.hzbq);
            final List<String> selectItems = writeCase.getStateEnums();
            // State "-1" means no condition is chosen; any other value is parsed as an index into
            // the state options, so "2" shows the third entry.
            if (hzbq != null && !"-1".equals(writeCase.getState())) {
                hzbq.setText(selectItems.get(Integer.valueOf(writeCase.getState())));
            }
            if (hzbqContainer != null) {
                // Tapping the row opens a sheet of the same options. The chosen text replaces the
                // label, and submit later maps it back to an index.
                hzbqContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SheetDialog dialog = new SheetDialog(WriteCaseActivity.this, new SheetDialog.Listener() {
                            @Override
                            public void select(int position, String string) {
                                hzbq.setText(string);
                            }
                        });
                        dialog.showSheet(selectItems);
                    }
                });
            }

            final Map<String, String> infos = writeCase.getInfos();
            final EditText zs = ButterKnife.findById(this, R.id.zs);
            final EditText xbs = ButterKnife.findById(this, R.id.xbs);
            final EditText jws = ButterKnife.findById(this, R.id.jws);
            final EditText czyj = ButterKnife.findById(this, R.id.czyj);

            // Saved texts are read from the info map under keys such as "zhusu"; submit writes the
            // same keys back, plus "huanzhebingqing" for the condition.
            if (infos != null) {
                if (zs != null) {
                    zs.setText(infos.get("zhusu"));
                }
                if (xbs != null) {
                    xbs.setText(infos.get("xianbingshi"));
                }
                if (jws != null) {
                    jws.setText(infos.get("jiwangshi"));
                }
                if (czyj != null) {
                    czyj.setText(infos.get("chuzhiyijian"));
                }
            }

            View view = ButterKnife.findById(this, R.id.btn_write_case);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Checks run in order: the zs field, then the diagnoses, then the czyj
                        // field. The first failure shows a prompt and stops the submit, and a
                        // field missing from the layout is sent as "".
                        String zshu = "";
                        if (zs != null) {
                            zshu = zs.getText().toString();
                            if (zshu.isEmpty()) {
                                showTips("主诉");
                                return;
                            }
                        }

                        if (!diagnosisUtils.checkDiagnosis(WriteCaseActivity.this)) {
                            return;
                        }

                        String czyjStr = "";
                        if (czyj != null) {
                            czyjStr = czyj.getText().toString();
                            if (czyjStr.isEmpty()) {
                                showTips("处置意见");
                                return;
                            }
                        }

                        // The xbs, jws and condition texts are optional and may be sent empty.
                        String xbsStr = "";
                        if (xbs != null) {
                            xbsStr = xbs.getText().toString();
                        }

                        String jwString = "";
                        if (jws != null) {
                            jwString = jws.getText().toString();
                        }

                        String hzbqStr = "";
                        if (hzbq != null) {
                            hzbqStr = hzbq.getText().toString();
                        }

                        Map<String, String> infos = new HashMap<String, String>();
                        infos.put("zhusu", zshu);
                        infos.put("huanzhebingqing", hzbqStr);
                        infos.put("xianbingshi", xbsStr);
                        infos.put("jiwangshi", jwString);
                        infos.put("chuzhiyijian", czyjStr);
                        int index = 0;
                        String hzbqStr1 = hzbq.getText().toString();
                        // If the text matches no entry, "-1" (no condition chosen) is sent, as
                        // loading reads it.
                        for (index = 0; index < selectItems.size(); index++) {
                            // Finds the option equal to the label text: with options a, b, c and
                            // label "b", the loop stops at index 1 and "1" is sent.
                            if (hzbqStr1.equals(selectItems.get(index))) {
                                break;
                            }
                        }
                        // The condition index is sent as a string, along with the info map and the
                        // helper's prescription data, under the id of the loaded case rather than
                        // the id from the intent.
                        presenter.updateWriteCaseInfo(updateOrderId, (index < selectItems.size() ? index : -1) + "", infos,
                                diagnosisUtils.getPrescription4Apply(WriteCaseActivity.this));
                    }

                });
            }

            // Loads the case's diagnoses into the helper before it sets up its list view on this
            // activity.
            diagnosisUtils.append(writeCase.getDiagnosis());
            diagnosisUtils.setUpView(this);
        }
    }

    private void showTips(String text) {
        ToastUtil.getInstance(this).showPromptDialog("请填写" + text +"项.");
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
    public void onGetInfoSuccess(WriteCase writeCase) {
        // Fills the form from the loaded case; this is the only path into initView.
        initView(writeCase);
    }

    @Override
    public void onGetInfoFailure(String error) {
        // On a load failure the error is only toasted, and the form stays unfilled.
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void onUpdateInfoSuccess() {
        Intent intent = getIntent();
        if (intent != null) {
            // A case that was already written closes with no result set, so the caller gets
            // Android's default RESULT_CANCELED; a first write returns RESULT_OK.
            if (intent.getBooleanExtra(KEY_WRITTEN, false)) {
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onUpdateInfoFailure(String error) {
        // The screen stays open, so the entries can be submitted again.
        ToastUtil.getInstance(this).makeText(error);
    }

    /**
     *
     * @param id order id
     * @param isWritten true : 已写病历 false : 未写病历
     */
    public static void start(Activity context, String id, boolean isWritten) {
        // Launches for a result with request code 141, storing the order id and the written flag
        // under this class's keys.
        Intent intent = new Intent(context, WriteCaseActivity.class);
        intent.putExtra(KEY_ORDER_ID, id);
        intent.putExtra(KEY_WRITTEN, isWritten);
        context.startActivityForResult(intent, REQUEST_CODE_WRITE_CASE);
    }

}
