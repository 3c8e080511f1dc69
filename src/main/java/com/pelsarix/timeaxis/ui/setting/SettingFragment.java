/*
 * Builds the settings tab: onCreateView fills each checked row from the stored preferences, and
 * one onClick serves every row, telling them apart by identity against mBinding's views. Most rows
 * either flip a stored flag, start or stop LockScreenService, or open another screen or app.
 * mPreferences is set in onCreateView and is used by every later click. Plain rows are flipped
 * first and then stored. The lock-screen row is set and stored only once its checks pass, so the
 * row and the preference never disagree.
 */
package com.pelsarix.timeaxis.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsarix.timeaxis.LockScreenService;
import com.pelsarix.timeaxis.MainActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.SevenUtils;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.commonutils.ToastUtil;
import com.pelsarix.timeaxis.commonview.floatwindow.FloatPermissionHelper;
import com.pelsarix.timeaxis.databinding.FragmentSettingBinding;
import com.pelsarix.timeaxis.db.WishEntity;
import com.pelsarix.timeaxis.dialog.TipDialog;
import com.pelsarix.timeaxis.ui.setting.permissionui.PermissionSettingActivity;
import com.yyes.MyXieyiDialog;

import org.litepal.LitePal;

import java.util.Objects;

/**
 * Settings tab. The checked rows store "blur_bg", "show_already_there", "notifi" and
 * "lock_screen"; the screens that read them pick a change up when they are next created.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced on every onCreateView, so click comparisons always use the current views.
     */
    private FragmentSettingBinding mBinding;
    private SharedPreferencesUtil mPreferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentSettingBinding.inflate(inflater, container, false);
        // requireNonNull turns a detached fragment into an immediate NullPointerException here
        // rather than a later failure.
        mPreferences = SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext());
        mBinding.includeToolbar.tvTitle.setText(getString(R.string.title_setting));
        // The defaults are the ones the reading screens use.
        mBinding.btnBlurBackground.setChecked(mPreferences.getBoolean("blur_bg", false));
        mBinding.btnShowAlreadyThere.setChecked(mPreferences.getBoolean("show_already_there", true));
        mBinding.btnNotificationbarReminder.setChecked(mPreferences.getBoolean("notifi", false));
        mBinding.btnSetAsLockScreen.setChecked(mPreferences.getBoolean("lock_screen", false));
        mBinding.appCompatTextView3.setText(getString(R.string.current_version, SevenUtils.getAppVersionName(getActivity())));

        // Every row shares this listener. A row added here but missing from onClick's if-chain is
        // clickable yet does nothing.
        View[] rows = {mBinding.btnBlurBackground, mBinding.btnShowAlreadyThere, mBinding.btnNotificationbarReminder,
                mBinding.btnSetAsLockScreen, mBinding.btnLockScreenHelp, mBinding.tvSort, mBinding.clPermission,
                mBinding.tvXieyi, mBinding.clCheckForUpdates, mBinding.tvFeedback, mBinding.tvScore};
        for (View row : rows) {
            row.setOnClickListener(this);
        }
        SevenUtils.showBannerByHome(getActivity(), mBinding.adView);
        return mBinding.getRoot();
    }

    @Override
    public void onClick(View v) {
        DoubleClickUtils.shakeClick(v, 500);
        if (v == mBinding.btnBlurBackground) {
            toggle(mBinding.btnBlurBackground, "blur_bg");
        } else if (v == mBinding.btnShowAlreadyThere) {
            toggle(mBinding.btnShowAlreadyThere, "show_already_there");
        } else if (v == mBinding.btnNotificationbarReminder) {
            toggle(mBinding.btnNotificationbarReminder, "notifi");
            // AlarmManagerService shows or stops the countdown of the pinned event.
            Intent intent = new Intent("com.action.ACTION_NOTIFI_COUNTDOWN");
            // Read after toggle, so the extra carries the new state. For example, an unchecked row
            // becomes checked and the extra is true.
            intent.putExtra("notifi", mBinding.btnNotificationbarReminder.isChecked());
            getActivity().sendBroadcast(intent);
        } else if (v == mBinding.btnSetAsLockScreen) {
            // Passes the opposite of the shown state, so a checked row asks to turn off. The row
            // is not flipped here; setLockScreen sets it only if the change goes through.
            setLockScreen(!mBinding.btnSetAsLockScreen.isChecked());
        } else if (v == mBinding.btnLockScreenHelp) {
            TipDialog.newInstance(getString(R.string.lock_screen_help_tip), null, null)
                    .show(getChildFragmentManager(), "dialog_lock_screen_help");
        } else if (v == mBinding.tvSort) {
            ((MainActivity) getActivity()).toPager(R.id.navigation_timeaxis);
        } else if (v == mBinding.clPermission) {
            startActivity(new Intent(getActivity(), PermissionSettingActivity.class));
        } else if (v == mBinding.tvXieyi) {
            new MyXieyiDialog(getActivity()).show();
        } else if (v == mBinding.clCheckForUpdates) {
            // There is no update server: the check reports the installed version.
            ToastUtil.showToastShort(getActivity(), getString(R.string.already_latest, SevenUtils.getAppVersionName(getActivity())));
        } else if (v == mBinding.tvFeedback) {
            // A bare mailto: URI with ACTION_SENDTO limits the choice to mail apps, and the
            // subject is filled in for the user.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
            open(intent, R.string.no_mail_app);
        } else if (v == mBinding.tvScore) {
            open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())),
                    R.string.no_market_app);
        }
    }

    /**
     * Flips the row before storing, so the stored value is always the state now shown.
     */
    private void toggle(AppCompatCheckedTextView row, String key) {
        row.toggle();
        mPreferences.putData(key, row.isChecked());
    }

    /**
     * Turning it on needs a stored wish and the overlay permission; otherwise the row stays off
     * and the user is told why.
     */
    private void setLockScreen(boolean on) {
        // Only turning on is checked; turning off always stops the service and clears the flag.
        if (on) {
            // Returns before touching the row or the preference, so both stay off when no wish is
            // stored.
            if (LitePal.findFirst(WishEntity.class) == null) {
                ToastUtil.showToastShort(getActivity(), getString(R.string.no_wish_tip));
                return;
            }
            if (!FloatPermissionHelper.getInstance().checkPermission(getActivity())) {
                // Nothing here rechecks after the user returns from the system screen; they must
                // tap the row again to turn it on.
                TipDialog dialog = TipDialog.newInstance(getString(R.string.float_permission), null, getString(R.string.go_now));
                dialog.setOnclcikListenr(new TipDialog.OnclcikListenr() {
                    @Override
                    public void onRight(TipDialog dialog) {
                        try {
                            FloatPermissionHelper.getInstance().applyPermission(getActivity());
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void oncacel(TipDialog dialog) {

                    }
                });
                dialog.show(getChildFragmentManager(), "dialog_float_permission");
                // Leaves the row unchecked and "lock_screen" unchanged while the permission is
                // missing.
                return;
            }
            // The service is started before the row and preference are updated, so a start that
            // throws leaves both off.
            getActivity().startService(new Intent(getActivity(), LockScreenService.class));
        } else {
            getActivity().stopService(new Intent(getActivity(), LockScreenService.class));
        }
        // Reached only when turning off, or when turning on has passed both checks.
        mBinding.btnSetAsLockScreen.setChecked(on);
        mPreferences.putData("lock_screen", on);
    }

    /**
     * tipWhenNone is a string resource id, shown as a short toast when no installed activity can
     * handle the intent.
     */
    private void open(Intent intent, int tipWhenNone) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastShort(getActivity(), getString(tipWhenNone));
        }
    }
}
