/*
 * Turns the activity_add_edit_time_axis layout into a typed holder of its views. inflate builds
 * the view tree from the layout and passes its root to bind. bind finds every id-tagged view under
 * that root, wraps the include5 view in a ToolbarBinding, and hands all of them to the private
 * constructor. The result keeps one final reference per view, so callers reach widgets through
 * fields instead of repeated lookups. If any view that bind expects is absent, no binding is built
 * and a NullPointerException naming that id is thrown instead.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.pelsarix.timeaxis.R;

/**
 * Instances exist only through inflate or bind, since the constructor is private; each field is
 * assigned once and refers to a view inside the tree returned by getRoot.
 */
public final class ActivityAddEditTimeAxisBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the one method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final AppCompatTextView appCompatTextView8;

  @NonNull
  public final AppCompatTextView appcompattextview1;

  @NonNull
  public final AppCompatTextView appcompattextview2;

  @NonNull
  public final AppCompatTextView appcompattextview3;

  @NonNull
  public final AppCompatTextView appcompattextview4;

  @NonNull
  public final AppCompatTextView appcompattextview5;

  @NonNull
  public final AppCompatTextView appcompattextview6;

  @NonNull
  public final AppCompatTextView appcompattextview7;

  @NonNull
  public final AppCompatTextView appcompattextview8;

  @NonNull
  public final AppCompatTextView appcompattextview9;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatCheckBox cbtnEndTime;

  @NonNull
  public final AppCompatCheckBox cbtnEventReminder;

  @NonNull
  public final AppCompatCheckedTextView checkTvTop;

  @NonNull
  public final ConstraintLayout clAnimateEffect;

  @NonNull
  public final ConstraintLayout clCustomBackground;

  @NonNull
  public final ConstraintLayout clDisplayUnit;

  @NonNull
  public final ConstraintLayout clEndTime;

  @NonNull
  public final ConstraintLayout clEventReminder;

  @NonNull
  public final ConstraintLayout clReminderTime;

  @NonNull
  public final ConstraintLayout clRepeat;

  @NonNull
  public final ConstraintLayout clRingtone;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatTextView distance;

  @NonNull
  public final AppCompatEditText edtEvent;

  /**
   * Holds a nested ToolbarBinding rather than a View, so the views inside include5 are reached
   * through that binding's own fields.
   */
  @NonNull
  public final ToolbarBinding include5;

  @NonNull
  public final AppCompatRadioButton rbtnLunarCalendar;

  @NonNull
  public final AppCompatRadioButton rbtnSolarCalendar;

  @NonNull
  public final RadioGroup rgCalendar;

  @NonNull
  public final AppCompatTextView tvAnimateEffect;

  @NonNull
  public final AppCompatTextView tvCancelTime;

  @NonNull
  public final AppCompatTextView tvCustomBackground;

  @NonNull
  public final AppCompatTextView tvDisplayUnit;

  @NonNull
  public final AppCompatTextView tvReminderTime;

  @NonNull
  public final AppCompatTextView tvRepeat;

  @NonNull
  public final AppCompatTextView tvRingtone;

  @NonNull
  public final AppCompatTextView tvTargetTime;

  private ActivityAddEditTimeAxisBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adView, @NonNull AppCompatTextView appCompatTextView8,
      @NonNull AppCompatTextView appcompattextview1, @NonNull AppCompatTextView appcompattextview2,
      @NonNull AppCompatTextView appcompattextview3, @NonNull AppCompatTextView appcompattextview4,
      @NonNull AppCompatTextView appcompattextview5, @NonNull AppCompatTextView appcompattextview6,
      @NonNull AppCompatTextView appcompattextview7, @NonNull AppCompatTextView appcompattextview8,
      @NonNull AppCompatTextView appcompattextview9, @NonNull AppCompatTextView btnDelete,
      @NonNull AppCompatCheckBox cbtnEndTime, @NonNull AppCompatCheckBox cbtnEventReminder,
      @NonNull AppCompatCheckedTextView checkTvTop,
      @NonNull ConstraintLayout clAnimateEffect,
      @NonNull ConstraintLayout clCustomBackground, @NonNull ConstraintLayout clDisplayUnit,
      @NonNull ConstraintLayout clEndTime, @NonNull ConstraintLayout clEventReminder,
      @NonNull ConstraintLayout clReminderTime, @NonNull ConstraintLayout clRepeat,
      @NonNull ConstraintLayout clRingtone, @NonNull ConstraintLayout constraintLayout,
      @NonNull AppCompatTextView distance, @NonNull AppCompatEditText edtEvent,
      @NonNull ToolbarBinding include5, @NonNull AppCompatRadioButton rbtnLunarCalendar,
      @NonNull AppCompatRadioButton rbtnSolarCalendar, @NonNull RadioGroup rgCalendar,
      @NonNull AppCompatTextView tvAnimateEffect, @NonNull AppCompatTextView tvCancelTime,
      @NonNull AppCompatTextView tvCustomBackground, @NonNull AppCompatTextView tvDisplayUnit,
      @NonNull AppCompatTextView tvReminderTime, @NonNull AppCompatTextView tvRepeat,
      @NonNull AppCompatTextView tvRingtone, @NonNull AppCompatTextView tvTargetTime) {
    this.rootView = rootView;
    this.adView = adView;
    this.appCompatTextView8 = appCompatTextView8;
    this.appcompattextview1 = appcompattextview1;
    this.appcompattextview2 = appcompattextview2;
    this.appcompattextview3 = appcompattextview3;
    this.appcompattextview4 = appcompattextview4;
    this.appcompattextview5 = appcompattextview5;
    this.appcompattextview6 = appcompattextview6;
    this.appcompattextview7 = appcompattextview7;
    this.appcompattextview8 = appcompattextview8;
    this.appcompattextview9 = appcompattextview9;
    this.btnDelete = btnDelete;
    this.cbtnEndTime = cbtnEndTime;
    this.cbtnEventReminder = cbtnEventReminder;
    this.checkTvTop = checkTvTop;
    this.clAnimateEffect = clAnimateEffect;
    this.clCustomBackground = clCustomBackground;
    this.clDisplayUnit = clDisplayUnit;
    this.clEndTime = clEndTime;
    this.clEventReminder = clEventReminder;
    this.clReminderTime = clReminderTime;
    this.clRepeat = clRepeat;
    this.clRingtone = clRingtone;
    this.constraintLayout = constraintLayout;
    this.distance = distance;
    this.edtEvent = edtEvent;
    this.include5 = include5;
    this.rbtnLunarCalendar = rbtnLunarCalendar;
    this.rbtnSolarCalendar = rbtnSolarCalendar;
    this.rgCalendar = rgCalendar;
    this.tvAnimateEffect = tvAnimateEffect;
    this.tvCancelTime = tvCancelTime;
    this.tvCustomBackground = tvCustomBackground;
    this.tvDisplayUnit = tvDisplayUnit;
    this.tvReminderTime = tvReminderTime;
    this.tvRepeat = tvRepeat;
    this.tvRingtone = tvRingtone;
    this.tvTargetTime = tvTargetTime;
  }

  /**
   * Returns the ConstraintLayout that was passed to bind, the top of the tree under which all the
   * public fields' views were found.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout parameters from a container and is left
   * detached for the caller to place.
   */
  @NonNull
  public static ActivityAddEditTimeAxisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, otherwise parent.addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityAddEditTimeAxisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root. With true, LayoutInflater would
    // return parent instead, and bind would then search under parent and cast parent to
    // ConstraintLayout. parent is still passed so the root's layout attributes are resolved
    // against it.
    View root = inflater.inflate(R.layout.activity_add_edit_time_axis, parent, false);
    // Attaching is done by hand after inflation, so the caller's choice still takes effect while
    // root remains the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added to parent when attachToParent is true stays
    // attached.
    return bind(root);
  }

  /**
   * Works on any tree whose root is this layout's root, not only one from inflate. Lookups run in
   * a fixed order from adView to tvTargetTime, so when several views are missing only the first in
   * that order is named.
   */
  @NonNull
  public static ActivityAddEditTimeAxisBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported.
    int id;
    // The labeled block is the only route to the throw below. The success path returns from inside
    // it, and every break jumps past that return. Java keeps labels and variables in separate
    // namespaces, so the String missingId declared after the block does not clash with this label.
    missingId: {
      // id is set before each lookup so that, at a break, it still holds the id of the view that
      // was not found. Each per-view step below repeats this assign, look up, check pattern.
      id = R.id.adView;
      // findChildViewById returns null when no view with this id is found under rootView. Its
      // result is generic, so a view of some other class would fail here with ClassCastException
      // rather than be reported as missing.
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        // Leaving here skips the remaining lookups and the constructor, so a partly filled binding
        // is never returned.
        break missingId;
      }

      id = R.id.appCompatTextView8;
      AppCompatTextView appCompatTextView8 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView8 == null) {
        break missingId;
      }

      id = R.id.appcompattextview1;
      AppCompatTextView appcompattextview1 = ViewBindings.findChildViewById(rootView, id);
      if (appcompattextview1 == null) {
        break missingId;
      }

      id = R.id.appcompattextview2;
      AppCompatTextView appcompattextview2 = ViewBindings.findChildViewById(rootView, id);
      if (appcompattextview2 == null) {
        break missingId;
      }

      id = R.id.appcompattextview3;
      AppCompatTextView appcompattextview3 = ViewBindings.findChildViewById(rootView, id);
      if (appcompattextview3 == null) {
        break missingId;
      }

      id = R.id.appcompattextview4;
      AppCompatTextView appcompattextview4 = ViewBindings.findChildViewById(rootView, id);
      if (appcompattextview4 == null) {
        break missingId;
      }

      id = R.id.appcompattextview5;
      AppCompatTextView appcompattextview5 = ViewBindings.findChildViewById(rootView, id);
      if (appcompattextview5 == null) {
        break missingId;
      }

      id = R.id.appcompattextview6;
      AppCompatTextView appcompattextview6 = ViewBindings.findChildViewById(rootView, id);
      if (appcompattextview6 == null) {
        break missingId;
      }

      id = R.id.appcompattextview7;
      AppCompatTextView appcompattextview7 = ViewBindings.findChildViewById(rootView, id);
      if (appcompattextview7 == null) {
        break missingId;
      }

      id = R.id.appcompattextview8;
      AppCompatTextView appcompattextview8 = ViewBindings.findChildViewById(rootView, id);
      if (appcompattextview8 == null) {
        break missingId;
      }

      id = R.id.appcompattextview9;
      AppCompatTextView appcompattextview9 = ViewBindings.findChildViewById(rootView, id);
      if (appcompattextview9 == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cbtn_endTime;
      AppCompatCheckBox cbtnEndTime = ViewBindings.findChildViewById(rootView, id);
      if (cbtnEndTime == null) {
        break missingId;
      }

      id = R.id.cbtn_event_reminder;
      AppCompatCheckBox cbtnEventReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbtnEventReminder == null) {
        break missingId;
      }

      id = R.id.check_tv_top;
      AppCompatCheckedTextView checkTvTop = ViewBindings.findChildViewById(rootView, id);
      if (checkTvTop == null) {
        break missingId;
      }

      id = R.id.cl_animate_effect;
      ConstraintLayout clAnimateEffect = ViewBindings.findChildViewById(rootView, id);
      if (clAnimateEffect == null) {
        break missingId;
      }

      id = R.id.cl_custom_background;
      ConstraintLayout clCustomBackground = ViewBindings.findChildViewById(rootView, id);
      if (clCustomBackground == null) {
        break missingId;
      }

      id = R.id.cl_display_unit;
      ConstraintLayout clDisplayUnit = ViewBindings.findChildViewById(rootView, id);
      if (clDisplayUnit == null) {
        break missingId;
      }

      id = R.id.cl_endTime;
      ConstraintLayout clEndTime = ViewBindings.findChildViewById(rootView, id);
      if (clEndTime == null) {
        break missingId;
      }

      id = R.id.cl_event_reminder;
      ConstraintLayout clEventReminder = ViewBindings.findChildViewById(rootView, id);
      if (clEventReminder == null) {
        break missingId;
      }

      id = R.id.cl_reminder_time;
      ConstraintLayout clReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (clReminderTime == null) {
        break missingId;
      }

      id = R.id.cl_repeat;
      ConstraintLayout clRepeat = ViewBindings.findChildViewById(rootView, id);
      if (clRepeat == null) {
        break missingId;
      }

      id = R.id.cl_ringtone;
      ConstraintLayout clRingtone = ViewBindings.findChildViewById(rootView, id);
      if (clRingtone == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.distance;
      AppCompatTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.edt_event;
      AppCompatEditText edtEvent = ViewBindings.findChildViewById(rootView, id);
      if (edtEvent == null) {
        break missingId;
      }

      id = R.id.include5;
      // Only null is checked here. Anything ToolbarBinding.bind then throws for the views inside
      // include5 propagates unchanged out of this method, since nothing here catches it.
      View include5 = ViewBindings.findChildViewById(rootView, id);
      if (include5 == null) {
        break missingId;
      }
      ToolbarBinding binding_include5 = ToolbarBinding.bind(include5);

      id = R.id.rbtn_lunar_calendar;
      AppCompatRadioButton rbtnLunarCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rbtnLunarCalendar == null) {
        break missingId;
      }

      id = R.id.rbtn_solar_calendar;
      AppCompatRadioButton rbtnSolarCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSolarCalendar == null) {
        break missingId;
      }

      id = R.id.rg_calendar;
      RadioGroup rgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rgCalendar == null) {
        break missingId;
      }

      id = R.id.tv_animate_effect;
      AppCompatTextView tvAnimateEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimateEffect == null) {
        break missingId;
      }

      id = R.id.tv_cancel_time;
      AppCompatTextView tvCancelTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelTime == null) {
        break missingId;
      }

      id = R.id.tv_custom_background;
      AppCompatTextView tvCustomBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomBackground == null) {
        break missingId;
      }

      id = R.id.tv_display_unit;
      AppCompatTextView tvDisplayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayUnit == null) {
        break missingId;
      }

      id = R.id.tv_reminder_time;
      AppCompatTextView tvReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTime == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      AppCompatTextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_ringtone;
      AppCompatTextView tvRingtone = ViewBindings.findChildViewById(rootView, id);
      if (tvRingtone == null) {
        break missingId;
      }

      // Last required view; only once it is found does control reach the return below.
      id = R.id.tv_target_time;
      AppCompatTextView tvTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTime == null) {
        break missingId;
      }

      // The cast is where a root that is not a ConstraintLayout fails with ClassCastException,
      // after all lookups have succeeded. binding_include5 is passed for include5 in place of the
      // raw View found earlier.
      return new ActivityAddEditTimeAxisBinding((ConstraintLayout) rootView, adView,
          appCompatTextView8, appcompattextview1, appcompattextview2, appcompattextview3,
          appcompattextview4, appcompattextview5, appcompattextview6, appcompattextview7,
          appcompattextview8, appcompattextview9, btnDelete, cbtnEndTime, cbtnEventReminder,
          checkTvTop, clAnimateEffect, clCustomBackground, clDisplayUnit, clEndTime,
          clEventReminder, clReminderTime, clRepeat, clRingtone, constraintLayout, distance,
          edtEvent, binding_include5, rbtnLunarCalendar, rbtnSolarCalendar, rgCalendar,
          tvAnimateEffect, tvCancelTime, tvCustomBackground, tvDisplayUnit, tvReminderTime,
          tvRepeat, tvRingtone, tvTargetTime);
    }
    // Converts the numeric id into its resource name, of the form package:type/entry. For example,
    // if btn_delete is missing, id last held R.id.btn_delete and the message ends in
    // id/btn_delete.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure comes at bind time, before any field could be read, rather than later as a null
    // dereference somewhere in the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
