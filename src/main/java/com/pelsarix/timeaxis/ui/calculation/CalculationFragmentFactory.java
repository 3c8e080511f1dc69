/*
 * Builds the page fragments from their title resource and the tag under which the pager adapter
 * stores them.
 */
package com.pelsarix.timeaxis.ui.calculation;

import android.support.v4.app.Fragment;

import com.pelsarix.timeaxis.R;

class CalculationFragmentFactory {

    static Fragment newInstance(int resTitle) {
        switch (resTitle) {
            case R.string.calculate_date:
                return new CalculateDateFragment();
            case R.string.live_on_date:
                return new LiveOnDateFragment();
            case R.string.death_on_date:
                return new DeathOnDateFragment();
            // An unknown title falls back to the date calculation page instead of returning null.
            default:
                return new CalculateDateFragment();
        }
    }

    /**
     * Must match FragmentPagerAdapter's own tag format, or CalculationFragment's lookup finds
     * nothing.
     */
    static String makeFragmentName(int id, long index) {
        return "android:switcher:" + id + ":" + index;
    }
}
