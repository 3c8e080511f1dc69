// Stand-in for the Umeng page statistics: nothing is sent anywhere; it only counts the pages
// currently resumed and logs each call.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static int resumedPages;

    public static void onResume(Context context) {
        resumedPages++;
        Log.d("MobclickAgent", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        resumedPages--;
        Log.d("MobclickAgent", "onPause " + context.getClass().getSimpleName());
    }
}
