/*
 * Drives the Calculation tab of MainActivity under Robolectric. The tests open the tab, select its
 * pages through the TabLayout, fill the DateTimePicker and birthday dialogs, and answer runtime
 * permission requests the way the platform would. They then check the shown texts, the "birthday"
 * and "live_on" preferences and the LiveEvententity rows. Each test starts in the Asia/Shanghai
 * default zone and has the old zone restored afterwards, so local times built by at() match what
 * the pages compute. openCalculation sets main, and page, pageFragment and answerPermission all
 * read it, so it must run first.
 */
package com.pelsarix.timeaxis.ui.calculation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelsarix.timeaxis.AppHost;
import com.pelsarix.timeaxis.MainActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.db.LiveEvententity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-12: the Calculation tab's date calculator, time lived, time left and life events. */
public class CalculationTest extends AppHost {

    /**
     * One day in milliseconds, shared as package-visible.
     */
    static final long DAY = 24 * 3600 * 1000L;
    /**
     * TimeZone.setDefault changes the whole JVM, so the previous zone is kept here and restored
     * after each test.
     */
    private TimeZone zone;
    /**
     * Set by openCalculation and read by every page and permission helper.
     */
    MainActivity main;

    /** The geocoder of a phone in Hangzhou. */
    @Implements(Geocoder.class)
    public static class Hangzhou {
        /**
         * Ignores the coordinates and the limit and returns one Chinese address. Its country,
         * province and city, joined together, make the place text checked in
         * timeLivedAsksTheBirthdayAndShowsClockAndPlace.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setCountryName("中国");
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    /**
     * Remembers the current default zone before switching to Asia/Shanghai, so restoreZone can put
     * it back.
     */
    @Before
    public void chinaTime() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Starts the app's main screen and opens the Calculation tab. */
    void openCalculation() throws Exception {
        // The tab is switched by clicking the bottom-navigation item. idle(500) then lets the
        // tab's fragments and pager be created.
        main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(R.id.navigation_calculation).performClick();
        idle(500);
    }

    /** Selects a page by its tab, as the user does. */
    View page(int index) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(index).select();
        // After the tab is selected, idle lets the pager attach the page. The view is then read
        // from that page's fragment.
        idle(1000);
        return pageFragment(index).getView();
    }

    Fragment pageFragment(int index) {
        // The pager sits inside the shown tab's fragment, so its pages are in that fragment's
        // child manager. They are looked up by the FragmentPagerAdapter tag
        // "android:switcher:<pager id>:<position>".
        return shownTab(main).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
    }

    /** The system's permission dialog answers; the answer comes back the way Android hands it. */
    void answerPermission(int result) {
        // Reuses the last request Robolectric recorded, so the answer names the same permissions
        // and carries the same request code.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // These extras are the keys of the platform's permission-result Intent. Only one result
        // value is given, so just the first requested permission is answered.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // dispatchActivityResult is not public, so it is called by reflection. The
        // "@android:requestPermissions:" who-string routes the answer into the activity's
        // permission-result handling, and idle then lets the page react.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, answer),
                ClassParameter.from(String.class, "permission"));
        idle(500);
    }

    /** Sets the open DateTimePicker and submits it. */
    static void pick(int year, int month, int day, int hour, int minute) {
        // Assumes the latest dialog is the picker. DatePicker months count from 0, hence month -
        // 1.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        TimePicker time = find(picker.getWindow().getDecorView(), TimePicker.class);
        time.setHour(hour);
        time.setMinute(minute);
        // The positive button submits the choice, and idle lets it reach the dialog or page that
        // opened the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    /** Picks a birthday in the open birthday dialog, sets the lifespan (null: as it is) and confirms. */
    static void answer(Dialog dialog, int year, int month, int day, int hour, int minute, String lifespan) throws Exception {
        // Tapping the birthday field opens the DateTimePicker that pick() fills. An empty lifespan
        // string is typed as given, which the dialog refuses.
        tap(dialog.findViewById(R.id.tv_birthday));
        pick(year, month, day, hour, minute);
        if (lifespan != null) {
            ((TextView) dialog.findViewById(R.id.edt_death_day)).setText(lifespan);
        }
        tap(dialog.findViewById(R.id.btn_yes));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list whose first text is the given one. */
    static View row(RecyclerView list, String first) {
        // Scans only the rows currently laid out and matches the first TextView found in each. It
        // returns null when none matches, which lets tests check that a row is gone.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), TextView.class).getText().toString().equals(first)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static LiveEvententity event(String name) {
        // get(0) fails if no row has that name. The first match is taken when names repeat.
        return LitePal.where("event = ?", name).find(LiveEvententity.class).get(0);
    }

    /**
     * Uses the current default zone, which is Asia/Shanghai unless a test has switched it.
     */
    static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void dateCalculatorShowsTheSpanBetweenPickedTimes() throws Exception {
        openCalculation();
        View page = page(0);
        // The start defaults to today at 00:00 and the end to 23:59. The first result is shown
        // before any calculation.
        assertTrue(text(page, R.id.tv_start_time).endsWith("\t\t00:00"));
        assertTrue(text(page, R.id.tv_end_time).endsWith("\t\t23:59"));
        assertEquals("0 23 59 59", text(page, R.id.tv_time1) + " " + text(page, R.id.tv_time2) + " "
                + text(page, R.id.tv_time3) + " " + text(page, R.id.tv_time4));

        tap(page.findViewById(R.id.cl_start_time));
        // A span across 29 February 2024.
        pick(2024, 2, 28, 8, 30);
        tap(page.findViewById(R.id.cl_end_time));
        pick(2024, 3, 1, 9, 45);
        // The picked end is shown with zero-padded fields, while the restored start below is shown
        // without padding.
        assertEquals("2024-03-01\t\t09:45", text(page, R.id.tv_end_time));
        // Swiped two pages away and back: the page's view is made again and keeps the picked start.
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Moving without animation jumps straight to page 2 and back. idle lets the pager rebuild
        // page 0, and the old view reference is then replaced.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        idle(500);
        page = pageFragment(0).getView();
        assertEquals("2024-2-28\t\t08:30", text(page, R.id.tv_start_time));
        // Picking alone does not change the result.
        assertEquals("23", text(page, R.id.tv_time2));
        // Only this button recomputes the counters from the picked times.
        tap(page.findViewById(R.id.btn_calculate_date));
        // 2024 is a leap year: two days, one hour and a quarter.
        assertEquals("2 1 15 0", text(page, R.id.tv_time1) + " " + text(page, R.id.tv_time2) + " "
                + text(page, R.id.tv_time3) + " " + text(page, R.id.tv_time4));
        // The totals are whole units of the same span: under 7 days gives 0 weeks, 2 × 24 + 1 = 49
        // hours, 49 × 60 + 15 = 2955 minutes and 2955 × 60 = 177,300 seconds.
        assertEquals("0年 0月 0周 2天 49小时 2955分钟 177300秒", text(page, R.id.tv_year) + " " + text(page, R.id.tv_month)
                + " " + text(page, R.id.tv_week) + " " + text(page, R.id.tv_day) + " " + text(page, R.id.tv_hour)
                + " " + text(page, R.id.tv_minute) + " " + text(page, R.id.tv_second));

        // 1970-01-01 00:00 in China lies before the epoch: counted as unset.
        tap(page.findViewById(R.id.cl_start_time));
        // 1970-01-01 00:00 at UTC+8 is -28,800,000 ms.
        pick(1970, 1, 1, 0, 0);
        tap(page.findViewById(R.id.btn_calculate_date));
        assertEquals(app.getString(R.string.start_end_time_tip), ShadowToast.getTextOfLatestToast());
        // After the refusal the previous result stays on screen.
        assertEquals("2", text(page, R.id.tv_time1));
    }

    @Test
    @Config(shadows = Hangzhou.class)
    public void timeLivedAsksTheBirthdayAndShowsClockAndPlace() throws Exception {
        // With GPS enabled and a last known fix, the page can read a location at once. The
        // Hangzhou geocoder then turns that fix into a place name.
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        openCalculation();
        View page = page(1);

        // No birthday yet: the dialog asks for it, with a lifespan of 100 to start with.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no stored birthday, opening the page shows the birthday dialog.
        assertTrue(dialog.isShowing());
        assertEquals("100", text(dialog.getWindow().getDecorView(), R.id.edt_death_day));
        tap(dialog.findViewById(R.id.tv_birthday));
        pick(1990, 5, 20, 6, 15);
        // The dialog shows the picked time zero-padded before it is confirmed.
        assertEquals("1990-05-20 06:15", text(dialog.getWindow().getDecorView(), R.id.tv_birthday));
        // The page reads the clock itself when confirming. Taking the time before and after the
        // tap gives bounds for every counter.
        long before = System.currentTimeMillis();
        tap(dialog.findViewById(R.id.btn_yes));
        long after = System.currentTimeMillis();
        long birthday = at(1990, 5, 20, 6, 15);
        // The birthday is stored as a string of epoch milliseconds, and the lifespan as an int.
        assertEquals(String.valueOf(birthday), prefs().getString("birthday", ""));
        assertEquals(100, prefs().getInt("live_on", -1));
        // The counters from years to minutes must lie between the values for these two instants,
        // which tolerates a unit rolling over during the tap. Seconds are not among them.
        long[] least = TimeUtil.getInstance().getYmwdHms(before - birthday);
        long[] most = TimeUtil.getInstance().getYmwdHms(after - birthday);
        int[] counters = {R.id.tv_year, R.id.tv_month, R.id.tv_week, R.id.tv_day, R.id.tv_hour, R.id.tv_minute};
        for (int i = 0; i < counters.length; i++) {
            long shown = Long.parseLong(text(page, counters[i]));
            assertTrue(shown >= least[i] && shown <= most[i]);
        }
        // At least a year has been lived, so the summary is phrased in years.
        assertEquals(app.getString(R.string.you_have_live_year, text(page, R.id.tv_year)), text(page, R.id.tv_live_month));

        // The location permission is asked from the page; granted, the place shows.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The page asked only after the birthday was set. The place stays empty until the
        // permission is granted.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        assertEquals("", text(page, R.id.tv_location));
        // The grant makes permission checks pass. answerPermission then delivers the result
        // itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // The place appears asynchronously, so the test waits for it. The address parts are joined
        // without separators.
        waitFor(() -> text(page, R.id.tv_location).length() > 0);
        assertEquals("中国浙江省杭州市", text(page, R.id.tv_location));

        // The clock shows the time and weekday and ticks each second.
        Calendar now = Calendar.getInstance();
        // The month is 1-based in the text, and the weekday name comes from parseWeek with
        // Calendar.DAY_OF_WEEK.
        assertEquals(app.getString(R.string.month_day_week, String.valueOf(now.get(Calendar.MONTH) + 1),
                String.valueOf(now.get(Calendar.DAY_OF_MONTH)),
                TimeUtil.getInstance().parseWeek(app, now.get(Calendar.DAY_OF_WEEK))), text(page, R.id.tv_day_week));
        // Waiting until the seconds text changes proves the clock is updated while the page is
        // shown.
        String second = text(page, R.id.tv_time4);
        waitFor(() -> !text(page, R.id.tv_time4).equals(second));
        assertNotEquals(second, text(page, R.id.tv_time4));
    }

    @Test
    public void locationPermissionRefusedShowsTheTipThenTheSettings() throws Exception {
        String location = Manifest.permission.ACCESS_COARSE_LOCATION;
        // A birthday stored the same way the dialog stores it: epoch milliseconds as a string.
        prefs().edit().putString("birthday", String.valueOf(at(2000, 1, 1, 0, 0))).apply();
        openCalculation();
        page(1);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(location, request.requestedPermissions[0]);
        // Refused once: a toast, and the page asks again next time.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(location, true);
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.need_permission), ShadowToast.getTextOfLatestToast());
        // Leaving page 1 and coming back runs the check again, and that records a new request.
        page(0);
        page(1);
        assertNotEquals(request, shadowOf(main).getLastRequestedPermission());
        request = shadowOf(main).getLastRequestedPermission();

        // Refused for good: the tip offers the app's settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(location, false);
        answerPermission(PackageManager.PERMISSION_DENIED);
        // The tip's confirm button opens this app's details screen in the system settings.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.need_permission), text(tip.getWindow().getDecorView(), R.id.tv_messege));
        tap(tip.findViewById(R.id.btn_yes));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Next time the tip comes without asking again.
        page(0);
        page(1);
        // No new request is recorded after the final refusal. Instead, a fresh tip dialog is
        // shown.
        assertEquals(request, shadowOf(main).getLastRequestedPermission());
        assertNotEquals(tip, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void timeLeftCountsDownWithTheLifeEventsLeft() throws Exception {
        // Born 28 years before 40 and a half days from now, with a lifespan of 28 years.
        Calendar born = Calendar.getInstance();
        // The birthday is 28 years before a moment 40.5 days from now, so with a 28-year lifespan
        // 40.5 days remain.
        born.add(Calendar.HOUR_OF_DAY, 40 * 24 + 12);
        born.add(Calendar.YEAR, -28);
        prefs().edit().putString("birthday", String.valueOf(born.getTimeInMillis())).putInt("live_on", 28).apply();
        openCalculation();
        View page = page(2);
        // No delete confirmation exists before any long-press.
        assertNull(pageFragment(2).getFragmentManager().findFragmentByTag("dialog_delete_tag"));
        // The remaining 40.5 days make 0 whole years, 1 whole month and 40 whole days.
        assertEquals("0年 1月 40天", text(page, R.id.tv_year) + " " + text(page, R.id.tv_month) + " " + text(page, R.id.tv_day));
        long seconds = Long.parseLong(text(page, R.id.tv_live_date));
        // 40.5 days is 81 × DAY / 2 ms, or 3,499,200 seconds. Up to 120 seconds may already have
        // passed.
        assertTrue(seconds <= 81 * DAY / 2000 && seconds > 81 * DAY / 2000 - 120);
        // One idle second must lower the count by 1 or 2.
        idle(1000);
        long later = Long.parseLong(text(page, R.id.tv_live_date));
        assertTrue(later < seconds && later >= seconds - 2);

        // The seeded selected events and how many times each is left.
        RecyclerView events = page.findViewById(R.id.rcl_can_do_tree);
        // All six seeded selected events are listed. Their counts follow the 40 whole days, 1
        // month and 0 years that remain.
        assertEquals(6, events.getAdapter().getItemCount());
        assertEquals("120次", text(row(events, "吃饭"), R.id.tv_times)); // 3 a day
        assertEquals("40次", text(row(events, "睡觉"), R.id.tv_times)); // 1 a day
        assertEquals("1次", text(row(events, "一个人吃火锅"), R.id.tv_times)); // 1 a month
        assertEquals("0次", text(row(events, "一个人去看病"), R.id.tv_times)); // 1 a year

        // Long-press, confirm: the event is no longer selected.
        row(events, "吃饭").performLongClick();
        idle(500);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete_live_event_tip), text(confirm.getWindow().getDecorView(), R.id.tv_messege));
        tap(confirm.findViewById(R.id.btn_yes));
        assertEquals(5, events.getAdapter().getItemCount());
        assertNull(row(events, "吃饭"));
        assertFalse(event("吃饭").isSelect());

        // The add button reopens the dialog with the stored values.
        tap(page.findViewById(R.id.btn_add));
        // The dialog is filled from the stored preferences, so it shows the lifespan of 28.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("28", text(dialog.getWindow().getDecorView(), R.id.edt_death_day));
    }

    @Test
    public void dialogRefusesABirthdayBefore1970AndAnEmptyLifespan() throws Exception {
        // In Tokyo 1970-01-01 00:30 is before the allowed start (1970-01-01 00:00 in China).
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // In Tokyo (UTC+9), 1970-01-01 00:30 is 1969-12-31 23:30 at UTC+8, one half hour before
        // the allowed start.
        openCalculation();
        View death = page(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        answer(dialog, 1970, 1, 1, 0, 30, null);
        assertEquals(app.getString(R.string.birthday_empty_tip), ShadowToast.getTextOfLatestToast());
        // After a refusal, neither preference key exists.
        assertFalse(prefs().contains("birthday") || prefs().contains("live_on"));

        // 01:00 in Tokyo is the first allowed minute; without a lifespan nothing is stored.
        tap(death.findViewById(R.id.btn_add));
        dialog = ShadowDialog.getLatestDialog();
        // A valid birthday with an empty lifespan is refused with its own tip.
        answer(dialog, 1970, 1, 1, 1, 0, "");
        assertEquals(app.getString(R.string.liveon_empty_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("birthday") || prefs().contains("live_on"));
        tap(death.findViewById(R.id.btn_add));
        dialog = ShadowDialog.getLatestDialog();
        answer(dialog, 1970, 1, 1, 1, 0, "90");
        // 01:00 in Tokyo is 1970-01-01 00:00 at UTC+8, which is -28,800,000 ms.
        assertEquals("-28800000", prefs().getString("birthday", ""));
        assertEquals(90, prefs().getInt("live_on", -1));

        // Time lived: the dialog shows the stored values; a too early birthday keeps the stored
        // one, and an emptied lifespan keeps the stored lifespan.
        View live = page(1);
        tap(live.findViewById(R.id.btn_add));
        dialog = ShadowDialog.getLatestDialog();
        // The stored birthday comes back in the unpadded format with tabs, read in Tokyo time.
        assertEquals("1970-1-1\t\t01:00", text(dialog.getWindow().getDecorView(), R.id.tv_birthday));
        assertEquals("90", text(dialog.getWindow().getDecorView(), R.id.edt_death_day));
        // 00:59 in Tokyo is one minute too early.
        answer(dialog, 1970, 1, 1, 0, 59, "");
        assertEquals(app.getString(R.string.birthday_empty_tip), ShadowToast.getTextOfLatestToast());
        // After the refusal, the summary shows the select-birthday tip although the stored values
        // remain.
        assertEquals(app.getString(R.string.select_birthday_tip), text(live, R.id.tv_live_month));
        assertEquals("-28800000", prefs().getString("birthday", ""));
        assertEquals(90, prefs().getInt("live_on", -1));

        // Under a year the summary counts months, under a month days.
        Calendar born = Calendar.getInstance();
        // First 40 days ago, which reads as 1 month. Then 30 days later, 10 days ago, which reads
        // as 10 days. A null lifespan keeps the stored 90 each time.
        born.add(Calendar.DAY_OF_MONTH, -40);
        String[] summaries = {app.getString(R.string.you_have_live_month, "1"), app.getString(R.string.you_have_live_day, "10")};
        for (String summary : summaries) {
            tap(live.findViewById(R.id.btn_add));
            dialog = ShadowDialog.getLatestDialog();
            answer(dialog, born.get(Calendar.YEAR), born.get(Calendar.MONTH) + 1, born.get(Calendar.DAY_OF_MONTH),
                    born.get(Calendar.HOUR_OF_DAY), born.get(Calendar.MINUTE), null);
            assertEquals(summary, text(live, R.id.tv_live_month));
            born.add(Calendar.DAY_OF_MONTH, 30);
        }
    }

    /**
     * Joins the first text of each laid-out row with spaces. An empty list gives "".
     */
    static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(find(list.getChildAt(i), TextView.class).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void lifeEventsMoveBetweenGridAndListAndCustomOnesAreAdded() throws Exception {
        // A stored birthday and lifespan let the Time left page open with its list of events.
        prefs().edit().putString("birthday", String.valueOf(at(2000, 1, 1, 0, 0))).putInt("live_on", 80).apply();
        openCalculation();
        View page = page(2);
        tap(page.findViewById(R.id.btn_add_live_event));
        // The Intent the page started is kept, so the activity's result can be handed back to main
        // later.
        Intent sent = shadowOf(main).getNextStartedActivity();
        AddLiveEventActivity add = (AddLiveEventActivity) start(sent);
        RecyclerView grid = add.findViewById(R.id.rcl_liveevent_select);
        RecyclerView list = add.findViewById(R.id.rcl_liveevent_list);
        // The grid holds the selected events and the list the unselected ones, each in seeded
        // order.
        assertEquals("吃饭 一个人吃火锅 睡觉 喝酒唱歌 运动 一个人去看病", names(grid));
        assertEquals("旅行 逛街 做作业 看一场电影 蹦迪 看小说 写日记 玩游戏", names(list));

        // A tap moves an event across and stores its flag.
        tap(row(list, "旅行"));
        // A tap appends the event to the end of the other list and stores its new flag.
        tap(row(grid, "吃饭"));
        assertEquals("一个人吃火锅 睡觉 喝酒唱歌 运动 一个人去看病 旅行", names(grid));
        assertEquals("逛街 做作业 看一场电影 蹦迪 看小说 写日记 玩游戏 吃饭", names(list));
        assertTrue(event("旅行").isSelect());
        assertFalse(event("吃饭").isSelect());

        // Long-press in the list deletes after confirming.
        row(list, "做作业").performLongClick();
        // In this screen a confirmed long-press deletes the row from the database, not just its
        // flag.
        idle(500);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete_live_event_tip2), text(confirm.getWindow().getDecorView(), R.id.tv_messege));
        tap(confirm.findViewById(R.id.btn_yes));
        assertNull(row(list, "做作业"));
        assertEquals(0, LitePal.where("event = ?", "做作业").find(LiveEvententity.class).size());

        // A custom event: each empty field is refused with its tip.
        tap(add.findViewById(R.id.btn_add));
        // The form saves from its toolbar button.
        Intent custom = shadowOf(add).getNextStartedActivity();
        AddLiveEventCustomizeActivity form = (AddLiveEventCustomizeActivity) start(custom);
        int[] fields = {R.id.edt_add_event, R.id.edt_add_frequency1, R.id.edt_add_frequency2};
        int[] tips = {R.string.event_empty_tip, R.string.frequency1_empty_tip, R.string.frequency2_empty_tip};
        String[] input = {"爬山", "2", "3000000000"}; // above the int range: nine digits are taken
        // The fields are filled in order. Each save attempt therefore hits the next empty field,
        // shows that field's tip and keeps the form open.
        for (int i = 0; i < fields.length; i++) {
            tap(form.findViewById(R.id.fl_toolbar_end));
            assertEquals(app.getString(tips[i]), ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
            ((TextView) form.findViewById(fields[i])).setText(input[i]);
        }
        ((android.widget.Spinner) form.findViewById(R.id.spiner_unit)).setSelection(2);
        // Spinner position 2 is stored as unit code 26. The new event is neither selected nor
        // marked as a default one.
        idle(100);
        tap(form.findViewById(R.id.fl_toolbar_end));
        assertTrue(form.isFinishing());
        LiveEvententity climbing = event("爬山");
        assertEquals("2 300000000 26 false false", climbing.getFrequency1() + " " + climbing.getFrequency2() + " "
                + climbing.getFrequency1Unit() + " " + climbing.isSelect() + " " + climbing.isDefault());
        // The form's result is handed back to the add screen by hand, which then reloads its list
        // and shows the new event.
        shadowOf(add).receiveResult(custom, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle(500);
        assertNotNull(row(list, "爬山"));

        // Selected and back on the Time left page, which reloads its list.
        tap(row(list, "爬山"));
        // Leaving through the toolbar finishes the screen. Main receives the result with no data,
        // and the Time left page reloads its events.
        tap(add.findViewById(R.id.fl_toolbar_end));
        assertTrue(add.isFinishing());
        shadowOf(main).receiveResult(sent, shadowOf(add).getResultCode(), null);
        idle(500);
        assertEquals("一个人吃火锅 睡觉 喝酒唱歌 运动 一个人去看病 旅行 爬山", names(page.findViewById(R.id.rcl_can_do_tree)));

        // Every event unselected: the page's list empties.
        tap(page.findViewById(R.id.btn_add_live_event));
        // A fresh add screen is started from the page's button.
        sent = shadowOf(main).getNextStartedActivity();
        add = (AddLiveEventActivity) start(sent);
        // Tapping the first selected event until none remain clears every flag. idle after each
        // tap lets the grid lay out again.
        for (RecyclerView selected = add.findViewById(R.id.rcl_liveevent_select); selected.getChildCount() > 0; ) {
            tap(selected.getChildAt(0));
            idle(300);
        }
        tap(add.findViewById(R.id.fl_toolbar_end));
        shadowOf(main).receiveResult(sent, shadowOf(add).getResultCode(), null);
        idle(500);
        // With nothing selected, the page's list has no rows.
        assertEquals("", names(page.findViewById(R.id.rcl_can_do_tree)));
    }
}
