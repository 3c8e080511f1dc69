/*
 * Binds item_rcl_liveevent_select, a ConstraintLayout root with one required text view. inflate
 * always routes through bind, which either finds tv_select_liveevent and returns the binding or
 * throws. An existing instance therefore always holds a non-null tvSelectLiveevent.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;

import com.pelsarix.timeaxis.R;

public final class ItemRclLiveeventSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvSelectLiveevent;

  private ItemRclLiveeventSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvSelectLiveevent) {
    this.rootView = rootView;
    this.tvSelectLiveevent = tvSelectLiveevent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclLiveeventSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclLiveeventSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root; attaching, when asked,
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rcl_liveevent_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclLiveeventSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missed lookup skip construction and fall through to the error
    // below, with id naming the missing view.
    missingId: {
      id = R.id.tv_select_liveevent;
      AppCompatTextView tvSelectLiveevent = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLiveevent == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ItemRclLiveeventSelectBinding((ConstraintLayout) rootView, tvSelectLiveevent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
