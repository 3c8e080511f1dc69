/*
 * Drives the lock-screen wish feature under Robolectric. Helpers save a wish due a given number of
 * days away, send a screen-off broadcast and launch whatever activity the receiver queued, and
 * simulate unlocking with a secure or insecure keyguard. Robolectric only records a started
 * service, so the first test builds LockScreenService by hand from the intent the wish menu sent.
 * The second test follows the "db_id" preference: it stays unset with no wishes, is kept while its
 * wish exists, and is replaced by the first wish once that wish is deleted. The service must exist
 * before screenOff is called, since only then does screen-off open the lock screen.
 */
package com.pelsarix.timeaxis;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsarix.timeaxis.db.WishEntity;
import com.pelsarix.timeaxis.ui.wish.WishDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the lock-screen wish, shown on screen-off while LockScreenService runs. */
public class LockScreenTest extends AppHost {

    /** A wish due the given number of days from now (negative: overdue). */
    private WishEntity wish(String text, int days) {
        // Adding days to now sets the due date; with -3 the wish is three days overdue, which the
        // lock screen shows as over_time with "3".
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, days);
        WishEntity wish = new WishEntity();
        wish.setWish(text);
        wish.setWishTime(due.getTimeInMillis());
        wish.setUserName("我");
        wish.setBgIconNme("banner_2");
        wish.setWishShowType(1);
        wish.setCreationTime(System.currentTimeMillis());
        // Saving gives the wish the id that the details screen's extra and the "db_id" preference
        // point to.
        wish.save();
        return wish;
    }

    /** Turns the screen off; returns the screen the receiver opened, or null. */
    private Activity screenOff() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        // The receiver's intent is only recorded, and popping it here returns null when screen-off
        // opened nothing, which the callers assert on.
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The recorded intent is launched so the caller gets a real activity whose views can be
        // read.
        return opened == null ? null : start(opened);
    }

    private void unlock(boolean secure) {
        // The secure flag must be set before ACTION_USER_PRESENT goes out: the tests expect the
        // lock screen to finish on unlock only when the keyguard is secure.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(secure);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(100);
    }

    /**
     * The id must name a TextView, otherwise the cast throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void wishMenuSetsTheLockScreenWishShownOnScreenOffUntilUnlocked() throws Exception {
        WishEntity wish = wish("学会游泳", -3);
        // Overlay permission is granted first, since the menu's success toast and service start
        // are checked with it granted.
        ShadowSettings.setCanDrawOverlays(true);
        Intent details = new Intent(app, WishDetailsActivity.class);
        details.putExtra("db_id", wish.getId());
        Activity detailsScreen = start(details);
        // The toolbar's end button opens a dialog; the idle lets it show before getLatestDialog
        // reads it.
        detailsScreen.findViewById(R.id.fl_toolbar_end).performClick();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_as_lock_screen).performClick();
        idle(300);
        assertEquals(app.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
        // Flags 0 and start id 1; creating the service is what arms screen-off, as the destroy
        // below shows.
        ServiceController<LockScreenService> running = Robolectric.buildService(LockScreenService.class, service)
                .create().startCommand(0, 1);

        Activity lock = screenOff();
        assertTrue(lock instanceof LockScreenActivity);
        assertEquals("学会游泳", text(lock, R.id.tv_wish));
        // Due -3 days gives over_time with "3"; the other test's wish at +10 days gives
        // left_over_time with "10".
        assertEquals(app.getString(R.string.over_time, "3"), text(lock, R.id.tv_left_over));
        assertNotNull(((ImageView) lock.findViewById(R.id.iv_wish_bg)).getDrawable());
        // Unlocking a secure keyguard closes it.
        unlock(true);
        assertTrue(lock.isFinishing());

        // Once the service is gone, screen-off opens nothing.
        running.destroy();
        // With the service destroyed, the screen-off broadcast queues no activity, so screenOff
        // returns null.
        assertNull(screenOff());
    }

    @Test
    public void screenOffKeepsAnExistingWishFallsBackToTheFirstAndOpensNothingWithoutWishes() throws Exception {
        // A service with no saved wishes: screen-off must open nothing and write no "db_id".
        Robolectric.buildService(LockScreenService.class).create();
        assertNull(screenOff());
        assertFalse(prefs().contains("db_id"));

        WishEntity first = wish("去看海", 10);
        WishEntity second = wish("读完十本书", 0);
        // Pointing "db_id" at the second wish, not the first saved, shows that a valid stored
        // choice is kept rather than replaced.
        prefs().edit().putLong("db_id", second.getId()).apply();
        Activity lock = screenOff();
        assertEquals("读完十本书", text(lock, R.id.tv_wish));
        assertEquals(second.getId(), prefs().getLong("db_id", -1));
        // The dismiss button closes it; so does nothing else on an insecure keyguard.
        unlock(false);
        // An insecure unlock leaves the lock screen open; only the close button finishes it.
        assertFalse(lock.isFinishing());
        lock.findViewById(R.id.btn_close).performClick();
        assertTrue(lock.isFinishing());

        // The stored wish was deleted: the first one takes its place.
        second.delete();
        // The stored id now names a deleted row, so the test expects "db_id" rewritten to the
        // first wish's id and that wish shown.
        lock = screenOff();
        assertEquals(first.getId(), prefs().getLong("db_id", -1));
        assertEquals("去看海", text(lock, R.id.tv_wish));
        assertEquals(app.getString(R.string.left_over_time, "10"), text(lock, R.id.tv_left_over));
    }
}
