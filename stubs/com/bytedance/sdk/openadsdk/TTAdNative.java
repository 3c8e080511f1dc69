// Stand-in for the Pangle (bytedance) ad loader. There is no ad SDK here, so every splash load
// ends in listener.onError, posted on the main looper, and the caller's fallback runs.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    /** Error code given with every onError. */
    public static final int NO_AD = 20001;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onError(NO_AD, "no ad: this build has no ad SDK"));
    }
}
