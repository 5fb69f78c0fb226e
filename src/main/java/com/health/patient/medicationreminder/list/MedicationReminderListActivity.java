/*
 * Loads the user's medication reminders from the server each time the screen resumes, turns the
 * response's "data" array into MedicationReminderBean objects and hands them to the list adapter.
 * The adapter calls back through EditorListener. Editing looks the reminder up by id in the last
 * loaded list and opens the edit screen with it. Deleting or switching sends a request, and
 * mReloadListener then loads the list again. mReminders is shared between the load callback and
 * the edit lookup, so an edit only finds reminders the last successful load returned.
 */
package com.health.patient.medicationreminder.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evtario.patientbase.PatientBaseActivity;
import com.health.patient.medicationreminder.edit.MedicationReminderEditActivity;
import com.seldafen.http.HttpRequestListener;
import com.seldavio.http.EvtarioHttpRequestUtil;
import com.xinxiang.center.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's medication reminders, loaded again whenever the screen shows. A long press
 * on a row edits or deletes it; its icon turns it on or off.
 */
public class MedicationReminderListActivity extends PatientBaseActivity implements MedicationReminderListAdapter.EditorListener {

    private MedicationReminderListAdapter mAdapter;
    /**
     * Replaced as a whole on each successful load; it starts empty, so an edit before the first
     * load finds nothing.
     */
    private List<MedicationReminderBean> mReminders = new ArrayList<>();

    /** After a change on the server: shows the list as the server now has it. */
    private final HttpRequestListener mReloadListener = new HttpRequestListener() {
        @Override
        public void onSuccess(String result) {
            loadReminders();
        }

        @Override
        public boolean onFailure(int code, String msg) {
            showMsg(msg);
            // Reloads after a failure too, so the rows again match what the server holds.
            loadReminders();
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_reminder_list);
        decodeSystemTitle(R.string.medication_reminder_title, backClickListener);
        ListView list = findViewById(R.id.medication_reminder_list);
        // The placeholder shows while the adapter has no rows, including before the first load
        // returns.
        list.setEmptyView(findViewById(R.id.medication_reminder_empty));
        mAdapter = new MedicationReminderListAdapter(this, this);
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate makes changes saved on the edit screen appear on
        // return.
        loadReminders();
    }

    private void loadReminders() {
        new EvtarioHttpRequestUtil(this).getMedicationReminderList(new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                mReminders = JSONObject.parseObject(result).getJSONArray("data").toJavaList(MedicationReminderBean.class);
                mAdapter.alertData(mReminders);
            }

            @Override
            public boolean onFailure(int code, String msg) {
                showMsg(msg);
                return true;
            }
        });
    }

    @Override
    public void editor(String id) {
        for (MedicationReminderBean reminder : mReminders) {
            // TextUtils.equals tolerates null ids. The loop does not stop at a match, so each
            // reminder with that id starts an edit screen, and an unknown id does nothing.
            if (TextUtils.equals(id, reminder.getRemindId())) {
                MedicationReminderEditActivity.start(this, reminder);
            }
        }
    }

    @Override
    public void delete(String id) {
        new EvtarioHttpRequestUtil(this).deleteMedicationReminder(id, mReloadListener);
    }

    @Override
    public void switch_statue(String id, int statue) {
        new EvtarioHttpRequestUtil(this).switchMedicationReminder(id, statue, mReloadListener);
    }
}
