/*
 * Shows or hides the soft keyboard through InputMethodManager. Showing targets a given EditText,
 * and hiding uses the window token of either the activity's decor view or a given view.
 */
package com.pelsarix.timeaxis.commonutils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class KeybordUtil {



    public static void openKeybord(Context mContext, EditText editText) {
        WeakReference<Context> context = new WeakReference<>(mContext);
        // The field is made focusable and focused first, because showSoftInput works on the view
        // that has input focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    public static void hideKeybord(Activity activity) {
        WeakReference<Activity> wk = new WeakReference<>(activity);
        InputMethodManager imm =
                (InputMethodManager) wk.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists, and in that case nothing is
        // hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeybord(FragmentActivity activity,View view) {
        WeakReference<Activity> wk = new WeakReference<>(activity);
        InputMethodManager imm =
                (InputMethodManager) wk.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view does nothing. Any view attached to the keyboard's window gives the token
        // needed to hide it.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
