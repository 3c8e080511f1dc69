/*
 * Binds item_rcl_timeaxis_list, a ConstraintLayout root with fifteen required descendants. These
 * are two buttons, a nested ConstraintLayout, a FrameLayout, a Guideline and ten text views, eight
 * of them in numbered time and unit sets of four. Both inflate overloads inflate unattached,
 * optionally add the root to the parent, and hand it to bind. bind looks each view up in a fixed
 * order and constructs the binding only after all fifteen are found, so any instance holds
 * non-null references to every one. The fields are final, so a binding never switches view trees.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.FrameLayout;

import com.pelsarix.timeaxis.R;

public final class ItemRclTimeaxisListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnSortChange;

  /**
   * Found by ID among the root's children, so it is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout fl;

  /**
   * A ConstraintLayout helper view, bound like the others; its absence fails bind the same way.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView tvEvent;

  @NonNull
  public final AppCompatTextView tvTargetTime;

  @NonNull
  public final AppCompatTextView tvTime1;

  @NonNull
  public final AppCompatTextView tvTime2;

  @NonNull
  public final AppCompatTextView tvTime3;

  @NonNull
  public final AppCompatTextView tvTime4;

  @NonNull
  public final AppCompatTextView tvUnit1;

  @NonNull
  public final AppCompatTextView tvUnit2;

  @NonNull
  public final AppCompatTextView tvUnit3;

  @NonNull
  public final AppCompatTextView tvUnit4;

  /**
   * Parameter order matches the field order and the argument order in bind. Most parameters share
   * the type AppCompatTextView, so swapping two arguments would still compile but wire the wrong
   * views.
   */
  private ItemRclTimeaxisListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDelete, @NonNull AppCompatButton btnSortChange,
      @NonNull ConstraintLayout clContainer, @NonNull FrameLayout fl, @NonNull Guideline guideline,
      @NonNull AppCompatTextView tvEvent, @NonNull AppCompatTextView tvTargetTime,
      @NonNull AppCompatTextView tvTime1, @NonNull AppCompatTextView tvTime2,
      @NonNull AppCompatTextView tvTime3, @NonNull AppCompatTextView tvTime4,
      @NonNull AppCompatTextView tvUnit1, @NonNull AppCompatTextView tvUnit2,
      @NonNull AppCompatTextView tvUnit3, @NonNull AppCompatTextView tvUnit4) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSortChange = btnSortChange;
    this.clContainer = clContainer;
    this.fl = fl;
    this.guideline = guideline;
    this.tvEvent = tvEvent;
    this.tvTargetTime = tvTargetTime;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
    this.tvTime4 = tvTime4;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
    this.tvUnit4 = tvUnit4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclTimeaxisListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclTimeaxisListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself for bind; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_rcl_timeaxis_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclTimeaxisListBinding bind(@NonNull View rootView) {
    int id;
    // The fifteen lookups run in declaration order, each first storing its ID in id; the first
    // null breaks out, so only the earliest missing view is reported even if several are absent.
    missingId: {
      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_sort_change;
      AppCompatButton btnSortChange = ViewBindings.findChildViewById(rootView, id);
      if (btnSortChange == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tv_event;
      AppCompatTextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_target_time;
      AppCompatTextView tvTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTime == null) {
        break missingId;
      }

      // The time views and the unit views are looked up as separate sets, times first, so tv_time1
      // to tv_time4 are all checked before any tv_unit.
      id = R.id.tv_time1;
      AppCompatTextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time2;
      AppCompatTextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tv_time3;
      AppCompatTextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      id = R.id.tv_time4;
      AppCompatTextView tvTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime4 == null) {
        break missingId;
      }

      id = R.id.tv_unit1;
      AppCompatTextView tvUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit1 == null) {
        break missingId;
      }

      id = R.id.tv_unit2;
      AppCompatTextView tvUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit2 == null) {
        break missingId;
      }

      id = R.id.tv_unit3;
      AppCompatTextView tvUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit3 == null) {
        break missingId;
      }

      id = R.id.tv_unit4;
      AppCompatTextView tvUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit4 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // here, after all lookups have succeeded.
      return new ItemRclTimeaxisListBinding((ConstraintLayout) rootView, btnDelete, btnSortChange,
          clContainer, fl, guideline, tvEvent, tvTargetTime, tvTime1, tvTime2, tvTime3, tvTime4,
          tvUnit1, tvUnit2, tvUnit3, tvUnit4);
    }
    // For example, if only tv_unit3 is missing, the first thirteen lookups pass, id holds
    // R.id.tv_unit3, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
