package com.timessquare;

import android.graphics.Color;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;
import java.util.List;

/** Shows the enabled dates (given as text in pattern) in dark text and every other day greyed. */
public class SelectDateDecorator implements CalendarCellDecorator {

    private final String mPattern;
    private final List<String> mEnabledDates;

    public SelectDateDecorator(String pattern, List<String> enabledDates) {
        mPattern = pattern;
        mEnabledDates = enabledDates;
    }

    @Override
    public void decorate(CalendarCellView cellView, Date date) {
        boolean enabled = mEnabledDates.contains(CalendarUtil.getDate(date, mPattern));
        cellView.getDayOfMonthTextView().setTextColor(enabled ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
    }
}
