/*
 * Holds typed references to the views of the time_event layout and builds them in one pass.
 * inflate creates the layout and hands its root to bind. bind looks up each child by id, stops at
 * the first one that is absent and throws with that id's resource name. A binding is built only
 * when every lookup succeeds. The root ConstraintLayout is stored twice: as the private root
 * returned by getRoot and as the public clHandleTimeTop.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.FrameLayout;

import com.pelsarix.timeaxis.R;

public final class TimeEventBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, because bind casts rootView itself into this field, so changes made
   * through either reference affect the one view.
   */
  public final ConstraintLayout clHandleTimeTop;

  public final AppCompatTextView distance;

  public final FrameLayout fl;

  public final AppCompatTextView tvDaytime;

  public final AppCompatTextView tvEvent;

  public final AppCompatTextView tvTime1;

  public final AppCompatTextView tvTime2;

  public final AppCompatTextView tvTime3;

  public final AppCompatTextView tvTime4;

  public final AppCompatTextView tvUnit1;

  public final AppCompatTextView tvUnit2;

  public final AppCompatTextView tvUnit3;

  public final AppCompatTextView tvUnit4;

  /**
   * Typed as AppCompatTextView like the tv fields, so the view carrying this id in the layout must
   * be of that type or the assignment in bind fails with a cast error.
   */
  public final AppCompatTextView view1;

  public final AppCompatTextView view2;

  public final AppCompatTextView view3;

  private TimeEventBinding(ConstraintLayout rootView, ConstraintLayout clHandleTimeTop,
      AppCompatTextView distance, FrameLayout fl, AppCompatTextView tvDaytime,
      AppCompatTextView tvEvent, AppCompatTextView tvTime1, AppCompatTextView tvTime2,
      AppCompatTextView tvTime3, AppCompatTextView tvTime4, AppCompatTextView tvUnit1,
      AppCompatTextView tvUnit2, AppCompatTextView tvUnit3, AppCompatTextView tvUnit4,
      AppCompatTextView view1, AppCompatTextView view2, AppCompatTextView view3) {
    this.rootView = rootView;
    this.clHandleTimeTop = clHandleTimeTop;
    this.distance = distance;
    this.fl = fl;
    this.tvDaytime = tvDaytime;
    this.tvEvent = tvEvent;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
    this.tvTime4 = tvTime4;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
    this.tvUnit4 = tvUnit4;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so the root gets no layout params from a container until it
   * is added somewhere.
   */
  public static TimeEventBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TimeEventBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and the view is
    // then added by hand so bind always receives the layout's own root rather than the parent.
    // When attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.time_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TimeEventBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      ConstraintLayout clHandleTimeTop = (ConstraintLayout) rootView;

      // Lookups run in a fixed order and stop at the first null. For example, if tv_time3 is
      // absent, distance through tv_time2 are found, id is left at R.id.tv_time3 and the later
      // views are never searched.
      id = R.id.distance;
      AppCompatTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.tv_daytime;
      AppCompatTextView tvDaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvDaytime == null) {
        break missingId;
      }

      id = R.id.tv_event;
      AppCompatTextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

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

      id = R.id.view1;
      AppCompatTextView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      AppCompatTextView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      AppCompatTextView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all fifteen child lookups returned non-null.
      return new TimeEventBinding((ConstraintLayout) rootView, clHandleTimeTop, distance, fl,
          tvDaytime, tvEvent, tvTime1, tvTime2, tvTime3, tvTime4, tvUnit1, tvUnit2, tvUnit3,
          tvUnit4, view1, view2, view3);
    }
    // getResourceName gives the package:type/entry form, so the example above yields a message
    // ending in id/tv_time3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
