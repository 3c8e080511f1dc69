/*
 * A dialog with one text field for naming a new small target. Pressing the keyboard's done action
 * or the yes button hands the field's text, unchanged and possibly empty, to the registered
 * listener and then dismisses the dialog. The window spans the full screen width, wraps its
 * height, and is not closed by touches outside it. The listener is kept only in a field, so it
 * must be set with setOnclcikListenr before the user acts, or the dialog just closes.
 */
package com.pelsarix.timeaxis.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonlistener.OnClickListener;

import java.util.Objects;

public class AddSmallTargetDialog extends DialogFragment {
    /**
     * Stays null until setOnclcikListenr is called. It is not stored in the arguments, so a
     * fragment the system recreates starts with it null.
     */
    private OnclcikListener mOnclcikListenr;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public AddSmallTargetDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is read when the dialog is made, after onCreate and before onStart.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window tweaks run in onStart because getDialog() and its window exist only by then.
        // A transparent window background lets the layout's own background and shape show.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches are blocked here; the dialog's cancelable setting is left
        // unchanged.
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = Objects.requireNonNull(getDialog().getWindow()).getAttributes();
        // Full width with wrapped height, so the layout decides how tall the dialog is.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_small_target, container, false);
        EditText edtAddSmallTarget = view.findViewById(R.id.edt_add_small_target);
        SpannableString span = new SpannableString(getString(R.string.add_small_target_tip));
        // A size of 12 with dip set to true is applied only to the hint, so typed text keeps the
        // field's own size.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
        span.setSpan(absoluteSizeSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edtAddSmallTarget.setHint(new SpannedString(span));
        // Only IME_ACTION_DONE is handled here; any other editor action is ignored.
        edtAddSmallTarget.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mOnclcikListenr != null) {
                    mOnclcikListenr.onRight(AddSmallTargetDialog.this, edtAddSmallTarget.getText().toString());
                }
                dismiss();
            }
            // Returning false even after handling leaves the event to the default handling as
            // well.
            return false;
        });
        // The project's OnClickListener is used, and onDoubleClick is the method it calls for this
        // button.
        view.findViewById(R.id.btn_yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (mOnclcikListenr != null) {
                    mOnclcikListenr.onRight(AddSmallTargetDialog.this, edtAddSmallTarget.getText().toString());
                }
                dismiss();
            }
        });
        return view;
    }

    public void setOnclcikListenr(OnclcikListener onclcikListenr) {
        this.mOnclcikListenr = onclcikListenr;
    }

    /**
     * onRight receives the dialog and the raw field text, with no trimming or check for empty
     * text.
     */
    public interface OnclcikListener {
        void onRight(AddSmallTargetDialog dialog, String name);
    }
}
