/*
 * Supplies the three calculation pages, creating each through CalculationFragmentFactory from its
 * title resource and giving the pager its count and localized tab titles.
 */
package com.pelsarix.timeaxis.ui.calculation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelsarix.timeaxis.R;

import java.lang.ref.SoftReference;

public class CalculationPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "CalculationPagerAdapter";

    /**
     * The order here fixes each page's position, its tab title and the index CalculationFragment
     * uses to look the page up by tag.
     */
    private static final int[] TAB_TITLES = new int[]{
            R.string.calculate_date,
            R.string.live_on_date,
            R.string.death_on_date
    };
    /**
     * Held softly and read only in getPageTitle, which needs a live context to resolve the title
     * string.
     */
    private final SoftReference<Context> mContext;

    public CalculationPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = new SoftReference<>(context);
    }

    @Override
    public Fragment getItem(int position) {
        return CalculationFragmentFactory.newInstance(TAB_TITLES[position]);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.get().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
