// Stand-in for the GDT ad SDK's splash ad. No ad SDK is built in, so a fetch always ends in
// listener.onNoAD, posted on the main looper, and the app's no-ad path runs.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** Error code given with every onNoAD. */
    public static final int NO_AD = 5004;

    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    /** Nothing is shown in the container; the listener hears that there is no ad. */
    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onNoAD(new AdError(NO_AD, "no ad: this build has no ad SDK")));
    }
}
