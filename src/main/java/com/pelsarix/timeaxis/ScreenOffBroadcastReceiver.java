/*
 * Reacts to screen-off by opening LockScreenActivity, first making sure the saved "db_id" refers
 * to an existing WishEntity. If that row is missing it falls back to the first WishEntity, and
 * with no wishes at all it returns without opening anything. On user-present with a secure
 * keyguard it sends a local "action_notify_user_present" broadcast.
 */
package com.pelsarix.timeaxis;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.db.WishEntity;

import org.litepal.LitePal;

public class ScreenOffBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(Intent.ACTION_SCREEN_OFF, intent.getAction())) {
            long db_id = SharedPreferencesUtil.getInstance(context.getApplicationContext()).getLong("db_id", -1);
            // -1 is the default when "db_id" was never saved, so that case also takes the
            // fallback.
            if (!LitePal.isExist(WishEntity.class, "id = " + db_id)) {
                WishEntity wishEntity = LitePal.findFirst(WishEntity.class);
                if (wishEntity == null)
                    return;
                SharedPreferencesUtil.getInstance(context.getApplicationContext())
                        .putData("db_id", wishEntity.getId());
            }

            Intent intent1 = new Intent(context, LockScreenActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Launches through a PendingIntent with request code 147; if that send is cancelled,
            // the activity is started directly instead.
            try {
                PendingIntent.getActivity(context, 147, intent1, PendingIntent.FLAG_UPDATE_CURRENT).send();
            } catch (PendingIntent.CanceledException e) {
                context.startActivity(intent1);
                e.printStackTrace();
            }
        } else if (TextUtils.equals(Intent.ACTION_USER_PRESENT, intent.getAction())
                && ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure()) {
            // Sent only through the local broadcast manager, so only receivers registered inside
            // this app get it.
            Intent displayIntent = new Intent("action_notify_user_present");
            LocalBroadcastManager.getInstance(context).sendBroadcast(displayIntent);
        }
    }
}
