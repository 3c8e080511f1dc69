/*
 * A dialog for entering a birth date and time and a value called liveOn, which it returns through
 * onComplete. newInstance puts both values in the arguments, and onCreate reads them into fields,
 * falling back to the current time and to 100. onCreateView shows them and wires the inputs. The
 * date picker rewrites birthday, the text watcher keeps liveOn in step with the number field, and
 * the yes button reports the two current values and dismisses. birthday is always a decimal string
 * of epoch milliseconds, because both onCreateView and the picker read it with Long.parseLong.
 */
package com.pelsarix.timeaxis.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonlistener.OnClickListener;
import com.pelsarix.timeaxis.commonutils.KeybordUtil;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.databinding.DialogCalculateDateBinding;

import java.util.Calendar;
import java.util.Objects;

public class CalculateDateDialog extends DialogFragment {

    /**
     * Null until setOnclcikListenr is called; the yes button then only dismisses.
     */
    private OnclcikListenr mOnclcikListenr;
    /**
     * The watcher that copies the number field into liveOn on every edit.
     */
    private TextWatchers mWatcher;

    /**
     * 出生日期
     */
    private String birthday;
    /**
     * 寿命
     */
    private int liveOn;
    private DialogCalculateDateBinding mBinding;

    public CalculateDateDialog() {
    }

    /**
     * birthday must be a string of epoch milliseconds or empty, since any other text makes
     * Long.parseLong throw in onCreateView.
     */
    public static CalculateDateDialog newInstance(String birthday, int liveOn) {
        CalculateDateDialog dialog = new CalculateDateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("birthday", birthday);
        bundle.putInt("live_on", liveOn);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is read when the dialog is made, after onCreate and before onStart.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        Bundle args = getArguments();
        // With no arguments, both fields keep their defaults, so birthday stays null; creation is
        // expected to go through newInstance.
        if (args == null) return;

        birthday = args.getString("birthday");
        // A missing or empty birthday falls back to the current time, written as a milliseconds
        // string.
        if (TextUtils.isEmpty(birthday)) {
            Calendar calendar = Calendar.getInstance();
            birthday = String.valueOf(calendar.getTimeInMillis());
        }
        Log.d("TAG", "onCreate —> " + birthday);

        liveOn = args.getInt("live_on");
        // A missing key reads as 0, which is kept as is; only negative values are replaced by 100.
        if (liveOn < 0) {
            liveOn = 100;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = Objects.requireNonNull(getDialog().getWindow()).getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogCalculateDateBinding.inflate(inflater, container, false);
        long birthdayLong = Long.parseLong(birthday);
        // Values below -28800000 skip this block, so the text view keeps the text from its layout.
        if (birthdayLong >= -28800000) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(birthdayLong);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Month gets 1 added because Calendar months start at 0, and hour and minute are
            // padded with a zero while the date parts are not. For example, 5 March, year Y, 07:04
            // shows as "Y-3-5", two tabs, then "07:04".
            String birthdayText = String.format("%s-%s-%s\t\t%s:%s",
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    hour > 9 ? hour : "0" + hour,
                    minute > 9 ? minute : "0" + minute);
            mBinding.tvBirthday.setText(birthdayText);
        }
        // A liveOn of 0 leaves the field empty instead of showing "0".
        if (liveOn > 0) {
            mBinding.edtDeathDay.setText(String.valueOf(liveOn));
        }
        mBinding.tvBirthday.setOnClickListener(new OnClickListener() {
            @Override
            public void onDoubleClick(View v) {
                onYearMonthDayTimePicker(mBinding.tvBirthday);
            }
        });
        mBinding.edtDeathDay.setOnEditorActionListener((v, actionId, event) -> {
            // The event goes on only for the IME done action or an Enter key-down; anything else
            // returns false and is left to default handling.
            if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN)) {
                return false;
            }
            mBinding.edtDeathDay.clearFocus();
            KeybordUtil.hideKeybord(getActivity(), v);
            // Returning true consumes the action after the field has lost focus and the keyboard
            // was asked to hide.
            return true;
        });
        // The watcher is added after the setText above, so filling the field at start does not run
        // afterTextChanged.
        mWatcher = new TextWatchers();
        mBinding.edtDeathDay.addTextChangedListener(mWatcher);
        mBinding.btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (mOnclcikListenr != null) {
                    // Reports the current field values, which the picker and the watcher may have
                    // changed since onCreate.
                    mOnclcikListenr.onComplete(CalculateDateDialog.this, birthday, liveOn);
                }
                dismiss();
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Uses mBinding, which onCreateView sets, to pass the number field to
        // KeybordUtil.hideKeybord.
        KeybordUtil.hideKeybord(getActivity(), mBinding.edtDeathDay);
    }

    public void onYearMonthDayTimePicker(final TextView textView) {
        final DateTimePicker picker = new DateTimePicker(Objects.requireNonNull(getActivity()), 3);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        long currentTimeInMillis = calendar.getTimeInMillis();
        long birthdayLong = Long.parseLong(birthday);
        // The calendar moves to the birthday only when that is in the past; otherwise it stays at
        // the current time.
        if (birthdayLong < currentTimeInMillis) {
            calendar.setTimeInMillis(birthdayLong);
        }
        picker.setDateRangeStart(1970, 1, 1);
        // Sets the end of the range: with current year Y, the month is set to the last one and the
        // range ends at Y+50, month 12, day 31, starting from 1970-01-01.
        calendar.set(Calendar.YEAR, currentYear + 50);
        calendar.set(Calendar.MONTH, calendar.getActualMaximum(Calendar.MONTH));
        picker.setDateRangeEnd(calendar.get(Calendar.YEAR), calendar.getActualMaximum(Calendar.MONTH) + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        calendar.set(Calendar.YEAR, currentYear);

        // The picker opens on the stored birthday, whether or not the earlier check moved the
        // calendar.
        calendar.setTimeInMillis(birthdayLong);
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
        picker.setTopLineColor(Color.TRANSPARENT);
        picker.setTextColor(getResources().getColor(R.color.colorTextBlack3));
        picker.setLabelTextColor(getResources().getColor(R.color.colorTextBlack3));
        picker.setDividerColor(getResources().getColor(R.color.colorTextBlack3));
        picker.setCancelTextColor(getResources().getColor(R.color.colorTextBlack3));
        picker.setCancelTextSize(18);
        picker.setCancelText(getString(R.string.cancel));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorTextBlack3));
        picker.setSubmitTextSize(18);
        picker.setSubmitText(getString(R.string.select));
        picker.setContentPadding(16, 16);
        picker.setHalfScreen(true);
        picker.setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute));
        // The picked date and time replace birthday, and the text view is then updated with
        // TimeUtil's format, not the pattern used in onCreateView.
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                Calendar dateTime = Calendar.getInstance();
                dateTime.set(Calendar.YEAR, Integer.parseInt(year));
                // The picker's months start at 1, matching the +1 passed to setSelectedItem, so 1
                // is subtracted for Calendar.
                dateTime.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                dateTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                dateTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
                dateTime.set(Calendar.MINUTE, Integer.parseInt(minute));
                // Seconds and milliseconds are zeroed, so equal picks always give the same
                // milliseconds value.
                dateTime.set(Calendar.SECOND, 0);
                dateTime.set(Calendar.MILLISECOND, 0);
                birthday = String.valueOf(dateTime.getTimeInMillis());
                Log.d("TAG", "onYearMonthDayTimePicker —> " + dateTime.getTime().toString() + "+++" + birthday);
                textView.setText(TimeUtil.getInstance().formatDayTimeString(Long.parseLong(birthday)));
            }
        });
        picker.show();
    }

    public void setOnclcikListenr(OnclcikListenr onclcikListenr) {
        mOnclcikListenr = onclcikListenr;
    }

    public interface OnclcikListenr {
        void onComplete(CalculateDateDialog dialog, String birthday, int liveOn);
    }

    private class TextWatchers implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                liveOn = Integer.parseInt(s.toString());
            } else {
                // Clearing the field sets liveOn to 0, which is what the yes button then reports.
                liveOn = 0;
            }

        }
    }

}
