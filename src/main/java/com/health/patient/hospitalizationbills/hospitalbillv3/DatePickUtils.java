/*
 * Keeps the bill date now chosen and the dates the user may pick, and shows a calendar popup
 * limited to those dates. The caller first feeds in a response with updateOptionalDate and
 * setCurrentDate. switchDate then opens the popup from the first to the last available date with
 * the current date selected. Picking a different date updates currentDate before calling the
 * callback, and onDestroy closes the popup if it is showing.
 */
package com.health.patient.hospitalizationbills.hospitalbillv3;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.squareup.timessquare.CalendarCellDecorator;
import com.timessquare.CalendarUtil;
import com.timessquare.SelectDateDecorator;
import com.timessquare.SelectDatePopWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatePickUtils {


    public interface ISelectDateCallback {
        void select(String dateStr);
    }


    /**
     * One pattern for both parsing the incoming date strings and formatting the picked Date, so
     * values compare equal as strings.
     */
    protected static final String DATA_FORMAT_STR = "yyyy-MM-dd";
    /**
     * currentDate select date
     */
    private String currentDate;

    /**
     * 可选日期列表
     */
    private List<String> availableDateList = new ArrayList<>();
    /**
     * select date pop window
     */
    private SelectDatePopWindow selectDatePopWindow;

    protected void showCalendarPopWindow(final Activity context, String startTime, String endTime, String selectDate, final ISelectDateCallback callback) {
        // The popup is created once and reused; each show resets its range, selection and
        // decorators.
        if (selectDatePopWindow == null) {
            selectDatePopWindow = new SelectDatePopWindow(context);
        }
        Date minDate = CalendarUtil.getDate(startTime, DATA_FORMAT_STR);
        Date maxDate = CalendarUtil.getDate(endTime, DATA_FORMAT_STR);
        Date selectedDate = CalendarUtil.getDate(selectDate, DATA_FORMAT_STR);
        selectDatePopWindow.setData(minDate, maxDate, selectedDate, getCalendarCellDecorators());
        selectDatePopWindow.setOnDateSelectedListener(new SelectDatePopWindow.OnDateSelectedListener() {
            @Override
            public void onDateSelectedListener(Date date) {
                if (date != null) {
                    String selectDate = CalendarUtil.getDate(date, DATA_FORMAT_STR);
                    // Picking the date already chosen does nothing: no callback, so no reload.
                    if (!selectDate.equals(currentDate)) {
                        // currentDate is updated before the callback, so a reload started by the
                        // callback already sends the new date.
                        currentDate = selectDate;
                        callback.select(selectDate);
                    }
                }
            }
        });
        // Shown centered over the activity's content view; its calendar is resized after it is
        // shown.
        selectDatePopWindow.showAtLocation(context.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        selectDatePopWindow.adjustCalendarSize();
    }


    public void switchDate(Activity activity, final ISelectDateCallback selectDateResultCallback) {
        // With no available dates or no current date the popup is not shown, and nothing is
        // reported.
        if (!availableDateList.isEmpty() && !TextUtils.isEmpty(currentDate)) {
            // The first entry becomes the minimum date and the last the maximum, so the range
            // depends on the list being in date order.
            String startTime = availableDateList.get(0);
            String endTime = availableDateList.get(availableDateList.size() - 1);
            showCalendarPopWindow(activity, startTime, endTime, currentDate, selectDateResultCallback);
        }
    }

    public void updateOptionalDate(List<String> tempDates) {
        // Cleared first, so a null or empty input leaves no dates, and switchDate then does
        // nothing.
        availableDateList.clear();
        if (tempDates != null && !tempDates.isEmpty()) {
            availableDateList.addAll(tempDates);
        }
    }

    public void setCurrentDate(String billDate) {
        currentDate = billDate;
    }


    public void onDestroy() {
        if (selectDatePopWindow != null && selectDatePopWindow.isShowing()) {
            selectDatePopWindow.dismiss();
        }
    }

    /**
     * 当前显示的日期控件的CalendarCellDecorator
     */
    private List<CalendarCellDecorator> getCalendarCellDecorators() {
        List<CalendarCellDecorator> decorators = new ArrayList<>(1);
        // The decorator is given the list of available dates, which it uses to mark the cells that
        // can be picked.
        decorators.add(new SelectDateDecorator(DATA_FORMAT_STR, availableDateList));
        return decorators;
    }

    public String currentDate() {
        return currentDate;
    }
}
