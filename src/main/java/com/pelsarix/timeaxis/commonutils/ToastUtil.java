package com.pelsarix.timeaxis.commonutils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    // Must be called on the main thread.
    public static void showToastShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
