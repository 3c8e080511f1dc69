/*
 * Covers a fired alarm. AlarmService plays through MediaPlayer, whose data sources the shadow
 * hands to the provider that fills played; it vibrates, disables the keyguard and opens
 * MainActivity with the "colock" action, whose overlay list shows every ringing event. A local
 * "cancel" broadcast stops the sound and vibration and empties the list. Ringtones stands in for
 * the media store, so a ringtone title resolves to a content URI. AlarmService's player and list
 * are static, so @After sends "cancel" to keep one test's ringing out of the next.
 */
package com.pelsarix.timeaxis.alarmclock;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelsarix.timeaxis.AppHost;
import com.pelsarix.timeaxis.MainActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.pelsarix.timeaxis.db.TimeEventEntity;
import com.yyes.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: a fired alarm rings in AlarmService and MainActivity's overlay lists it until cancelled. */
public class AlarmServiceTest extends AppHost {

    private final List<DataSource> played = new ArrayList<>();

    /** The device's ringtones: one internal ringtone "Beep" with id 7. */
    public static class Ringtones extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, and the row's four values assume four
            // columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only internal-storage queries get the "Beep" row with id 7; any other path returns
            // an empty cursor.
            if (uri.getPath().startsWith("/internal")) {
                cursor.addRow(new Object[]{7, "Beep", "Beep", "beep"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void consentAndMedia() {
        SPUtils.saveXieyi(app, true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The provider runs once for each data source a player is given, which is how played
            // records them.
            played.add(source);
            // 1000 is the media's duration in ms.
            return new ShadowMediaPlayer.MediaInfo(1000, 20); // prepared 20 ms after the start
        });
    }

    /** AlarmService keeps its player and list statically: the app's cancel resets them. */
    @After
    public void stopRinging() {
        // The synchronous send handles the cancel before the next test starts.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("cancel"));
    }

    private MainActivity openMain(Intent intent) throws Exception {
        MainActivity main = (MainActivity) start(intent);
        waitFor(() -> SharedPreferencesUtil.getInstance(app).getBoolean("initial", false));
        return main;
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private boolean keyguardEnabled() {
        // Reads the enabled state through the shadow of a freshly created keyguard lock.
        return shadowOf(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test")).isEnabled();
    }

    private static List<String> overlay(MainActivity main) {
        // The overlay is read from the RecyclerView's laid-out child rows, after a short idle so
        // the adapter has bound them.
        RecyclerView list = main.findViewById(R.id.rcl_show_clock);
        idle(50);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_medicinename)).getText().toString());
        }
        return names;
    }

    private Intent nextService(String extra) {
        // Drains the recorded service starts, discarding those without the extra; returns the
        // first match, or null once the queue is empty.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.hasExtra(extra)) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void firedAlarmRingsAndTheOverlayListsItUntilCancelled() throws Exception {
        // A type 20 event one minute ahead is scheduled at its target.
        TimeEventEntity meeting = AlarmManagerServiceTest.event("开会", System.currentTimeMillis() + 60_000, 20, false);
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        // Runs the AlarmManagerService start that MainActivity queued, so the meeting's alarm gets
        // scheduled.
        Robolectric.buildService(AlarmManagerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(50);
        // The scheduled alarm's saved intent is exactly what firing it would deliver to
        // AlarmService.
        Intent fired = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation).getSavedIntent();

        ServiceController<AlarmService> ring = Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);
        idle(50);
        assertTrue(AlarmService.isPlaying());
        assertTrue(vibrating());
        assertFalse(keyguardEnabled());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("colock", opened.getAction());
        assertEquals(View.VISIBLE, main.findViewById(R.id.dialog).getVisibility());
        assertEquals(Collections.singletonList("开会"), overlay(main));
        // After ringing, a "setnext" start carries the meeting's id so its next reminder gets
        // scheduled.
        assertEquals(meeting.getId(), nextService("setnext").getLongExtra("db_id", -1));

        main.findViewById(R.id.btn_cancel).performClick();
        idle(50);
        assertFalse(AlarmService.isPlaying());
        assertFalse(vibrating());
        assertEquals(View.GONE, main.findViewById(R.id.dialog).getVisibility());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rcl_show_clock)).getAdapter().getItemCount());
        assertTrue(AlarmService.getList().isEmpty());
        // Cancel makes the service stop itself; the keyguard is enabled again only when the
        // service is destroyed.
        assertTrue(shadowOf(ring.get()).isStoppedBySelf());
        ring.destroy();
        assertTrue(keyguardEnabled());
    }

    @Test
    public void ringtoneNoLongerOnTheDeviceRingsTheBundledSoundAndCancelWhilePreparingStops() {
        // "Gone" is a title no provider offers here, and with soundOrVibrator 2 the test expects
        // both a sound and vibration.
        Intent fired = new Intent(app, AlarmService.class).setAction(AlarmManagerServiceTest.ACTION)
                .putExtra("msg", "生日").putExtra("db_id", 5L).putExtra("soundOrVibrator", 2).putExtra("path", "Gone");
        ServiceController<AlarmService> ring = Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);
        // The data source is set during startCommand, before any idle, so exactly one entry exists
        // already.
        assertEquals(1, played.size());
        assertTrue(vibrating());
        // Cancelled before the player is prepared.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("cancel"));
        assertFalse(vibrating());
        assertTrue(shadowOf(ring.get()).isStoppedBySelf());
    }

    @Test
    public void mainOpenedByTheAlarmListsEveryRingingEventWhileItPlays() throws Exception {
        Robolectric.setupContentProvider(Ringtones.class, "media");
        // One alarm uses the default ringtone, the other the title "Beep" that Ringtones lists.
        String[][] alarms = {{"生日", "默认铃声"}, {"会议", "Beep"}};
        for (String[] alarm : alarms) {
            Intent fired = new Intent(app, AlarmService.class).setAction(AlarmManagerServiceTest.ACTION)
                    .putExtra("msg", alarm[0]).putExtra("db_id", 5L).putExtra("soundOrVibrator", 2).putExtra("path", alarm[1]);
            Robolectric.buildService(AlarmService.class, fired).create().startCommand(0, 1);
            idle(50);
        }
        // The ringtone chosen by title plays from its content URI.
        assertEquals(DataSource.toDataSource(app, Uri.parse("content://media/internal/audio/media/7")),
                played.get(played.size() - 1));
        assertTrue(AlarmService.isPlaying());

        // The faked running-service list lets MainActivity see AlarmService as running when it
        // opens.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AlarmService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Opens the activity AlarmService queued, as tapping the alarm screen would.
        MainActivity main = openMain(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.dialog).getVisibility());
        // Both ringing events are listed in the order they fired.
        assertEquals(Arrays.asList("生日", "会议"), overlay(main));
        main.findViewById(R.id.btn_cancel).performClick();
        idle(50);

        // Opened again while the service still runs but no longer plays: no overlay.
        MainActivity again = openMain(new Intent(app, MainActivity.class));
        assertEquals(View.GONE, again.findViewById(R.id.dialog).getVisibility());
    }
}
