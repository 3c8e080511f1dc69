/*
 * Hosts the calculation pages in a ViewPager driven by CalculationPagerAdapter through the child
 * fragment manager and binds the custom TabLayout to it. When the user switches pages it finds the
 * fragment for the new position by its adapter tag and asks it to refresh its data.
 */
package com.pelsarix.timeaxis.ui.calculation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonview.TabLayout;

public class CalculationFragment extends Fragment {

    private ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wish, container, false);

        CalculationPagerAdapter calculationPagerAdapter = new CalculationPagerAdapter(getContext(), getChildFragmentManager());
        mViewPager = root.findViewById(R.id.view_pager);
        mViewPager.setAdapter(calculationPagerAdapter);
        TabLayout tabs = root.findViewById(R.id.tabs);
        tabs.setupWithViewPager(mViewPager);

        // Only onPageSelected is used, so a refresh happens on page changes and not when the pager
        // first shows its current page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                initData(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return root;
    }

    public void initData(int currentItem) {
        // FragmentPagerAdapter tags its fragments with the pager id and item id, which equals the
        // position here; if the page was never created the lookup gives null and nothing runs, and
        // the date calculation page at position 0 is never refreshed.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(CalculationFragmentFactory.makeFragmentName(R.id.view_pager, currentItem));
        if (fragment instanceof LiveOnDateFragment) {
            ((LiveOnDateFragment) fragment).initData();
        } else if (fragment instanceof DeathOnDateFragment) {
            ((DeathOnDateFragment) fragment).initData();
        }
    }
}
