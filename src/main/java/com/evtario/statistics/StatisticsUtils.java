/*
 * Provides static report calls whose bodies are all empty. Each call returns at once and does
 * nothing with its context or lastTime.
 */
package com.evtario.statistics;

import android.content.Context;

/** Stand-in for the usage-statistics reports: the statistics service is not rebuilt, so they go nowhere. */
public class StatisticsUtils {

    /**
     * Does nothing with either argument, so callers may pass any values.
     */
    public static void reportViewLaunch(Context context, long lastTime) {
    }

    public static void reportViewDoctorDetailEvent(Context context, long lastTime) {
    }

    public static void reportViewDoctorDetailV2Event(Context context, long lastTime) {
    }

    public static void reportDoctorMessageEvent(Context context, long lastTime) {
    }

    public static void reportDoctorRequestEvent(Context context, long lastTime) {
    }

    public static void reportDoctorVideoInquiryEvent(Context context, long lastTime) {
    }

    public static void reportDoctorTelephoneInquiryEvent(Context context, long lastTime) {
    }

    public static void reportDoctorFaceInquiryEvent(Context context, long lastTime) {
    }

    public static void reportDoctorImageTextInquiryEvent(Context context, long lastTime) {
    }
}
