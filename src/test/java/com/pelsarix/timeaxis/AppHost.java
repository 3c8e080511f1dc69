package com.pelsarix.timeaxis;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.pelsarix.timeaxis.commonutils.AudioUtils;
import com.pelsarix.timeaxis.commonutils.SharedPreferencesUtil;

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

    /** The screen the activity opened by itself, started, or null when it opened none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }
}
