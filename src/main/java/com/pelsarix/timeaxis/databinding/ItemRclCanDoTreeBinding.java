/*
 * Binds item_rcl_can_do_tree, a LinearLayout root with two required text views, tvEvent and
 * tvTimes. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent, and then call bind. bind looks up the two views in order and builds the binding only
 * when both are found.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.LinearLayout;

import com.pelsarix.timeaxis.R;

public final class ItemRclCanDoTreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvEvent;

  @NonNull
  public final AppCompatTextView tvTimes;

  private ItemRclCanDoTreeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvEvent, @NonNull AppCompatTextView tvTimes) {
    this.rootView = rootView;
    this.tvEvent = tvEvent;
    this.tvTimes = tvTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclCanDoTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclCanDoTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root passed to bind; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rcl_can_do_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclCanDoTreeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a failed lookup leaves it naming the missing view; tv_event
    // is checked first, so if both are missing the error names tv_event.
    missingId: {
      id = R.id.tv_event;
      AppCompatTextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_times;
      AppCompatTextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemRclCanDoTreeBinding((LinearLayout) rootView, tvEvent, tvTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
