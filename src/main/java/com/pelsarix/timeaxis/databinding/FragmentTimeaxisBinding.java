/*
 * Wraps the inflated fragment_timeaxis layout and holds typed references to its six required child
 * views, two of them nested bindings for included layouts. Both inflate overloads end in bind, and
 * bind can also be called on an existing view. The constructor is private, so every instance has
 * passed bind's lookups. The fields are final, so a binding stays tied to one view tree.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;

import com.pelsarix.timeaxis.R;
import com.pelsarix.timeaxis.commonview.CircleImageView;

public final class FragmentTimeaxisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddTimeaxis;

  @NonNull
  public final TimeEventBinding includeTimeEvent;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final CircleImageView ivBg;

  @NonNull
  public final RecyclerView rclTimeaxisList;

  @NonNull
  public final AppCompatTextView tvTipDrag;

  private FragmentTimeaxisBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddTimeaxis, @NonNull TimeEventBinding includeTimeEvent,
      @NonNull ToolbarBinding includeToolbar, @NonNull CircleImageView ivBg,
      @NonNull RecyclerView rclTimeaxisList, @NonNull AppCompatTextView tvTipDrag) {
    this.rootView = rootView;
    this.btnAddTimeaxis = btnAddTimeaxis;
    this.includeTimeEvent = includeTimeEvent;
    this.includeToolbar = includeToolbar;
    this.ivBg = ivBg;
    this.rclTimeaxisList = rclTimeaxisList;
    this.tvTipDrag = tvTipDrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeaxisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeaxisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent, when given, only supplies layout params and
    // bind receives the layout's own root; if attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_timeaxis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeaxisBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when one fails and breaks out of the
    // labelled block, id names the missing view; checking stops at the first failure.
    missingId: {
      id = R.id.btn_add_timeaxis;
      AppCompatButton btnAddTimeaxis = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTimeaxis == null) {
        break missingId;
      }

      id = R.id.include_time_event;
      View includeTimeEvent = ViewBindings.findChildViewById(rootView, id);
      if (includeTimeEvent == null) {
        break missingId;
      }
      // The included layout's root goes to that layout's own bind, which runs its own
      // required-view checks.
      TimeEventBinding binding_includeTimeEvent = TimeEventBinding.bind(includeTimeEvent);

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.iv_bg;
      CircleImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rcl_timeaxis_list;
      RecyclerView rclTimeaxisList = ViewBindings.findChildViewById(rootView, id);
      if (rclTimeaxisList == null) {
        break missingId;
      }

      id = R.id.tv_tip_drag;
      AppCompatTextView tvTipDrag = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDrag == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // the missing-view error.
      return new FragmentTimeaxisBinding((ConstraintLayout) rootView, btnAddTimeaxis,
          binding_includeTimeEvent, binding_includeToolbar, ivBg, rclTimeaxisList, tvTipDrag);
    }
    // For example, if include_toolbar is absent, id still holds R.id.include_toolbar and the
    // message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
