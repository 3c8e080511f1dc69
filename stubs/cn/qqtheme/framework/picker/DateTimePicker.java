// Stand-in for the AndroidPicker library's DateTimePicker (cn.qqtheme.framework.picker); covers
// only this app's calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog with a spinner DatePicker and a 24-hour spinner TimePicker, limited to the set date
 * and time ranges. Months are 1-based in this class's API. The picked values go to the listener
 * as zero-padded strings.
 */
public class DateTimePicker {

    /** Base type of the pick listeners. */
    public interface OnDateTimePickListener {
    }

    public interface OnYearMonthDayTimePickListener extends OnDateTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private final Activity mActivity;
    private int[] mStartDate = {1970, 1, 1};
    private int[] mEndDate = {2100, 12, 31};
    private int mStartMinutes = 0;
    private int mEndMinutes = 23 * 60 + 59;
    private int[] mSelected;
    private int mCancelTextColor;
    private int mSubmitTextColor;
    private int mCancelTextSize;
    private int mSubmitTextSize;
    private CharSequence mCancelText = "取消";
    private CharSequence mSubmitText = "确定";
    private int mContentPaddingLeftRight;
    private int mContentPaddingTopBottom;
    private OnDateTimePickListener mListener;

    /** mode is the library's mode constant; this dialog always shows date and 24-hour time. */
    public DateTimePicker(Activity activity, int mode) {
        mActivity = activity;
        Calendar now = Calendar.getInstance();
        mSelected = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
    }

    public void setDateRangeStart(int year, int month, int day) {
        mStartDate = new int[]{year, month, day};
    }

    /** A day past the month's length means the month's last day. */
    public void setDateRangeEnd(int year, int month, int day) {
        mEndDate = new int[]{year, month, day};
    }

    public void setTimeRangeStart(int hour, int minute) {
        mStartMinutes = hour * 60 + minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        mEndMinutes = hour * 60 + minute;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        mSelected = new int[]{year, month, day, hour, minute};
    }

    public void setTopLineColor(int color) {
        // The platform pickers keep their own look.
    }

    public void setTextColor(int color) {
        // The platform pickers keep their own look.
    }

    public void setLabelTextColor(int color) {
        // The platform pickers keep their own look.
    }

    public void setDividerColor(int color) {
        // The platform pickers keep their own look.
    }

    public void setCancelTextColor(int color) {
        mCancelTextColor = color;
    }

    /** Size in sp. */
    public void setCancelTextSize(int size) {
        mCancelTextSize = size;
    }

    public void setCancelText(CharSequence text) {
        mCancelText = text;
    }

    public void setSubmitTextColor(int color) {
        mSubmitTextColor = color;
    }

    /** Size in sp. */
    public void setSubmitTextSize(int size) {
        mSubmitTextSize = size;
    }

    public void setSubmitText(CharSequence text) {
        mSubmitText = text;
    }

    public void setContentPadding(int leftRight, int topBottom) {
        mContentPaddingLeftRight = leftRight;
        mContentPaddingTopBottom = topBottom;
    }

    public void setHalfScreen(boolean halfScreen) {
        // The platform pickers keep their own look.
    }

    public void setLabel(String year, String month, String day, String hour, String minute) {
        // The platform pickers keep their own look.
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        mListener = listener;
    }

    /** Opens the dialog at the selected item, clamped into the ranges. */
    public void show() {
        // No default style (defStyleAttr 0): both pickers then use their spinner mode.
        DatePicker datePicker = new DatePicker(mActivity, null, 0);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        datePicker.setMinDate(dayMillis(mStartDate, false));
        datePicker.setMaxDate(dayMillis(mEndDate, true));
        // DatePicker itself clamps the date into min..max.
        datePicker.updateDate(mSelected[0], mSelected[1] - 1, mSelected[2]);

        TimePicker timePicker = new TimePicker(mActivity, null, 0);
        timePicker.setIs24HourView(Boolean.TRUE);
        timePicker.setCurrentHour(mSelected[3]);
        timePicker.setCurrentMinute(mSelected[4]);
        clampTime(timePicker);
        timePicker.setOnTimeChangedListener((view, hour, minute) -> clampTime(view));

        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padX = dp(mContentPaddingLeftRight);
        int padY = dp(mContentPaddingTopBottom);
        content.setPadding(padX, padY, padX, padY);
        content.addView(datePicker);
        content.addView(timePicker);

        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(content)
                .setPositiveButton(mSubmitText, (d, which) -> {
                    if (mListener instanceof OnYearMonthDayTimePickListener) {
                        ((OnYearMonthDayTimePickListener) mListener).onDateTimePicked(
                                String.format(Locale.US, "%04d", datePicker.getYear()),
                                pad(datePicker.getMonth() + 1), pad(datePicker.getDayOfMonth()),
                                pad(timePicker.getCurrentHour()), pad(timePicker.getCurrentMinute()));
                    }
                    d.dismiss();
                })
                .setNegativeButton(mCancelText, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), mSubmitTextColor, mSubmitTextSize);
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), mCancelTextColor, mCancelTextSize);
    }

    /** Start (00:00) or end (23:59:59.999) of a 1-based {year, month, day}. */
    private static long dayMillis(int[] date, boolean endOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(date[2], calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (endOfDay) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MILLISECOND, -1);
        }
        return calendar.getTimeInMillis();
    }

    /** Moves the TimePicker back into the time range. */
    private void clampTime(TimePicker timePicker) {
        int minutes = timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute();
        int clamped = Math.max(mStartMinutes, Math.min(mEndMinutes, minutes));
        if (clamped != minutes) {
            timePicker.setCurrentHour(clamped / 60);
            timePicker.setCurrentMinute(clamped % 60);
        }
    }

    private void styleButton(Button button, int color, int sizeSp) {
        if (color != 0) {
            button.setTextColor(color);
        }
        if (sizeSp > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    private int dp(int value) {
        return Math.round(value * mActivity.getResources().getDisplayMetrics().density);
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
