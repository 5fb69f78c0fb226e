/*
 * Wraps a CalendarPickerView in a PopupWindow. Callers set the range and decorators with setData,
 * show the window, and may then call adjustCalendarSize. Picking a day closes the window and
 * passes the day to the listener, if one is set.
 */
package com.timessquare;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.xinxiang.center.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** A calendar in a pop-up window: one day can be picked between a first and a last day (both included). */
public class SelectDatePopWindow {

    public interface OnDateSelectedListener {
        void onDateSelectedListener(Date date);
    }

    private final Activity mActivity;
    private final PopupWindow mWindow;
    private final CalendarPickerView mCalendarView;
    private OnDateSelectedListener mListener;

    public SelectDatePopWindow(Activity activity) {
        mActivity = activity;
        // The last argument makes the window focusable, so it takes key and touch input while it
        // is shown.
        mWindow = new PopupWindow(LayoutInflater.from(activity).inflate(R.layout.popup_select_date, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that, with outside touches allowed, a touch outside the
        // window dismisses it.
        mWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mWindow.setOutsideTouchable(true);
        mCalendarView = (CalendarPickerView) mWindow.getContentView().findViewById(R.id.calendar_view);
        mCalendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The window closes before the listener runs, so anything the listener opens
                // appears after this window is gone.
                dismiss();
                if (mListener != null) {
                    mListener.onDateSelectedListener(date);
                }
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }

    public void setData(Date minDate, Date maxDate, Date selectedDate, List<CalendarCellDecorator> decorators) {
        // The calendar's last day is exclusive.
        Calendar end = Calendar.getInstance();
        end.setTime(maxDate);
        // A maxDate of May 31 gives an end of June 1, so May 31 can still be picked. selectedDate
        // is expected to lie between minDate and maxDate.
        end.add(Calendar.DAY_OF_MONTH, 1);
        mCalendarView.setDecorators(decorators);
        mCalendarView.init(minDate, end.getTime()).withSelectedDate(selectedDate);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mWindow.showAtLocation(parent, gravity, x, y);
    }

    /** Gives the calendar at most two thirds of the screen's height. */
    public void adjustCalendarSize() {
        View root = mActivity.getWindow().getDecorView();
        // A decor view 1920 pixels high gives a height of 1280. PopupWindow.update acts only on a
        // showing window, and the decor view has size 0 before layout, so this call belongs after
        // showAtLocation.
        mWindow.update(root.getWidth(), root.getHeight() * 2 / 3);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
