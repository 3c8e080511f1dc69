/*
 * Turns stored integer codes into display labels by indexing string arrays from the given
 * context's resources. Each method runs its own if-chain: each listed code selects a fixed index,
 * and both the chain's last listed code and every unlisted code select index 0.
 */
package com.pelsarix.timeaxis.commonutils;

import android.content.Context;

import com.pelsarix.timeaxis.R;

import java.lang.ref.WeakReference;

public class StringFormatUtil {

    // 按显示单位代码取对应文字，未知代码取第一项
    public static String getDisplayUnit(Context context, int code) {
        // The caller still holds context during this call, so get() cannot return null here.
        WeakReference<Context> wk = new  WeakReference<>(context);
        String result = "";
        // Codes 9 to 12 select indices 1 to 4 and code 14 selects 5, so for example code 11 gives
        // entry 3. The array needs six entries, or code 14 throws ArrayIndexOutOfBoundsException.
        if (code == 9) {
            result = wk.get().getResources().getStringArray(R.array.show_unit_type_string)[1];
        }else if (code == 10) {
            result = wk.get().getResources().getStringArray(R.array.show_unit_type_string)[2];
        }
        else if (code == 11) {
            result = wk.get().getResources().getStringArray(R.array.show_unit_type_string)[3];
        }
        else if (code == 12) {
            result = wk.get().getResources().getStringArray(R.array.show_unit_type_string)[4];
        }
        else if (code == 14) {
            result = wk.get().getResources().getStringArray(R.array.show_unit_type_string)[5];
        }
        else if (code == 13) {
            result = wk.get().getResources().getStringArray(R.array.show_unit_type_string)[0];
        }

        else {
            result = wk.get().getResources().getStringArray(R.array.show_unit_type_string)[0];
        }
        return result;
    }

    // 按动画效果代码取对应文字，未知代码取第一项
    public static String getAnimateEffect(Context context, int code) {
        WeakReference<Context> wk = new  WeakReference<>(context);
        String result = "";
        // Codes 15 to 18 select indices 1 to 4, so code 17 gives entry 3. Code 19 and any other
        // code give entry 0, and the array needs at least five entries.
        if (code == 15) {
            result = wk.get().getResources().getStringArray(R.array.animation_type_string)[1];
        }else if (code == 16) {
            result = wk.get().getResources().getStringArray(R.array.animation_type_string)[2];
        }
        else if (code == 17) {
            result = wk.get().getResources().getStringArray(R.array.animation_type_string)[3];
        }
        else if (code == 18) {
            result = wk.get().getResources().getStringArray(R.array.animation_type_string)[4];
        }

        else if (code == 19) {
            result = wk.get().getResources().getStringArray(R.array.animation_type_string)[0];
        }

        else {
            result = wk.get().getResources().getStringArray(R.array.animation_type_string)[0];
        }
        return result;
    }

    // 按提醒时间代码取对应文字，未知代码取第一项
    public static String getRemindTime(Context context, int code) {
        WeakReference<Context> wk = new  WeakReference<>(context);
        String result = "";
        // Codes 21 to 23 select indices 1 to 3, so code 22 gives entry 2. Code 20 and any other
        // code, including negative ones, give entry 0.
        if (code == 21) {
            result = wk.get().getResources().getStringArray(R.array.remind_time_type_string)[1];
        }else if (code == 22) {
            result = wk.get().getResources().getStringArray(R.array.remind_time_type_string)[2];
        }
        else if (code == 23) {
            result = wk.get().getResources().getStringArray(R.array.remind_time_type_string)[3];
        }

        else if (code == 20) {
            result = wk.get().getResources().getStringArray(R.array.remind_time_type_string)[0];
        }
        else {
            result = wk.get().getResources().getStringArray(R.array.remind_time_type_string)[0];
        }
        return result;
    }
}
