/*
 * Rings an alarm each time the service is started: it wakes the screen, disables the keyguard,
 * records the message, opens MainActivity with the alarm's message and id, and plays a looping
 * sound with optional vibration. A local broadcast with action "cancel", registered in onCreate,
 * stops sound and vibration, clears the recorded messages and stops the service. onDestroy then
 * unregisters the receiver and re-enables the keyguard. The MediaPlayer and the message list are
 * static, so isPlaying and getList can read them from outside, and a new start while ringing
 * reuses the same player for the new sound.
 */
package com.pelsarix.timeaxis.alarmclock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelsarix.timeaxis.MainActivity;
import com.pelsarix.timeaxis.commonutils.AudioUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AlarmService extends Service {

    private ClockCancelBroadcastReceiver mReceiver;
    private Vibrator vibrator;
    /** Disabled while an alarm rings and enabled again when the service ends. */
    private KeyguardManager.KeyguardLock mKeyguardLock;
    /**
     * Shared by every start. playAudio creates it lazily and stopMusic sets it back to null, so
     * isPlaying returns false once the alarm is cancelled.
     */
    private static MediaPlayer mMediaPlayer;
    /**
     * Holds the messages of alarms started since the last cancel, in arrival order, with
     * duplicates kept.
     */
    private static ArrayList<String> mList;

    static {
        mList = new ArrayList<>();
    }

    public AlarmService() {
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onStartCommand, so a cancel broadcast sent while the first
        // alarm rings is already received.
        registerReceiver();
        Log.d("tag", "onCreate —> ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        // The lock is only set once wakeUpAndUnlock has run, so a service destroyed before any
        // start skips this.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
        Log.d("AlarmService", "tag onDestroy —> ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            //唤醒屏幕并解锁
            wakeUpAndUnlock(getApplicationContext());

            // If intent is null, this throws and the catch below skips the rest of this start,
            // although the screen has already been woken.
            final String msg = intent.getStringExtra("msg");
            final long db_id = intent.getLongExtra("db_id", -1);
            mList.add(msg);

            // Mode 2 is used when the extra is missing, and playAlarmRing vibrates for modes 0 and
            // 2.
            final int soundOrVibrator = intent.getIntExtra("soundOrVibrator", 2);
            final String path = intent.getStringExtra("path");
            Log.d("tag ", "onStartCommand  AlarmService —> " + intent.getAction() + msg +
                    soundOrVibrator + path);
            // The activity gets action "colock" with msg and db_id, which is -1 when absent.
            // NEW_TASK is required to start an activity from a service context, and SINGLE_TOP
            // reuses an instance already on top.
            Intent i = new Intent(this, MainActivity.class);
            i.setAction("colock");
            i.putExtra("msg", msg);
            i.putExtra("db_id", db_id);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            //发送本地广播，通知界面更新数据
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
            // The "path" extra is looked up as a ringtone title. findPathByName returns a content
            // URI string, "sound.mp3" for the default label, or null, and playAudio plays the
            // bundled asset for null.
            playAlarmRing(soundOrVibrator, AudioUtils.getInstance(getApplicationContext()).findPathByName(path));

        }catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 唤醒屏幕 并且解锁
     * @param context
     */
    private void wakeUpAndUnlock(Context context) {
        // 获取屏幕锁管理器对象
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The lock is created once and reused, so onDestroy re-enables the same lock that was
        // disabled here.
        if (mKeyguardLock == null) {
            mKeyguardLock = km.newKeyguardLock("unLock");
        }
        //解锁
        mKeyguardLock.disableKeyguard();
        // The wake lock is released right after it is acquired. The screen is turned on by
        // ACQUIRE_CAUSES_WAKEUP at acquire time, and the 10-minute timeout is not what keeps it
        // on.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                 PowerManager.SCREEN_DIM_WAKE_LOCK
                , "bright");
        //点亮屏幕
        wl.acquire(10 * 60 * 1000L /*10 minutes*/);
        //释放
        wl.release();
    }

    /**
     * 播放铃声，并按方式决定是否震动
     *
     * @param soundOrVibrator
     */
    private synchronized void playAlarmRing(int soundOrVibrator, String path) {
        playAudio(path);

        //响铃和震动
        if (soundOrVibrator == 0 || soundOrVibrator == 2) {
            // The Vibrator is kept in a field so cancelAlarm can stop the repeating pattern.
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The values are off and on times in ms, starting with off: wait 100, vibrate 10, wait
            // 100, vibrate 600. Repeat index 0 loops the pattern until cancel().
            final long[] patter = {100, 10, 100, 600};
            vibrator.vibrate(patter, 0);
        }

    }

    /**
     * 关闭响铃
     */
    private void cancelAlarm() {

        try {
            //取消音乐
            stopMusic();

            //结束震动
            if (vibrator != null) {
                vibrator.cancel();
                vibrator =null;
            }
            if (mList != null) {
                mList.clear();
            }
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void playAudio(String path) {
        try {
            // A player left from an earlier start is reset rather than recreated, so a new alarm
            // replaces the sound that is already playing.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.reset();
            // No matching ringtone (null) plays the bundled asset, as the default ringtone does.
            if (path == null || TextUtils.equals("sound.mp3", path)) {
                AssetFileDescriptor afd = getAssets().openFd("sound.mp3");
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                if (path.startsWith("content://")) {
                    mMediaPlayer.setDataSource(this, Uri.parse(path));
                } else {
                    File file = new File(path);
                    if (file.exists()) {
                        mMediaPlayer.setDataSource(path);
                    } else {
                        AssetFileDescriptor afd = getAssets().openFd("sound.mp3");
                        mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                    }
                }

            }
            // Looping keeps the sound going until stopMusic. start runs in the prepared callback
            // because prepareAsync returns before the player is ready.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnPreparedListener((mp) -> mMediaPlayer.start());
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // An unreadable source leaves the player silent, while playAlarmRing still starts the
            // vibration.
            e.printStackTrace();
        }
    }

    public void stopMusic() {
        if (mMediaPlayer != null) {
            // stop() is only valid once playback has begun; while preparing, or idle after a
            // failed source, it throws. reset() and release() are valid in any state.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            // Clearing the field makes the next playAudio build a new player and makes isPlaying
            // return false.
            mMediaPlayer = null;
        }
    }


    public void registerReceiver() {
        mReceiver = new ClockCancelBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Only local broadcasts with action "cancel" reach cancelAlarm.
        filter.addAction("cancel");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, filter);

    }

    public void unRegisterReceiver() {
        // The field is cleared after unregistering, so a second call returns here.
        if(mReceiver == null) return;
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mReceiver);
        mReceiver = null;
    }

    /**
     *关闭铃声的广播接收者
     */
    class ClockCancelBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
                cancelAlarm();
        }
    }

    public static boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Returns the live static list, not a copy, so callers see later additions and the clear done
     * in cancelAlarm.
     */
    public static ArrayList<String> getList() {
        return mList;
    }
}
