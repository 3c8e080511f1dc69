package com.pelsarix.timeaxis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yyes.MyXieyiDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of `mvn -B test`): starts the app as the launcher does,
 * agrees to the consent dialog as a first-run user does, follows the screens the app opens by
 * itself, then taps through the four tabs. Each screen's texts go to the console and its picture
 * to target/screen-N-name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppHost {

    private int mShot;

    @Test
    public void launch() throws Exception {
        // A first run: the app was installed just now (Robolectric reports no install time).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("splash", splash);

        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent instanceof MyXieyiDialog && consent.isShowing()) {
            show("consent", consent.getWindow().getDecorView());
            System.out.println(">> tap 同意");
            ((MyXieyiDialog) consent).mTvOK.performClick();
        }
        // The splash waits at least two seconds when there is no ad.
        idle(2500);

        Activity main = follow(splash);
        while (main != null && main.findViewById(R.id.nav_view) == null) {
            show(main.getClass().getSimpleName(), main);
            main = follow(main);
        }
        if (main == null) {
            System.out.println(">> the app opened no further screen");
            return;
        }
        show("main", main);
        // On the first days the permission tip opens over the main screen; the user closes it.
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing() && tip.findViewById(R.id.btn_cancel) != null) {
            System.out.println(">> tap 取消");
            tip.findViewById(R.id.btn_cancel).performClick();
            idle(500);
        }
        waitFor(() -> app.getSharedPreferences(app.getPackageName(), 0).getBoolean("initial", false));

        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        int[] tabs = {R.id.navigation_calculation, R.id.navigation_wish, R.id.navigation_setting, R.id.navigation_timeaxis};
        for (int tab : tabs) {
            System.out.println(">> tap tab " + nav.getMenu().findItem(tab).getTitle());
            nav.findViewById(tab).performClick();
            idle(1500);
            show("tab-" + app.getResources().getResourceEntryName(tab), main);
        }
    }

    /** The next screen the activity opened by itself, started as Android would, or null. */
    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).peekNextStartedActivity();
        if (next != null) {
            System.out.println(">> " + from.getClass().getSimpleName() + " opens " + next.getComponent().getShortClassName()
                    + (from.isFinishing() ? " and finishes" : ""));
        }
        return next(from);
    }

    private void show(String name, Activity activity) throws Exception {
        show(name, activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            show(name + "-dialog", dialog.getWindow().getDecorView());
        }
    }

    private void show(String name, View root) throws Exception {
        mShot++;
        System.out.println("== screen " + mShot + ": " + name);
        printTexts(root);
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "screen-" + mShot + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file.getPath() + ")");
    }

    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
