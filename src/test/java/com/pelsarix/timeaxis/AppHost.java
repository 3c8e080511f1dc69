package com.pelsarix.timeaxis;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.pelsarix.timeaxis.commonutils.AudioUtils;
import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;
import com.yyes.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as a device would: frames wait for the clock (otherwise the
 * endless countdown animations keep the looper busy), time passes frame by frame, and screens are
 * started from the intents the app sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public abstract class AppHost {

    protected Application app;

    @Before
    public void setUpHost() throws Exception {
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        // Each test is a new process for the app, but Robolectric keeps static fields between
        // tests: drop the singletons that hold the previous test's application.
        clear(SharedPreferencesUtil.class, "mSharedPreferencesUtil");
        clear(AudioUtils.class, "mAudioUtils");
        clear(EventBus.class, "defaultInstance");
        SevenUtils.isInit2 = false;
        // A media player called in a state it does not allow fails the test (a device throws).
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "ASSERT");
        // Installed ten days ago (Robolectric reports none): no first-days permission tip unless a
        // test sets a first run.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 10 * 24 * 3600 * 1000L;
    }

    private static void clear(Class<?> type, String staticField) throws Exception {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Lets time pass frame by frame, so layouts, timers and animations run. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Waits for work on other threads (the pool, picture compression), letting the UI run. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(16);
        }
        idle(100);
    }

    /** Starts the activity the intent resolves to, as Android would, and lets it draw. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    /** The app's main screen after the consent, once its first-launch seeding is done. */
    protected MainActivity openMain() throws Exception {
        SPUtils.saveXieyi(app, true);
        MainActivity main = (MainActivity) start(new Intent(app, MainActivity.class));
        waitFor(() -> prefs().getBoolean("initial", false));
        return main;
    }

    /** The tab the bottom navigation shows. */
    public static Fragment shownTab(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** The app's preferences (SharedPreferencesUtil's file). */
    protected SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    /**
     * A tap a moment after the last one: the app drops taps within 500 ms of wall time, which
     * Robolectric does not move.
     */
    public static void tap(View view) throws Exception {
        Field last = DoubleClickUtils.class.getDeclaredField("mLastClick");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
        idle(600);
    }

    /** The first view of that type in the tree. */
    public static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen the activity opened by itself, started, or null when it opened none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }
}
