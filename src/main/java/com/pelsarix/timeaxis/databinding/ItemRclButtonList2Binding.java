/*
 * Binds item_rcl_button_list2, a layout that is a single AppCompatButton with no children. bind
 * performs no child lookup: the root itself becomes both getRoot's value and btnShare, so the only
 * failures are a null view or a root of another type.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.pelsarix.timeaxis.R;

public final class ItemRclButtonList2Binding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  @NonNull
  public final AppCompatButton btnShare;

  private ItemRclButtonList2Binding(@NonNull AppCompatButton rootView,
      @NonNull AppCompatButton btnShare) {
    this.rootView = rootView;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclButtonList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclButtonList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rcl_button_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclButtonList2Binding bind(@NonNull View rootView) {
    // The root is used directly rather than through a lookup that would report a missing ID, so a
    // null view throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // btnShare and rootView hold the same object.
    AppCompatButton btnShare = (AppCompatButton) rootView;

    return new ItemRclButtonList2Binding((AppCompatButton) rootView, btnShare);
  }
}
