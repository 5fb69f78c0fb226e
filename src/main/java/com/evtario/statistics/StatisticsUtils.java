package com.evtario.statistics;

import android.content.Context;

/** Stand-in for the usage-statistics reports: the statistics service is not rebuilt, so they go nowhere. */
public class StatisticsUtils {

    public static void reportViewLaunch(Context context, long lastTime) {
    }
}
