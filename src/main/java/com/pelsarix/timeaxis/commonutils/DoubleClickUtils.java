/*
 * Throttles clicks with one static timestamp shared by every caller. shakeClick instead disables
 * the view for delay ms.
 */
package com.pelsarix.timeaxis.commonutils;

import android.view.View;

public  class DoubleClickUtils {

    private static long mLastClick;

    public static boolean isDoubleClick(long interval) {
        // Example with interval 500: clicks at 0, 300 and 600 ms. The click at 300 is rejected,
        // and the one at 600 is accepted because the timestamp moves only on accepted clicks.
        if ((System.currentTimeMillis() - mLastClick) <= interval) {
            return true;
        }
        mLastClick = System.currentTimeMillis();
        return false;
    }

    public static void shakeClick(View view, long delay) {
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), delay);
    }
}
