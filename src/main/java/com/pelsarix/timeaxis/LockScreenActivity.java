/*
 * Shows one stored wish over the keyguard. onCreate reads the saved id, loads the entity through
 * DbHelper's callback and fills the background, text, target time and a day count, or closes when
 * no entity is found. The receiver registered in onCreate is removed in onDestroy.
 */
package com.pelsarix.timeaxis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.WishEntity;

import java.util.Calendar;

/**
 * Lock-screen wish, opened by ScreenOffBroadcastReceiver: shows the wish stored under "db_id" as
 * WishDetailsActivity does. It closes on the local "action_notify_user_present" broadcast or when
 * the user dismisses it.
 */
public class LockScreenActivity extends BaseActivity {

    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private final BroadcastReceiver mUserPresentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this window appear above the keyguard.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock_screen);
        LocalBroadcastManager.getInstance(this).registerReceiver(mUserPresentReceiver,
                new IntentFilter("action_notify_user_present"));
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());

        // -1 when no id has been stored.
        long id = SharedPreferencesUtil.getInstance(getApplicationContext()).getLong("db_id", -1);
        DbHelper.getEntityById(id, WishEntity.class, false, entity -> {
            // No matching row means there is nothing to show, so the screen closes at once.
            if (entity == null) {
                finish();
                return;
            }
            // The entity stores a drawable name; getIdentifier looks it up and gives 0 when no
            // drawable has that name.
            int resId = getResources().getIdentifier(entity.getBgIconNme(), "drawable", getPackageName());
            ((ImageView) findViewById(R.id.iv_wish_bg)).setImageResource(resId);
            ((TextView) findViewById(R.id.tv_wish)).setText(entity.getWish());
            ((TextView) findViewById(R.id.tv_target_time)).setText(getString(R.string.wish_endtime,
                    TimeUtil.getInstance().formatDayStringTime(entity.getWishTime())));
            // Calendar days from today to the target date. A target two days ago gives -2, shown
            // through over_time as "2".
            int countDay = TimeUtil.getInstance().getdayCount(Calendar.getInstance().getTimeInMillis(),
                    entity.getWishTime());
            ((TextView) findViewById(R.id.tv_left_over)).setText(countDay >= 0
                    ? getString(R.string.left_over_time, String.valueOf(countDay))
                    : getString(R.string.over_time, String.valueOf(Math.abs(countDay))));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so LocalBroadcastManager holds no reference to the
        // finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUserPresentReceiver);
    }
}
