/*
 * Hosts the two wish pages in a ViewPager fed by WishPagerAdapter through the child fragment
 * manager, so each page's getParentFragment returns this fragment. The not-completed page calls
 * toNext to hand a wish over to the second page.
 */
package com.pelsarix.timeaxis.ui.wish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonview.TabLayout;

public class WishFragment extends Fragment {

  private ViewPager mViewPager;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_wish, container, false);
    WishPagerAdapter sectionsPagerAdapter =
        new WishPagerAdapter(getContext(), getChildFragmentManager());
    mViewPager = root.findViewById(R.id.view_pager);
    mViewPager.setAdapter(sectionsPagerAdapter);
    TabLayout tabs = root.findViewById(R.id.tabs);
    tabs.setupWithViewPager(mViewPager);
    return root;
  }

  /**
   * Switches to page 1 and finds its fragment by the tag FragmentPagerAdapter gives each page; if
   * that page has not been created yet, nothing is found and update is not called.
   */
  public void toNext(long id) {
    mViewPager.setCurrentItem(1);
    Fragment fragmentByTag = getChildFragmentManager().findFragmentByTag(
        WishFragmentFactory.makeFragmentName(R.id.view_pager,1));
    if(fragmentByTag instanceof WishDoCompleteFragment){
      WishDoCompleteFragment wishDoCompleteFragment = (WishDoCompleteFragment) fragmentByTag;
      wishDoCompleteFragment.update(id);
    }
  }
}
