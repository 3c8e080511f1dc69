/*
 * Shows how long has passed since the stored birthday, broken into units, next to a clock and date
 * that refresh every second and the device's country, province and city. The birthday comes from
 * preferences or from CalculateDateDialog and becomes elapsed milliseconds for
 * CalculationViewModel, whose array the observer in onCreateView renders. A Handler message with
 * what 123 drives the clock from onCreateView until onDestroy clears it. Location starts only
 * after requestPermissions finds or obtains ACCESS_COARSE_LOCATION, and onPause tears the client
 * down.
 */
package com.pelsarix.timeaxis.ui.calculation;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonlistener.OnClickListener;
import com.pelsarix.timeaxis.commonutils.PermissionUtils;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.commonutils.ToastUtil;
import com.pelsarix.timeaxis.databinding.FragmentLiveOnDateBinding;
import com.pelsarix.timeaxis.dialog.CalculateDateDialog;
import com.pelsarix.timeaxis.dialog.TipDialog;

import java.util.Calendar;
import java.util.Objects;

/**
 * @description 活到哪天
 */
public class LiveOnDateFragment extends Fragment {

    public LiveOnDateFragment() {
        // Required empty public constructor
    }

    private static final String TAG = "LiveOnDateFragment";

    private FragmentLiveOnDateBinding mBinding;
    private CalculationViewModel mCalculationViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCalculationViewModel = ViewModelProviders.of(this).get(CalculationViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentLiveOnDateBinding.inflate(inflater, container, false);
        mBinding.btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onDoubleClick(View v) {
                pickData();
            }
        });
        // Indices 0 to 5 fill year, month, week, day, hour and minute. The summary line uses the
        // largest non-zero unit, so an array starting 0, 3 reads as 3 months, and with years and
        // months both 0 it falls back to the day count.
        mCalculationViewModel.getLOYmwdHms().observe(getViewLifecycleOwner(), ymwdHms -> {
            if (ymwdHms != null && ymwdHms.length > 0) {
                mBinding.tvYear.setText(String.valueOf(ymwdHms[0]));
                mBinding.tvMonth.setText(String.valueOf(ymwdHms[1]));
                mBinding.tvWeek.setText(String.valueOf(ymwdHms[2]));
                mBinding.tvDay.setText(String.valueOf(ymwdHms[3]));
                mBinding.tvHour.setText(String.valueOf(ymwdHms[4]));
                mBinding.tvMinute.setText(String.valueOf(ymwdHms[5]));
                if (ymwdHms[0] > 0) {
                    mBinding.tvLiveMonth.setText(getString(R.string.you_have_live_year, String.valueOf(ymwdHms[0])));
                } else if (ymwdHms[1] > 0) {
                    mBinding.tvLiveMonth.setText(getString(R.string.you_have_live_month, String.valueOf(ymwdHms[1])));
                } else {
                    mBinding.tvLiveMonth.setText(getString(R.string.you_have_live_day, String.valueOf(ymwdHms[3])));
                }
            }
        });
        // Starts the clock loop; each handled message schedules the next, so a single send keeps
        // it running.
        mHandler.sendEmptyMessage(123);
        return mBinding.getRoot();
    }

    private int liveOn;
    private String mBirthday;

    /**
     * Uses mBinding, so it must be called after onCreateView.
     */
    public void initData() {

        liveOn = SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).getInt("live_on", -1);
        mBirthday = SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).getString("birthday", "");
        Log.d(TAG, "initData —> " + mBirthday);
        // Only the birthday is required here; a missing lifespan does not open the dialog.
        if (TextUtils.isEmpty(mBirthday)) {
            mBinding.getRoot().post(this::pickData);
        } else {
            long birthday = Long.parseLong(mBirthday);
            // Elapsed time is now minus birthday; Math.abs keeps it positive for a birthday in the
            // future.
            mCalculationViewModel.setLOYmwdHms(Math.abs(Calendar.getInstance().getTimeInMillis() - birthday));
        }
        // Posted after any pickData post, so the dialog is queued ahead of the permission check.
        mBinding.getRoot().post(this::requestPermissions);
    }

    /**
     * Birthday and lifespan are validated and saved independently. lifespan is stored and kept in
     * liveOn, so a later pickData here preloads it.
     */
    private void pickData() {
        CalculateDateDialog dialog = CalculateDateDialog.newInstance(mBirthday, liveOn);
        dialog.show(getFragmentManager(), "dialog_delete_tag");
        dialog.setOnclcikListenr((dialog1, birthday, lifespan) -> {
            Calendar cl = Calendar.getInstance();
            long time = Long.parseLong(birthday);
            cl.setTimeInMillis(time);
            Log.d(TAG, "onYearMonthDayTimePicker —> " + birthday);

            if (time >= -28800000L) {
                mBirthday = birthday;
                SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).putData("birthday", birthday);
                mCalculationViewModel.setLOYmwdHms(Math.abs(Calendar.getInstance().getTimeInMillis() - time));
            }
            if (lifespan > 0) {
                // Kept only so the dialog can preload it next time; nothing in this fragment is
                // computed from liveOn.
                liveOn = lifespan;
                SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).putData("live_on", lifespan);
            }
            // A rejected birthday replaces the summary line with a prompt as well as showing a
            // toast, since the ViewModel value is left unchanged.
            if (time < -28800000L) {
                mBinding.tvLiveMonth.setText(getString(R.string.select_birthday_tip));
                ToastUtil.showToastShort(getContext(), getString(R.string.birthday_empty_tip));
            }
        });
    }

    private AMapLocationClient locationClient = null;
    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * fragment, and that thread handles its messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 123) {
                Calendar c = Calendar.getInstance();

                // Values are written without padding, so 9:05:03 shows as 9, 5 and 3.
                mBinding.tvTime2.setText(String.valueOf(c.get(Calendar.HOUR_OF_DAY)));
                mBinding.tvTime3.setText(String.valueOf(c.get(Calendar.MINUTE)));
                mBinding.tvTime4.setText(String.valueOf(c.get(Calendar.SECOND)));

                // Calendar.MONTH counts from 0, so January (0) is shown as 1; parseWeek converts
                // DAY_OF_WEEK into the weekday text.
                mBinding.tvDayWeek.setText(getString(R.string.month_day_week, String.valueOf(c.get(Calendar.MONTH) + 1),
                        String.valueOf(c.get(Calendar.DAY_OF_MONTH)), TimeUtil.getInstance().parseWeek(getContext(), c.get(Calendar.DAY_OF_WEEK))));
                //1秒后再刷新时间
                sendEmptyMessageDelayed(123, 1000);
            }
        }
    };
    /**
     * Country, province and city are joined with no separator; a null location clears the text.
     */
    AMapLocationListener locationListener = aMapLocation -> {
        if (aMapLocation != null) {
            mBinding.tvLocation.setText(String.format("%s%s%s", aMapLocation.getCountry(), aMapLocation.getProvince(), aMapLocation.getCity()));
        } else {
            mBinding.tvLocation.setText("");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every pending message, which ends the clock loop.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The client is destroyed on every pause and onResume does not restart it, so location
        // resumes only when a permission callback calls initLocation again.
        destroyLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initLocation() {
        // Creates a client, attaches locationListener and starts it; results reach tvLocation
        // through the listener.
        locationClient = new AMapLocationClient(Objects.requireNonNull(getContext()).getApplicationContext());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();

    }

    private void destroyLocation() {
        // The null check makes repeated pauses harmless, and clearing the field lets initLocation
        // create a new client.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Three outcomes: granted starts location; denied before sends a new system request with code
     * 123, answered in onRequestPermissionsResult; denied with do-not-ask shows a dialog that
     * opens the app settings.
     */
    private void requestPermissions() {
        String permission = Manifest.permission.ACCESS_COARSE_LOCATION;
        PermissionUtils.checkPermission(getActivity(), permission, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                Log.d(TAG, "onHasPermission —> ");
                initLocation();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.requestPermission(LiveOnDateFragment.this, Manifest.permission.ACCESS_COARSE_LOCATION, 123);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                Log.d(TAG, "onUserHasAlreadyTurnedDownAndDontAsk —> onHasPermission");
                TipDialog dialog = TipDialog.newInstance(getResources().getString(R.string.need_permission), null, getResources().getString(R.string.go_now));
                dialog.show(Objects.requireNonNull(getFragmentManager()), "dialog_delete_tag");
                dialog.setOnclcikListenr(new TipDialog.OnclcikListenr() {
                    @Override
                    public void onRight(TipDialog dialog) {
                        PermissionUtils.toAppSetting(Objects.requireNonNull(getContext()));
                    }

                    @Override
                    public void oncacel(TipDialog dialog) {

                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults is forwarded; requestCode and permissions are not checked, so any
        // permission result in this fragment takes the location path.
        onRequestPermission(grantResults);
    }

    private void onRequestPermission(int[] grantResults) {
        // Same callbacks as requestPermissions, except that a refusal shows a toast instead of
        // asking again, so the user is not asked twice in a row.
        PermissionUtils.onRequestPermissionResult(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION, grantResults, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                Log.d(TAG, "onHasPermission2 —> ");
                initLocation();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                ToastUtil.showToastShort(getContext(), getResources().getString(R.string.need_permission));
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                Log.d(TAG, "onUserHasAlreadyTurnedDownAndDontAsk —> onHasPermission2");

                TipDialog dialog = TipDialog.newInstance(getResources().getString(R.string.need_permission), null, getResources().getString(R.string.go_now));
                dialog.show(Objects.requireNonNull(getFragmentManager()), "dialog_delete_tag");
                dialog.setOnclcikListenr(new TipDialog.OnclcikListenr() {
                    @Override
                    public void onRight(TipDialog dialog) {
                        PermissionUtils.toAppSetting(Objects.requireNonNull(getContext()));
                    }

                    @Override
                    public void oncacel(TipDialog dialog) {

                    }
                });
            }
        });
    }
}
