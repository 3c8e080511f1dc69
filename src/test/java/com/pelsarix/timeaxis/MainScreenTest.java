/*
 * Checks the main screen on a freshly installed package: bottom navigation swaps between four
 * fragments, the first launch seeds the database exactly once, the permission tip is limited by
 * the "today_isshow" preference and a disable box, and back asks before going home. The seeded
 * data is one New Year's Eve event pinned by "sticky_id", six custom backgrounds and fourteen life
 * events, six of them selected. Several tests call openMain more than once to simulate relaunches
 * that share one database and one set of preferences, so each later call sees what the earlier one
 * stored.
 */
package com.pelsarix.timeaxis;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelsarix.timeaxis.commonutils.LunarUtil;
import com.pelsarix.timeaxis.db.CustomBgEntity;
import com.pelsarix.timeaxis.db.LiveEvententity;
import com.pelsarix.timeaxis.db.TimeEventEntity;
import com.pelsarix.timeaxis.ui.calculation.CalculationFragment;
import com.pelsarix.timeaxis.ui.setting.SettingFragment;
import com.pelsarix.timeaxis.ui.setting.permissionui.PermissionSettingActivity;
import com.pelsarix.timeaxis.ui.timeaxis.TimeAxisFragment;
import com.pelsarix.timeaxis.ui.wish.WishFragment;
import com.yyes.MyBackDialog;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the main screen, its four tabs, the first-launch seeding, the permission tip and back. */
public class MainScreenTest extends AppHost {

    @Before
    public void firstRun() {
        // Before each test the package's first install time is set to the current moment, so the
        // app sees a first install time of now.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
    }

    @Test
    public void bottomNavigationOpensTheFourTabsAndTheTimeAxisShowsNewYearsEve() throws Exception {
        MainActivity main = openMain();
        assertTrue(shownTab(main) instanceof TimeAxisFragment);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // The two arrays run in parallel: clicking tabs[i] must show screens[i], and the loop ends
        // on the time axis so the checks below read a reopened TimeAxisFragment.
        int[] tabs = {R.id.navigation_calculation, R.id.navigation_wish, R.id.navigation_setting, R.id.navigation_timeaxis};
        Class<?>[] screens = {CalculationFragment.class, WishFragment.class, SettingFragment.class, TimeAxisFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.findViewById(tabs[i]).performClick();
            idle(300);
            assertEquals(screens[i], shownTab(main).getClass());
        }
        // Reopened after the seeding, the Time axis shows the New Year's Eve countdown.
        View header = shownTab(main).getView();
        assertEquals(app.getString(R.string.newyearseve), ((TextView) header.findViewById(R.id.include_time_event)
                .findViewById(R.id.tv_event)).getText().toString());
        // One item: the seeded New Year's Eve event is the only time event in the database.
        assertEquals(1, ((RecyclerView) header.findViewById(R.id.rcl_timeaxis_list)).getAdapter().getItemCount());
    }

    @Test
    public void firstLaunchSeedsOnce() throws Exception {
        openMain();
        List<TimeEventEntity> events = LitePal.findAll(TimeEventEntity.class);
        assertEquals(1, events.size());
        assertEquals(app.getString(R.string.newyearseve), events.get(0).getTimeEventName());
        // The expected time comes from LunarUtil.getNewYearsEve() called now, the same value the
        // seeding is checked against.
        assertEquals(LunarUtil.getNewYearsEve(), events.get(0).getTargetTime());
        // The seeded event's id is stored as "sticky_id", which marks it as pinned.
        assertEquals(events.get(0).getId(), prefs().getLong("sticky_id", -1));
        List<CustomBgEntity> backgrounds = LitePal.findAll(CustomBgEntity.class);
        assertEquals(6, backgrounds.size());
        // The last of the six backgrounds carries its name and image bytes.
        assertEquals("pic_custom_bg6", backgrounds.get(5).getBgName());
        assertNotNull(backgrounds.get(5).getBgBytes());
        assertEquals(14, LitePal.findAll(LiveEvententity.class).size());
        // Six of the fourteen life events are stored with the isselect column set to "1".
        assertEquals(6, LitePal.where("isselect = ?", "1").find(LiveEvententity.class).size());

        // A second launch on the same database must leave all three counts unchanged, so the
        // seeding runs only once.
        openMain();
        assertEquals(1, LitePal.findAll(TimeEventEntity.class).size());
        assertEquals(6, LitePal.findAll(CustomBgEntity.class).size());
        assertEquals(14, LitePal.findAll(LiveEvententity.class).size());
    }

    @Test
    public void permissionTipShowsOnceADayUntilSwitchedOff() throws Exception {
        MainActivity main = openMain();
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // Accepting the tip opens PermissionSettingActivity.
        tip.findViewById(R.id.btn_yes).performClick();
        assertEquals(PermissionSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The same day it does not show again.
        ShadowDialog.reset();
        openMain();
        assertNull(ShadowDialog.getLatestDialog());

        // The "don't remind" box switches it off for good.
        prefs().edit().remove("today_isshow").apply();
        openMain();
        ((AppCompatCheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_disable_tip)).setChecked(true);
        ShadowDialog.reset();
        prefs().edit().remove("today_isshow").apply();
        openMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksBeforeGoingHome() throws Exception {
        MainActivity main = openMain();
        // The permission tip is dismissed first so that the latest dialog after back is the exit
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        MyBackDialog exit = (MyBackDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Peek leaves the queue untouched; nothing may be started before the exit is confirmed.
        assertNull(shadowOf(main).peekNextStartedActivity());
        exit.mTvOK.performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        // Confirming starts a CATEGORY_HOME intent rather than just finishing the activity.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
