// Stand-in for the GDT ad SDK's entry point. There is no ad SDK here: init does nothing and start
// always reports failure.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        listener.onStartFailed(new IllegalStateException("no ad SDK here"));
    }
}
