// Stand-in for the maker's helper library: the user's consent to the agreement, kept in
// SharedPreferences (file "yyes_consent", key "xieyi", false until agreed).
package com.yyes.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("yyes_consent", Context.MODE_PRIVATE);
    }

    public static boolean getXieyi(Context context) {
        return prefs(context).getBoolean("xieyi", false);
    }

    public static void saveXieyi(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("xieyi", agreed).apply();
    }
}
