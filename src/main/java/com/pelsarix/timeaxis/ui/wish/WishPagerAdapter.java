/*
 * Supplies the two wish pages to the ViewPager. TAB_TITLES serves both as the title for each
 * position and as the key that WishFragmentFactory turns into a page, so its order sets the page
 * order. Titles are resolved from a context held through a SoftReference.
 */
package com.pelsarix.timeaxis.ui.wish;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelsarix.timeaxis.R;

import java.lang.ref.SoftReference;

public class WishPagerAdapter extends FragmentPagerAdapter {
  @SuppressWarnings("unused") private static final String TAG = WishPagerAdapter.class.getSimpleName();

  private static final int[] TAB_TITLES = new int[] {
      R.string.wish_donot_complete, R.string.wish_do_complete
  };
  private final SoftReference<Context> mContext;

  public WishPagerAdapter(Context context, FragmentManager fm) {
    super(fm);
    mContext = new SoftReference<>(context);
  }

  /**
   * FragmentPagerAdapter calls this only when the fragment manager holds no page for this
   * position, so an existing page is reused rather than rebuilt.
   */
  @Override public Fragment getItem(int position) {
    return WishFragmentFactory.newInstance(TAB_TITLES[position]);
  }

  @Override public CharSequence getPageTitle(int position) {
    return mContext.get().getString(TAB_TITLES[position]);
  }

  @Override public int getCount() {

    return TAB_TITLES.length;
  }
}
