/*
 * Shows a message with two buttons and tells an optional listener which button was pressed before
 * closing. newInstance packs the message and both button labels into the arguments, and
 * onCreateView reads them back when it builds the view. Outside touches do not dismiss the dialog.
 */
package com.pelsarix.timeaxis.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelsarix.timeaxis.R;

import java.util.Objects;

public class TipDialog extends DialogFragment {
    /**
     * oncacel is called for the left (cancel) button and onRight for the right (yes) button, each
     * just before the dialog is dismissed.
     */
    public interface  OnclcikListenr{
         void oncacel(TipDialog dialog);
         void onRight(TipDialog dialog);
    }
    private OnclcikListenr mOnclcikListenr;
/**
 * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them.
 */
private static  final String TITLE_STRING="tipdialog_title";
    private static final String TITLE_LEFT_STRING ="tipdialog_left_title";
    private static final String TITLE_RIGHT_STRING="tipdialog_right_title";

    /**
     * Any of the three strings may be null. onCreateView shows how each case is handled.
     */
    public static TipDialog newInstance(String title,String leftTitle,String rightTitle) {
        TipDialog fragment = new TipDialog();
        Bundle args = new Bundle();
        args.putString(TITLE_STRING,title);
        args.putString(TITLE_LEFT_STRING,leftTitle);
        args.putString(TITLE_RIGHT_STRING,rightTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is read when the dialog is made, after onCreate and before onStart.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
    }

    /**
     * Runs once the dialog window exists. It sets a transparent background, turns off dismissal by
     * outside touch, and makes the window full screen width with a height that fits the content.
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_tip,container,false);
        TextView textView=view.findViewById(R.id.tv_messege);
        TextView cancel= view.findViewById(R.id.btn_cancel);
        TextView sure= view.findViewById(R.id.btn_yes);
        Bundle args = getArguments();
        // A dialog built without arguments keeps every text from the layout.
        if(args!=null)
        {
            String title = args.getString(TITLE_STRING);
            // The message is set unconditionally, so a null title leaves the message view empty.
            textView.setText(title);
            String left =args.getString(TITLE_LEFT_STRING);
            // Labels are replaced only when non-empty, so null or empty text keeps the layout's
            // default label for that button.
            if(!TextUtils.isEmpty(left))
                cancel.setText(left);
            String right= args.getString(TITLE_RIGHT_STRING);
            if (!TextUtils.isEmpty(right))
                sure.setText(right);
        }
        // The listener runs before dismiss, while the fragment is still attached, so the callback
        // can still use it.
        cancel.setOnClickListener(v -> {
            if(mOnclcikListenr!=null)
            {
                mOnclcikListenr.oncacel(TipDialog.this);
            }
            dismiss();
        });
        sure.setOnClickListener(v -> {
            if(mOnclcikListenr!=null)
            {
                mOnclcikListenr.onRight(TipDialog.this);
            }
            dismiss();
        });
        return view;
    }

    /**
     * Optional. Without a listener, both buttons just close the dialog.
     */
    public void setOnclcikListenr(OnclcikListenr mOnclcikListenr) {
        this.mOnclcikListenr = mOnclcikListenr;
    }
}
