package com.health.patient.util;

import android.app.Activity;
import android.content.Intent;

import com.health.patient.main.MainActivity;

/**
 * The payment result screen's helpers for the screens it opens. The screen itself is not built:
 * payments go through the billing stand-in, which answers unpaid, so no result is shown.
 */
public class UnifiedResultActivity {

    /** Extra (boolean) of a screen opened from the result screen. */
    public static final String EXTRA_FROM_UNIFIED_RESULT = "from_unified_result";

    public static boolean isFromUnifiedResultActivity(Activity activity) {
        return activity.getIntent().getBooleanExtra(EXTRA_FROM_UNIFIED_RESULT, false);
    }

    /** Back to the main screen, closing the screens above it. */
    public static void back2MainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        activity.finish();
    }
}
