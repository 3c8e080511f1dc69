/*
 * Drives the Settings tab of the main screen under Robolectric. It checks that each row's switch
 * is written to shared preferences and read by the screens that follow it: the time axis header
 * and details, the countdown notification and the lock screen service. It also checks the rows
 * that open dialogs, the mail and store apps and the permission screen. Each test first calls
 * openSettings, which opens the main screen, empties the started-service queue and shows the
 * Settings tab. Rows are clicked through tap, which waits out the row's tap guard so that two taps
 * in a row both count.
 */
package com.pelsarix.timeaxis.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsarix.timeaxis.AppHost;
import com.pelsarix.timeaxis.LockScreenService;
import com.pelsarix.timeaxis.MainActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.alarmclock.AlarmManagerService;
import com.pelsarix.timeaxis.commonutils.BitmapUtil;
import com.pelsarix.timeaxis.db.CustomBgEntity;
import com.pelsarix.timeaxis.db.WishEntity;
import com.pelsarix.timeaxis.ui.setting.permissionui.PermissionSettingActivity;
import com.pelsarix.timeaxis.ui.timeaxis.TimeAxisDetailsActivity;
import com.pelsarix.timeaxis.ui.timeaxis.TimeAxisFragment;
import com.yyes.MyXieyiDialog;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the Settings tab, and the screens that follow its settings. */
public class SettingTest extends AppHost {

    /**
     * Set by openSettings. The tab helper and the sort and lock-screen tests find the shown
     * fragment through it, so openSettings has to run before any of them.
     */
    private MainActivity main;

    @Before
    public void tipOff() {
        // Written before any test opens the main screen, so the screen finds disable_tip already
        // true when it starts.
        prefs().edit().putBoolean("disable_tip", true).apply();
    }

    /**
     * Clicks the bottom navigation item, lets 300 ms pass so the fragment switch completes, and
     * returns the fragment now shown. Calling it again with the Settings item is how the tests
     * read what the tab shows on coming back.
     */
    private Fragment tab(int id) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(id).performClick();
        idle(300);
        return shownTab(main);
    }

    /** Opens the app's main screen (seeded) and its Settings tab; drops the services it started. */
    private View openSettings() throws Exception {
        // The loop after this line has no body: each getNextStartedService call removes one entry
        // until none are left. Later checks on started services then see only what the test's own
        // taps start.
        main = openMain();
        while (shadowOf(app).getNextStartedService() != null) ;
        return tab(R.id.navigation_setting).getView();
    }

    /** Taps a row; the row ignores taps for 500 ms after one. */
    private static void tap(View settings, int id) {
        settings.findViewById(id).performClick();
        // 600 ms is past the 500 ms guard, so a second tap on the same row straight after this one
        // is not ignored.
        idle(600);
    }

    private static boolean checked(View settings, int id) {
        // Switch rows are read through Checkable. A row whose view does not implement it throws
        // ClassCastException.
        return ((Checkable) settings.findViewById(id)).isChecked();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsTabStoresTheWordingAndSortOpensTheTimeAxisInSortMode() throws Exception {
        View settings = openSettings();
        // The first-start defaults are: blur off, show_already_there on, notification and lock
        // screen off. The version line is formatted with 1.0.
        assertFalse(checked(settings, R.id.btn_blur_background));
        assertTrue(checked(settings, R.id.btn_show_already_there));
        assertFalse(checked(settings, R.id.btn_notificationbar_reminder));
        assertFalse(checked(settings, R.id.btn_set_as_lock_screen));
        assertEquals(app.getString(R.string.current_version, "1.0"), text(settings, R.id.appCompatTextView3));

        tap(settings, R.id.btn_show_already_there);
        // One tap flips show_already_there from its default true to false.
        assertFalse(prefs().getBoolean("show_already_there", true));
        // The sort row moves the main screen to the time axis tab. There the drag tip is visible,
        // and the header uses the distance2 wording that goes with the flag now being false.
        tap(settings, R.id.tv_sort);
        Fragment timeAxis = shownTab(main);
        assertTrue(timeAxis instanceof TimeAxisFragment);
        View header = timeAxis.getView();
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_tip_drag).getVisibility());
        assertEquals(app.getString(R.string.distance2), text(header.findViewById(R.id.include_time_event), R.id.distance));

        // Back on Settings, the switch shows the stored false value.
        assertFalse(checked(tab(R.id.navigation_setting).getView(), R.id.btn_show_already_there));
    }

    /** Shows the header and details of the New Year's Eve event; returns their backgrounds. */
    private Bitmap[] timeAxisScreens(String wording) throws Exception {
        // Reads the header wording from the time axis tab. It then starts the details screen for
        // the id stored under sticky_id (-1 when absent) and expects the same wording there. It
        // returns the header's background first and the details background second.
        View header = tab(R.id.navigation_timeaxis).getView();
        assertEquals(wording, text(header.findViewById(R.id.include_time_event), R.id.distance));
        Intent intent = new Intent(app, TimeAxisDetailsActivity.class);
        intent.putExtra("db_id", prefs().getLong("sticky_id", -1));
        Activity details = start(intent);
        assertEquals(wording, text(details.getWindow().getDecorView(), R.id.distance));
        return new Bitmap[]{background(header), background(details.getWindow().getDecorView())};
    }

    private static Bitmap background(View root) {
        // Assumes iv_bg holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) root.findViewById(R.id.iv_bg)).getDrawable()).getBitmap();
    }

    @Test
    public void blurAndWordingAreReadByTheTimeAxisScreensWhenNextCreated() throws Exception {
        View settings = openSettings();
        // A striped picture as the event's background, so blurring shows.
        Bitmap striped = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Columns alternate in bands four pixels wide: x 0 to 3 black, 4 to 7 white, 8 to 11
        // black. A blur mixes neighbouring bands and changes their pixels.
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                striped.setPixel(x, y, x % 8 < 4 ? Color.BLACK : Color.WHITE);
            }
        }
        // Takes the stored background named pic_custom_bg6 and replaces its bytes with the
        // stripes. get(0) throws if no row has that name.
        CustomBgEntity bg = LitePal.where("bgname = ?", "pic_custom_bg6").find(CustomBgEntity.class).get(0);
        bg.setBgBytes(BitmapUtil.getInstance().bitmap2Bytes(striped));
        bg.save();
        // The unblurred reference is decoded from the same stored bytes rather than taken from
        // striped.
        Bitmap plain = BitmapUtil.getInstance().getPicFromBytes(bg.getBgBytes(), null);

        // Blur is turned on and show_already_there off. Both screens must then show the distance2
        // wording and backgrounds that differ from plain.
        tap(settings, R.id.btn_blur_background);
        tap(settings, R.id.btn_show_already_there);
        assertTrue(prefs().getBoolean("blur_bg", false));
        for (Bitmap shown : timeAxisScreens(app.getString(R.string.distance2))) {
            assertFalse(shown.sameAs(plain));
        }

        // Second round: both switches are tapped back. With blur off and the flag true again, the
        // wording returns to distance and both backgrounds equal plain pixel for pixel.
        settings = tab(R.id.navigation_setting).getView();
        assertTrue(checked(settings, R.id.btn_blur_background));
        tap(settings, R.id.btn_blur_background);
        tap(settings, R.id.btn_show_already_there);
        assertFalse(prefs().getBoolean("blur_bg", true));
        assertTrue(prefs().getBoolean("show_already_there", false));
        for (Bitmap shown : timeAxisScreens(app.getString(R.string.distance))) {
            assertTrue(shown.sameAs(plain));
        }
    }

    @Test
    public void notificationToggleIsStoredAndTheCountdownNotificationFollows() throws Exception {
        View settings = openSettings();
        // Creates AlarmManagerService before the switch changes, so the service exists when notifi
        // flips.
        Robolectric.buildService(AlarmManagerService.class).create();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        tap(settings, R.id.btn_notificationbar_reminder);
        assertTrue(prefs().getBoolean("notifi", false));
        // Lets 1100 ms pass before reading the first posted notification, which must carry the
        // newyearseve title.
        idle(1100);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.newyearseve), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Turning the switch off still leaves a first notification, now titled with clock_service.
        tap(settings, R.id.btn_notificationbar_reminder);
        assertFalse(prefs().getBoolean("notifi", true));
        shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.clock_service), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void lockScreenNeedsAWishAndTheOverlayPermissionThenStartsAndStopsTheService() throws Exception {
        View settings = openSettings();
        // With no wish stored, the tap shows no_wish_tip, leaves the switch off and starts no
        // service.
        tap(settings, R.id.btn_set_as_lock_screen);
        assertEquals(app.getString(R.string.no_wish_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(checked(settings, R.id.btn_set_as_lock_screen));
        assertNull(shadowOf(app).getNextStartedService());

        // One saved wish meets the first condition. The overlay permission is still missing.
        WishEntity wish = new WishEntity();
        wish.setWish("学吉他");
        wish.setBgIconNme("banner_4");
        wish.save();
        tap(settings, R.id.btn_set_as_lock_screen);
        // Without the overlay permission, the tap adds dialog_float_permission to the Settings
        // fragment's child fragment manager. Its yes button opens the system overlay screen for
        // this package, and lock_screen stays false with no service started.
        DialogFragment why = (DialogFragment) shownTab(main).getChildFragmentManager().findFragmentByTag("dialog_float_permission");
        why.getDialog().findViewById(R.id.btn_yes).performClick();
        idle(100);
        Intent overlay = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getData().toString());
        assertFalse(prefs().getBoolean("lock_screen", false));
        assertNull(shadowOf(app).getNextStartedService());

        // With canDrawOverlays now true, the same tap turns the switch on, stores lock_screen and
        // starts LockScreenService.
        ShadowSettings.setCanDrawOverlays(true);
        tap(settings, R.id.btn_set_as_lock_screen);
        assertTrue(checked(settings, R.id.btn_set_as_lock_screen));
        assertTrue(prefs().getBoolean("lock_screen", false));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The main screen starts it again when it is next created.
        start(new Intent(app, MainActivity.class));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The next tap clears lock_screen and stops the service.
        tap(settings, R.id.btn_set_as_lock_screen);
        assertFalse(prefs().getBoolean("lock_screen", true));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void otherRowsOpenTheirScreensOrTellWhyNot() throws Exception {
        View settings = openSettings();
        // The help row opens a dialog whose tv_messege text is lock_screen_help_tip.
        tap(settings, R.id.btn_lock_screen_help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.lock_screen_help_tip), text(help.getWindow().getDecorView(), R.id.tv_messege));
        // Dismissed so that the next latest dialog is the one the agreement row opens.
        help.dismiss();
        tap(settings, R.id.tv_xieyi);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyXieyiDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The update row reports already_latest, formatted with 1.0.
        tap(settings, R.id.cl_check_for_updates);
        assertEquals(app.getString(R.string.already_latest, "1.0"), ShadowToast.getTextOfLatestToast());

        // Feedback sends SENDTO with a bare mailto: address. Score sends VIEW to the market
        // details page for this package.
        tap(settings, R.id.tv_feedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getData().toString());
        tap(settings, R.id.tv_score);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getData().toString());
        // A device with no mail app and no store.
        shadowOf(app).checkActivities(true);
        // With activity checking on, an intent that no installed activity resolves ends in a
        // toast: no_mail_app for feedback and no_market_app for the score row.
        tap(settings, R.id.tv_feedback);
        assertEquals(app.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast());
        tap(settings, R.id.tv_score);
        assertEquals(app.getString(R.string.no_market_app), ShadowToast.getTextOfLatestToast());
        // Checking is turned off again so that the permission screen's intents below are recorded
        // as started.
        shadowOf(app).checkActivities(false);

        tap(settings, R.id.cl_permission);
        Intent permissions = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionSettingActivity.class.getName(), permissions.getComponent().getClassName());
        // Builds the permission screen from the recorded intent and sets it up through resume.
        ActivityController<PermissionSettingActivity> screen = Robolectric.buildActivity(PermissionSettingActivity.class, permissions).setup();
        PermissionSettingActivity activity = screen.get();
        // The overlay state reads not_opened because the permission has not been granted in this
        // test.
        assertEquals(app.getString(R.string.not_opened), text(activity.getWindow().getDecorView(), R.id.tv_float_state));
        activity.findViewById(R.id.cl_app_setting).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.cl_float_permission).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        // Back from the system screen with the permission granted.
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming makes the screen read the permission again, and the state changes
        // to opened.
        screen.pause().resume();
        assertEquals(app.getString(R.string.opened), text(activity.getWindow().getDecorView(), R.id.tv_float_state));
    }
}
