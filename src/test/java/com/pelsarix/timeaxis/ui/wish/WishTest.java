/*
 * Robolectric tests for the wish screens, driven from the app's start: the `wish` and `done`
 * helpers seed LitePal with `WishEntity` rows and their small targets, then `openWishTab` brings
 * `MainActivity` up on the wish tab. From there the tests tap views, read the laid-out
 * RecyclerView rows, dialogs and toasts, and reload stored entities. Activities started for a
 * result are launched by hand from the captured intent, and their result is handed back through
 * `returnResult`, so chains such as list to details to editor run in the app's order. `view`,
 * `openRows` and `tapOpenRow` read the `main` and `tab` fields, so `openWishTab` must run before
 * them. The `db_id` preference marks the wish pinned to the lock screen.
 */
package com.pelsarix.timeaxis.ui.wish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsarix.timeaxis.AppHost;
import com.pelsarix.timeaxis.LockScreenService;
import com.pelsarix.timeaxis.MainActivity;
import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonutils.TimeUtil;
import com.pelsarix.timeaxis.db.DbHelper;
import com.pelsarix.timeaxis.db.SmallTargetEntity;
import com.pelsarix.timeaxis.db.WishEntity;
import com.pelsarix.timeaxis.dialog.DatePickerDialog2;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-16: the wish lists, adding and editing a wish, its details and the completed wishes. */
public class WishTest extends AppHost {

    /**
     * Main activity from the latest `openWishTab`; `tapOpenRow` reads started activities from it
     * and list tests return results to it.
     */
    private MainActivity main;
    /**
     * Wish fragment shown after the navigation tap; null until `openWishTab` runs, so `view`,
     * `openRows` and `tapOpenRow` would fail before that.
     */
    private WishFragment tab;

    /** Midnight of today plus n days, as the date picker stores it. */
    private static long day(int n) {
        // Adds n straight to the day of the month and leaves the sum to `parseDate`, so the sum
        // can fall outside the month (for example 30 + 5 = 35).
        Calendar c = Calendar.getInstance();
        return TimeUtil.getInstance().parseDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + n);
    }

    /**
     * Saves an open wish with a due date of `day(days)`, display style `style`, created today,
     * with one `SmallTargetEntity` per extra string in the given order; later tests index the
     * stored targets in that order.
     */
    private static WishEntity wish(String text, int days, int style, String... targets) {
        WishEntity wish = new WishEntity();
        wish.setWish(text);
        wish.setWishTime(day(days));
        // Later tests check this stored user name: it survives blanking the user field in the
        // editor, and the details screen shows it after a dash prefix.
        wish.setUserName("小明");
        // Backgrounds are numbered from 1 while the picker grid counts from 0, so `banner_5` is
        // preselected as grid child 4 in the edit test.
        wish.setBgIconNme("banner_5");
        wish.setWishShowType(style);
        wish.setCreationTime(day(0));
        List<SmallTargetEntity> list = new ArrayList<>();
        for (String target : targets) {
            SmallTargetEntity entity = new SmallTargetEntity();
            entity.setSmallTarget(target);
            list.add(entity);
        }
        wish.setSmallTargets(list);
        // The wish is saved before `saveAll` so that it already has an id when the attached target
        // list is stored.
        wish.save();
        LitePal.saveAll(list);
        return wish;
    }

    /** Completed n days from today, at 01:00. */
    private static void done(WishEntity wish, int days) {
        // 3 600 000 ms is one hour, so completing at `day(-1)` stores 01:00 yesterday; the
        // completed-tab test formats that same value.
        wish.setCompleteWishTime(day(days) + 3600_000L);
        wish.save();
    }

    /** The app from its start, on the Wish tab. */
    private void openWishTab() throws Exception {
        main = openMain();
        // A dialog that appears at start is dismissed before the navigation tap; when none was
        // shown, `getLatestDialog` gives null and nothing is dismissed.
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null) {
            tip.dismiss();
        }
        main.findViewById(R.id.navigation_wish).performClick();
        idle(300);
        // The cast assumes the wish tab is now the shown one; any other fragment there throws a
        // ClassCastException.
        tab = (WishFragment) shownTab(main);
    }

    private View view(int id) {
        return tab.getView().findViewById(id);
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Reads only the children currently attached to the RecyclerView, not the adapter's full data,
     * so rows scrolled off screen are missing; every child must hold a TextView with `textId`.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private List<String> openRows() {
        return texts(list(tab.getView(), R.id.rcl_wish_list), R.id.tv_wish);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Unchecked cast to whatever type the caller assigns to; gives null when no fragment has that
     * tag, which tests use to prove no dialog opened.
     */
    private static <T extends DialogFragment> T dialog(FragmentActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types into the small-target dialog the activity just opened and confirms. */
    private static void enterTarget(FragmentActivity activity, String text) throws Exception {
        // `getDialog` is called on the fragment found by tag, so this throws if the activity has
        // not opened the small-target dialog.
        Dialog dialog = dialog(activity, "dialog_add_small_target_tag").getDialog();
        ((EditText) dialog.findViewById(R.id.edt_add_small_target)).setText(text);
        tap(dialog.findViewById(R.id.btn_yes));
    }

    /** Returns the finished activity's result to the one that started it. */
    private static void returnResult(Activity caller, IntentForResult request, Activity finished) {
        // The finished activity must already be finishing; its stored result code and intent are
        // then delivered to `caller` against the original request intent.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Long enough for the list's item animations to end.
        idle(1000);
    }

    /** Taps the open wish in this row (the highlighted row takes taps on its overlay). */
    private IntentForResult tapOpenRow(int row) throws Exception {
        // `row` indexes attached children, which match adapter positions only while the list is
        // not scrolled.
        View item = list(tab.getView(), R.id.rcl_wish_list).getChildAt(row);
        View bg = item.findViewById(R.id.bg);
        tap(bg.getVisibility() == View.VISIBLE ? bg : item);
        // Gives the next for-result start recorded on `main`, or null when the tap started none.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static void menu(FragmentActivity details, int button) throws Exception {
        // The toolbar end button opens the button-list dialog; the chosen `button` id is then
        // tapped inside that dialog.
        tap(details.findViewById(R.id.fl_toolbar_end));
        tap(dialog(details, "dialog_button_list").getDialog().findViewById(button));
    }

    @Test
    public void wishTabListsOpenWishesByDateWithThePinnedOneFirst() throws Exception {
        // Open wishes are due in 10 days, 3 days ago and in 20 days; the completed one must not
        // appear, and the third is pinned through `db_id`.
        wish("看海", 10, 1);
        wish("学游泳", -3, 1);
        WishEntity pinned = wish("去西藏", 20, 1);
        done(wish("跑马拉松", 5, 1), -1);
        prefs().edit().putLong("db_id", pinned.getId()).apply();
        openWishTab();

        // The pinned wish comes first, then the rest by due date ascending: -3 before +10.
        assertEquals(Arrays.asList("去西藏", "学游泳", "看海"), openRows());
        assertEquals(View.GONE, view(R.id.tv_empty_wish).getVisibility());
        RecyclerView rows = list(tab.getView(), R.id.rcl_wish_list);
        View first = rows.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_show_lock_tip).getVisibility());
        ImageView picture = first.findViewById(R.id.iv_wish_bg);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertNotNull(picture.getDrawable());
        // Only the first row shows its background picture; the second row's picture view is gone.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.iv_wish_bg).getVisibility());

        // +, then OK on the defaults: a wish for today joins in date order, the pinned one stays first.
        tap(view(R.id.btn_add_wish));
        IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        // The editor's mode extra is 1 for adding; the edit test expects 2 and the completed tab
        // expects 3.
        assertEquals(1, add.intent.getIntExtra("add_edit_tag", -1));
        Activity editor = start(add.intent);
        tap(editor.findViewById(R.id.fl_toolbar_end));
        returnResult(main, add, editor);
        // The new wish keeps the default text, so it shows the hint; being due today (0 days), it
        // sorts between -3 and +10.
        assertEquals(Arrays.asList("去西藏", "学游泳", app.getString(R.string.wish_hint), "看海"), openRows());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_show_lock_tip).getVisibility());

        // Another wish set as the lock-screen one: it comes first, the one before goes back by date.
        IntentForResult opened = tapOpenRow(3);
        FragmentActivity details = (FragmentActivity) start(opened.intent);
        // The overlay permission is granted so that setting the lock screen goes through; without
        // it the menu test gets a tip dialog instead.
        ShadowSettings.setCanDrawOverlays(true);
        menu(details, R.id.btn_set_as_lock_screen);
        tap(details.findViewById(R.id.fl_toolbar_back));
        returnResult(main, opened, details);
        // The newly pinned wish leads, and the old one falls back to its due-date place after -3
        // and 0.
        assertEquals(Arrays.asList("看海", "学游泳", app.getString(R.string.wish_hint), "去西藏"), openRows());
        // With more wishes than fit, the row that showed the lock mark is reused lower down without it.
        for (int i = 0; i < 10; i++) {
            wish("愿望" + i, 30 + i, 1);
        }
        main.finish();
        openWishTab();
        rows = list(tab.getView(), R.id.rcl_wish_list);
        for (int i = 0; i < 10; i++) {
            // Ten 100-pixel scrolls, with a 16 ms wait between them, move the pinned first row off
            // screen so its holder is reused further down.
            rows.scrollBy(0, 100);
            idle(16);
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.GONE, rows.getChildAt(i).findViewById(R.id.iv_show_lock_tip).getVisibility());
        }
    }

    @Test
    public void emptyViewsShowUntilThereIsAWish() throws Exception {
        openWishTab();
        // With an empty database, both the open-wish and the completed-wish placeholders show.
        assertEquals(View.VISIBLE, view(R.id.tv_empty_wish).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_empty_wished).getVisibility());
        // Leaving the editor by its back button adds nothing.
        tap(view(R.id.btn_add_wish));
        IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        Activity editor = start(add.intent);
        tap(editor.findViewById(R.id.fl_toolbar_back));
        returnResult(main, add, editor);
        assertTrue(openRows().isEmpty());
        // Nothing was stored either, not just nothing listed.
        assertTrue(LitePal.findAll(WishEntity.class).isEmpty());
    }

    @Test
    public void addScreenStoresTheWishWithItsSmallTargets() throws Exception {
        openWishTab();
        tap(view(R.id.btn_add_wish));
        IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        FragmentActivity editor = (FragmentActivity) start(add.intent);
        ((EditText) editor.findViewById(R.id.edt_wish)).setText("  去看海  ");
        ((EditText) editor.findViewById(R.id.edt_user)).setText("小红");

        // The end-date row opens the date picker dialog.
        tap(editor.findViewById(R.id.cl_endTime));
        DatePickerDialog2 picker = dialog(editor, "dialog_date_pick_tag");
        Dialog pickerDialog = picker.getDialog();
        // `onSelectedDayChange` is called directly on the fragment; the month is zero-based, so 5
        // is shown as month 6.
        picker.onSelectedDayChange((CalendarView) pickerDialog.findViewById(R.id.datePicker), 2031, 5, 1);
        tap(pickerDialog.findViewById(R.id.btn_yes));
        assertEquals("2031年6月1日", text(editor, R.id.tv_endTime));

        // Small targets: the duplicate and the empty one are dropped.
        for (String target : new String[]{"跑步", "跑步", "", "读书"}) {
            // Each of the four entries opens the dialog anew; the repeated 跑步 and the empty string
            // are not added, leaving two rows.
            tap(editor.findViewById(R.id.btn_add_small_target));
            enterTarget(editor, target);
        }
        RecyclerView targets = editor.findViewById(R.id.rcl_small_target);
        assertEquals(Arrays.asList("跑步", "读书"), texts(targets, R.id.tv_small_target));
        // The placeholder row hides once at least one target exists.
        assertEquals(View.GONE, editor.findViewById(R.id.cl_default_small_target).getVisibility());
        // Long-press removes after confirming; cancelling keeps it.
        targets.getChildAt(1).performLongClick();
        idle(300);
        tap(dialog(editor, "dialog_delete_tag").getDialog().findViewById(R.id.btn_cancel));
        targets.getChildAt(1).performLongClick();
        idle(300);
        tap(dialog(editor, "dialog_delete_tag").getDialog().findViewById(R.id.btn_yes));
        assertEquals(Arrays.asList("跑步"), texts(targets, R.id.tv_small_target));

        // Background: ten pictures, the current banner_4 preselected; pick the seventh.
        tap(editor.findViewById(R.id.iv_wish_bg));
        // The background picker is started for a result from the editor, not from the main screen.
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        Activity bgPicker = start(pick.intent);
        RecyclerView grid = bgPicker.findViewById(R.id.rcl_wish_bg);
        assertEquals(10, grid.getAdapter().getItemCount());
        // Child 3 is the fourth picture, matching the preselected `banner_4`.
        assertTrue(((CompoundButton) grid.getChildAt(3).findViewById(R.id.rbtn_check)).isChecked());
        // Position 6 is scrolled into view first because `findViewHolderForAdapterPosition` gives
        // null for a position that is not laid out; position 6 is stored as `banner_7`.
        grid.scrollToPosition(6);
        idle(100);
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        tap(bgPicker.findViewById(R.id.fl_toolbar_end));
        returnResult(editor, pick, bgPicker);

        // Style 2, previewed.
        tap(editor.findViewById(R.id.fl_wish_type2));
        assertTrue(((CompoundButton) editor.findViewById(R.id.rbtn_wish_type2)).isChecked());
        // Tapping the style picture starts the preview with a plain start, not for a result, so
        // `next` picks it up.
        tap(editor.findViewById(R.id.iv_wish_type2));
        Activity preview = next(editor);
        assertEquals(app.getString(R.string.wish_type2), text(preview, R.id.tv_wish_style));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.cl_wish_type2).getVisibility());

        // Saving finishes the editor with a result whose `db_id` extra points at the stored wish.
        tap(editor.findViewById(R.id.fl_toolbar_end));
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        long id = shadowOf(editor).getResultIntent().getLongExtra("db_id", -1);
        WishEntity saved = DbHelper.getEntityById(id, WishEntity.class, true);
        // The padded input is stored trimmed.
        assertEquals("去看海", saved.getWish());
        assertEquals("小红", saved.getUserName());
        // The stored due date equals `parseDate` of the same zero-based date the picker was given.
        assertEquals(TimeUtil.getInstance().parseDate(2031, 5, 1), saved.getWishTime());
        assertEquals("banner_7", saved.getBgIconNme());
        assertEquals(2, saved.getWishShowType());
        assertEquals(1, saved.getSmallTargets().size());
        assertEquals("跑步", saved.getSmallTargets().get(0).getSmallTarget());
        // The editor's result is only now delivered to the main screen, which then lists the new
        // wish.
        returnResult(main, add, editor);
        assertEquals(Arrays.asList("去看海"), openRows());
    }

    @Test
    public void editKeepsBlankFieldsAndReturnsTheChangesToTheList() throws Exception {
        // The wish due in 10 days, with two targets, is row 0; the other wish is due in 20 days.
        wish("看海", 10, 1, "买票", "订酒店");
        wish("学游泳", 20, 1);
        openWishTab();
        IntentForResult details = tapOpenRow(0);
        FragmentActivity detailsScreen = (FragmentActivity) start(details.intent);
        menu(detailsScreen, R.id.btn_edit_wish);
        IntentForResult edit = shadowOf(detailsScreen).getNextStartedActivityForResult();
        // Edit mode carries 2, and the editor is started for a result from the details screen.
        assertEquals(2, edit.intent.getIntExtra("add_edit_tag", -1));
        FragmentActivity editor = (FragmentActivity) start(edit.intent);
        assertEquals("看海", text(editor, R.id.edt_wish));
        assertTrue(((CompoundButton) editor.findViewById(R.id.rbtn_wish_type1)).isChecked());

        ((EditText) editor.findViewById(R.id.edt_wish)).setText("去看海");
        ((EditText) editor.findViewById(R.id.edt_user)).setText("");
        tap(editor.findViewById(R.id.cl_endTime));
        DatePickerDialog2 picker = dialog(editor, "dialog_date_pick_tag");
        // Year 2040, month 0, gives 1 January 2040, which puts this wish after the one due in 20
        // days.
        picker.onSelectedDayChange((CalendarView) picker.getDialog().findViewById(R.id.datePicker), 2040, 0, 1);
        tap(picker.getDialog().findViewById(R.id.btn_yes));
        // Removing both targets brings the placeholder back.
        RecyclerView targets = editor.findViewById(R.id.rcl_small_target);
        // Child 0 is removed twice because after the first delete the remaining target moves up to
        // child 0.
        for (int i = 0; i < 2; i++) {
            targets.getChildAt(0).performLongClick();
            idle(300);
            tap(dialog(editor, "dialog_delete_tag").getDialog().findViewById(R.id.btn_yes));
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cl_default_small_target).getVisibility());
        tap(editor.findViewById(R.id.btn_add_small_target));
        enterTarget(editor, "学日语");
        // The picker preselects the stored background.
        tap(editor.findViewById(R.id.iv_wish_bg));
        // The picker is checked and then left without a result, so the stored background is not
        // changed through it.
        Activity bgPicker = next(editor);
        assertTrue(((CompoundButton) list(bgPicker.getWindow().getDecorView(), R.id.rcl_wish_bg).getChildAt(4)
                .findViewById(R.id.rbtn_check)).isChecked());
        tap(editor.findViewById(R.id.fl_toolbar_end));

        // The editor's result reaches the details screen first; its own result then carries
        // `wish_type_tag` 5, which the main screen receives next.
        returnResult(detailsScreen, edit, editor);
        assertEquals(5, shadowOf(detailsScreen).getResultIntent().getIntExtra("wish_type_tag", -1));
        returnResult(main, details, detailsScreen);
        // The edited wish, now due in 2040, sorts after the one due in 20 days.
        assertEquals(Arrays.asList("学游泳", "去看海"), openRows());
        WishEntity stored = DbHelper.getEntityById(edit.intent.getLongExtra("db_id", -1), WishEntity.class, true);
        // The user field was set to empty, yet the stored name is unchanged.
        assertEquals("小明", stored.getUserName());
        assertEquals(TimeUtil.getInstance().parseDate(2040, 0, 1), stored.getWishTime());
        assertEquals(1, stored.getSmallTargets().size());
        assertEquals("学日语", stored.getSmallTargets().get(0).getSmallTarget());
    }

    @Test
    public void detailsShowTheWishAndTheTreeAddsAndTicksTargets() throws Exception {
        // A style-2 wish due 3 days ago with one target, so the details screen uses its second
        // layout.
        WishEntity wish = wish("学游泳", -3, 2, "买泳衣");
        openWishTab();
        FragmentActivity details = (FragmentActivity) start(tapOpenRow(0).intent);
        // Style 2 hides the first layout and fills the views with the `2` suffix.
        assertEquals(View.GONE, details.findViewById(R.id.cl_wish_type1).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.cl_wish_type2).getVisibility());
        assertNotNull(details.findViewById(R.id.iv_wish_bg2).getBackground());
        assertEquals("学游泳", text(details, R.id.tv_wish2));
        assertEquals("—— 小明", text(details, R.id.tv_user2));
        assertEquals(TimeUtil.getInstance().formatDayStringTime(day(0)), text(details, R.id.tv_create_time2));
        assertEquals(app.getString(R.string.wish_endtime, TimeUtil.getInstance().formatDayStringTime(day(-3))),
                text(details, R.id.tv_end_time2));
        // Three days past the due date shows as overdue by 3.
        assertEquals("已超过3天", text(details, R.id.tv_left_over2));

        // Row 0 adds a target (an empty one is dropped); tapping a target ticks it for good.
        RecyclerView tree = details.findViewById(R.id.rcl_small_target_tree);
        // Child 0 of the tree is the add row; the first entry is appended after the stored target,
        // and the second, empty entry is dropped.
        tap(tree.getChildAt(0));
        enterTarget(details, "练换气");
        tap(tree.getChildAt(0));
        enterTarget(details, "");
        assertEquals(Arrays.asList(app.getString(R.string.add_small_target), "买泳衣", "练换气"),
                texts(tree, R.id.tv_small_target));
        // Ticking the existing target checks it while the new one stays unchecked.
        tap(tree.getChildAt(1));
        assertTrue(((CompoundButton) tree.getChildAt(1).findViewById(R.id.rbtn_small_target_complete)).isChecked());
        assertFalse(((CompoundButton) tree.getChildAt(2).findViewById(R.id.rbtn_small_target_complete)).isChecked());

        // The stored order matches the tree without its add row: the existing target, then the new
        // one.
        List<SmallTargetEntity> stored = DbHelper.getEntityById(wish.getId(), WishEntity.class, true).getSmallTargets();
        assertEquals(2, stored.size());
        assertEquals("练换气", stored.get(1).getSmallTarget());
        assertTrue(stored.get(0).getCompleteTime() > 0);
        // A target that has not been ticked keeps a completion time of -1.
        assertEquals(-1, stored.get(1).getCompleteTime());

        // Opened for a wish deleted meanwhile: the add row offers nothing to add to.
        wish.delete();
        // The details screen is started by hand for an id whose row is already deleted.
        FragmentActivity gone = (FragmentActivity) start(new Intent(app, WishDetailsActivity.class).putExtra("db_id", wish.getId()));
        tap(((RecyclerView) gone.findViewById(R.id.rcl_small_target_tree)).getChildAt(0));
        // No add dialog was opened for the missing wish.
        assertNull(dialog(gone, "dialog_add_small_target_tag"));
    }

    @Test
    public void daysLeftCountCalendarDays() throws Exception {
        // Each wish is due n days from today at 23:00, so it is due less than a day after that
        // date's midnight; for example, day(1) + 23 h can be up to 47 hours away, yet it still
        // shows 1 day left, and 23:00 yesterday shows as overdue by 1.
        int[] days = {0, 1, -1};
        String[] shown = {"还剩0天", "还剩1天", "已超过1天"};
        for (int i = 0; i < days.length; i++) {
            WishEntity wish = wish("w" + i, days[i], 1);
            wish.setWishTime(wish.getWishTime() + 23 * 3600_000L);
            wish.save();
            // A fresh details screen is started for each case.
            Activity details = start(new Intent(app, WishDetailsActivity.class).putExtra("db_id", wish.getId()));
            assertEquals(shown[i], text(details, R.id.tv_left_over));
        }
    }

    @Test
    public void menuSharesSetsTheLockScreenAndDeletes() throws Exception {
        WishEntity wish = wish("看海", 10, 1);
        openWishTab();
        IntentForResult opened = tapOpenRow(0);
        FragmentActivity details = (FragmentActivity) start(opened.intent);

        // Share: Android answers the storage request, then with no app to take the text the
        // listener reports it; with one, the share sheet opens and its result is reported.
        menu(details, R.id.btn_share);
        // The share menu asks for permissions; the captured request is answered with two denials,
        // one for each permission requested.
        PermissionsRequest request = shadowOf(details).getLastRequestedPermission();
        details.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.no_app_installed), ShadowToast.getTextOfLatestToast());
        // A made-up activity that answers ACTION_SEND with text/plain, so the second share finds
        // an app that can take the text.
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.chat";
        sharer.activityInfo.name = "com.example.chat.ShareActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        menu(details, R.id.btn_share);
        // The same request code is reused and both permissions are now granted.
        details.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        IntentForResult sheet = shadowOf(details).getNextStartedActivityForResult();
        // The started intent wraps the actual ACTION_SEND in EXTRA_INTENT, as a chooser intent
        // does.
        Intent send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
        // A RESULT_OK with no data from the sheet leads to the success toast.
        shadowOf(details).receiveResult(sheet.intent, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());

        // Lock screen without the overlay permission: the tip leads to the system setting.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop the services the main screen started
        }
        // The loop above empties the started-service queue, so the later `getNextStartedService`
        // can only see what the lock-screen setting starts.
        ShadowSettings.setCanDrawOverlays(false);
        menu(details, R.id.btn_set_as_lock_screen);
        // Without the permission, nothing is stored; the tip reuses the `dialog_delete_tag`
        // dialog, and its yes button opens the overlay permission setting.
        assertFalse(prefs().getBoolean("lock_screen", false));
        tap(dialog(details, "dialog_delete_tag").getDialog().findViewById(R.id.btn_yes));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(details).getNextStartedActivity().getAction());
        // With it, the wish is stored for the lock screen and the service starts.
        ShadowSettings.setCanDrawOverlays(true);
        menu(details, R.id.btn_set_as_lock_screen);
        assertTrue(prefs().getBoolean("lock_screen", false));
        // The pinned wish is stored under the same `db_id` preference that the list reads to put
        // it first.
        assertEquals(wish.getId(), prefs().getLong("db_id", -1));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Delete finishes the details screen, with no confirmation step tapped here.
        menu(details, R.id.btn_delete);
        returnResult(main, opened, details);
        assertTrue(openRows().isEmpty());
        assertEquals(View.VISIBLE, view(R.id.tv_empty_wish).getVisibility());
        // With `false` as the last argument, `getEntityById` gives null for a deleted row.
        assertNull(DbHelper.getEntityById(wish.getId(), WishEntity.class, false));
    }

    @Test
    public void completingMovesTheWishToTheCompletedTab() throws Exception {
        // Open wishes are due in 10 and 20 days; the completed one is due in 30 days and was
        // completed 2 days ago.
        wish("看海", 10, 1);
        WishEntity swim = wish("学游泳", 20, 1);
        done(wish("跑马拉松", 30, 1), -2);
        openWishTab();
        IntentForResult opened = tapOpenRow(1);
        FragmentActivity details = (FragmentActivity) start(opened.intent);
        // The completion time must be taken at or after this moment.
        long before = System.currentTimeMillis();
        menu(details, R.id.btn_do_wish);
        assertTrue(DbHelper.getEntityById(swim.getId(), WishEntity.class, false).getCompleteWishTime() >= before);
        returnResult(main, opened, details);
        assertEquals(Arrays.asList("看海"), openRows());
        // After a completion, the view pager moves to page 1, the completed list.
        assertEquals(1, ((ViewPager) view(R.id.view_pager)).getCurrentItem());
        // The completed list orders by due date, not by completion time: the wish due in 20 days
        // comes first although it was completed after the one due in 30 days.
        assertEquals(Arrays.asList("学游泳", "跑马拉松"), texts(list(tab.getView(), R.id.rcl_wished_list), R.id.tv_wished));
    }

    @Test
    public void completedTabListsByDateAndOpensReadOnly() throws Exception {
        done(wish("跑马拉松", 30, 1, "买跑鞋"), -1);
        done(wish("学游泳", -5, 1), -6);
        wish("看海", 10, 1);
        openWishTab();
        RecyclerView completed = list(tab.getView(), R.id.rcl_wished_list);
        // Again ordered by due date: due 5 days ago before due in 30 days, while completion goes 6
        // days ago and then yesterday.
        assertEquals(Arrays.asList("学游泳", "跑马拉松"), texts(completed, R.id.tv_wished));
        // Row 1 is the wish completed at 01:00 yesterday, and it shows that date.
        assertEquals(TimeUtil.getInstance().formatDayStringTime(day(-1) + 3600_000L),
                texts(completed, R.id.tv_complete_time).get(1));
        assertEquals(View.GONE, view(R.id.tv_empty_wished).getVisibility());

        tap(completed.getChildAt(1));
        // A completed wish opens with a plain start, so the intent is peeked, not taken as a
        // for-result request.
        Intent sent = shadowOf(main).peekNextStartedActivity();
        assertEquals(3, sent.getIntExtra("add_edit_tag", -1));
        FragmentActivity details = (FragmentActivity) next(main);
        assertEquals("跑马拉松", text(details, R.id.tv_wish));
        // In read-only mode the menu button and the days-left text are hidden, and the completion
        // mark shows.
        assertEquals(View.GONE, details.findViewById(R.id.fl_toolbar_end).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_left_over).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_complete).getVisibility());
        // A touch on the tree's add row is taken by the overlay: no dialog opens.
        View addRow = list(details.getWindow().getDecorView(), R.id.rcl_small_target_tree).getChildAt(0);
        // A real down and up pair is sent to the decor view, 10 pixels inside the add row's window
        // position, so the touch goes through the overlay instead of reaching the row by a direct
        // click.
        int[] at = new int[2];
        addRow.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            details.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(now, now, action, at[0] + 10, at[1] + 10, 0));
        }
        idle(300);
        // No add dialog opened, so the overlay took the touch.
        assertNull(dialog(details, "dialog_add_small_target_tag"));
    }
}
