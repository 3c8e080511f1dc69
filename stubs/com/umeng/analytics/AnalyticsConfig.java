// Stand-in for the Umeng analytics config: the channel is the application's UMENG_CHANNEL
// meta-data from the manifest.
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AnalyticsConfig {
    /** The UMENG_CHANNEL meta-data as a string, null when absent. */
    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // aapt stores a numeric value (e.g. "360") as a number, so it is read as an Object.
            Object value = meta == null ? null : meta.get("UMENG_CHANNEL");
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
