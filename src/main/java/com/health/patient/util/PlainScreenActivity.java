package com.health.patient.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evtario.patientbase.PatientBaseActivity;
import com.xinxiang.center.R;

import java.util.Set;
import java.util.TreeSet;

/**
 * A screen the app only opens: its title, and what it was handed (each extra as "key：value").
 * Open it with start (a title of its own) or subclass it for a screen with a name of its own.
 */
public class PlainScreenActivity extends PatientBaseActivity {

    public static final String EXTRA_TITLE = "plain_screen_title";

    public static void start(Context context, int titleRes, Bundle extras) {
        Intent intent = new Intent(context, PlainScreenActivity.class).putExtras(extras).putExtra(EXTRA_TITLE, titleRes);
        context.startActivity(intent);
    }

    protected int titleRes() {
        return getIntent().getIntExtra(EXTRA_TITLE, R.string.app_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodeSystemTitle(titleRes(), backClickListener);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        Set<String> keys = extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet());
        keys.remove(EXTRA_TITLE);
        for (String key : keys) {
            text.append(getString(R.string.plain_screen_extra, key, String.valueOf(extras.get(key)))).append('\n');
        }
        TextView view = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text.toString().trim());
        setContentView(view);
    }
}
