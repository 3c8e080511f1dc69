/*
 * Exercises the Time axis tab and its screens under Robolectric. It covers the list and its stored
 * order, and sort mode with drag, delete and pin. It also covers the countdown text in each
 * display unit, adding and editing events, the date picker's range, and picking backgrounds, text
 * colours and gallery pictures. Events are saved straight to the LitePal database before
 * openTimeAxis opens the main screen, and calling main.finish() and then openTimeAxis again shows
 * what a restart reads back. Screens started for a result are taken from the shadow's
 * started-activity queue and started by hand. Their result intents are then passed back with
 * receiveResult, in place of the system routing results between screens.
 */
package com.pelsarix.timeaxis.ui.timeaxis;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelsarix.timeaxis.AppHost;
import com.pelsarix.timeaxis.MainActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.alarmclock.AlarmManagerService;
import com.pelsarix.timeaxis.commonutils.BitmapUtil;
import com.pelsarix.timeaxis.commonutils.LunarUtil;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.db.CustomBgEntity;
import com.pelsarix.timeaxis.db.SortTimeEventEntity;
import com.pelsarix.timeaxis.db.TimeEventEntity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 to 7: the Time axis list and sort mode, adding an event, details and edit, backgrounds. */
public class TimeAxisTest extends AppHost {
    /**
     * Milliseconds used to place targets relative to now: MIN is 60 000, HOUR 3 600 000 and DAY 86
     * 400 000.
     */
    static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    /**
     * State shared between a test and its helpers. openTimeAxis sets main, tab and list;
     * openFromAddScreen sets add, screen, bgIntent and backgrounds, which background and pick then
     * use.
     */
    MainActivity main;
    View tab;
    RecyclerView list;
    Activity add, screen; // the add screen and the background screen it opened (job 7)
    Intent bgIntent;
    RecyclerView backgrounds;

    void openTimeAxis() throws Exception {
        main = openMain();
        // Null when no dialog has been shown, hence the check before dismissing.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss(); // the first days' permission tip
        }
        // The fragment shown on opening is treated as the time axis tab; list and the header
        // lookups read from its view.
        tab = shownTab(main).getView();
        list = tab.findViewById(R.id.rcl_timeaxis_list);
        // Lets 300 ms pass so the list lays out before any row is looked up.
        idle(300);
    }

    static TimeEventEntity event(String name, long target, int unit) {
        // Target and end reminder are the same instant. Calendar type 7 is the value the add test
        // stores for a solar date, and unit is the display unit code.
        TimeEventEntity e = new TimeEventEntity();
        e.setTimeEventName(name);
        e.setCalendarType(7);
        e.setTargetTime(target);
        e.setEndRemindTime(target);
        e.setShowUnitType(unit);
        e.setAnimationType(15);
        e.setCustomBgName("pic_custom_bg1");
        e.setTextColorName("colorTextBlackFF354E");
        e.setRemind(true);
        e.save();
        return e;
    }

    static String text(View v) {
        // Joins the text of the view and every descendant, depth first, and skips any subtree that
        // is not VISIBLE. A non-TextView adds only its children's text. For example, a layout with
        // visible children 5 and 天 and a gone child 时 gives 5天.
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The countdown of a row, the header or the details screen, without separators. */
    static String count(View v) {
        // Takes the joined text of the fl container and drops the colons, so that 01:30 reads
        // 0130.
        return text(v.findViewById(R.id.fl)).replace(":", "");
    }

    View row(int position) {
        // Scrolls only when the position has no bound holder, then waits 100 ms for layout. A
        // position that is still unbound afterwards throws NullPointerException.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            idle(100);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads tv_event at every adapter position in order. Because row scrolls as needed, this
        // reads lists longer than the screen in full.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(row(i).findViewById(R.id.tv_event)));
        return names;
    }

    /** Presses the row's drag handle and moves it by the given number of rows. */
    void drag(int position, float rows) {
        View handle = row(position).findViewById(R.id.btn_sort_change);
        int[] at = new int[2], origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // x and y are the handle's centre in the list's own coordinates: the difference of the two
        // window locations plus half the handle's size.
        float x = at[0] - origin[0] + handle.getWidth() / 2f, y = at[1] - origin[1] + handle.getHeight() / 2f;
        // Negative rows move up. For example, -2.2 from position 2 passes both rows above and
        // drops the row at the top.
        float dy = row(position).getHeight() * rows;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 16 ms apart reach dy in equal steps. Each move is followed by idle so that
        // the drag can follow the finger.
        for (int s = 1; s <= 20; s++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 16, MotionEvent.ACTION_MOVE, x, y + dy * s / 20, 0));
            idle(16);
        }
        // The finger is lifted at the final offset, then 600 ms pass for the reorder to settle.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(600);
    }

    /** Opens a row's details, as a tap on it does. */
    Intent details(String name) throws Exception {
        // Taps the row's container and returns the intent it started for a result. A name not in
        // the list gives index -1, and row fails on it.
        tap(row(names().indexOf(name)).findViewById(R.id.cl_container));
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void sortModeDragsDeletesAndPinsAndTheOrderIsStored() throws Exception {
        openTimeAxis(); // seeds 除夕
        // The first open seeds the default event. Finishing the screen lets the next open load the
        // events saved after it.
        main.finish();
        long now = System.currentTimeMillis();
        // A is 3 h 50 s ahead in unit 10; B is 9 days 1 h ahead in unit 12 and is pinned through
        // sticky_id.
        TimeEventEntity a = event("A", now + 3 * HOUR + 50_000, 10);
        TimeEventEntity b = event("B", now + 9 * DAY + HOUR, 12);
        prefs().edit().putLong("sticky_id", b.getId()).commit();
        openTimeAxis();
        // The pinned B comes first. Row 2 shows A's formatted target, and the default event's row
        // shows the lunar New Year's Eve string.
        assertEquals(Arrays.asList("B", "除夕", "A"), names());
        assertEquals(TimeUtil.getInstance().formatDayTimeString(a.getTargetTime()), text(row(2).findViewById(R.id.tv_target_time)));
        assertEquals(LunarUtil.getlunarString(app, LunarUtil.getNewYearsEve()), text(row(1).findViewById(R.id.tv_target_time)));
        View header = tab.findViewById(R.id.include_time_event);
        // The header shows the pinned B as 9天; the spare hour does not appear in unit 12.
        assertEquals("B9天", text(header.findViewById(R.id.tv_event)) + count(header));
        // Schedules B's alarm through the service, so the delete below can be seen to cancel it.
        Robolectric.buildService(AlarmManagerService.class, new Intent().putExtra("setnext", "setnext")
                .putExtra("db_id", b.getId())).create().startCommand(0, 1); // as the app does after saving
        idle(100);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Enters sort mode.
        tap(tab.findViewById(R.id.fl_toolbar_end));
        assertEquals(View.GONE, row(1).findViewById(R.id.btn_delete).getVisibility()); // the default event
        // Dragging A 2.2 rows up from position 2 gives A, B, 除夕.
        drag(2, -2.2f);
        assertEquals(Arrays.asList("A", "B", "除夕"), names());
        // The first delete is cancelled, so only the second one removes B from the list, the
        // database and the alarm schedule.
        tap(row(1).findViewById(R.id.btn_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // changed their mind
        tap(row(1).findViewById(R.id.btn_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle(300);
        assertEquals(Arrays.asList("A", "除夕"), names());
        assertNull(LitePal.find(TimeEventEntity.class, b.getId(), false));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        tap(tab.findViewById(R.id.fl_toolbar_end)); // leaving sort mode pins the first
        // A's id is now the one stored under sticky_id.
        assertEquals(a.getId(), prefs().getLong("sticky_id", -1));
        // After 2 s the header shows A. In unit 10, A's 3 h 50 s reads as 180 minutes whole, with
        // no day part carried over from B's header.
        idle(2000);
        assertEquals("A180分", text(header.findViewById(R.id.tv_event)) + count(header)); // no days left over from B

        // The next start reads the order back (除夕's stored index is past the end now).
        main.finish();
        // The deleted B's sort row is gone and 除夕's index now points past the end of a two-item
        // list, yet both events load once in order.
        openTimeAxis();
        assertEquals(Arrays.asList("A", "除夕"), names());
    }

    @Test
    public void storedOrderWithStaleIndexesKeepsEveryEventOnceAndThePinnedFirst() throws Exception {
        openTimeAxis(); // seeds 除夕 as id 1
        main.finish();
        long[] ids = new long[5];
        // Saves P, Q, R and S with targets 1 to 4 days ahead. ids[i] holds the i-th event's id,
        // and ids[0] is unused.
        for (int i = 1; i <= 4; i++) ids[i] = event("PQRS".substring(i - 1, i), System.currentTimeMillis() + i * DAY, 12).getId();
        // Each pair is an event id and a stored index: R at 0, P at 2, S at 9 past the end, and id
        // 999, which matches no event.
        long[][] rows = {{ids[3], 0}, {ids[1], 2}, {ids[4], 9}, {999, 1}}; // R first, P third, S past the end, one deleted
        for (long[] r : rows) {
            SortTimeEventEntity sort = new SortTimeEventEntity();
            sort.setTimeEventId(r[0]);
            sort.setIndex((int) r[1]);
            sort.save();
        }
        // Q has no sort row and is pinned, so it must come first in the list and appear in the
        // header.
        prefs().edit().putLong("sticky_id", ids[2]).commit();
        openTimeAxis();
        // Targets 除夕 0, R 0, P 2, Q 2 (its own place), S 9: ties keep the database order; Q is pinned.
        assertEquals(Arrays.asList("Q", "除夕", "R", "P", "S"), names());
        assertEquals("Q", text(tab.findViewById(R.id.include_time_event).findViewById(R.id.tv_event)));
    }

    @Test
    public void countdownSplitsInEachDisplayUnit() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")); // west of UTC
        // The default zone is restored in finally, so later tests see the original zone even when
        // an assertion fails.
        try {
            long now = System.currentTimeMillis();
            // Slack below the largest field, so time passing in the test changes nothing.
            long[] targets = {DAY + HOUR + MIN + 50_000, 100_000, 90 * MIN + 30_000, 25 * HOUR + 30 * MIN, 5 * DAY + 12 * HOUR, 40 * DAY + 2 * HOUR, -MIN};
            // Target i pairs with unit i. For E0, 1 day 1 h 1 min 50 s in unit 13 shows every
            // field. Its seconds may fall from 50 while the test runs, which [1-5]\d allows for 10
            // to 59.
            int[] units = {13, 9, 10, 11, 12, 14, 13};
            // E1, 100 s ahead in unit 9, may read 60 to 99 seconds or exactly 100. E2 reads 90
            // minutes, E3 25 hours and E4 5 days. E5 is 40 days 2 h in unit 14, read as years,
            // months and days. E6, a minute past, shows the time-out text.
            String[] shown = {"1天1时1分[1-5]\\d秒", "[6-9]\\d秒|100秒", "90分", "25时", "5天", "0年1月9日", "时间已到"};
            long[] ids = new long[units.length];
            for (int i = 0; i < units.length; i++) ids[i] = event("E" + i, now + targets[i], units[i]).getId();
            openTimeAxis();
            for (int i = 0; i < units.length; i++) {
                // Each row's countdown must match its pattern; the index and the text head the
                // failure message.
                assertTrue(i + count(row(names().indexOf("E" + i))), count(row(names().indexOf("E" + i))).matches(shown[i]));
                // The details screen for the same event, after a second has passed, shows the same
                // countdown and the event's colorTextBlackFF354E text colour.
                Activity details = start(details("E" + i));
                idle(1000);
                assertTrue(i + count(details.getWindow().getDecorView()), count(details.getWindow().getDecorView()).matches(shown[i]));
                assertEquals(app.getResources().getColor(R.color.colorTextBlackFF354E),
                        ((TextView) details.findViewById(R.id.tv_event)).getCurrentTextColor());
            }
            // Pinning E5 and reopening puts its year, month and day countdown in the header.
            prefs().edit().putLong("sticky_id", ids[5]).commit();
            main.finish();
            openTimeAxis();
            assertEquals("0年1月9日", count(tab.findViewById(R.id.include_time_event)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void scrolledRowsShowOnlyTheirOwnCountdownAndTheViewIsMadeAgain() throws Exception {
        long now = System.currentTimeMillis();
        // Event Ei is i days 12 h ahead in days, so E7 must read 7天.
        for (int i = 1; i <= 12; i++) event("E" + i, now + i * DAY + 12 * HOUR, 12);
        openTimeAxis();
        // Scrolls by the first row's height twelve times, 50 ms apart, so rows leave the screen
        // and their views are reused for other events.
        for (int i = 0; i < 12; i++, idle(50)) list.scrollBy(0, list.getChildAt(0).getHeight()); // a swipe down
        // Rows reused for other events, looked at through a second: each shows its own days.
        for (int t = 0; t < 10; t++, idle(100)) {
            // Ten looks, 100 ms apart, at every row on screen. Each row other than the default
            // must show the days written in its own name, so a reused row showing another event's
            // count fails.
            for (int c = 0; c < list.getChildCount(); c++) {
                String name = text(list.getChildAt(c).findViewById(R.id.tv_event));
                if (!name.equals("除夕")) assertEquals(name, name.substring(1) + "天", count(list.getChildAt(c)));
            }
        }
        // The tab's view made again while the fragment stays (as a back stack does).
        Fragment fragment = shownTab(main);
        // Detaching and then attaching with commitNow rebuilds the view while the fragment stays.
        // The new list holds 13 items: the twelve events plus the default.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(13, ((RecyclerView) fragment.getView().findViewById(R.id.rcl_timeaxis_list)).getAdapter().getItemCount());
    }

    @Test
    public void addedEventIsSavedAndShownFirstWhenPinned() throws Exception {
        int[] previews = {0};
        // Every source the preview player opens is counted in previews and reports 500 ms, so a
        // preview ends within the 600 ms idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            previews[0]++;
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        openTimeAxis();
        tap(tab.findViewById(R.id.btn_add_timeaxis));
        // The add screen is started by hand from main's request, so its result can later be passed
        // back to main.
        Intent addIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity add = start(addIntent);
        EditText name = add.findViewById(R.id.edt_event);
        // The spaces around the name are trimmed on save, as the saved name 考试 shows.
        name.setText(" 考试 ");
        name.setText(""); // cleared by mistake: the name stays
        // On the lunar calendar both time fields start with 农历. The test then switches back to
        // solar.
        tap(add.findViewById(R.id.rbtn_lunar_calendar));
        assertTrue((text(add.findViewById(R.id.tv_target_time)) + text(add.findViewById(R.id.tv_cancel_time))).matches("农历.*农历.*"));
        tap(add.findViewById(R.id.rbtn_solar_calendar));

        // Next year, so that January 15 is in the future and inside the picker's range.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        tap(add.findViewById(R.id.tv_target_time));
        find(picker(), DatePicker.class).updateDate(year, 0, 15);
        find(picker(), TimePicker.class).setHour(8);
        find(picker(), TimePicker.class).setMinute(30);
        pick();
        assertEquals(year + "年01月15日 08:30", text(add.findViewById(R.id.tv_target_time)));
        assertEquals(year + "年01月15日 08:30", text(add.findViewById(R.id.tv_cancel_time))); // dragged along

        // Checks pin-to-top. The list indexes chosen (unit 3, animation 2, reminder 1, repeat 0)
        // are saved below as unit 11, animation 16, reminder type 21 and repeat true.
        tap(add.findViewById(R.id.check_tv_top));
        choose(add, R.id.cl_display_unit, 3);
        choose(add, R.id.cl_animate_effect, 2);
        choose(add, R.id.cl_reminder_time, 1);
        choose(add, R.id.cl_repeat, 0);
        assertEquals("时下落提前一天每年重复", text(add.findViewById(R.id.tv_display_unit)) + text(add.findViewById(R.id.tv_animate_effect))
                + text(add.findViewById(R.id.tv_reminder_time)) + text(add.findViewById(R.id.tv_repeat)));

        // Granted before the ringtone row is tapped; the list then shows the default tone.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(add.findViewById(R.id.cl_ringtone));
        View ringtones = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals("默认铃声", text(ringtones));
        tap(((RecyclerView) ringtones).getChildAt(0));
        assertEquals(1, previews[0]); // the tap plays a preview
        idle(600); // the preview plays to its end before the dialog closes
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        assertEquals("默认铃声", text(add.findViewById(R.id.tv_ringtone)));
        // Closed with the back key, the picker leaves no fragment behind to show again.
        tap(add.findViewById(R.id.cl_ringtone));
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(100);
        // The picker's fragment is looked up by this tag; null means the back key removed it.
        assertNull(((FragmentActivity) add).getSupportFragmentManager().findFragmentByTag("dialog_picke_repeat_tag"));

        // Saving returns set_to_top true, and main then receives the result as the system would
        // deliver it.
        tap(add.findViewById(R.id.fl_toolbar_end));
        Intent result = shadowOf(add).getResultIntent();
        assertTrue(result.getBooleanExtra("set_to_top", false));
        shadowOf(main).receiveResult(addIntent, Activity.RESULT_OK, result);
        idle(300);
        TimeEventEntity saved = LitePal.find(TimeEventEntity.class, result.getLongExtra("db_id", -1), false);
        Calendar target = Calendar.getInstance();
        target.set(year, 0, 15, 8, 30, 0);
        // Calendar keeps the current milliseconds after set, so dividing by 1000 and multiplying
        // again drops them to match the stored whole second.
        assertEquals(target.getTimeInMillis() / 1000 * 1000, saved.getTargetTime());
        assertEquals(Arrays.asList("考试", 11, 16, 21, true, "默认铃声", 7), Arrays.asList(saved.getTimeEventName(), saved.getShowUnitType(),
                saved.getAnimationType(), saved.getRemindTimeType(), saved.isRepeat(), saved.getRingtoneNme(), saved.getCalendarType()));
        // The pinned new event is first in the list and shown in the header.
        assertEquals(Arrays.asList("考试", "除夕"), names());
        assertEquals("考试", text(tab.findViewById(R.id.include_time_event).findViewById(R.id.tv_event)));
        // The loop below drains the started services and keeps the last one. An empty queue leaves
        // alarm null, and the next line fails.
        Intent service, alarm = null;
        while ((service = shadowOf(app).getNextStartedService()) != null) alarm = service;
        assertEquals(saved.getId(), alarm.getLongExtra("db_id", -1)); // its alarm is set next
    }

    @Test
    public void pickerHoldsTheDateWithinItsRange() throws Exception {
        // Opened without db_id, so the screen adds a new event.
        Activity add = start(new Intent(app, AddEditTimeAxisActivity.class));
        tap(add.findViewById(R.id.tv_target_time));
        DatePicker date = find(picker(), DatePicker.class);
        Calendar day = Calendar.getInstance();
        int year = day.get(Calendar.YEAR);
        date.updateDate(year - 1, 11, 31); // a past date is held at today
        assertEquals(Arrays.asList(year, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)),
                Arrays.asList(date.getYear(), date.getMonth(), date.getDayOfMonth()));
        date.updateDate(year + 60, 0, 1); // and a date past the range at its end, 50 years on
        assertEquals(year + 50, date.getYear());

        // In edit mode a stored time in the past moves the start of the range back to it.
        TimeEventEntity old = event("Old", day.getTimeInMillis() - 40 * DAY, 13);
        // db_id together with add_edit_tag 2 opens Old, 40 days in the past, for editing.
        add = start(new Intent(app, AddEditTimeAxisActivity.class).putExtra("db_id", old.getId()).putExtra("add_edit_tag", 2));
        tap(add.findViewById(R.id.tv_target_time));
        day.setTimeInMillis(old.getTargetTime());
        // Midnight of Old's day. Minimum dates are compared in whole seconds because Calendar
        // keeps the current milliseconds.
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        assertEquals(day.getTimeInMillis() / 1000, find(picker(), DatePicker.class).getMinDate() / 1000);
    }

    @Test
    public void detailsEditSavesBackAndDeletesAndTheDefaultStaysLocked() throws Exception {
        TimeEventEntity exam = event("Exam", System.currentTimeMillis() + 3 * DAY + HOUR, 13);
        TimeEventEntity old = event("Old", System.currentTimeMillis() - DAY, 13);
        old.setCustomBgName("pic_custom_bg7"); // a picture deleted since
        old.save();
        openTimeAxis();
        Intent detailsIntent = details("Exam");
        Activity details = start(detailsIntent);
        Intent editIntent = edit(details);
        Activity edit = start(editIntent);
        // The edit screen opens filled in: the name, unit 13 shown as 天时分秒, and the pic_custom_bg1
        // background.
        assertEquals("Exam天时分秒pic_custom_bg1", text(edit.findViewById(R.id.edt_event)) + text(edit.findViewById(R.id.tv_display_unit))
                + text(edit.findViewById(R.id.tv_custom_background)));
        ((EditText) edit.findViewById(R.id.edt_event)).setText("Exam2");
        // Unit index 4 shows days only, so Exam2, 3 days 1 h ahead, reads 3天 below.
        choose(edit, R.id.cl_display_unit, 4);
        tap(edit.findViewById(R.id.check_tv_top));
        tap(edit.findViewById(R.id.fl_toolbar_end));
        // The edit result reaches details, which finishes and passes its own result on to main.
        shadowOf(details).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(details.isFinishing());
        shadowOf(main).receiveResult(detailsIntent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        idle(1000);
        assertEquals(Arrays.asList("Exam2", "除夕", "Old"), names());
        assertEquals("3天", count(row(0)));
        View header = tab.findViewById(R.id.include_time_event);
        assertEquals("Exam23天", text(header.findViewById(R.id.tv_event)) + count(header));

        // An event in the past shows "time out", on a picture deleted since.
        assertEquals("时间已到", count(start(details("Old")).getWindow().getDecorView()));

        // Opened again and unchecked: it is no longer pinned.
        edit = start(edit(start(details("Exam2"))));
        // Unchecking pin-to-top and saving leaves sticky_id reading -1.
        tap(edit.findViewById(R.id.check_tv_top));
        tap(edit.findViewById(R.id.fl_toolbar_end));
        assertEquals(-1, prefs().getLong("sticky_id", -1));

        // The edit screen deletes an event, and its reminder with it.
        Robolectric.buildService(AlarmManagerService.class, new Intent().putExtra("setnext", "setnext")
                .putExtra("db_id", exam.getId())).create().startCommand(0, 1); // as the app does after saving
        // One alarm is scheduled for Exam, so the delete below can be seen to cancel it.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        detailsIntent = details("Exam2");
        details = start(detailsIntent);
        editIntent = edit(details);
        edit = start(editIntent);
        // The delete result passes back through details to main. The list, the stored events and
        // the alarm schedule then all lose Exam2, leaving 除夕 and Old.
        tap(edit.findViewById(R.id.btn_delete));
        shadowOf(details).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        shadowOf(main).receiveResult(detailsIntent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        idle(300);
        assertEquals(Arrays.asList("除夕", "Old"), names());
        assertEquals(2, LitePal.findAll(TimeEventEntity.class).size());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // The default event: name and times locked, no delete.
        edit = start(edit(start(details("除夕"))));
        // The default event's name cannot take focus, neither time field is clickable, and its
        // delete button is gone.
        assertFalse(edit.findViewById(R.id.edt_event).isFocusable());
        assertFalse(edit.findViewById(R.id.tv_target_time).isClickable() || edit.findViewById(R.id.tv_cancel_time).isClickable());
        assertEquals(View.GONE, edit.findViewById(R.id.btn_delete).getVisibility());
    }

    // Job 7: background and text colour, pictures added from the gallery.

    /** The add screen's background row opens the screen, as a user reaches it. */
    void openFromAddScreen() throws Exception {
        openTimeAxis();
        tap(tab.findViewById(R.id.btn_add_timeaxis));
        add = start(shadowOf(main).getNextStartedActivityForResult().intent);
        tap(add.findViewById(R.id.cl_custom_background));
        // Kept in bgIntent so that tests can pass its result back or start the screen again.
        bgIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        screen = start(bgIntent);
        backgrounds = screen.findViewById(R.id.rcl_add_custom_bg);
        // Granted after the screen starts and before any gallery pick.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    View background(int position) {
        // Scrolls every time, unlike row, then waits 100 ms before reading the holder.
        backgrounds.scrollToPosition(position);
        idle(100);
        return backgrounds.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A noise picture (PNG does not shrink it: side * side * 4 bytes) handed back from the gallery. */
    void pick(String name, int side) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Seeded with the side, so each size draws the same noise on every run.
        Random random = new Random(side);
        // Every pixel is fully opaque, with random colour bits below the alpha byte.
        for (int x = 0; x < side; x++) for (int y = 0; y < side; y++) bitmap.setPixel(x, y, 0xff000000 | random.nextInt());
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The stored count before the pick; the wait below ends once it has risen.
        int before = LitePal.findAll(CustomBgEntity.class).size();
        tap(screen.findViewById(R.id.btn_add_custom_bg));
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent; // ACTION_PICK
        // Returns the file's Uri as the gallery's result.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The count is polled until it rises rather than read once after the result.
        waitFor(() -> LitePal.findAll(CustomBgEntity.class).size() > before);
    }

    int compressed() {
        // Counts cache files whose names start with luban_. list returns null for an unreadable
        // directory, which counts as 0.
        String[] files = app.getCacheDir().list((dir, name) -> name.startsWith("luban_"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void pickedBackgroundAndColourGoBackToTheEditScreen() throws Exception {
        openFromAddScreen();
        // Six seeded backgrounds.
        assertEquals(6, backgrounds.getAdapter().getItemCount());
        assertTrue(((Checkable) background(5).findViewById(R.id.btn_select)).isChecked()); // pic_custom_bg6, as sent
        RecyclerView colours = screen.findViewById(R.id.rcl_add_custom_text_color);
        // Ten text colours. Position 4 is colorTextBlack3A914B and recolours the preview text.
        assertEquals(10, colours.getAdapter().getItemCount());
        tap(colours.findViewHolderForAdapterPosition(4).itemView);
        assertEquals(app.getResources().getColor(R.color.colorTextBlack3A914B),
                ((TextView) screen.findViewById(R.id.tv_event)).getCurrentTextColor());

        // A long press on one of the six stored backgrounds asks nothing and deletes nothing.
        ShadowDialog.reset();
        // Position 1 is a stored background; the long press shows no dialog.
        background(1).findViewById(R.id.iv_bg).performLongClick();
        idle(300);
        assertNull(ShadowDialog.getLatestDialog());
        tap(background(1).findViewById(R.id.iv_bg));
        assertTrue(((Checkable) background(1).findViewById(R.id.btn_select)).isChecked());

        // A 60 px pick is stored as pic_custom_bg7, type 1, decodes back 60 px wide and becomes
        // the checked row.
        pick("photo.png", 60);
        CustomBgEntity added = LitePal.findLast(CustomBgEntity.class);
        assertEquals("pic_custom_bg7", added.getBgName());
        assertEquals(1, added.getBgType());
        assertEquals(60, BitmapUtil.getInstance().getPicFromBytes(added.getBgBytes(), null).getWidth());
        assertTrue(((Checkable) background(6).findViewById(R.id.btn_select)).isChecked());
        assertFalse(((Checkable) background(1).findViewById(R.id.btn_select)).isChecked()); // one checked row
        tap(background(1).findViewById(R.id.iv_bg));
        assertTrue(((Checkable) background(1).findViewById(R.id.btn_select)).isChecked());
        tap(background(6).findViewById(R.id.iv_bg));

        // OK returns the checked name. The add screen shows it and saves it with the chosen
        // colour.
        tap(screen.findViewById(R.id.fl_toolbar_end));
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("pic_custom_bg7", result.getStringExtra("bg_name"));
        shadowOf(add).receiveResult(bgIntent, Activity.RESULT_OK, result);
        assertEquals("pic_custom_bg7", text(add.findViewById(R.id.tv_custom_background)));
        tap(add.findViewById(R.id.fl_toolbar_end));
        TimeEventEntity saved = LitePal.findLast(TimeEventEntity.class);
        assertEquals("pic_custom_bg7colorTextBlack3A914B", saved.getCustomBgName() + saved.getTextColorName());

        // Fewer than six stored, none by the name sent (a first start still seeding): OK sends it back.
        for (CustomBgEntity bg : LitePal.findAll(CustomBgEntity.class)) if (bg.getId() > 3) bg.delete();
        // A fresh background screen on the reduced set; OK still names pic_custom_bg6.
        Activity few = start(bgIntent);
        tap(few.findViewById(R.id.fl_toolbar_end));
        assertEquals("pic_custom_bg6", shadowOf(few).getResultIntent().getStringExtra("bg_name"));
    }

    @Test
    public void addedPicturesAreNamedAfterTheLastIdAndOnlyBigOnesCompressed() throws Exception {
        openFromAddScreen();
        pick("small.png", 60); // about 14 KB: kept as it is
        assertEquals(0, compressed());
        pick("big.gif", 400); // a gif (by its name) is never compressed
        assertEquals(0, compressed());
        pick("big.png", 400); // about 640 KB: compressed
        assertEquals(1, compressed());
        // The three picks take names 7, 8 and 9 after the six seeded ones, at list indexes 6 to 8.
        List<CustomBgEntity> all = LitePal.findAll(CustomBgEntity.class);
        assertEquals("pic_custom_bg7pic_custom_bg8pic_custom_bg9", all.get(6).getBgName() + all.get(7).getBgName() + all.get(8).getBgName());

        // Deleting the selected last one (after confirming) selects the default again; the next
        // picture takes the freed name.
        background(8).findViewById(R.id.iv_bg).performLongClick();
        // Confirming the dialog deletes pic_custom_bg9. Eight backgrounds remain, with the default
        // at position 5 checked and returned on OK.
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle(300);
        assertEquals(8, LitePal.findAll(CustomBgEntity.class).size());
        assertTrue(((Checkable) background(5).findViewById(R.id.btn_select)).isChecked());
        tap(screen.findViewById(R.id.fl_toolbar_end));
        assertEquals("pic_custom_bg6", shadowOf(screen).getResultIntent().getStringExtra("bg_name"));
        // A new background screen; the next pick is named after the last remaining id, 8, so
        // pic_custom_bg9 is used again.
        screen = start(bgIntent);
        pick("again.png", 60);
        assertEquals("pic_custom_bg9", LitePal.findLast(CustomBgEntity.class).getBgName());
    }

    /** The edit screen the details screen's toolbar button opens. */
    static Intent edit(Activity details) throws Exception {
        // The details toolbar's end button starts the edit screen for a result; its intent is
        // returned to be started by hand.
        tap(details.findViewById(R.id.fl_toolbar_end));
        return shadowOf(details).getNextStartedActivityForResult().intent;
    }

    /** Taps a row of the edit screen and then the index-th button of the list it opens. */
    static void choose(Activity screen, int row, int index) throws Exception {
        tap(screen.findViewById(row));
        // The list dialog is the fragment tagged dialog_button_list. index counts its laid-out
        // children, so that button must be on screen.
        Fragment list = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("dialog_button_list");
        tap(((RecyclerView) list.getView().findViewById(R.id.rcl_button_list)).getChildAt(index).findViewById(R.id.btn_share));
    }

    static View picker() {
        // The latest dialog's decor view, in which find looks up the date and time pickers.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The latest dialog must be an AlertDialog. Its positive button applies the chosen date and
     * time, then 100 ms pass.
     */
    static void pick() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }
}
