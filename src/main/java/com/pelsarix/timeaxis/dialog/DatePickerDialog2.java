/*
 * Lets the user pick a day on a CalendarView in a full-width dialog and reports it to an optional
 * listener on confirm. onCreate sets three fields to today's date, and onSelectedDayChange
 * overwrites them on each tap. The confirm button sends whatever those fields hold, so confirming
 * without touching the calendar returns today.
 */
package com.pelsarix.timeaxis.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CalendarView;
import android.widget.TextView;

import com.pelsarix.timeaxis.R;

import java.util.Calendar;
import java.util.Objects;

public class DatePickerDialog2 extends DialogFragment implements CalendarView.OnDateChangeListener {
    /**
     * Last chosen date, with the month zero-based as Calendar and CalendarView give it.
     */
    private int year, month, dayOfMonth;

    public interface OnclcikListener {
        void oncacel(DatePickerDialog2 dialog);

        void onRight(DatePickerDialog2 dialog, int year, int month, int day);
    }

    private OnclcikListener mOnclcikListenr;

    /**
     * Runs once the dialog window exists. It sets a transparent background, turns off dismissal by
     * outside touch, and makes the window full screen width with a height that fits the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is read when the dialog is made, after onCreate and before onStart.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        // Seeds the fields with today's date. For example, on 5 March they hold year, 2, 5 until
        // the user taps another day.
        Calendar calendar= Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        month=calendar.get(Calendar.MONTH);
        dayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_time_picker2, container, false);
        CalendarView datePicker =  view.findViewById(R.id.datePicker);
        // The fragment itself is the listener, so every day change on the calendar updates the
        // stored fields.
        datePicker.setOnDateChangeListener(this);
        TextView cancel = view.findViewById(R.id.btn_cancel);
        TextView sure = view.findViewById(R.id.btn_yes);
        cancel.setOnClickListener(v -> {
            if (mOnclcikListenr != null) {
                mOnclcikListenr.oncacel(DatePickerDialog2.this);
            }
            dismiss();
        });
        sure.setOnClickListener(v -> {
            if (mOnclcikListenr != null) {
                // Sends the stored fields rather than reading the calendar again at click time.
                mOnclcikListenr.onRight(DatePickerDialog2.this, year, month, dayOfMonth);
            }
            dismiss();
        });

        return view;
    }

    @Override
    public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * Optional. Without a listener, both buttons just close the dialog.
     */
    public void setOnclcikListenr(OnclcikListener mOnclcikListenr) {
        this.mOnclcikListenr = mOnclcikListenr;
    }
}
