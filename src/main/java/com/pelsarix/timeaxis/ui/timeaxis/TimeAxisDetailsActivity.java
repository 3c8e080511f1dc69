/*
 * Shows one stored time event. The event id comes from the launching intent, and DbHelper loads
 * the entity by callback. initViewData then fills in the background (blurred if that setting is
 * on), the title, the text colour, the date line, and either a running countdown or a time-out
 * message. JumpCountDownTimer ticks once per second and writes the remaining time into four
 * number/unit slots (tvTime1 to tvTime4) according to the event's unit type. The edit button opens
 * AddEditTimeAxisActivity, and an OK result from it is passed back to this screen's caller.
 * onDestroy cancels the timer so that ticks stop writing to the views.
 */
package com.pelsarix.timeaxis.ui.timeaxis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.pelsarix.timeaxis.BaseActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.BitmapUtil;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.LunarUtil;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.databinding.ActivityTimeAxisDetailsBinding;
import com.pelsarix.timeaxis.db.CustomBgEntity;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.TimeEventEntity;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

public class TimeAxisDetailsActivity extends BaseActivity {
    /**
     * Null until the DbHelper callback runs, so the edit button handler checks it and does nothing
     * on a tap made before loading finishes.
     */
    private TimeEventEntity mTimeEventEntity;
    private ActivityTimeAxisDetailsBinding binding;
    private JumpCountDownTimer mJumpCountDownTimer;
    private boolean mBlurBg;
    private boolean mAlreadyThere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimeAxisDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        // Both settings are read once here, so a change made while this screen is open only shows
        // after the activity is recreated.
        mBlurBg = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("blur_bg", false);
        mAlreadyThere = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("show_already_there", true);
        binding.tvEvent.setSelected(true);
        // -1 means the caller passed no id, and the exception below ends the launch instead of
        // leaving an empty screen.
        long db_id = getIntent().getLongExtra("db_id", -1);
        if (db_id == -1) {
            throw new IllegalArgumentException("TimeEvent_Id can't find");
        }
        // initViewData is called only inside this callback, after the entity field is set, because
        // every step in it reads that field.
        DbHelper.getEntityById(db_id, TimeEventEntity.class, false,timeEventEntity -> {
            // If no row has this id, a NullPointerException with this message is thrown.
            Objects.requireNonNull(timeEventEntity,"wishEntity can't find in Database");
            this.mTimeEventEntity = timeEventEntity;
            initViewData();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Animations are cleared and the timer cancelled so that no later onTick writes to the
        // views of a destroyed activity; setting the field to null makes a repeat call skip this
        // block.
        if (mJumpCountDownTimer != null) {
            mJumpCountDownTimer.clearAnimation();
            mJumpCountDownTimer.cancel();
            mJumpCountDownTimer = null;
        }
    }

    private void initViewData() {
        // A name with no stored entity (its picture was deleted) falls back to pic_custom_bg6, as
        // the Time axis header does.
        CustomBgEntity entityByName = DbHelper.getCustomBgEntityByName(mTimeEventEntity.getCustomBgName());
        Bitmap bitmap = entityByName != null ? BitmapUtil.getInstance().getPicFromBytes(entityByName.getBgBytes(), null)
                : BitmapUtil.getInstance().getFromResid(getResources(), R.drawable.pic_custom_bg6, null);
        // The bitmap is set through post, so it is applied from the view's message queue; in the
        // blurred case the rsBlur call also runs inside that posted task.
        if (mBlurBg) {
            binding.ivBg.post(() ->
                    binding.ivBg.setImageBitmap(BitmapUtil.getInstance()
                            .rsBlur(this, bitmap, 20, 1)));

        } else {
            binding.ivBg.post(() ->
                    binding.ivBg.setImageBitmap(bitmap));
        }
        if (mAlreadyThere) {
            binding.distance.setText(getText(R.string.distance));
        } else {
            binding.distance.setText(getText(R.string.distance2));
        }
        binding.tvEvent.setText(mTimeEventEntity.getTimeEventName());
        // Milliseconds from now to the target, for example a target 90 s ahead gives 90000 and a
        // 90000 ms timer ticking every ONE_SECOND. Zero or less means the target has passed: slot
        // 3 shows the time_out text, the other slots are blanked and the separators are hidden.
        long delta = mTimeEventEntity.getTargetTime() - Calendar.getInstance().getTimeInMillis();
        if (delta > 0) {
            mJumpCountDownTimer = new JumpCountDownTimer(ONE_SECOND, mTimeEventEntity.getShowUnitType(), delta,mTimeEventEntity.getAnimationType());
            mJumpCountDownTimer.start();
        } else {
            binding.tvTime4.setText("");
            binding.tvUnit4.setText("");
            binding.tvTime3.setText(getString(R.string.time_out));
            binding.tvUnit3.setText("");
            binding.tvTime2.setText("");
            binding.tvUnit2.setText("");
            binding.tvTime1.setText("");
            binding.tvUnit1.setText("");
            binding.view1.setVisibility(View.GONE);
            binding.view2.setVisibility(View.GONE);
            binding.view3.setVisibility(View.GONE);
            // The header container is asked to re-measure after its texts and separator visibility
            // change.
            binding.clHandleTimeTop.requestLayout();
        }

        try {
            // The stored colour name is looked up as a colour resource in this package. An unknown
            // name gives id 0, getColor then throws NotFoundException, and the catch below leaves
            // the layout's default colours.
            @SuppressLint("DiscouragedApi") int color = getResources().getColor(getResources().getIdentifier(mTimeEventEntity.getTextColorName(), "color", getPackageName()));
            int[] drawableState = binding.tvEvent.getDrawableState();
            // The title's current colour for its drawable state (0 if none) is compared with the
            // wanted colour, and all the text views are recoloured only if they differ.
            if (binding.tvEvent.getTextColors().getColorForState(drawableState, 0) != color) {
                binding.tvEvent.getTextColors();
                binding.tvEvent.setTextColor(color);
                binding.distance.setTextColor(color);
                binding.tvTime1.setTextColor(color);
                binding.tvTime2.setTextColor(color);
                binding.tvTime3.setTextColor(color);
                binding.tvTime4.setTextColor(color);
                binding.tvUnit1.setTextColor(color);
                binding.tvUnit2.setTextColor(color);
                binding.tvUnit3.setTextColor(color);
                binding.tvUnit4.setTextColor(color);
                binding.view1.setTextColor(color);
                binding.view2.setTextColor(color);
                binding.view3.setTextColor(color);
                binding.tvDaytime.setTextColor(color);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Calendar type 8 shows the target as a lunar date string; any other value uses TimeUtil's
        // day-and-time format.
        int calendarType = mTimeEventEntity.getCalendarType();
        if (calendarType == 8) {
            binding.tvDaytime.setText(LunarUtil
                    .getlunarString(this, mTimeEventEntity.getTargetTime()));
        } else
            binding.tvDaytime.setText(TimeUtil.getInstance()
                    .formatDayTimeString(mTimeEventEntity.getTargetTime()));
    }

    private void initToolbar() {
        binding.include5.btnToolbarBack.setBackgroundResource(R.drawable.icon_left_selector);
        binding.include5.flToolbarBack.setOnClickListener(v -> {
            // The button is then marked pressed and the screen closes.
            DoubleClickUtils.shakeClick(v, 500L);
            binding.include5.btnToolbarBack.setPressed(true);
            finish();
        });
        binding.include5.tvTitle.setText(getString(R.string.edit_timeaxis));
        binding.include5.btnToolbarEnd.setBackgroundResource(R.drawable.icon_edit_selector);
        binding.include5.flToolbarEnd.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v, 500L);
            binding.include5.btnToolbarEnd.setPressed(true);
            // The intent is built before the null check, but nothing is started until the entity
            // has loaded. add_edit_tag 2 and request code 2 are sent, and onActivityResult matches
            // that request code.
            Intent intent = new Intent(this, AddEditTimeAxisActivity.class);
            if (mTimeEventEntity == null) return;
            intent.putExtra("db_id", mTimeEventEntity.getId());
            intent.putExtra("add_edit_tag", 2);
            startActivityForResult(intent, 2);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is handled. db_id and delete_id default to -1 and set_to_top
        // defaults to false when absent, and all three are copied into this activity's own result
        // before it finishes.
        if (data != null && resultCode == RESULT_OK) {
            long insertId = data.getLongExtra("db_id", -1);
            boolean set_to_top = data.getBooleanExtra("set_to_top", false);
            long deleteId = data.getLongExtra("delete_id", -1);
            if (requestCode == 2) {
                Intent intent = new Intent();
                intent.putExtra("db_id", insertId);
                intent.putExtra("delete_id", deleteId);
                intent.putExtra("set_to_top", set_to_top);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Millisecond constants; ONE_DAY is 86,400,000, which still fits in an int.
     */
    static final int ONE_SECOND = 1000;
    static final int ONE_MINUTE = 60 * ONE_SECOND;
    static final int ONE_HOUR = 60 * ONE_MINUTE;
    static final int ONE_DAY = 24 * ONE_HOUR;

    /**
     * A non-static inner class, so each tick writes to the activity's binding. The last* fields
     * start at -1, so the first tick always differs from them and draws every slot it uses.
     */
    class JumpCountDownTimer extends CountDownTimer {

        long lastDay = -1;
        long lastHour = -1;
        long lastMinute = -1;
        long lastSecond = -1;
        long lastYear = -1;
        long lastMonth = -1;
        long lastDayofmonth = -1;
        private final int mShowUnitType;
        /**
         * The single-unit modes (9 to 12) use this to blank the other three slots and hide the
         * separators once, on the first tick only.
         */
        private boolean initTimedownView = false;
        private final int mAnimationType;

        /**
         * millisInFuture is passed straight to CountDownTimer as the total countdown length in
         * milliseconds.
         */
        JumpCountDownTimer(long countDownInterval, int showUnitType, long millisInFuture,int animationType) {
            // CountDownTimer takes the total length first and the interval second, which is the
            // reverse of this constructor's own argument order.
            super(millisInFuture, countDownInterval);
            this.mShowUnitType = showUnitType;
            mAnimationType = animationType;
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick passes the stored unit type, so the display mode stays fixed for the whole
            // life of this timer.
            updateTimedownView(millisUntilFinished, mShowUnitType);
        }

        @SuppressLint("DefaultLocale")
        private void updateTimedownView(long millisUntilFinished, int showUnitType) {
            // 9: seconds, 10: minutes, 11: hours, 12: days, 13: day/hour/minute/second, 14: year/month/day
            switch (showUnitType) {
                // Slots map to units as tvTime1 days, tvTime2 hours, tvTime3 minutes and tvTime4
                // seconds; the unit labels come from show_unit_type_string at index 4, 3, 2 and 1
                // in the same order.
                case 13:
                    showDayHourMinuteSecond(millisUntilFinished);
                    break;
                case 9:
                    if (!initTimedownView) {

                        binding.tvTime3.setText("");
                        binding.tvUnit3.setText("");
                        binding.tvTime2.setText("");
                        binding.tvUnit2.setText("");
                        binding.tvTime1.setText("");
                        binding.tvUnit1.setText("");
                        binding.view1.setVisibility(View.GONE);
                        binding.view2.setVisibility(View.GONE);
                        binding.view3.setVisibility(View.GONE);
                        initTimedownView = true;
                    }
                    // Total whole seconds with no last-value check, so this slot is redrawn and
                    // animated on every tick; for example 90500 ms shows 90.
                    binding.tvTime4.setText(String.valueOf(millisUntilFinished / ONE_SECOND));
                    binding.tvUnit4.setText(getResources().getStringArray(R.array.show_unit_type_string)[1]);
                    binding.tvTime4.startAnimation(AnimationFactory.createAnimation(mAnimationType));

                    break;
                case 10:

                    if (!initTimedownView) {
                        binding.tvTime4.setText("");
                        binding.tvUnit4.setText("");
                        binding.tvTime2.setText("");
                        binding.tvUnit2.setText("");
                        binding.tvTime1.setText("");
                        binding.tvUnit1.setText("");
                        binding.view1.setVisibility(View.GONE);
                        binding.view2.setVisibility(View.GONE);
                        binding.view3.setVisibility(View.GONE);
                        initTimedownView = true;
                    }
                    // Total minutes rather than the remainder within an hour, for example
                    // 3,725,000 ms shows 62; the slot is redrawn only when the value changes.
                    long minute = millisUntilFinished / ONE_MINUTE;
                    if (lastMinute != minute) {
                        binding.tvTime3.setText(String.valueOf(minute));
                        binding.tvUnit3.setText(getResources().getStringArray(R.array.show_unit_type_string)[2]);
                        binding.tvTime3.startAnimation(AnimationFactory.createAnimation(mAnimationType));
                        lastMinute = minute;
                    }
                    break;
                case 11:

                    if (!initTimedownView) {
                        binding.tvTime4.setText("");
                        binding.tvUnit4.setText("");
                        binding.tvTime3.setText("");
                        binding.tvUnit3.setText("");
                        binding.tvTime1.setText("");
                        binding.tvUnit1.setText("");
                        binding.view1.setVisibility(View.GONE);
                        binding.view2.setVisibility(View.GONE);
                        binding.view3.setVisibility(View.GONE);
                        initTimedownView = true;
                    }
                    // Total whole hours, for example 7,200,000 ms shows 2 and 7,199,999 ms shows
                    // 1.
                    long hour = millisUntilFinished / ONE_HOUR;
                    if (lastHour != hour) {
                        binding.tvTime2.setText(String.valueOf(hour));
                        binding.tvUnit2.setText(getResources().getStringArray(R.array.show_unit_type_string)[3]);
                        binding.tvTime2.startAnimation(AnimationFactory.createAnimation(mAnimationType));
                        lastHour = hour;
                    }
                    break;
                case 12:

                    if (!initTimedownView) {
                        binding.tvTime4.setText("");
                        binding.tvUnit4.setText("");
                        binding.tvTime2.setText("");
                        binding.tvUnit2.setText("");
                        binding.tvTime3.setText("");
                        binding.tvUnit3.setText("");
                        binding.view1.setVisibility(View.GONE);
                        binding.view2.setVisibility(View.GONE);
                        binding.view3.setVisibility(View.GONE);
                        initTimedownView = true;
                    }
                    // Whole days rounded down, so 1 day 23 hours left shows 1.
                    long day = millisUntilFinished / ONE_DAY;
                    if (lastDay != day) {
                        binding.tvTime1.setText(String.valueOf(day));
                        binding.tvUnit1.setText(getResources().getStringArray(R.array.show_unit_type_string)[4]);
                        binding.tvTime1.startAnimation(AnimationFactory.createAnimation(mAnimationType));
                        lastDay = day;
                    }
                    break;
                case 14:
                    showYearMonthDay(millisUntilFinished);
                    break;
                // Any unit type not listed above gets the same day/hour/minute/second display as
                // type 13.
                default:
                    
                    showDayHourMinuteSecond(millisUntilFinished);
            }
        }

        /**
         * Treats the remaining milliseconds as a date after the epoch in UTC, so the time zone does
         * not shift it. The year shown is the calendar year minus 1970, clamped at 0, with month
         * and day-of-month (less one, as it starts at 1) read from the same Calendar.
         */
        private void showYearMonthDay(long millisUntilFinished) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Example: 40 days left is 3,456,000,000 ms, which is 10 February 1970 in UTC; this
            // shows 0 years, 1 month (MONTH counts from 0) and 9 days. Months here are calendar
            // months counted from 1 January, so their length varies.
            calendar.setTimeInMillis(millisUntilFinished);
            int year = calendar.get(Calendar.YEAR) - 1970;
            year = Math.max(year, 0);
            int month = calendar.get(Calendar.MONTH);
            month = Math.max(month, 0);
            int dayofmonth = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            dayofmonth = Math.max(dayofmonth, 0);
            // A changed year, which includes the first tick, also clears the seconds slot and sets
            // the separators for three slots: view1 and view2 visible, view3 hidden.
            if (lastYear != year) {
                binding.tvTime1.setText(String.valueOf(year));
                binding.tvUnit1.setText(getResources().getString(R.string.year));
                binding.tvTime1.startAnimation(AnimationFactory.createAnimation(mAnimationType));
                lastYear = year;

                binding.tvTime4.setText("");
                binding.tvUnit4.setText("");
                binding.view1.setVisibility(View.VISIBLE);
                binding.view2.setVisibility(View.VISIBLE);
                binding.view3.setVisibility(View.GONE);
            }
            if (lastMonth != month) {
                binding.tvTime2.setText(String.valueOf(month));
                binding.tvUnit2.setText(getResources().getString(R.string.month));
                binding.tvTime2.startAnimation(AnimationFactory.createAnimation(mAnimationType));
                lastMonth = month;
            }
            if (lastDayofmonth != dayofmonth) {
                binding.tvTime3.setText(String.valueOf(dayofmonth));
                binding.tvUnit3.setText(getResources().getString(R.string.day));
                binding.tvTime3.startAnimation(AnimationFactory.createAnimation(mAnimationType));
                lastDayofmonth = dayofmonth;
            }
        }

        private void showDayHourMinuteSecond(long millisUntilFinished) {
            // Example: 93,784,000 ms gives day 1, secondsd 93784, hour 93784/3600 − 24 = 2, minute
            // 184/60 = 3 and second 184 % 60 = 4.
            long day = millisUntilFinished / ONE_DAY;
            long secondsd = millisUntilFinished / ONE_SECOND;
            long hour = secondsd / 3600 - day * 24;
            long minute = (secondsd % 3600) / 60;
            long second = secondsd % 60;
            if (lastDay != day) {
                binding.tvTime1.setText(String.valueOf(day));
                binding.tvUnit1.setText(getResources().getStringArray(R.array.show_unit_type_string)[4]);
                binding.tvTime1.startAnimation(AnimationFactory.createAnimation(mAnimationType));
                lastDay = day;
                // The separators are made visible only when the day value changes, and that always
                // happens on the first tick.
                binding.view1.setVisibility(View.VISIBLE);
                binding.view2.setVisibility(View.VISIBLE);
                binding.view3.setVisibility(View.VISIBLE);
            }
            if (lastHour != hour) {
                binding.tvTime2.setText(String.valueOf(hour));
                binding.tvUnit2.setText(getResources().getStringArray(R.array.show_unit_type_string)[3]);
                binding.tvTime2.startAnimation(AnimationFactory.createAnimation(mAnimationType));
                lastHour = hour;
            }
            if (lastMinute != minute) {
                binding.tvTime3.setText(String.valueOf(minute));
                binding.tvUnit3.setText(getResources().getStringArray(R.array.show_unit_type_string)[2]);
                binding.tvTime3.startAnimation(AnimationFactory.createAnimation(mAnimationType));
                lastMinute = minute;
            }
            // Seconds have no last-value check, so this slot is rewritten and animated on every
            // tick.
            binding.tvTime4.setText(String.valueOf(second));
            binding.tvUnit4.setText(getResources().getStringArray(R.array.show_unit_type_string)[1]);
            binding.tvTime4.startAnimation(AnimationFactory.createAnimation(mAnimationType));
        }

        /**
         * Nothing happens at zero, so the last drawn tick stays on screen; the time_out text is
         * set only when initViewData finds the target already passed.
         */
        @Override
        public void onFinish() {

        }

        /**
         * Stops any running animation on the four number slots; onDestroy calls this before
         * cancelling the timer.
         */
        public void clearAnimation() {
            binding.tvTime4.clearAnimation();
            binding.tvTime3.clearAnimation();
            binding.tvTime2.clearAnimation();
            binding.tvTime1.clearAnimation();
        }
    }

}
