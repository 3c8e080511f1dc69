// Stand-in for the Umeng base SDK setup: nothing is sent anywhere; the key, channel and flags
// are only stored.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;
    public static boolean initialized;
    public static boolean logEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    /** Null key or channel keeps the one from preInit. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (appKey != null) UMConfigure.appKey = appKey;
        if (channel != null) UMConfigure.channel = channel;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
