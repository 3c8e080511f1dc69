package com.pelsarix.timeaxis.alarmclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerUtil {

    /**
     * Cancels the alarm AlarmManagerService.setClockTime set for the entity id: the same
     * AlarmService intent (action and component; extras do not count) under request code id.
     */
    public static void cancelAlarm(Context context, String action, int id) {
        Intent intent = new Intent(context.getApplicationContext(), AlarmService.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context.getApplicationContext(), id, intent,
                PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getApplicationContext()
                    .getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
}
