/*
 * Follows the launch path: the launcher intent opens SplashActivity2, which asks for consent
 * through MyXieyiDialog unless SPUtils already holds it, then moves on to MainActivity when no ad
 * arrives. Agreeing saves consent and declining only finishes the splash. Idle times bracket the
 * splash's minimum stay: nothing has started at 1500 ms and MainActivity has by 2200 ms.
 */
package com.pelsarix.timeaxis;

import android.app.Activity;
import android.content.Intent;

import com.yyes.MyXieyiDialog;
import com.yyes.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: splash, consent, the splash-ad attempt with no ad, then the main screen. */
public class StartTest extends AppHost {

    private Activity launch() throws Exception {
        // The package manager's launch intent is used so the test starts whichever activity the
        // manifest marks as the launcher.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void agreeingSavesConsentAndOpensMainAfterTheNoAdWait() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity2);
        MyXieyiDialog consent = (MyXieyiDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.mTvOK.performClick();
        assertTrue(SPUtils.getXieyi(app));
        assertFalse(consent.isShowing());
        // No ad comes, and the splash stays at least two seconds.
        idle(1500);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(700);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningClosesTheSplashWithoutMain() throws Exception {
        Activity splash = launch();
        ((MyXieyiDialog) ShadowDialog.getLatestDialog()).mTvCancel.performClick();
        // 3000 ms is past the normal splash wait, so an empty queue cannot come from waiting too
        // little.
        idle(3000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(SPUtils.getXieyi(app));
    }

    @Test
    public void aSecondLaunchAsksNoMore() throws Exception {
        // Consent saved before launch, so no dialog is expected and the splash moves straight to
        // its wait.
        SPUtils.saveXieyi(app, true);
        Activity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        idle(2200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
