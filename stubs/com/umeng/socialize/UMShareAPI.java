// Stand-in for the Umeng share API: turns the share sheet's activity result into the pending
// UMShareListener's onResult (RESULT_OK) or onCancel (anything else).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    /** Request code of the share sheet started by ShareAction.open. */
    public static final int REQUEST_SHARE = 0x5EA1;

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    static UMShareListener pending;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Other request codes are not ours and are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || pending == null) {
            return;
        }
        UMShareListener listener = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(null);
        } else {
            listener.onCancel(null);
        }
    }
}
