package com.pelsarix.timeaxis.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks. A permission asked through requestPermission is remembered in
 * SharedPreferences ("permission_asked_" + name), so a refusal without a rationale can be told
 * apart from a permission never asked.
 */
public class PermissionUtils {

    public interface PermissionCheckCallBack {
        void onHasPermission();

        // Refused before (or never asked): asking again may show the system dialog.
        void onUserHasAlreadyTurnedDown(String... permission);

        // Refused with "don't ask again": only the app settings can grant it.
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static void checkPermission(Activity activity, String permission, PermissionCheckCallBack callBack) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.onHasPermission();
        } else if (!isAsked(activity, permission)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            callBack.onUserHasAlreadyTurnedDown(permission);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
        }
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        SharedPreferencesUtil.getInstance(activity.getApplicationContext()).putData(KEY_PREFIX + permission, true);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Asked from a fragment, so the result comes to the fragment's onRequestPermissionsResult. */
    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        SharedPreferencesUtil.getInstance(fragment.requireContext().getApplicationContext()).putData(KEY_PREFIX + permission, true);
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    /**
     * For onRequestPermissionsResult of a single permission: granted only when every result is.
     */
    public static void onRequestPermissionResult(Activity activity, String permission, int[] grantResults,
                                                 PermissionCheckCallBack callBack) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callBack.onHasPermission();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            callBack.onUserHasAlreadyTurnedDown(permission);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
        }
    }

    /**
     * Checks the current state of each permission; the callbacks get the refused ones.
     */
    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions,
                                                      PermissionCheckCallBack callBack) {
        List<String> refused = new ArrayList<>();
        boolean rationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                refused.add(permission);
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (refused.isEmpty()) {
            callBack.onHasPermission();
        } else if (rationale) {
            callBack.onUserHasAlreadyTurnedDown(refused.toArray(new String[0]));
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(refused.toArray(new String[0]));
        }
    }

    // The system's details screen for this app, where permissions can be granted.
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static final String KEY_PREFIX = "permission_asked_";

    private static boolean isAsked(Context context, String permission) {
        return SharedPreferencesUtil.getInstance(context.getApplicationContext()).getBoolean(KEY_PREFIX + permission, false);
    }
}
