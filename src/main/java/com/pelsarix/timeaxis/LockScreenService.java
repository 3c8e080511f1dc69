package com.pelsarix.timeaxis;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the lock-screen wish is on. Screen-off and user-present can only be received by a
 * receiver registered at run time, so this service holds ScreenOffBroadcastReceiver.
 */
public class LockScreenService extends Service {

    private ScreenOffBroadcastReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mReceiver = new ScreenOffBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
