/*
 * Screen that creates or edits one TimeEventEntity and returns the outcome to its caller. onCreate
 * reads the mode from the intent. Add mode fills a new entity with defaults, while edit mode loads
 * it asynchronously by the "db_id" extra, and both then push its values into the views through
 * initViewData. After that, every listener and picker dialog writes its choice straight into the
 * shared mTimeEventEntity, so the entity, not the views, holds the state that gets saved. The
 * toolbar confirm button saves asynchronously and finishes with "db_id" in the result; delete
 * finishes with "delete_id"; the pinned entity is tracked by a single "sticky_id" preference.
 */
package com.pelsarix.timeaxis.ui.timeaxis;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.pelsarix.timeaxis.BaseActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.SevenUtils;
import com.pelsarix.timeaxis.commonutils.AudioUtils;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.KeybordUtil;
import com.pelsarix.timeaxis.commonutils.LunarUtil;
import com.pelsarix.timeaxis.commonutils.PermissionUtils;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.commonutils.StringFormatUtil;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.commonutils.ToastUtil;
import com.pelsarix.timeaxis.databinding.ActivityAddEditTimeAxisBinding;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.TimeEventEntity;
import com.pelsarix.timeaxis.dialog.ButtonListDialog2;
import com.pelsarix.timeaxis.dialog.DataPickDialog;
import com.pelsarix.timeaxis.dialog.TipDialog;

import java.util.Calendar;
import java.util.Objects;

/**
 * One instance serves as the listener for editor actions, text changes, the calendar radio group,
 * clicks and both switches, so each callback tells its source apart by comparing the view with
 * binding fields.
 */
public class AddEditTimeAxisActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ActivityAddEditTimeAxisBinding binding;
    private static final String TAG = "AddEditTimeAxisActivity";
    /**
     * Request code that onActivityResult matches to recognise the result coming back from
     * SelectCustomBgActivity.
     */
    private static final int PICK_CUSTOM_BG = 42;
    /**
     * Mode read from the "add_edit_tag" extra; only 2 turns on loading by id, the stored pin
     * state, the read-only lock and real deletion.
     */
    private int addEditWishType;
    /**
     * Entity edited by this screen and read by every handler; in edit mode it stays null until the
     * database callback in initEditData delivers it.
     */
    private TimeEventEntity mTimeEventEntity;
    /**
     * Player for ringtone previews, created on the first item click and stopped and set to null
     * when the ringtone dialog closes.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddEditTimeAxisBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        // Listeners are attached before any data is set, so the setText and setChecked calls in
        // initViewData pass through them and write their values back into the entity.
        initViewEvent();
        // 1 = add, 2 = edit
        addEditWishType = getIntent().getIntExtra("add_edit_tag", 1);
        if (addEditWishType == 2) {
            initEditData();
        } else if (addEditWishType == 1) {
            initAddDefaultData();
        } else {
            // Any extra value other than 1 or 2 aborts the screen while it is being created.
            throw new NullPointerException("AddEditType UNINITIALIZED");
        }
        SevenUtils.showPicXiaohua(this, (ViewGroup) findViewById(R.id.adView));
    }


    private void initViewEvent() {
        binding.edtEvent.setOnEditorActionListener(this);
        binding.edtEvent.addTextChangedListener(this);
        binding.rgCalendar.setOnCheckedChangeListener(this);
        binding.tvTargetTime.setOnClickListener(this);
        binding.checkTvTop.setOnClickListener(this);
        binding.clDisplayUnit.setOnClickListener(this);
        binding.clCustomBackground.setOnClickListener(this);
        binding.clAnimateEffect.setOnClickListener(this);
        binding.cbtnEventReminder.setOnCheckedChangeListener(this);
        binding.clReminderTime.setOnClickListener(this);
        binding.clRepeat.setOnClickListener(this);
        binding.clRingtone.setOnClickListener(this);
        binding.cbtnEndTime.setOnCheckedChangeListener(this);
        binding.tvCancelTime.setOnClickListener(this);
        binding.btnDelete.setOnClickListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles both the soft keyboard's Done action and a hardware Enter key, checking
        // ACTION_DOWN so one Enter press is not handled again on key up.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            KeybordUtil.hideKeybord(this);
            //失去焦点
            binding.edtEvent.clearFocus();
            //消费事件
            return true;
        }
        //让后续的监听也能捕获到事件
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is ignored, so clearing the field keeps the last non-empty name; the null
        // check covers text changes before the edit-mode entity has loaded. Example: typing "
        // Trip " stores "Trip".
        if (!TextUtils.isEmpty(s) && mTimeEventEntity!=null) {
            mTimeEventEntity.setTimeEventName(s.toString().trim());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching calendars rewrites both time labels in the chosen format and stores the type,
        // 7 for solar and 8 for lunar, which updataTimeView and initViewData read back.
        if (checkedId == R.id.rbtn_solar_calendar) {
            binding.tvTargetTime.setText(TimeUtil.getInstance().formatDayStringTime(mTimeEventEntity.getTargetTime()));
            binding.tvCancelTime.setText(TimeUtil.getInstance().formatDayStringTime(mTimeEventEntity.getEndRemindTime()));
            mTimeEventEntity.setCalendarType(7);

        } else if (checkedId == R.id.rbtn_lunar_calendar) {
            binding.tvTargetTime.setText(LunarUtil.getlunarString(this,mTimeEventEntity.getTargetTime()));
            binding.tvCancelTime.setText(LunarUtil.getlunarString(this,mTimeEventEntity.getEndRemindTime()));
            mTimeEventEntity.setCalendarType(8);

        }
    }

    @Override
    public void onClick(View view) {
        DoubleClickUtils.shakeClick(view,500);
        if (view == binding.tvTargetTime) {
            onYearMonthDayTimePicker(binding.tvTargetTime);
        } else if (view == binding.checkTvTop) {
            // The pin choice lives only in this checkable view until saveData reads it.
            binding.checkTvTop.setChecked(!binding.checkTvTop.isChecked());
        } else if (view == binding.clDisplayUnit) {
            pickDisplayUnit();
        } else if (view == binding.clCustomBackground) {
            pickCustomBg();
        } else if (view == binding.clAnimateEffect) {
            pickAnimateType();
        } else if (view == binding.clReminderTime) {
            pickReminderTime();
        } else if (view == binding.clRepeat) {
            pickRepeatType();
        } else if (view == binding.btnDelete) {
            delete();
        } else if (view == binding.clRingtone) {
            // Ringtone picking needs read access to external storage: granted opens the picker, an
            // earlier refusal requests it again with code 1231, and a permanent refusal offers a
            // dialog that opens the app settings.
            PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    pickRingtone();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    PermissionUtils.requestPermission(AddEditTimeAxisActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE,1231);

                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    TipDialog dialog = TipDialog.newInstance(getString(R.string.need_external_storage_permission2),null,getString(R.string.go_now));
                    dialog.setOnclcikListenr(new TipDialog.OnclcikListenr() {
                        @Override
                        public void onRight(TipDialog dialog) {
                            PermissionUtils.toAppSetting(AddEditTimeAxisActivity.this);
                        }

                        @Override
                        public void oncacel(TipDialog dialog) {

                        }
                    });
                    dialog.show(getSupportFragmentManager(),"dialog_delete_tag");
                }
            });

        } else if (view == binding.tvCancelTime) {
            onYearMonthDayTimePicker(binding.tvCancelTime);
        }

    }

    /**
     * In add mode nothing is stored yet, so delete just closes the screen without setting a
     * result.
     */
    private void delete() {
        if(addEditWishType == 2){
            // The id is read before the asynchronous delete so the result intent can carry it to
            // the caller as "delete_id" with RESULT_OK.
            final long id = mTimeEventEntity.getId();
            mTimeEventEntity.deleteAsync().listen(rowsAffected -> {
                // Zero affected rows counts as failure: the screen stays open and shows an error
                // toast.
                if(rowsAffected>0){
                    ToastUtil.showToastShort(AddEditTimeAxisActivity.this,getString(R.string.delete_success));
                    Intent intent = new Intent();
                    intent.putExtra("delete_id",id);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    ToastUtil.showToastShort(AddEditTimeAxisActivity.this,getString(R.string.delete_error2));
                }
            });
        }else{
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant reported here opens the ringtone picker straight away, finishing the request
        // started from onClick; refusals at this point do nothing.
        PermissionUtils.onRequestPermissionResult(this, Manifest.permission.READ_EXTERNAL_STORAGE, grantResults, new PermissionUtils.PermissionCheckCallBack() {

            @Override
            public void onHasPermission() {
                pickRingtone();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {

            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {

            }
        });
    }

    private void pickRingtone() {
        // Lists the ring audios that AudioUtils returns and passes in the entity's current
        // ringtone name.
        DataPickDialog ringtoneDialog = DataPickDialog.newInstance(AudioUtils.getInstance(getApplicationContext()).getRingAudios(), 871, mTimeEventEntity.getRingtoneNme());
        ringtoneDialog.show(getSupportFragmentManager(), "dialog_picke_repeat_tag");
        // Confirming stores the picked name on both the entity and its label; an empty list leaves
        // both unchanged and is never indexed.
        ringtoneDialog.setListener((items, position) -> {
            if(items.size()!= 0){
                String ringtoneNme = items.get(position);
                binding.tvRingtone.setText(ringtoneNme);
                mTimeEventEntity.setRingtoneNme(ringtoneNme);
            }
        });
        // Tapping an item previews it. The single player is reused, and a preview that is still
        // playing is stopped and reset first so the new path can be loaded.
        ringtoneDialog.setItemClickListener((dialog, name) -> {
            String path = AudioUtils.getInstance(AddEditTimeAxisActivity.this).findPathByName(name);
            if(mMediaPlayer == null){
                mMediaPlayer = new MediaPlayer();
            }else{
                if(mMediaPlayer.isPlaying()){
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                }
            }
            AudioUtils.getInstance(AddEditTimeAxisActivity.this).playMusic(path,mMediaPlayer,false);
        });
        // Closing the dialog in any way stops the preview and drops the player, so the next
        // preview builds a fresh one.
        ringtoneDialog.setOnDismissListener(dialog -> {
            if(mMediaPlayer!=null){
                AudioUtils.getInstance(AddEditTimeAxisActivity.this).stopMusic(mMediaPlayer);
                mMediaPlayer=null;
            }
        });
    }

    private void pickRepeatType() {
        ButtonListDialog2 dialog = ButtonListDialog2.newInstance(getResources().getStringArray(R.array.repeat_type));
        dialog.show(getSupportFragmentManager(), "dialog_button_list");
        dialog.setOnclcikListenr((baseDialog, type, index) -> {
            binding.tvRepeat.setText(type);
            // Index 0 of repeat_type means repeat and every other index means no repeat;
            // initViewData uses the same mapping to choose the label.
            mTimeEventEntity.setRepeat(index==0?true:false);
        });
    }

    private void pickReminderTime() {
        ButtonListDialog2 dialog = ButtonListDialog2.newInstance(getResources().getStringArray(R.array.remind_time_type_string));
        dialog.show(getSupportFragmentManager(), "dialog_button_list");
        dialog.setOnclcikListenr((baseDialog, type, index) -> {
            binding.tvReminderTime.setText(type);
            // The string and int remind-time arrays are parallel: the tapped index selects both
            // the shown text and the stored code, so the two arrays must keep the same order and
            // length.
            mTimeEventEntity.setRemindTimeType(getResources().getIntArray(R.array.remind_time_type_int)[index]);
        });

    }

    private void pickAnimateType() {
        ButtonListDialog2 dialog = ButtonListDialog2.newInstance(getResources().getStringArray(R.array.animation_type_string));
        dialog.show(getSupportFragmentManager(), "dialog_button_list");
        dialog.setOnclcikListenr((baseDialog, type, index) -> {
            binding.tvAnimateEffect.setText(type);
            // Same parallel-array lookup, this time over animation_type_string and
            // animation_type_int.
            mTimeEventEntity.setAnimationType(getResources().getIntArray(R.array.animation_type_int)[index]);
        });
    }

    private void pickCustomBg() {
        Intent intent = new Intent(this, SelectCustomBgActivity.class);
        // The current colour and background names are sent so the picker can start from them; the
        // result comes back under the same two keys.
        intent.putExtra("text_color", mTimeEventEntity.getTextColorName());
        intent.putExtra("bg_name", mTimeEventEntity.getCustomBgName());
        startActivityForResult(intent, PICK_CUSTOM_BG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the picker closes without a result, leaves the entity untouched.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == PICK_CUSTOM_BG) {
            String bgName = data.getStringExtra("bg_name");
            String textColor = data.getStringExtra("text_color");
            mTimeEventEntity.setTextColorName(textColor);
            mTimeEventEntity.setCustomBgName(bgName);
            binding.tvCustomBackground.setText(bgName);
        }
    }

    private void pickDisplayUnit() {
        ButtonListDialog2 dialog = ButtonListDialog2.newInstance(getResources().getStringArray(R.array.show_unit_type_string));
        dialog.show(getSupportFragmentManager(), "dialog_button_list");
        dialog.setOnclcikListenr((baseDialog, type, index) -> {
            binding.tvDisplayUnit.setText(type);
            // Parallel-array lookup again: the display-unit text and its int code share the tapped
            // index.
            mTimeEventEntity.setShowUnitType(getResources().getIntArray(R.array.show_unit_type_int)[index]);
        });
    }

    /**
     * Opens a date-time picker for either the target-time or the end-reminder label and writes the
     * picked minute back to the entity.
     */
    public void onYearMonthDayTimePicker(final TextView textView) {
        DateTimePicker picker = new DateTimePicker(this, 3);
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        int currentYear = calendar.get(Calendar.YEAR);
        // The range starts now. In edit mode it moves back to the stored time when that time is
        // already past, so an old date stays selectable; for example, an event stored for last
        // March starts the range at last March rather than today.
        if (addEditWishType == 2) {
            if (textView == binding.tvTargetTime) {
                if (mTimeEventEntity.getTargetTime() < currentTime) {
                    calendar.setTimeInMillis(mTimeEventEntity.getTargetTime());
                }
            } else if (textView == binding.tvCancelTime) {
                if (mTimeEventEntity.getEndRemindTime() < currentTime) {
                    calendar.setTimeInMillis(mTimeEventEntity.getEndRemindTime());
                }
            }
        }

        picker.setDateRangeStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // The range ends on the last day of December fifty years after the current year. MONTH is
        // set to its maximum 11, passed as 11 + 1 = 12, and December's day maximum is 31, so in
        // year Y the range ends on Y+50-12-31.
        calendar.set(Calendar.YEAR, currentYear + 50);
        calendar.set(Calendar.MONTH, calendar.getActualMaximum(Calendar.MONTH));
        picker.setDateRangeEnd(calendar.get(Calendar.YEAR), calendar.getActualMaximum(Calendar.MONTH) + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);

        calendar.set(Calendar.YEAR, currentYear);
        // Preselects the stored time of whichever field opened the picker, so the wheels start on
        // the current value.
        if (textView == binding.tvTargetTime) {
            calendar.setTimeInMillis(mTimeEventEntity.getTargetTime());
        } else if (textView == binding.tvCancelTime) {
            calendar.setTimeInMillis(mTimeEventEntity.getEndRemindTime());
        }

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
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Starts from now and overwrites year through minute. The 1-based month string
                // becomes Calendar's 0-based MONTH, and seconds and milliseconds are zeroed so
                // stored times fall on whole minutes.
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.set(Calendar.YEAR, Integer.parseInt(year));
                mCalendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                mCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
                mCalendar.set(Calendar.MINUTE, Integer.parseInt(minute));
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);

                if (textView == binding.tvTargetTime) {
                    mTimeEventEntity.setTargetTime(mCalendar.getTimeInMillis());
                    // A target later than the end reminder pushes the end reminder to the same
                    // moment and refreshes its label, keeping end no earlier than target. Example:
                    // moving the target to 10:00 while the end is 09:00 sets the end to 10:00.
                    if (mCalendar.getTimeInMillis() > mTimeEventEntity.getEndRemindTime()) {
                        mTimeEventEntity.setEndRemindTime(mCalendar.getTimeInMillis());
                        updataTimeView(binding.tvCancelTime, mCalendar.getTimeInMillis());
                    }
                } else if (textView == binding.tvCancelTime) {
                    mTimeEventEntity.setEndRemindTime(mCalendar.getTimeInMillis());
                }
                updataTimeView(textView, mCalendar.getTimeInMillis());
            }
        });
        picker.show();
    }


    private void updataTimeView(TextView textView, long time) {
        //跟新界面
        if (mTimeEventEntity.getCalendarType()==8){
            textView.setText(LunarUtil.getlunarString(this,time));
        }else{
                textView.setText(TimeUtil.getInstance().formatDayStringTime(time));
            }
    }


    private void initToolbar() {
        binding.include5.btnToolbarBack.setBackgroundResource(R.drawable.icon_left_selector);
        // Back leaves without saving, hiding the keyboard before finishing.
        binding.include5.flToolbarBack.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v,500);
            binding.include5.btnToolbarBack.setPressed(true);
            KeybordUtil.hideKeybord(this);
            finish();
        });
        binding.include5.tvTitle.setText(getString(R.string.title_timeaxis));
        binding.include5.btnToolbarEnd.setBackgroundResource(R.drawable.icon_ok_selector);
        binding.include5.flToolbarEnd.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v,500);
            binding.include5.btnToolbarEnd.setPressed(true);
            saveData();
        });
    }

    private void saveData() {
        // Saving is asynchronous, and the result and finish happen only in the success callback,
        // so a failed save keeps the screen and its unsaved edits.
        mTimeEventEntity.saveAsync().listen(success -> {
            if (success) {
                ToastUtil.showToastShort(AddEditTimeAxisActivity.this,getString(R.string.save_success));
                Intent intent = new Intent();
                // getId is read after a successful save, so in add mode the caller receives the
                // newly assigned id.
                intent.putExtra("db_id", mTimeEventEntity.getId());
                // Only one id is kept under "sticky_id", so pinning this entity replaces any
                // earlier pin; "set_to_top" tells the caller about it.
                if (binding.checkTvTop.isChecked()) {
                    SharedPreferencesUtil.getInstance(getApplicationContext()).putData("sticky_id", mTimeEventEntity.getId());
                    intent.putExtra("set_to_top",true);
                } else if (SharedPreferencesUtil.getInstance(getApplicationContext()).getLong("sticky_id", -1L) == mTimeEventEntity.getId()) {
                    // Unchecked on the pinned entity: nothing stays pinned.
                    SharedPreferencesUtil.getInstance(getApplicationContext()).putData("sticky_id", -1L);
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showToastShort(AddEditTimeAxisActivity.this,getString(R.string.save_failed));
            }
        });
    }

    private void initEditData() {
        // Edit mode requires the "db_id" extra; -1 marks it as absent and aborts the screen.
        long id = getIntent().getLongExtra("db_id", -1L);
        if (id == -1L) {
            throw new IllegalArgumentException("TimeEvent_Id can't find");
        }

        // The entity loads asynchronously and the views are filled only in this callback; a
        // missing row throws with the given message.
        DbHelper.getEntityById(id, TimeEventEntity.class, false, data -> {
            Objects.requireNonNull(data, "wishEntity can't find in Database");
            mTimeEventEntity = data;
            initViewData();
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Switch states go into the entity at once, including those set from initViewData.
        if (buttonView == binding.cbtnEventReminder) {
          mTimeEventEntity.setRemind(isChecked);
        } else if (buttonView == binding.cbtnEndTime) {
            mTimeEventEntity.setCancelDownTime(isChecked);
        }
    }

    private void initAddDefaultData() {
        // Add-mode defaults; calendar type 7 is the solar calendar used by the radio handler.
        mTimeEventEntity = new TimeEventEntity();
        mTimeEventEntity.setTimeEventName(getString(R.string.birthday));
        mTimeEventEntity.setCalendarType(7);
        mTimeEventEntity.setTargetTime(Calendar.getInstance().getTimeInMillis());
        mTimeEventEntity.setShowUnitType(13);
        mTimeEventEntity.setCustomBgName("pic_custom_bg6");
        mTimeEventEntity.setTextColorName("colorTextBlack2e");
        mTimeEventEntity.setAnimationType(15);
        mTimeEventEntity.setRemind(true);
        mTimeEventEntity.setRemindTimeType(20);
        mTimeEventEntity.setRepeat(false);
        mTimeEventEntity.setRingtoneNme(getString(R.string.default_ringtone));
        // Set after the target, so the end reminder copies the target moment just stored and
        // starts equal to it.
        mTimeEventEntity.setEndRemindTime(mTimeEventEntity.getTargetTime());
        mTimeEventEntity.setCancelDownTime(true);

        initViewData();
    }

    /**
     * Pushes entity values into the views; several of these setters go back through the registered
     * listeners.
     */
    private void initViewData() {
        // Edit-only parts: the name field, the pin state from "sticky_id", and, for entities
        // flagged isDefaultValue, a lock on the name and both times plus a hidden delete button.
        if (addEditWishType == 2) {
            binding.edtEvent.setText(mTimeEventEntity.getTimeEventName());
            long id = SharedPreferencesUtil.getInstance(getApplicationContext()).getLong("sticky_id", -1L);
            if (id == mTimeEventEntity.getId()) {
                binding.checkTvTop.setChecked(true);
            }
            if(mTimeEventEntity.isDefaultValue()){
                //不可编辑
                binding.edtEvent.setClickable(false);
                binding.edtEvent.setFocusable(false);
                binding.tvTargetTime.setClickable(false);
                binding.tvCancelTime.setClickable(false);
                binding.btnDelete.setVisibility(View.GONE);
            }
        }
        //历法
        if (mTimeEventEntity.getCalendarType() == 8) {
            binding.rbtnLunarCalendar.setChecked(true);
        } else {
            binding.rbtnSolarCalendar.setChecked(true);
        }

        //时间单位显示
        String displayUnit = StringFormatUtil.getDisplayUnit(this, mTimeEventEntity.getShowUnitType());
        binding.tvDisplayUnit.setText(displayUnit);
        //自定义
        //动画
        binding.tvCustomBackground.setText(mTimeEventEntity.getCustomBgName());
        String animateType = StringFormatUtil.getAnimateEffect(this, mTimeEventEntity.getAnimationType());
        binding.tvAnimateEffect.setText(animateType);
        //事件提醒
        binding.cbtnEventReminder.setChecked(mTimeEventEntity.isRemind());
        String remindTime = StringFormatUtil.getRemindTime(this, mTimeEventEntity.getRemindTimeType());
        binding.tvReminderTime.setText(remindTime);
        String[] repeatStr = getResources().getStringArray(R.array.repeat_type);
        // Same mapping as pickRepeatType: index 0 for repeat, index 1 otherwise.
        binding.tvRepeat.setText(mTimeEventEntity.isRepeat()?repeatStr[0]:repeatStr[1]);
        binding.tvRingtone.setText(mTimeEventEntity.getRingtoneNme());
        //结束倒计时
        binding.cbtnEndTime.setChecked(mTimeEventEntity.isCancelDownTime());
    }

}
