/*
 * Turns a tab's title string id into a new page fragment, with any unknown id falling back to the
 * not-completed page, and builds the tag under which FragmentPagerAdapter stores a page.
 */
package com.pelsarix.timeaxis.ui.wish;

import android.support.v4.app.Fragment;

import com.pelsarix.timeaxis.R;

class WishFragmentFactory {
  static Fragment newInstance(int tabId) {
    Fragment fragment;
    switch (tabId) {
      case R.string.wish_donot_complete:
        fragment = new WishDoNotCompleteFragment();
        break;
      case R.string.wish_do_complete:
        fragment = new WishDoCompleteFragment();
        break;
      default:
        fragment = new WishDoNotCompleteFragment();
        break;
    }
    return fragment;
  }

  /**
   * For view id v and index 1 this gives "android:switcher:v:1", the form FragmentPagerAdapter
   * uses, so lookups depend on the two matching.
   */
  static String makeFragmentName(int viewId, long index) {
    return "android:switcher:" + viewId + ":" + index;
  }
}
