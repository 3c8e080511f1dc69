// Stand-in for the maker's helper library: manifest meta-data, and the consent and exit dialogs
// (no ads, so the showAd flags change nothing).
package com.yyes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;

public class CommonUtils {
    /** The application's meta-data value as a string, null when absent. */
    public static String getMetaDataFromAppication(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // aapt stores a numeric value as a number, so it is read as an Object.
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The exit dialog is built when shown, so there is nothing to prepare. */
    public static void initMyBackDialog(Context context, String type) {
    }

    /** Shows and returns the consent dialog while consent is not given; otherwise null. */
    public static MyXieyiDialog getMyXieyiDialog(Activity activity, String type, boolean showAd) {
        if (SPUtils.getXieyi(activity)) {
            return null;
        }
        MyXieyiDialog dialog = new MyXieyiDialog(activity);
        dialog.show();
        return dialog;
    }

    /** Shows and returns the exit dialog. */
    public static MyBackDialog getMyBackDialog(Activity activity, String type, boolean showAd) {
        MyBackDialog dialog = new MyBackDialog(activity);
        dialog.show();
        return dialog;
    }
}
