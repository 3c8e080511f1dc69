/*
 * Shows a permission tip in a full-width dialog. The confirm button opens
 * PermissionSettingActivity, and a checkbox is bound to the "disable_tip" boolean in
 * SharedPreferencesUtil. The checkbox starts from the stored value, which is false when unset, and
 * writes each change straight back, so the choice is saved whichever way the dialog then closes.
 */
package com.pelsarix.timeaxis.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.ui.setting.permissionui.PermissionSettingActivity;

import java.util.Objects;

public class ShowPermissionTipDialog extends DialogFragment {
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
        View view=inflater.inflate(R.layout.show_permission_dialog_tip,container,false);
        View cancel= view.findViewById(R.id.btn_cancel);
        View sure= view.findViewById(R.id.btn_yes);
        // Cancel only closes the dialog, and any checkbox change has already been stored.
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            // The activity is started before dismiss, while the fragment is still attached and
            // getContext still returns its host.
            startActivity(new Intent(getContext(), PermissionSettingActivity.class));
            dismiss();
        });
        boolean disableTip=
                SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).getBoolean("disable_tip",false);
        AppCompatCheckBox cbDisableTip=view.findViewById(R.id.cb_disable_tip);
        cbDisableTip.setChecked(disableTip);
        // Every toggle is written immediately instead of waiting for a button press.
        cbDisableTip.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext())
                .putData("disable_tip",isChecked));
        return view;
    }
}
