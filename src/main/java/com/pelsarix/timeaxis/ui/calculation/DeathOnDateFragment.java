/*
 * Counts down the time left until the birthday plus a chosen number of years, and lists selected
 * life events with how many times each fits into that remaining time. initData reads the stored
 * birthday and lifespan, or opens CalculateDateDialog through pickData. Both paths push the
 * remaining milliseconds into CalculationViewModel, and the observer in onCreateView then restarts
 * JumpCountdownTimer and rebinds the list. The event list is loaded from DbHelper in onCreate and
 * again when AddLiveEventActivity returns, and a long press on a row unselects and saves that
 * event. initData uses mBinding, so it must run after onCreateView.
 */
package com.pelsarix.timeaxis.ui.calculation;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonlistener.OnClickListener;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.commonutils.ToastUtil;
import com.pelsarix.timeaxis.commonview.LiveEventItemDecoration;
import com.pelsarix.timeaxis.databinding.FragmentDeathOnDateBinding;
import com.pelsarix.timeaxis.databinding.ItemRclCanDoTreeBinding;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.LiveEvententity;
import com.pelsarix.timeaxis.dialog.CalculateDateDialog;
import com.pelsarix.timeaxis.dialog.TipDialog;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * @description 那天去世
 */
public class DeathOnDateFragment extends Fragment {

    private static final String TAG = "DeathOnDateFragment";
    /**
     * Request code that pairs the startActivityForResult call for AddLiveEventActivity with the
     * reload in onActivityResult.
     */
    private static final int ADD_LIVEEVENT = 0x222;
    private FragmentDeathOnDateBinding mBinding;
    private CalculationViewModel mCalculationViewModel;
    LiveEventAdapter mAdapter;
    /**
     * Stays null until the first load. getItemCount treats null and empty alike and returns 0.
     */
    List<LiveEvententity> mLiveEvententityList;
    /**
     * Only one timer should tick at a time: the observer cancels the old one before starting a new
     * one, and onDestroy cancels the last.
     */
    private JumpCountdownTimer mTimer;
    /**
     * Remaining milliseconds last handed to the timer; onBindViewHolder reads it and uses 0 while
     * it is still null.
     */
    private Long mRestOfLife;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so its LiveData
        // survives configuration changes but is not shared with LiveOnDateFragment, which gets its
        // own.
        mCalculationViewModel = ViewModelProviders.of(this).get(CalculationViewModel.class);
        // The list is fetched before the view exists; the LiveData holds it until the observer in
        // onCreateView attaches and receives the latest value.
        DbHelper.getLiveEventEntityByselect(true, list -> mCalculationViewModel.setLiveEvententitys(list));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentDeathOnDateBinding.inflate(inflater, container, false);
        // getViewLifecycleOwner ties the observer to the view, so a recreated view does not stack
        // observers on the same LiveData.
        mCalculationViewModel.getTheRestOfMyLife().observe(getViewLifecycleOwner(), restOfLife -> {
            // A positive value restarts the countdown; null or a value of 0 or less resets the
            // display to zero with bare unit labels.
            if (restOfLife != null && restOfLife > 0) {
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                mTimer = new JumpCountdownTimer(restOfLife, 1000);
                mTimer.start();
                mRestOfLife = restOfLife;
                // Row counts are computed from mRestOfLife, so every row is rebound once the new
                // value is stored.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mBinding.tvLiveDate.setText("0");
                mBinding.tvDay.setText(getString(R.string._day));
                mBinding.tvMonth.setText(getString(R.string._month));
                mBinding.tvYear.setText(getString(R.string._year));
            }
        });

        mBinding.btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onDoubleClick(View v) {
                pickData();
            }
        });

        mBinding.rclCanDoTree.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rclCanDoTree.addItemDecoration(new LiveEventItemDecoration(Objects.requireNonNull(getContext())));
        mAdapter = new LiveEventAdapter();
        mBinding.rclCanDoTree.setAdapter(mAdapter);
        // An empty result empties the list shown (every life event was unselected).
        mCalculationViewModel.getLiveEvententitys().observe(getViewLifecycleOwner(), liveEvententitys -> {
            mLiveEvententityList = liveEvententitys;
            mAdapter.notifyDataSetChanged();
        });

        mBinding.btnAddLiveEvent.setOnClickListener(new OnClickListener() {
            @Override
            public void onDoubleClick(View v) {
                startActivityForResult(new Intent(getContext(), AddLiveEventActivity.class), ADD_LIVEEVENT);
            }
        });
        return mBinding.getRoot();
    }

    private int liveOn;
    private String mBirthday;

    public void initData() {
        // A stored lifespan of -1 or an empty birthday means setup never finished; both are needed
        // before anything is computed.
        liveOn = SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).getInt("live_on", -1);
        mBirthday = SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).getString("birthday", "");
        if (liveOn == -1 || TextUtils.isEmpty(mBirthday)) {
            // Posting to the root view defers the dialog to the view's message queue instead of
            // showing it from inside the caller.
            mBinding.getRoot().post(this::pickData);
        } else {
            // The end date is the birthday moved forward by liveOn years, so a birthday in 1990
            // with liveOn 80 gives an end date in 2070; the value sent is the distance from now to
            // that moment.
            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(Long.parseLong(mBirthday));
            cl.set(Calendar.YEAR, cl.get(Calendar.YEAR) + liveOn);
            // Math.abs keeps the value positive even after the end date has passed, in which case
            // it measures the time since that date.
            mCalculationViewModel.setTheRestOfMyLife(Math.abs(cl.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()));
        }
    }

    /**
     * Values are stored only when the birthday is at least -28800000 and lifespan > 0. Otherwise
     * nothing is saved. The birthday check wins the toast. The second toast tests the liveOn field,
     * not lifespan, so it shows only if no valid lifespan was stored before.
     */
    private void pickData() {
        CalculateDateDialog dialog = CalculateDateDialog.newInstance(mBirthday, liveOn);
        dialog.show(getFragmentManager(), "dialog_delete_tag");
        dialog.setOnclcikListenr((dialog1, birthday, lifespan) -> {
            long time = Long.parseLong(birthday);
            if (time >= -28800000L && lifespan > 0) {
                // Fields are updated together with the preferences, so the next pickData preloads
                // the same values.
                mBirthday = birthday;
                SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).putData("birthday", birthday);
                liveOn = lifespan;
                SharedPreferencesUtil.getInstance(Objects.requireNonNull(getActivity()).getApplicationContext()).putData("live_on", lifespan);
                Calendar cl = Calendar.getInstance();
                cl.setTimeInMillis(time);
                // Same end-date computation as initData, using the values just picked.
                cl.set(Calendar.YEAR, cl.get(Calendar.YEAR) + liveOn);
                mCalculationViewModel.setTheRestOfMyLife(Math.abs(cl.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()));
            }

            if (time < -28800000L) {
                ToastUtil.showToastShort(getContext(), getString(R.string.birthday_empty_tip));
            } else if (liveOn < 1) {
                ToastUtil.showToastShort(getContext(), getString(R.string.liveon_empty_tip));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_LIVEEVENT:
                // Reloads the list whatever resultCode is, so leaving AddLiveEventActivity with
                // back also refreshes it.
                DbHelper.getLiveEventEntityByselect(true, list -> mCalculationViewModel.setLiveEvententitys(list));
                break;
            default:
                break;
        }
    }

    /**
     * Countdown that rewrites the four summary views every second from the milliseconds left; it
     * is started from a LiveData observer, so its callbacks run on the main thread, and it stops
     * on cancel or when the time runs out.
     */
    class JumpCountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        JumpCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only indices 6, 3, 1 and 0 of the array from getYmwdHms are shown, in tvLiveDate,
            // tvDay, tvMonth and tvYear.
            long[] time = TimeUtil.getInstance().getYmwdHms(millisUntilFinished);
            mBinding.tvLiveDate.setText(String.valueOf(time[6]));
            mBinding.tvDay.setText(String.format("%d%s", time[3], getString(R.string.days)));
            mBinding.tvMonth.setText(String.format("%d%s", time[1], getString(R.string.month)));
            mBinding.tvYear.setText(String.format("%d%s", time[0], getString(R.string.year)));
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Binds the fragment's mLiveEvententityList field directly, so every change to that list must
     * be followed by a notify call.
     */
    public class LiveEventAdapter extends RecyclerView.Adapter<LiveEventAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {

            private final ItemRclCanDoTreeBinding binding;

            public ViewHolder(ItemRclCanDoTreeBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemRclCanDoTreeBinding itemRclCanDoTreeBinding = ItemRclCanDoTreeBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            return new ViewHolder(itemRclCanDoTreeBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Rows are bound only for positions below getItemCount, which is 0 for a null list, so
            // the list is non-null here.
            LiveEvententity liveEvententity = mLiveEvententityList.get(position);
            holder.binding.tvEvent.setText(liveEvententity.getEvent());
            int frequency1 = liveEvententity.getFrequency1();
            int frequency2 = liveEvententity.getFrequency2();
            int frequency1Unit = liveEvententity.getFrequency1Unit();
            holder.binding.tvTimes.setText(MessageFormat.format("{0}次",
                    TimeUtil.getInstance().getFrequency(frequency1, frequency2, frequency1Unit, mRestOfLife == null ? 0 : mRestOfLife)));
            holder.itemView.setOnLongClickListener(view -> {
                TipDialog dialog = TipDialog.newInstance(getString(R.string.delete_live_event_tip), null, null);
                dialog.show(getFragmentManager(), "dialog_delete_tag");
                dialog.setOnclcikListenr(new TipDialog.OnclcikListenr() {
                    @Override
                    public void onRight(TipDialog dialog) {
                        // The position is read when the user confirms, not captured at bind time,
                        // so a row that moved while the dialog was open is still the one removed.
                        int pos = holder.getAdapterPosition();
                        LiveEvententity liveEvententity = mLiveEvententityList.get(pos);
                        // The select flag is cleared and saved asynchronously; the list and
                        // adapter change only after the save reports success, and a failure leaves
                        // the row in place and shows a toast.
                        liveEvententity.setSelect(false);
                        liveEvententity.saveAsync().listen(success -> {
                            if (success) {
                                // Rows may have moved while saving: remove the event where it is now.
                                int index = mLiveEvententityList.indexOf(liveEvententity);
                                mLiveEvententityList.remove(index);
                                mAdapter.notifyItemRemoved(index);
                            }else{
                                ToastUtil.showToastShort(getContext(),getString(R.string.delete_error));
                            }
                        });
                    }

                    @Override
                    public void oncacel(TipDialog dialog) {

                    }
                });
                // Returning true consumes the long press.
                return true;
            });
        }


        @Override
        public int getItemCount() {
            if (mLiveEvententityList != null && mLiveEvententityList.size() > 0) {
                return mLiveEvententityList.size();
            }

            return 0;
        }
    }
}
