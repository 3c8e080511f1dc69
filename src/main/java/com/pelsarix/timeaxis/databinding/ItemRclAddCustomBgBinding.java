/*
 * Binds the item_rcl_add_custom_bg layout, whose root is an RCRelativeLayout holding one required
 * radio button. bind checks for that button, then builds the binding with the root serving both as
 * getRoot's value and as the ivBg field. inflate always goes through bind, so both creation paths
 * apply the same check.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonview.rclayout.RCRelativeLayout;

public final class ItemRclAddCustomBgBinding implements ViewBinding {
  @NonNull
  private final RCRelativeLayout rootView;

  @NonNull
  public final AppCompatRadioButton btnSelect;

  /**
   * Refers to the same object as rootView, since bind assigns the root view to both.
   */
  @NonNull
  public final RCRelativeLayout ivBg;

  private ItemRclAddCustomBgBinding(@NonNull RCRelativeLayout rootView,
      @NonNull AppCompatRadioButton btnSelect, @NonNull RCRelativeLayout ivBg) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public RCRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclAddCustomBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclAddCustomBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees the layout root; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_rcl_add_custom_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclAddCustomBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_select;
      AppCompatRadioButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      // No lookup is needed because ivBg is the root itself; the cast throws ClassCastException if
      // the root is not an RCRelativeLayout.
      RCRelativeLayout ivBg = (RCRelativeLayout) rootView;

      return new ItemRclAddCustomBgBinding((RCRelativeLayout) rootView, btnSelect, ivBg);
    }
    // Reached only when btn_select is absent, so id always holds R.id.btn_select here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
