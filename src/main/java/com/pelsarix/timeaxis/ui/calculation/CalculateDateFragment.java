/*
 * Lets the user pick a start and an end date-time and shows the span between them in two
 * breakdowns. onCreate seeds both ends with the first and last second of today and pushes that
 * span into a CalculationViewModel scoped to this fragment. onCreateView observes the model's two
 * LiveData streams and fills the result views from them. Tapping either time row opens a
 * DateTimePicker whose choice is written to that row's text and to startTime or endTime, but
 * nothing is recalculated until the calculate button pushes the new absolute difference into the
 * view model.
 */
package com.pelsarix.timeaxis.ui.calculation;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonlistener.OnClickListener;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.ToastUtil;
import com.pelsarix.timeaxis.databinding.FragmentCalculateDateBinding;

import java.util.Calendar;
import java.util.Objects;

public class CalculateDateFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "CalculateDateFragment";

    private FragmentCalculateDateBinding mBinding;
    private CalculationViewModel mCalculationViewModel;

    /**
     * Epoch milliseconds of the two chosen ends, shared by the picker callback, which writes them,
     * and the calculate button, which reads them; onCreate resets them on each creation.
     */
    private long startTime;
    private long endTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so only this fragment's own observers see these values.
        mCalculationViewModel = ViewModelProviders.of(this).get(CalculationViewModel.class);

        // Today at 00:00:00.000 and 23:59:59.000 local time, so the first span shown is 86,399,000
        // ms, one second short of a full day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startTime = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        endTime = calendar.getTimeInMillis();

        // Set before any view exists; LiveData keeps the value and hands it to the observers
        // registered in onCreateView once they are active.
        mCalculationViewModel.setDayHourMinuteSecond(Math.abs(endTime - startTime));
        mCalculationViewModel.setYmwdHms(Math.abs(endTime - startTime));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentCalculateDateBinding.inflate(inflater, container, false);

        mBinding.clStartTime.setOnClickListener(this);
        mBinding.clEndTime.setOnClickListener(this);

        // The row texts are rebuilt from the fields rather than from saved view state, so a
        // recreated view shows the current times.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        // Hours and minutes come from startTime, two digits each as the picker writes them, so a
        // view made again shows the time that was picked.
        String startTimeText = String.format("%s-%s-%s\t\t%02d:%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        mBinding.tvStartTime.setText(startTimeText);

        calendar.setTimeInMillis(endTime);
        String endTimeText = String.format("%s-%s-%s\t\t%s:%s", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        mBinding.tvEndTime.setText(endTimeText);

        mBinding.btnCalculateDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onDoubleClick(View v) {
                // Both ends must be after the epoch; the picker range starts at 1970-1-1 local
                // time, so a time from the first hours of that day can fail this check in time
                // zones east of UTC.
                if (startTime > 0 && endTime > 0) {
                    // Math.abs makes the order irrelevant: an end earlier than the start gives the
                    // same span as the two swapped.
                    mCalculationViewModel.setDayHourMinuteSecond(Math.abs(endTime - startTime));
                    mCalculationViewModel.setYmwdHms(Math.abs(endTime - startTime));
                } else {
                    ToastUtil.showToastShort(getContext(), getString(R.string.start_end_time_tip));
                }
            }
        });

        // Fills the four number views from the first four elements of the array TimeUtil built
        // from the span.
        mCalculationViewModel.getDayHourMinuteSecond().observe(getViewLifecycleOwner(), dayHourMinuteSecond -> {
            if (dayHourMinuteSecond != null && dayHourMinuteSecond.length > 0) {
                mBinding.tvTime1.setText(String.valueOf(dayHourMinuteSecond[0]));
                mBinding.tvTime2.setText(String.valueOf(dayHourMinuteSecond[1]));
                mBinding.tvTime3.setText(String.valueOf(dayHourMinuteSecond[2]));
                mBinding.tvTime4.setText(String.valueOf(dayHourMinuteSecond[3]));
            }
        });
        // Uses the first seven elements in order as years, months, weeks, days, hours, minutes and
        // seconds, each followed by its localized unit label.
        mCalculationViewModel.getYmwdHms().observe(getViewLifecycleOwner(), ymwdHms -> {
            if (ymwdHms != null && ymwdHms.length > 0) {
                mBinding.tvYear.setText(String.format("%d%s", ymwdHms[0], getString(R.string.year)));
                mBinding.tvMonth.setText(String.format("%d%s", ymwdHms[1], getString(R.string.month)));
                mBinding.tvWeek.setText(String.format("%d%s", ymwdHms[2], getString(R.string.day_weeks)));
                mBinding.tvDay.setText(String.format("%d%s", ymwdHms[3], getString(R.string.days)));
                mBinding.tvHour.setText(String.format("%d%s", ymwdHms[4], getString(R.string.hours)));
                mBinding.tvMinute.setText(String.format("%d%s", ymwdHms[5], getString(R.string.minutes)));
                mBinding.tvSecond.setText(String.format("%d%s", ymwdHms[6], getString(R.string.second)));
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onClick(View v) {
        DoubleClickUtils.shakeClick(v, 500);

        // Compared by identity with the two row containers from the binding, so any other view
        // passed here does nothing.
        if (v == mBinding.clStartTime) {
            onYearMonthDayTimePicker(mBinding.tvStartTime);
        } else if (v == mBinding.clEndTime) {
            onYearMonthDayTimePicker(mBinding.tvEndTime);
        }
    }

    /**
     * 年月日时间选择器
     */
    public void onYearMonthDayTimePicker(TextView textView) {
        DateTimePicker picker = new DateTimePicker(Objects.requireNonNull(getActivity()), 3);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        long timeInMillis = calendar.getTimeInMillis();

        if (textView == mBinding.tvStartTime) {
            if (startTime < timeInMillis) {
                calendar.setTimeInMillis(startTime);
            }
        } else if (textView == mBinding.tvEndTime) {
            if (endTime < timeInMillis) {
                calendar.setTimeInMillis(endTime);
            }
        }

        // The range runs from 1970-1-1 to the last day of December fifty years after the current
        // year; MONTH is zero-based, so its maximum 11 becomes 12 for the picker.
        picker.setDateRangeStart(1970, 1, 1);
        calendar.set(Calendar.YEAR, year + 50);
        calendar.set(Calendar.MONTH, calendar.getActualMaximum(Calendar.MONTH));
        picker.setDateRangeEnd(calendar.get(Calendar.YEAR), calendar.getActualMaximum(Calendar.MONTH) + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);

        calendar.set(Calendar.YEAR, year);

        // The wheels open on the stored start or end time, replacing whatever the range
        // calculation left in the calendar.
        if (textView == mBinding.tvStartTime) {
            calendar.setTimeInMillis(startTime);
        } else if (textView == mBinding.tvEndTime) {
            calendar.setTimeInMillis(endTime);
        }

        // Calendar months are zero-based while the picker's are one-based, hence the +1 here and
        // the -1 when reading a choice back.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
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
        // Runs only when the user confirms; the chosen strings are parsed back into a calendar
        // that started at the current time, so every field that matters is overwritten.
        picker.setOnDateTimePickListener((DateTimePicker.OnYearMonthDayTimePickListener) (year1, month, day, hour, minute) -> {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.YEAR, Integer.parseInt(year1));
            calendar1.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            calendar1.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            calendar1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
            calendar1.set(Calendar.MINUTE, Integer.parseInt(minute));
            // Seconds and milliseconds are zeroed, so picked times fall on whole minutes, unlike
            // the 23:59:59 end set in onCreate.
            calendar1.set(Calendar.SECOND, 0);
            calendar1.set(Calendar.MILLISECOND, 0);

            String timeText = String.format("%s-%s-%s\t\t%s:%s", year1, month, day, hour, minute);
            textView.setText(timeText);
            // Only the stored time changes here; the shown results stay as they were until the
            // calculate button is pressed.
            if (textView == mBinding.tvStartTime) {
                startTime = calendar1.getTimeInMillis();
            } else if (textView == mBinding.tvEndTime) {
                endTime = calendar1.getTimeInMillis();
            }
        });
        picker.show();
    }
}
