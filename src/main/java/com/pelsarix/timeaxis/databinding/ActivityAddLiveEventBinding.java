/*
 * Builds a typed view holder for the activity_add_live_event layout, in the same way as the
 * binding above. inflate creates the tree; bind finds each required view by id, wraps
 * include_toolbar in a ToolbarBinding and hands the results to the private constructor. A missing
 * view stops the build and throws a NullPointerException naming its id.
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

public final class ActivityAddLiveEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView10;

  @NonNull
  public final AppCompatButton btnAdd;

  /**
   * Typed as ToolbarBinding, not View, even though the id lookup in bind yields a plain View that
   * is then wrapped.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final RecyclerView rclLiveeventList;

  @NonNull
  public final RecyclerView rclLiveeventSelect;

  private ActivityAddLiveEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView10, @NonNull AppCompatButton btnAdd,
      @NonNull ToolbarBinding includeToolbar, @NonNull RecyclerView rclLiveeventList,
      @NonNull RecyclerView rclLiveeventSelect) {
    this.rootView = rootView;
    this.appCompatTextView10 = appCompatTextView10;
    this.btnAdd = btnAdd;
    this.includeToolbar = includeToolbar;
    this.rclLiveeventList = rclLiveeventList;
    this.rclLiveeventSelect = rclLiveeventSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddLiveEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddLiveEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own root, so bind can cast it; attachment is then done by
    // hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_live_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddLiveEventBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.appCompatTextView10;
      AppCompatTextView appCompatTextView10 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView10 == null) {
        break missingId;
      }

      id = R.id.btn_add;
      AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Anything ToolbarBinding.bind throws escapes unchanged, since nothing here catches it.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.rcl_liveevent_list;
      RecyclerView rclLiveeventList = ViewBindings.findChildViewById(rootView, id);
      if (rclLiveeventList == null) {
        break missingId;
      }

      id = R.id.rcl_liveevent_select;
      RecyclerView rclLiveeventSelect = ViewBindings.findChildViewById(rootView, id);
      if (rclLiveeventSelect == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has already passed.
      return new ActivityAddLiveEventBinding((ConstraintLayout) rootView, appCompatTextView10,
          btnAdd, binding_includeToolbar, rclLiveeventList, rclLiveeventSelect);
    }
    // id still holds the last id tried. For example, if appCompatTextView10, btn_add and
    // include_toolbar were found but rcl_liveevent_list was not, the message names
    // rcl_liveevent_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
