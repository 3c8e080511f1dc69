package com.pelsarix.timeaxis.ui.setting.permissionui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.pelsarix.timeaxis.BaseActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.PermissionUtils;
import com.pelsarix.timeaxis.commonview.floatwindow.FloatPermissionHelper;

/**
 * Permission settings: one row opens the app's system settings (notifications, auto start,
 * storage, location), the other the overlay permission that the lock-screen wish needs.
 */
public class PermissionSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        Button btnToolbarBack = findViewById(R.id.btn_toolbar_back);
        btnToolbarBack.setBackgroundResource(R.drawable.icon_left_selector);
        findViewById(R.id.fl_toolbar_back).setOnClickListener(v -> {
            DoubleClickUtils.shakeClick(v, 500);
            btnToolbarBack.setPressed(true);
            finish();
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.permission_setting));
        findViewById(R.id.cl_app_setting).setOnClickListener(v -> PermissionUtils.toAppSetting(this));
        findViewById(R.id.cl_float_permission).setOnClickListener(v -> {
            try {
                FloatPermissionHelper.getInstance().applyPermission(this);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the system screen, the row shows whether the permission is now granted.
        boolean granted = FloatPermissionHelper.getInstance().checkPermission(this);
        ((TextView) findViewById(R.id.tv_float_state)).setText(granted ? R.string.opened : R.string.not_opened);
    }
}
