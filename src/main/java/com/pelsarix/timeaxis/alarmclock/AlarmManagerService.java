/*
 * Runs as a foreground service that schedules exact AlarmManager alarms for TimeEventEntity
 * reminders, each of which starts AlarmService when it fires. onCreate registers a countdown
 * broadcast receiver and posts the ongoing notification; mBuilder and mNotifyManager are shared by
 * that notification, the receiver and JumpCountDownTimer. onStartCommand reschedules either a
 * single entity by db_id or every entity with its reminder on. setOneTimeEventClock rolls past
 * repeating events forward a year, applies the advance-notice offset and hands the final time to
 * setClockTime. onDestroy tears down the handler, the timer, the receiver and the notification,
 * then starts the service again.
 */
package com.pelsarix.timeaxis.alarmclock;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.pelsarix.timeaxis.MainActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.LunarUtil;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.TimeEventEntity;

import java.util.Calendar;
import java.util.List;

public class AlarmManagerService extends Service {

    private static final String TAG = "AlarmManagerService";
    /**
     * The class name doubles as the notification channel id on O and later.
     */
    private static final String ID = AlarmManagerService.class.getName();
    /**
     * One notification id, used for startForeground, every countdown update and the final cancel,
     * so all of them change the same notification.
     */
    private static final int ALARM_MANAGER_SERVICE = 142;
    private CountDownTimerBroadcastReceiver mReceiver;

    /**
     * Inner class, so every tick rewrites the text of the shared foreground notification through
     * mBuilder and mNotifyManager.
     */
    class JumpCountDownTimer extends CountDownTimer {

        JumpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            Log.d(TAG, "JumpCountDownTimer —> ");
        }

        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into calendar parts. For example, 90061000 ms gives day 1,
            // totalSecond 90061, hour 25 - 24 = 1, minute 61 % 60 = 1 and second 1. Each part that
            // is zero is omitted, so a value under one second yields empty text.
            long day = millisUntilFinished / (24 * 60 * 60 * 1000);
            long totalSecond = millisUntilFinished / 1000;
            long hour = (totalSecond / (60 * 60)) - (day * 24);
            long minute = totalSecond % (60 * 60) / 60;
            long second = totalSecond % 60;

            StringBuilder stringBuilder = new StringBuilder();
            if (day > 0) {
                stringBuilder.append(day).append(getString(R.string.days));
            }
            if (hour > 0) {
                stringBuilder.append(hour).append(getString(R.string.hour));
            }
            if (minute > 0) {
                stringBuilder.append(minute).append(getString(R.string.minute));
            }
            if (second > 0) {
                stringBuilder.append(second).append(getString(R.string.second));
            }
            mBuilder.setContentText(stringBuilder.toString().trim());
            mNotifyManager.notify(ALARM_MANAGER_SERVICE, mBuilder.build());
        }

        /**
         * Nothing is reset at the end, so the last tick's text stays until the next broadcast.
         */
        public void onFinish() {
        }
    }

    private JumpCountDownTimer mCountDownTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate —> ");
        // The receiver's callback uses mBuilder, which startForeground creates. Both run within
        // onCreate on the main thread, before any broadcast can be delivered there.
        registerReceiver();
        startForeground();
    }

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;

    /**
     * Rebuilds mBuilder and reposts the notification as foreground. It also runs again from
     * onStartCommand, which discards any title or text the countdown had set.
     */
    private void startForeground() {
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent
                .getActivity(getApplicationContext(), 22, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getResources().getString(R.string.clock_service))
                        .setContentText(getResources().getString(R.string.alarm_manager_service))
                        .setPriority(Notification.PRIORITY_MAX)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setContentIntent(pendingIntent);

        // From O every notification needs a channel. This one is low importance with vibration,
        // lights and sound turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            CharSequence name = getResources().getString(R.string.clock_service);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(ID, name, importance);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            mChannel.setSound(null, null);
            mNotifyManager.createNotificationChannel(mChannel);
            mBuilder.setChannelId(ID);
        }
        Notification notification = mBuilder.build();
        startForeground(ALARM_MANAGER_SERVICE, notification);
    }
    private void setAlarmClock() {
        // Asynchronous query for entities whose reminder is on. A null or empty result schedules
        // nothing.
        DbHelper.getAllTimeEventEntityByRemind(true, allTimeEventEntityByRemind -> {
            if (allTimeEventEntityByRemind != null && allTimeEventEntityByRemind.size() > 0) {
                for (TimeEventEntity entity : allTimeEventEntityByRemind) {
                    setOneTimeEventClock(entity);
                }
            }
        });
    }

    private void setOneTimeEventClock(TimeEventEntity entity) {
        long targetTime = entity.getTargetTime();
        int remindTimeType = entity.getRemindTimeType();
        long endRemindTime = entity.getEndRemindTime();
        boolean cancelDownTime = entity.isCancelDownTime();
        boolean repeat = entity.isRepeat();
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // A past, non-repeating event gets no alarm.
        if (currentTimeMillis >= targetTime && !repeat) {
            Log.d(TAG, "setOneTimeEventClock —> !repeat");
            return;
        } else if (currentTimeMillis >= targetTime) {
            // 重复，修改为下一年，针对除夕除外
            String timeEventName = entity.getTimeEventName();
            // The default New Year's Eve entry follows the lunar calendar, so its next date comes
            // from LunarUtil instead of adding a year. It is saved only when that date changed.
            if (TextUtils.equals(timeEventName, getString(R.string.newyearseve)) && entity.isDefaultValue()) {
                long nextNewYearsEve = LunarUtil.getNewYearsEve();
                if (entity.getTargetTime() != nextNewYearsEve) {
                    entity.setTargetTime(nextNewYearsEve);
                    entity.setEndRemindTime(nextNewYearsEve);
                    entity.save();
                }
                Log.d(TAG, "setOneTimeEventClock —> newYearsEve");
            } else {
                Log.d(TAG, "setOneTimeEventClock —> updateNextYearTime");
                updateNextYearTime(entity, targetTime);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(entity.getTargetTime());
            Log.d(TAG, "setOneTimeEventClock —> " + calendar.getTime().toString());
            // Reloads both times, because the roll-forward updated the entity and not the local
            // copies. updateNextYearTime adds only one year, so an event more than a year past is
            // still past and is dropped at the final check.
            targetTime = entity.getTargetTime();
            endRemindTime = entity.getEndRemindTime();
        }
        // 提前一天、三天、一周提醒
        if (remindTimeType == 21) {
            targetTime -= (24 * 60 * 60 * 1000);
        } else if (remindTimeType == 22) {
            targetTime -= (3 * 24 * 60 * 60 * 1000);
        } else if (remindTimeType == 23) {
            targetTime -= (7 * 24 * 60 * 60 * 1000);
        }
        // If the advance time has already passed, the alarm falls back to the event time itself.
        // For example, with type 22 and an event 2 days away, it fires at the event.
        if (currentTimeMillis > targetTime) {
            targetTime = entity.getTargetTime();
        }
        // With cancelDownTime set, times later than endRemindTime are not scheduled.
        if (cancelDownTime && targetTime > endRemindTime) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(targetTime);
        // Final guard: a time now or in the past is never handed to AlarmManager.
        if (calendar.getTimeInMillis() <= currentTimeMillis) {
            return;
        }
        Log.d(TAG, "setAlarmClock —> " + calendar.getTime().toString());
        setClockTime(targetTime, entity);
    }

    /**
     * Keeps month, day and time of day and adds one year. Calendar is lenient by default, so 29
     * Feb rolls to 1 Mar in a non-leap year. Both times are set to the new value and saved.
     */
    private void updateNextYearTime(TimeEventEntity entity, long targetTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(targetTime);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        entity.setTargetTime(calendar.getTimeInMillis());
        entity.setEndRemindTime(calendar.getTimeInMillis());
        entity.save();
    }
    
    /**
     * Created on the service's main thread. The countdown receiver posts its database lookup here.
     */
    private Handler mHandler = new Handler();

    /**
     * 设置alarm，启动AlarmService
     */
    private void setClockTime(long clockTime, TimeEventEntity entity) {
        // The PendingIntent request code is the entity id cast to int, so each entity has its own
        // alarm. FLAG_CANCEL_CURRENT replaces an earlier alarm for the same id, and the same
        // action and id are what AlarmManagerUtil.cancelAlarm uses.
        Intent clockIntent = new Intent(AlarmManagerService.this, AlarmService.class);
        clockIntent.setAction("com.action.ACTION_ALARM_CLOCK");
        clockIntent.putExtra("msg", entity.getTimeEventName());

        clockIntent.putExtra("db_id", entity.getId());
        clockIntent.putExtra("soundOrVibrator", 2);
        clockIntent.putExtra("path", entity.getRingtoneNme());
        PendingIntent pendingIntent = PendingIntent
                .getService(getApplicationContext(), (int)entity.getId(), clockIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RTC_WAKEUP: wall-clock time that wakes the device. From M the alarm may also fire
            // while idle.
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, clockTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat, plain set may be delivered late, so setExact keeps the alarm on time.
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, clockTime, pendingIntent);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, clockTime, pendingIntent);
        }
    }
    
    /**
     * Returns true only when the top activity of the first running task belongs to another
     * package. It returns false when that activity is this app's or when no task is reported.
     */
    public boolean isForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (!tasksInfo.isEmpty()) {
            return !tasksInfo.get(0).topActivity.getPackageName().equals(getApplicationContext().getPackageName());
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand —> ");
        if (!isForeground()) {
            startForeground();
        }
        // A null intent, as after a sticky restart, only refreshes the foreground state. "setnext"
        // with a db_id reschedules that one entity (or cancels its alarm when its reminder is
        // off); anything else reschedules all of them.
        if (intent != null) {
            String setnext = intent.getStringExtra("setnext");
            if (TextUtils.equals(setnext, "setnext")) {
                long db_id = intent.getLongExtra("db_id", -1);
                Log.d(TAG, "onMessageEvent —> " + db_id);
                if (-1L != db_id) {
                    // Asynchronous lookup. A missing entity or one with its reminder off has its
                    // alarm cancelled using the same action and int id as setClockTime.
                    DbHelper.getEntityById(db_id, TimeEventEntity.class, false, timeEventEntity -> {
                        if (timeEventEntity != null && timeEventEntity.isRemind()) {
                            setOneTimeEventClock(timeEventEntity);
                        } else {
                            AlarmManagerUtil.cancelAlarm(this, "com.action.ACTION_ALARM_CLOCK", (int) db_id);
                        }
                    });
                }
            } else {
                setAlarmClock();
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, delivering a null
        // intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops work that would touch the notification after teardown: queued lookups first, then
        // the running countdown.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        unRegisterReceiver();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(ALARM_MANAGER_SERVICE);
        Log.d(TAG, "AlarmManagerService---->onDestroy，前台service被杀死");
        // 重新启动AlarmManagerService
        Intent intent = new Intent(getApplicationContext(), AlarmManagerService.class);
        // Starting itself from onDestroy creates a new instance, which registers the receiver and
        // posts the notification again.
        startService(intent);
    }

    /**
     * 注册倒计时广播监听器，更新通知栏的倒计时
     */
    public void registerReceiver() {
        // The callback runs for each "com.action.ACTION_NOTIFI_COUNTDOWN" broadcast.
        mReceiver = new CountDownTimerBroadcastReceiver();
        mReceiver.setListenter((context, intent) -> {
            // Only one countdown may drive the notification, so any earlier one is stopped first.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            // "notifi" false restores the default text. True starts a countdown for the event in
            // "db_id", falling back to the saved "sticky_id", if that event still exists.
            if (!intent.getBooleanExtra("notifi", false)) {
                Log.d(TAG, "registerReceiver —> false");
                mBuilder.setContentTitle(getResources().getString(R.string.clock_service));
                mBuilder.setContentText(getResources().getString(R.string.alarm_manager_service));
                mNotifyManager.notify(ALARM_MANAGER_SERVICE, mBuilder.build());
            } else {
                mHandler.post(() -> {
                    long dbId = intent.getLongExtra("db_id", -1);
                    if (dbId == -1) {
                        dbId = SharedPreferencesUtil.getInstance(getApplicationContext()).getLong("sticky_id", -1L);
                    }
                    if (dbId != -1) {
                        // 更新通知栏
                        TimeEventEntity entity = DbHelper.getEntityById(dbId, TimeEventEntity.class, false);
                        // A deleted event (a stale id or sticky_id) has nothing to count down.
                        if (entity == null) {
                            return;
                        }
                        mBuilder.setContentTitle(entity.getTimeEventName());
                        // The absolute difference means an event that is already past counts down
                        // from the time elapsed since it. For example, a target 10 s ago counts
                        // down from 10 s, ticking each second.
                        mCountDownTimer = new JumpCountDownTimer(Math.abs(entity.getTargetTime() - Calendar.getInstance().getTimeInMillis()), 1000);
                        mCountDownTimer.start();
                    }
                });
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.ACTION_NOTIFI_COUNTDOWN");
        registerReceiver(mReceiver, filter);
    }

    /**
     * 取消广播监听器
     */
    public void unRegisterReceiver() {
        // The null check and the reset afterwards make a second call harmless.
        if (mReceiver == null) {
            return;
        }
        unregisterReceiver(mReceiver);
        mReceiver = null;
    }
    
}
