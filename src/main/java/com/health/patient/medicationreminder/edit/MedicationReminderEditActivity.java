/*
 * Edits one reminder that arrives as a JSON string in the intent. It fills four text fields from
 * the reminder, and on save sends the edited values with its remindId to the server, closing the
 * screen on success. onCreate parses the extra that start writes and uses the parsed reminder
 * directly. Times are edited as one comma-separated field and split back into a list on save.
 */
package com.health.patient.medicationreminder.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.evtario.patientbase.PatientBaseActivity;
import com.health.patient.medicationreminder.list.MedicationReminderBean;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.xinxiang.center.R;

import java.util.ArrayList;
import java.util.List;

/** Edits one medication reminder (name, start date, cycle, times) and saves it on the server. */
public class MedicationReminderEditActivity extends PatientBaseActivity {

    private static final String EXTRA_REMINDER = "reminder";

    private MedicationReminderBean mReminder;
    private EditText mName;
    private EditText mDate;
    private EditText mCycle;
    private EditText mTime;

    /**
     * The reminder is serialized to JSON and parsed again in onCreate, so the editor works on its
     * own object, not the caller's.
     */
    public static void start(Context context, MedicationReminderBean reminder) {
        context.startActivity(new Intent(context, MedicationReminderEditActivity.class)
                .putExtra(EXTRA_REMINDER, JSON.toJSONString(reminder)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_reminder_edit);
        decodeSystemTitle(R.string.medication_reminder_edit_title, backClickListener);
        mReminder = JSON.parseObject(getIntent().getStringExtra(EXTRA_REMINDER), MedicationReminderBean.class);
        mName = findViewById(R.id.medication_reminder_edit_name);
        mDate = findViewById(R.id.medication_reminder_edit_date);
        mCycle = findViewById(R.id.medication_reminder_edit_cycle);
        mTime = findViewById(R.id.medication_reminder_edit_time);
        mName.setText(mReminder.getName());
        mDate.setText(mReminder.getDate());
        mCycle.setText(mReminder.getCycle());
        // A null time list shows as an empty field; for example, a list of 08:00 and 20:00 shows
        // as 08:00,20:00.
        mTime.setText(mReminder.getTime() == null ? "" : TextUtils.join(",", mReminder.getTime()));
        findViewById(R.id.medication_reminder_edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        List<String> times = new ArrayList<>();
        // Splits on both the ASCII comma and the full-width comma, trims each part and drops blank
        // ones. For example, "08:00， 12:00,," gives [08:00, 12:00], and an empty field gives an
        // empty list.
        for (String time : mTime.getText().toString().split("[,，]")) {
            if (!time.trim().isEmpty()) {
                times.add(time.trim());
            }
        }
        showLoadingView();
        // The other fields are trimmed and sent even when they are empty. A failure keeps the
        // screen open and shows the server's message.
        new EvtarioHttpRequestUtil(this).saveMedicationReminder(mReminder.getRemindId(), mName.getText().toString().trim(),
                mDate.getText().toString().trim(), mCycle.getText().toString().trim(), times, new HttpRequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingView();
                        finish();
                    }

                    @Override
                    public boolean onFailure(int code, String msg) {
                        dismissLoadingView();
                        showMsg(msg);
                        return true;
                    }
                });
    }
}
