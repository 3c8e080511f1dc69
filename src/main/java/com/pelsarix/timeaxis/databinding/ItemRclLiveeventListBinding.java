/*
 * Binds item_rcl_liveevent_list, whose whole layout is one AppCompatTextView. With no children to
 * find, bind uses the root as both getRoot's value and tvLiveevent, so both always refer to the
 * same view.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.pelsarix.timeaxis.R;

public final class ItemRclLiveeventListBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvLiveevent;

  private ItemRclLiveeventListBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvLiveevent) {
    this.rootView = rootView;
    this.tvLiveevent = tvLiveevent;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclLiveeventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclLiveeventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the text view itself rather than the parent; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rcl_liveevent_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclLiveeventListBinding bind(@NonNull View rootView) {
    // Without a lookup step there is no missing-ID error, so a null view is reported as
    // NullPointerException with the message "rootView"; a root of another type fails at the cast
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView tvLiveevent = (AppCompatTextView) rootView;

    return new ItemRclLiveeventListBinding((AppCompatTextView) rootView, tvLiveevent);
  }
}
