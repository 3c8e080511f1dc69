/*
 * A fixed menu dialog with five buttons: edit wish, share, delete, set as lock screen and do wish.
 * findViews binds the buttons when the view is created and makes the fragment the click handler
 * for all five. onClick finds the tapped button by reference, reports the matching R.string id to
 * the listener, and dismisses the dialog. The window fills the screen width and wraps its height.
 */
package com.pelsarix.timeaxis.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;

import java.util.Objects;

/**
 * interface OnclcikListenr 传递点击事件
 */

public class ButtonListDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Null until setOnclcikListenr is called; with no listener, a click only dismisses the dialog.
     */
    private OnclcikListenr mOnclcikListenr;

    /**
     * The buttons are kept as fields so onClick can match the clicked view by reference.
     */
    private AppCompatButton btnEditWish;
    private AppCompatButton btnShare;
    private AppCompatButton btnDelete;
    private AppCompatButton btnSetAsLockScreen;
    private AppCompatButton btnDoWish;

    public ButtonListDialog() {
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
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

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
        View view = inflater.inflate(R.layout.dialog_button_list, container, false);
        findViews(view);
        return view;
    }

    public void setOnclcikListenr(OnclcikListenr onclcikListenr) {
        this.mOnclcikListenr = onclcikListenr;
    }

    /**
     * Must run on the freshly inflated view, since onClick compares against these fields.
     */
    private void findViews(View view) {
        btnEditWish = view.findViewById(R.id.btn_edit_wish);
        btnShare = view.findViewById(R.id.btn_share);
        btnDelete = view.findViewById(R.id.btn_delete);
        btnSetAsLockScreen = view.findViewById(R.id.btn_set_as_lock_screen);
        btnDoWish = view.findViewById(R.id.btn_do_wish);

        btnEditWish.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnSetAsLockScreen.setOnClickListener(this);
        btnDoWish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Before dispatching, the clicked view and 500 ms are passed to
        // DoubleClickUtils.shakeClick.
        DoubleClickUtils.shakeClick(view, 500L);

        if (mOnclcikListenr != null) {
            if (view == btnEditWish) {
                // The callback gets the label's string resource id instead of its text, so
                // receivers can switch on R.string constants whatever the language.
                mOnclcikListenr.onItemClick(this, R.string.edit_wish);
            } else if (view == btnShare) {
                mOnclcikListenr.onItemClick(this, R.string.share);
            } else if (view == btnDelete) {
                mOnclcikListenr.onItemClick(this, R.string.delete);
            } else if (view == btnSetAsLockScreen) {
                mOnclcikListenr.onItemClick(this, R.string.set_as_lock_screen);
            } else if (view == btnDoWish) {
                mOnclcikListenr.onItemClick(this, R.string.do_wish);
            }
        }
        // Runs for every click, so the dialog closes even when there is no listener or no branch
        // matches.
        dismiss();
    }

    /**
     * stringResources is always one of the five R.string ids used in onClick.
     */
    public interface OnclcikListenr {
        void onItemClick(ButtonListDialog dialog, int stringResources);
    }
}
