/*
 * Shows one case record read-only. onCreate builds a Presenter with this activity as both progress
 * and info view but no update view, then requests the record for the order id carried in the
 * launch Intent. When the record arrives, onGetInfoSuccess fills the patient, doctor, case-text
 * and diagnosis sections. It shows the bottom buttons only if the launcher passed the edit flag,
 * and wires the edit button to close this screen and open the editor for the same order. start
 * writes both Intent extras this screen reads.
 */
package com.telrinia.writecase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.doctor.networkhospital.writecase.WriteCaseActivity;
import com.evtario.appbase.R;
import com.seldafen.app.BaseActivity;
import com.seldafen.util.DiagnosisInfoListUnEditableUtils;
import com.seldafen.util.ToastUtil;

import java.util.Map;

public class WriteCaseInfoActivity extends BaseActivity implements Presenter.ProgressView,Presenter.GetInfoView {

	private static final String TAG = WriteCaseInfoActivity.class.getName();
	/**
	 * Extras are keyed by the full class name plus a suffix, for example the class name followed
	 * by _ORDER_ID.
	 */
	private static final String KEY_ORDER_ID = TAG + "_ORDER_ID";
	private static final String KEY_EDIT_ABLE_MARK = TAG + "_DOCTOR";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_case_info_layout);

		// The update view is null, so this screen must never call updateWriteCaseInfo, whose
		// callbacks would be sent to that null view.
		Presenter presenter =  new Presenter(this, this, null, this);

		String orderId = orderId();

		if (!TextUtils.isEmpty(orderId)) {
			presenter.getWriteCaseInfo(orderId);
		}

		decodeSystemTitle("病历详情", backClickListener);
	}

	private String orderId() {
		Intent intent = getIntent();

		// A missing extra yields null, which the isEmpty checks treat the same as an empty string.
		return intent != null ? intent.getStringExtra(KEY_ORDER_ID) : "";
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
		// A null record, such as when convert finds no data object, leaves the layout untouched.
		if (writeCase != null) {
			String sex = writeCase.getSex();

			String patientName = writeCase.getPatientName();

			// Every lookup is null-checked, so a layout without a given id simply skips that
			// field.
			TextView nameTv = ButterKnife.findById(this, R.id.patient_name_age);
			if (nameTv != null) {
				nameTv.setText(patientName);
			}

			TextView sexAndAgeTv = ButterKnife.findById(this, R.id.patient_sex_age);
			if (sexAndAgeTv != null) {
				sexAndAgeTv.setText("性别:" + sex + "  年龄:" + writeCase.getAge());
			}

			TextView timeTv = ButterKnife.findById(this, R.id.patient_time);
			if (timeTv != null) {
				timeTv.setText(String.format("预约时间:%s", writeCase.getOrderTime()));
			}

			TextView doctorNameTv = ButterKnife.findById(this, R.id.doctor_name);
			if (doctorNameTv != null) {
				doctorNameTv.setText(writeCase.getDoctorName());
			}

			TextView doctorInfoTv = ButterKnife.findById(this, R.id.doctor_info);
			if (doctorInfoTv != null) {
				doctorInfoTv.setText(String.format("%s %s", writeCase.getDepartment(),
						writeCase.getTitle()));
			}

			// A null infos map skips all case-text sections, but the diagnosis list and the
			// buttons below are still set up.
			Map<String, String> infos = writeCase.getInfos();

			if (infos != null) {
				TextView bqTv = ButterKnife.findById(this, R.id.bq);
				String bq = infos.get("huanzhebingqing");
				if (bqTv != null) {
					if (!TextUtils.isEmpty(bq)) {
						bqTv.setText(bq);
					} else if (!"-1".equals(writeCase.getState())) {
						// When the condition text is empty, stateEnums is indexed by state
						// instead, unless state is "-1" (none chosen). With the canned data, state
						// 1 picks the second entry.
						bqTv.setText(writeCase.getStateEnums().get(Integer.valueOf(writeCase.getState())));
					}
				}

				TextView zsTv = ButterKnife.findById(this, R.id.zs);
				if (zsTv != null) {
					zsTv.setText(infos.get("zhusu"));
				}

				View jwsContainer = ButterKnife.findById(this, R.id.jws_container);
				// An absent, null or empty history leaves the container's visibility as it is.
				if (!TextUtils.isEmpty(infos.get("jiwangshi"))) {
					if (jwsContainer != null) {
						jwsContainer.setVisibility(View.VISIBLE);

						TextView jwsTv = ButterKnife.findById(jwsContainer, R.id.jws);
						if (jwsTv != null) {
							jwsTv.setText(infos.get("jiwangshi"));
						}
					}
				}

				View xbsContainer = ButterKnife.findById(this, R.id.xbs_container);
				// Same rule as jiwangshi.
				if (!TextUtils.isEmpty(infos.get("xianbingshi"))) {
					if (xbsContainer != null) {
						xbsContainer.setVisibility(View.VISIBLE);
						TextView xbsTv = ButterKnife.findById(xbsContainer, R.id.xbs);
						if (xbsTv != null) {
							xbsTv.setText(infos.get("xianbingshi"));
						}
					}
				}

				TextView czyjTv = ButterKnife.findById(this, R.id.czyj);
				if (czyjTv != null) {
					czyjTv.setText(infos.get("chuzhiyijian"));
				}
			}

			// Fills the prescription_list view with the record's diagnosis entries in read-only
			// form.
			DiagnosisInfoListUnEditableUtils.setUpUi(writeCase.getDiagnosis(), R.id.prescription_list, this);

			View btnContainer = ButterKnife.findById(this, R.id.bottom_btn_ll);
			if (btnContainer != null) {
				Intent intent = getIntent();
				if (intent != null) {
					// The flag defaults to false, so a launch without it hides the buttons.
					boolean isEditAble = intent.getBooleanExtra(KEY_EDIT_ABLE_MARK, false);
					btnContainer.setVisibility(isEditAble ? View.VISIBLE : View.GONE);
				}
			}

			TextView editTv = ButterKnife.findById(this, R.id.edit);
			if (editTv != null) {
				editTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// finish runs first, so leaving the editor goes back past this screen;
						// orderId is re-read from the Intent at click time.
						finish();
						WriteCaseActivity.start(WriteCaseInfoActivity.this, orderId(), true);
					}
				});
			}
		}
	}

	@Override
	public void onGetInfoFailure(String message) {
		// A failure only shows the message as a toast, and the layout keeps whatever it already
		// showed.
		ToastUtil.getInstance(this).makeText(message);
	}

	public static void start(Context context, String orderIdStr, boolean isEditAble) {
		Intent intent = new Intent(context, WriteCaseInfoActivity.class);
		intent.putExtra(KEY_ORDER_ID, orderIdStr);
		intent.putExtra(KEY_EDIT_ABLE_MARK, isEditAble);
		context.startActivity(intent);
	}

}
