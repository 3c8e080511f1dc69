/*
 * Form that creates a new live event from a name, two whole numbers and a unit picked in a
 * spinner. The spinner listener keeps frequencyUnit in step with the selection, and the editor
 * listener only closes the keyboard. The toolbar's confirm button runs saveData, which checks the
 * three fields, parses the numbers and saves a new unselected, non-default LiveEvententity
 * asynchronously. On success it returns the new row id as the "db_id" extra with RESULT_OK and
 * finishes, which is what AddLiveEventActivity reads. On failure the form stays open.
 */
package com.pelsarix.timeaxis.ui.calculation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.KeybordUtil;
import com.pelsarix.timeaxis.commonutils.ToastUtil;
import com.pelsarix.timeaxis.databinding.ActivityAddLiveEventCustomizeBinding;
import com.pelsarix.timeaxis.db.LiveEvententity;

public class AddLiveEventCustomizeActivity extends AppCompatActivity implements TextView.OnEditorActionListener {

    private ActivityAddLiveEventCustomizeBinding binding;
    // 频率单位编码，对应下拉框选项
    private int frequencyUnit = 24;
    /**
     * The defaults of 1 are always replaced in saveData, because a save gets that far only when
     * both fields hold text.
     */
    private int frequency1 = 1;
    private int frequency2 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddLiveEventCustomizeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.frequency_unit, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinerUnit.setAdapter(adapter);
        binding.spinerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 map to codes 24 to 27; any other position keeps the previous
                // code.
                if (position == 0) {
                    frequencyUnit = 24;
                } else if (position == 1) {
                    frequencyUnit = 25;
                } else if (position == 2) {
                    frequencyUnit = 26;
                } else if (position == 3) {
                    frequencyUnit = 27;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.edtAddEvent.setOnEditorActionListener(this);
        binding.edtAddFrequency1.setOnEditorActionListener(this);
        binding.edtAddFrequency2.setOnEditorActionListener(this);
        // The smaller size is applied to the hint through a span, so typed text keeps the field's
        // own size.
        setHintTextSize(binding.edtAddFrequency1,getString(R.string.input_time),12);
        setHintTextSize(binding.edtAddFrequency2,getString(R.string.input_bount),12);

    }

    /**
     * 设置hint字体大小
     *
     * @param editText  目标EditText
     * @param hint      提示文本
     * @param sizeInSp  字体大小（单位：sp）
     */
    public void setHintTextSize(EditText editText, String hint, int sizeInSp) {
        // 1. 创建带字体大小的SpannableString
        SpannableString ss = new SpannableString(hint);
        // true counts the size in device-independent pixels rather than raw pixels; for example,
        // 12 becomes 24 px on a screen with density 2.0.
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(sizeInSp, true);
        // The span covers the whole hint, from 0 to its length.
        ss.setSpan(spanSize, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 2. 设置EditText的hint
        editText.setHint(new SpannedString(ss));
    }

    private void initToolbar() {
        binding.includeToolbar.btnToolbarBack.setBackgroundResource(R.drawable.icon_left_selector);
        binding.includeToolbar.flToolbarBack.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v, 500);
            binding.includeToolbar.btnToolbarBack.setPressed(true);
            finish();
        });
        binding.includeToolbar.tvTitle.setText(getString(R.string.edit_timeaxis));

        binding.includeToolbar.btnToolbarEnd.setBackgroundResource(R.drawable.icon_ok_selector);
        binding.includeToolbar.flToolbarEnd.setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v, 500);
            binding.includeToolbar.btnToolbarEnd.setPressed(true);
            saveData();
        });

    }

    /**
     * 保存数据
     */
    private void saveData() {

        Editable text = binding.edtAddEvent.getText();
        Editable edtAddFrequency1 = binding.edtAddFrequency1.getText();
        Editable edtAddFrequency2 = binding.edtAddFrequency2.getText();
        // The checks stop at the first empty field, so exactly one toast names the missing input.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastShort(this, getString(R.string.event_empty_tip));
            return;
        }
        if (TextUtils.isEmpty(edtAddFrequency1)) {
            ToastUtil.showToastShort(this, getString(R.string.frequency1_empty_tip));
            return;
        }
        if (TextUtils.isEmpty(edtAddFrequency2)) {
            ToastUtil.showToastShort(this, getString(R.string.frequency2_empty_tip));
            return;
        }
        // All three empty checks have already returned early, so both of these branches always
        // run.
        if (!TextUtils.isEmpty(edtAddFrequency1)) {
            // The fields take at most nine digits, so the text always parses as an int.
            frequency1 = Integer.parseInt(edtAddFrequency1.toString());
        }
        if (!TextUtils.isEmpty(edtAddFrequency2)) {
            frequency2 = Integer.parseInt(edtAddFrequency2.toString());
        }
        // New rows start unselected and non-default, so they appear in the calling screen's
        // unselected list.
        LiveEvententity liveEvententity = new LiveEvententity();
        liveEvententity.setSelect(false);
        liveEvententity.setFrequency1Unit(frequencyUnit);
        liveEvententity.setEvent(text.toString());
        liveEvententity.setDefault(false);
        liveEvententity.setFrequency1(frequency1);
        liveEvententity.setFrequency2(frequency2);
        // The id is read inside the callback, after the save has assigned it. The screen finishes
        // only on success, so a failed save keeps the user's input.
        liveEvententity.saveAsync().listen((saveSuccess) -> {
            if (saveSuccess) {
                ToastUtil.showToastShort(AddLiveEventCustomizeActivity.this, getString(R.string.save_success));
                Intent intent = new Intent();
                long id = liveEvententity.getId();
                intent.putExtra("db_id",id);
                setResult(RESULT_OK,intent);
                finish();

            } else {
                ToastUtil.showToastShort(AddLiveEventCustomizeActivity.this, getString(R.string.save_failed));
            }
        });











    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the keyboard's Done action or a hardware Enter key-down clears focus and hides
        // the keyboard, and returning true consumes the event. Any other action returns false and
        // gets the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE

                || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                event.getAction() == KeyEvent.ACTION_DOWN))) {
            v.clearFocus();
            KeybordUtil.hideKeybord(this, v);
            return true;
        }
        return false;
    }
}
