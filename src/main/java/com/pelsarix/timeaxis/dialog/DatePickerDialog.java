/*
 * Shows a DatePicker in a full-width dialog with cancel and confirm buttons, and hides the header
 * of the picker's built-in layout. The confirm button reads the date the picker currently shows
 * and reports it to an optional listener before closing. Outside touches do not dismiss the
 * window, so it closes only through its buttons or the system back action.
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
import android.widget.DatePicker;
import android.widget.TextView;

import com.pelsarix.timeaxis.R;

import java.util.Objects;

public class DatePickerDialog extends DialogFragment {
    /**
     * Kept as a field so the confirm handler can read the picker's date at the moment of the
     * click.
     */
    private DatePicker mDatePicker;

    public interface OnclcikListener{
        void oncacel(DatePickerDialog dialog);
        void onRight(DatePickerDialog dialog,int year,int month,int day);
    }

    private OnclcikListener mOnclcikListenr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is read when the dialog is made, after onCreate and before onStart.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
    }

    /**
     * Runs once the dialog window exists. The transparent background lets the layout's own
     * background show, and the window spans the screen width with a height that fits the content.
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_time_picker,container,false);
        mDatePicker=view.findViewById(R.id.datePicker);
        // Hide the header of the date picker's internal layout
        if (mDatePicker.getChildAt(0) instanceof ViewGroup) {
            ViewGroup view1=(ViewGroup) mDatePicker.getChildAt(0);
            if (view1.getChildAt(0) instanceof ViewGroup)
            {
                ViewGroup v2=(ViewGroup) view1.getChildAt(0);
                if (v2.getChildAt(0) instanceof ViewGroup)
                {
                    ViewGroup v3=(ViewGroup) v2.getChildAt(0);
                    v3.setVisibility(View.GONE);
                }
            }
        }
        TextView cancel= view.findViewById(R.id.btn_cancel);
        TextView sure= view.findViewById(R.id.btn_yes);
        // The listener, if one is set, is notified before dismiss, while the dialog is still
        // attached.
        cancel.setOnClickListener(v -> {
            if (mOnclcikListenr!=null) {
                mOnclcikListenr.oncacel(DatePickerDialog.this);
            }
            dismiss();
        });
        sure.setOnClickListener(v -> {
            if (mOnclcikListenr!=null) {
                // getMonth is zero-based, so a picked 5 March arrives as year, 2, 5.
                mOnclcikListenr.onRight(DatePickerDialog.this,mDatePicker.getYear(),mDatePicker.getMonth(),mDatePicker.getDayOfMonth());
            }
            dismiss();
        });
        return view;
    }

    /**
     * Optional. Without a listener, both buttons just close the dialog.
     */
    public void setOnclcikListenr(OnclcikListener mOnclcikListenr) {
        this.mOnclcikListenr = mOnclcikListenr;
    }
}
