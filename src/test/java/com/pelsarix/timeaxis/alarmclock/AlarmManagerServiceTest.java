/*
 * Tests AlarmManagerService's scheduling and its countdown notification. Helpers save
 * reminder-enabled events, read ShadowAlarmManager's alarms into a map keyed by each
 * PendingIntent's "db_id" extra, start the service with a chosen intent and send the countdown
 * broadcast. Remind types 20 to 23 are expected to fire 0, 1, 3 and 7 days before the target,
 * falling back to the target when that moment has passed. Past one-off events get no alarm,
 * repeating ones move one year on, and the default New Year's Eve moves to LunarUtil's next eve.
 * Notification 142 shows either the service text or a countdown refreshed each second.
 */
package com.pelsarix.timeaxis.alarmclock;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelsarix.timeaxis.AppHost;
import com.pelsarix.timeaxis.MainActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.LunarUtil;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.db.TimeEventEntity;
import com.yyes.utils.SPUtils;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: AlarmManagerService schedules the reminders and counts down in its notification. */
public class AlarmManagerServiceTest extends AppHost {

    /**
     * Milliseconds in a day, 86,400,000; as a long it keeps every product and sum with DAY in long
     * arithmetic.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * The action every reminder intent carries, and the action cancelAlarm must be given to match
     * it.
     */
    static final String ACTION = "com.action.ACTION_ALARM_CLOCK";

    /** A saved event with its reminder on, the end time as the app's add screen sets it. */
    static TimeEventEntity event(String name, long target, int remindType, boolean repeat) {
        TimeEventEntity entity = new TimeEventEntity();
        entity.setTimeEventName(name);
        entity.setTargetTime(target);
        entity.setRemind(true);
        entity.setRemindTimeType(remindType);
        entity.setRepeat(repeat);
        entity.setRingtoneNme("默认铃声");
        // The end time equals the target so it never cuts off an earlier alarm; the tests that
        // need a cut-off set it again.
        entity.setEndRemindTime(target);
        // This is the box that lets an end time before the alarm suppress it; pastEventsMoveOn...
        // clears it on one event to compare.
        entity.setCancelDownTime(true);
        entity.save();
        return entity;
    }

    private ShadowAlarmManager shadowAlarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** db_id → trigger time of each scheduled alarm. */
    private Map<Long, Long> alarms() {
        Map<Long, Long> map = new HashMap<>();
        for (ScheduledAlarm alarm : shadowAlarms().getScheduledAlarms()) {
            // Keyed by the intent's "db_id" extra; two alarms for the same id would collapse into
            // one entry, and an alarm without the extra lands under -1.
            map.put(shadowOf(alarm.operation).getSavedIntent().getLongExtra("db_id", -1), alarm.getTriggerAtMs());
        }
        return map;
    }

    private ServiceController<AlarmManagerService> startService(Intent intent) {
        ServiceController<AlarmManagerService> service =
                Robolectric.buildService(AlarmManagerService.class, intent).create().startCommand(0, 1);
        // Idling 50 ms lets work the service posted to the main looper finish before the alarms
        // are read.
        idle(50);
        return service;
    }

    private Notification notification() {
        // Id 142 is the notification the service posts; getNotification returns null once it is
        // cancelled.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(142);
    }

    private static String title(Notification notification) {
        // String.valueOf turns a missing title into "null", so a bad notification fails the
        // comparison instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private void countdown(boolean on, long dbId) {
        Intent intent = new Intent("com.action.ACTION_NOTIFI_COUNTDOWN").putExtra("notifi", on);
        // A dbId of -1 leaves the extra out, which is how the tests ask for the pinned "sticky_id"
        // event instead.
        if (dbId != -1) {
            intent.putExtra("db_id", dbId);
        }
        app.sendBroadcast(intent);
        idle(50);
    }

    @Test
    public void appStartSchedulesTheRemindersAndTheNotificationCountsDownThePinnedEvent() throws Exception {
        // Consent is saved so MainActivity goes on to its startup work instead of stopping at
        // consent.
        SPUtils.saveXieyi(app, true);
        long now = System.currentTimeMillis();
        TimeEventEntity birthday = event("生日", now + 10 * DAY, 22, false);
        // The mistake: a one-off event already past.
        TimeEventEntity exam = event("考试", now - DAY, 20, false);
        start(new Intent(app, MainActivity.class));
        // Waits until startup sets "initial"; the tests read the queued service intent only after
        // that point.
        waitFor(() -> SharedPreferencesUtil.getInstance(app).getBoolean("initial", false));
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(AlarmManagerService.class.getName(), sent.getComponent().getClassName());
        ServiceController<AlarmManagerService> service = startService(sent);

        Map<Long, Long> alarms = alarms();
        // Type 22 is three days early: target minus 3 × 86,400,000 ms.
        assertEquals(birthday.getTargetTime() - 3 * DAY, (long) alarms.get(birthday.getId()));
        assertFalse(alarms.containsKey(exam.getId()));
        long eveId = SharedPreferencesUtil.getInstance(app).getLong("sticky_id", -1);
        // The seeded New Year's Eve event, found by its pinned id, is scheduled at the eve itself.
        assertEquals(LunarUtil.getNewYearsEve(), (long) alarms.get(eveId));
        ScheduledAlarm alarm = shadowAlarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The saved intent is what AlarmManager would deliver: it must reach AlarmService with the
        // event's name as "msg" and its ringtone as "path".
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ACTION, fires.getAction());
        assertEquals(AlarmService.class.getName(), fires.getComponent().getClassName());
        assertEquals("生日", fires.getStringExtra("msg"));
        assertEquals("默认铃声", fires.getStringExtra("path"));

        // Until the countdown is switched on, the foreground notification only carries the service
        // text.
        assertEquals(app.getString(R.string.alarm_manager_service), text(shadowOf(service.get()).getLastForegroundNotification()));
        // The notification setting on, as the settings screen sends it: the pinned event counts down.
        countdown(true, -1);
        assertEquals(app.getString(R.string.newyearseve), title(notification()));
        // The text must start with a number and a day, hour, minute or second unit.
        assertTrue(text(notification()).matches("\\d+[天时分秒].*"));

        // Destroyed, it drops its notification and starts itself again.
        service.destroy();
        assertNull(notification());
        // On destroy the service cancels notification 142 and queues a start of itself.
        assertEquals(AlarmManagerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void earlyOffsetsFallBackToTheTargetOnceTheirMomentHasPassed() {
        long target = System.currentTimeMillis() + 10 * DAY;
        long[] ids = new long[4];
        // One event per type 20 to 23, ids stored at index type - 20.
        for (int type = 20; type <= 23; type++) {
            ids[type - 20] = event("事件" + type, target, type, false).getId();
        }
        // Target - 8 days is now + 2 days; a week before that is five days ago, so the alarm falls
        // back to the target.
        TimeEventEntity soon = event("快到了", target - 8 * DAY, 23, false);
        startService(new Intent(app, AlarmManagerService.class));

        Map<Long, Long> alarms = alarms();
        // Types 20, 21, 22 and 23 give target, target - 1 day, target - 3 days and target - 7
        // days.
        assertEquals(target, (long) alarms.get(ids[0]));
        assertEquals(target - DAY, (long) alarms.get(ids[1]));
        assertEquals(target - 3 * DAY, (long) alarms.get(ids[2]));
        assertEquals(target - 7 * DAY, (long) alarms.get(ids[3]));
        // A week before an event two days away has passed: the alarm is at the event itself.
        assertEquals(soon.getTargetTime(), (long) alarms.get(soon.getId()));
    }

    @Test
    public void pastEventsMoveOnOrAreDroppedAndTheEndTimeCutsOff() {
        long now = System.currentTimeMillis();
        TimeEventEntity oneOff = event("开会", now - 10 * DAY, 20, false);
        TimeEventEntity yearly = event("纪念日", now - 10 * DAY, 20, true);
        // A repeating event named like New Year's Eve but not the default one moves one year too.
        TimeEventEntity namedEve = event("除夕", now - 10 * DAY, 20, true);
        // Thirty days back and marked default, this eve moves to LunarUtil's next eve rather than
        // one calendar year on.
        TimeEventEntity eve = event("除夕", now - 30 * DAY, 20, true);
        eve.setDefaultValue(true);
        eve.save();
        // The end time, with its box set, before the early alarm: no alarm; without the box: one.
        TimeEventEntity ended = event("截止", now + 10 * DAY, 23, false);
        ended.setEndRemindTime(now + 2 * DAY);
        ended.save();
        TimeEventEntity open = event("不截止", now + 10 * DAY, 23, false);
        open.setEndRemindTime(now + 2 * DAY);
        open.setCancelDownTime(false);
        open.save();
        startService(new Intent(app, AlarmManagerService.class));

        Map<Long, Long> alarms = alarms();
        assertFalse(alarms.containsKey(oneOff.getId()));
        // The past one-off event's target is left unchanged in the database; it only loses its
        // alarm.
        assertEquals(now - 10 * DAY, LitePal.find(TimeEventEntity.class, oneOff.getId(), false).getTargetTime());
        // The expected date is the same moment one year later; Calendar handles month lengths, so
        // 29 February becomes 28 February.
        Calendar nextYear = Calendar.getInstance();
        nextYear.setTimeInMillis(now - 10 * DAY);
        nextYear.set(Calendar.YEAR, nextYear.get(Calendar.YEAR) + 1);
        for (TimeEventEntity moved : new TimeEventEntity[]{yearly, namedEve}) {
            TimeEventEntity saved = LitePal.find(TimeEventEntity.class, moved.getId(), false);
            assertEquals(nextYear.getTimeInMillis(), saved.getTargetTime());
            assertEquals(nextYear.getTimeInMillis(), saved.getEndRemindTime());
            assertEquals(nextYear.getTimeInMillis(), (long) alarms.get(moved.getId()));
        }
        TimeEventEntity savedEve = LitePal.find(TimeEventEntity.class, eve.getId(), false);
        assertEquals(LunarUtil.getNewYearsEve(), savedEve.getTargetTime());
        assertEquals(LunarUtil.getNewYearsEve(), savedEve.getEndRemindTime());
        assertEquals(LunarUtil.getNewYearsEve(), (long) alarms.get(eve.getId()));
        // The end time at now + 2 days comes before the early alarm at now + 3 days, and with the
        // box set no alarm is scheduled.
        assertFalse(alarms.containsKey(ended.getId()));
        // Type 23 on a target of now + 10 days gives now + 3 days; with the box cleared the
        // earlier end time does not stop it.
        assertEquals(now + 3 * DAY, (long) alarms.get(open.getId()));
    }

    @Test
    public void setnextReschedulesOneEventAndCancelAlarmCancelsExactlyItsAlarm() {
        long target = System.currentTimeMillis() + 10 * DAY;
        TimeEventEntity first = event("一", target, 20, false);
        TimeEventEntity second = event("二", target, 21, false);
        // With "setnext" and a "db_id", only that event is scheduled, so one alarm exists although
        // two events are saved.
        startService(new Intent(app, AlarmManagerService.class).putExtra("setnext", "setnext").putExtra("db_id", first.getId()));
        assertEquals(1, alarms().size());
        assertEquals(target, (long) alarms().get(first.getId()));

        startService(new Intent(app, AlarmManagerService.class));
        assertEquals(2, alarms().size());
        // Another action or id under the same class leaves the alarm alone.
        AlarmManagerUtil.cancelAlarm(app, "other", (int) first.getId());
        AlarmManagerUtil.cancelAlarm(app, ACTION, (int) (second.getId() + 1));
        assertEquals(2, alarms().size());
        AlarmManagerUtil.cancelAlarm(app, ACTION, (int) first.getId());
        assertEquals(1, alarms().size());
        // The second event, type 21, stays at target minus one day.
        assertEquals(target - DAY, (long) alarms().get(second.getId()));

        // Saved with its reminder switched off, the event's alarm goes.
        second.setRemind(false);
        second.save();
        // A setnext for an event whose reminder is off removes its alarm instead of scheduling
        // one.
        startService(new Intent(app, AlarmManagerService.class).putExtra("setnext", "setnext").putExtra("db_id", second.getId()));
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void countdownTextLeavesOutZeroPartsAndFollowsTheGivenOrPinnedEvent() {
        startService(new Intent(app, AlarmManagerService.class));
        // 1 day 1 hour 1 minute 1 second (and 0.9 s for the time the test takes).
        TimeEventEntity soon = event("出发", System.currentTimeMillis() + DAY + 3661_000 + 900, 20, false);
        countdown(true, soon.getId());
        assertEquals("出发", title(notification()));
        assertEquals("1天1时1分1秒", text(notification()));
        // One second of idling lets a single refresh tick update the text.
        idle(1000);
        assertEquals("1天1时1分", text(notification()));
        // Without an id the pinned event counts; a past one counts the time since it.
        TimeEventEntity past = event("到达", System.currentTimeMillis() - 5 * 60_000, 20, false);
        // Pins the past event directly, so the countdown without an id follows it.
        SharedPreferencesUtil.getInstance(app).putData("sticky_id", past.getId());
        countdown(true, -1);
        assertEquals("到达", title(notification()));
        // Five minutes since the event, with the seconds part zero, shows only "5分".
        assertEquals("5分", text(notification()));
        past.delete(); // its pinned id stays saved
        // No assertion follows: with the pinned id naming a deleted row, the broadcast must only
        // be handled without an exception.
        countdown(true, -1);
        // Switched off: the service texts again, and no more ticks.
        countdown(false, -1);
        // After switching off, a second of idling shows that no tick restores the countdown.
        idle(1000);
        assertEquals(app.getString(R.string.clock_service), title(notification()));
        assertEquals(app.getString(R.string.alarm_manager_service), text(notification()));
    }
}
