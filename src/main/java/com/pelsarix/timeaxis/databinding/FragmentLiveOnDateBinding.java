/*
 * Wraps the views of the fragment_live_on_date layout in one object so callers reach each one
 * through a typed, non-null field instead of repeated lookups. The inflate methods build the view
 * tree and pass its root to bind. bind looks up every id under that root in a fixed order and
 * stops at the first one that is absent. It builds the object only after all 35 lookups succeed,
 * so every field is set exactly once and none is null. The class keeps no mutable state; each call
 * to inflate or bind returns a new instance over the given views.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;

import com.pelsarix.timeaxis.R;

@SuppressWarnings("all")
public final class FragmentLiveOnDateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which hands it back as a NestedScrollView. bind
   * casts the root to that type, so a layout whose outermost element is another class fails with a
   * ClassCastException before any object exists.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Public fields here are final and assigned only by the private constructor. Callers can read
   * them directly, and they can never be reassigned to point elsewhere.
   */
  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final ConstraintLayout clDay;

  @NonNull
  public final ConstraintLayout clHour;

  @NonNull
  public final ConstraintLayout clMinute;

  @NonNull
  public final ConstraintLayout clMonth;

  @NonNull
  public final ConstraintLayout clWeek;

  @NonNull
  public final ConstraintLayout clYear;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Typed as plain View, unlike most fields here. Any widget class at line_horizental1 is accepted
   * without a cast failure.
   */
  @NonNull
  public final View lineHorizental1;

  @NonNull
  public final View lineHorizental2;

  @NonNull
  public final View lineVertical;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvDayWeek;

  @NonNull
  public final AppCompatTextView tvHour;

  @NonNull
  public final AppCompatTextView tvLiveMonth;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvMinute;

  @NonNull
  public final AppCompatTextView tvMonth;

  @NonNull
  public final AppCompatTextView tvTime2;

  @NonNull
  public final AppCompatTextView tvTime3;

  @NonNull
  public final AppCompatTextView tvTime4;

  @NonNull
  public final AppCompatTextView tvUnit2;

  @NonNull
  public final AppCompatTextView tvUnit3;

  @NonNull
  public final AppCompatTextView tvUnit4;

  @NonNull
  public final AppCompatTextView tvUnitDay;

  @NonNull
  public final AppCompatTextView tvUnitHour;

  @NonNull
  public final AppCompatTextView tvUnitMinute;

  @NonNull
  public final AppCompatTextView tvUnitMonth;

  @NonNull
  public final AppCompatTextView tvUnitWeek;

  @NonNull
  public final AppCompatTextView tvUnitYear;

  @NonNull
  public final AppCompatTextView tvWeek;

  @NonNull
  public final AppCompatTextView tvYear;

  /**
   * Typed AppCompatTextView even though the name says view. Whatever sits at R.id.view2 must be
   * that class, or the assignment in bind throws a ClassCastException rather than yielding null.
   */
  @NonNull
  public final AppCompatTextView view2;

  @NonNull
  public final AppCompatTextView view3;

  /**
   * Private, so bind is the only way to make an instance. Because bind calls this only after every
   * lookup returned a view, the NonNull markings on the parameters actually hold.
   */
  private FragmentLiveOnDateBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatButton btnAdd,
      @NonNull ConstraintLayout clDay, @NonNull ConstraintLayout clHour,
      @NonNull ConstraintLayout clMinute, @NonNull ConstraintLayout clMonth,
      @NonNull ConstraintLayout clWeek, @NonNull ConstraintLayout clYear,
      @NonNull ConstraintLayout constraintLayout2, @NonNull View lineHorizental1,
      @NonNull View lineHorizental2, @NonNull View lineVertical, @NonNull AppCompatTextView tvDay,
      @NonNull AppCompatTextView tvDayWeek, @NonNull AppCompatTextView tvHour,
      @NonNull AppCompatTextView tvLiveMonth, @NonNull AppCompatTextView tvLocation,
      @NonNull AppCompatTextView tvMinute, @NonNull AppCompatTextView tvMonth,
      @NonNull AppCompatTextView tvTime2, @NonNull AppCompatTextView tvTime3,
      @NonNull AppCompatTextView tvTime4, @NonNull AppCompatTextView tvUnit2,
      @NonNull AppCompatTextView tvUnit3, @NonNull AppCompatTextView tvUnit4,
      @NonNull AppCompatTextView tvUnitDay, @NonNull AppCompatTextView tvUnitHour,
      @NonNull AppCompatTextView tvUnitMinute, @NonNull AppCompatTextView tvUnitMonth,
      @NonNull AppCompatTextView tvUnitWeek, @NonNull AppCompatTextView tvUnitYear,
      @NonNull AppCompatTextView tvWeek, @NonNull AppCompatTextView tvYear,
      @NonNull AppCompatTextView view2, @NonNull AppCompatTextView view3) {
    // Each parameter goes into the field of the same name. bind passes the arguments in that same
    // order, so adding a view means changing the field, the parameter, the assignment and the bind
    // call together.
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.btnAdd = btnAdd;
    this.clDay = clDay;
    this.clHour = clHour;
    this.clMinute = clMinute;
    this.clMonth = clMonth;
    this.clWeek = clWeek;
    this.clYear = clYear;
    this.constraintLayout2 = constraintLayout2;
    this.lineHorizental1 = lineHorizental1;
    this.lineHorizental2 = lineHorizental2;
    this.lineVertical = lineVertical;
    this.tvDay = tvDay;
    this.tvDayWeek = tvDayWeek;
    this.tvHour = tvHour;
    this.tvLiveMonth = tvLiveMonth;
    this.tvLocation = tvLocation;
    this.tvMinute = tvMinute;
    this.tvMonth = tvMonth;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
    this.tvTime4 = tvTime4;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
    this.tvUnit4 = tvUnit4;
    this.tvUnitDay = tvUnitDay;
    this.tvUnitHour = tvUnitHour;
    this.tvUnitMinute = tvUnitMinute;
    this.tvUnitMonth = tvUnitMonth;
    this.tvUnitWeek = tvUnitWeek;
    this.tvUnitYear = tvUnitYear;
    this.tvWeek = tvWeek;
    this.tvYear = tvYear;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * Narrows the return type from View, as declared by ViewBinding, to NestedScrollView. Callers
   * can use scroll-view methods without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. Without a parent, the root's
   * layout_ attributes are not turned into LayoutParams, because LayoutInflater needs a parent to
   * build them.
   */
  @NonNull
  public static FragmentLiveOnDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveOnDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false. LayoutInflater then builds LayoutParams suited
    // to the parent without adding the view to it, and the next step decides whether to add it.
    View root = inflater.inflate(R.layout.fragment_live_on_date, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since the parent is dereferenced
    // here. The root is added before bind runs, so it is already in the parent when the lookups
    // start.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveOnDateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // Every successful lookup falls through to the return at the end of this block. Only a break
    // can reach the code after the block.
    missingId: {
      // id is overwritten before each lookup, so after a break it holds the id of the lookup that
      // failed. The order of these steps decides which id gets reported when several are missing.
      id = R.id.appCompatTextView;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when nothing
      // there has the id. The result is cast to the declared local type.
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.btn_add;
      AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.cl_day;
      ConstraintLayout clDay = ViewBindings.findChildViewById(rootView, id);
      if (clDay == null) {
        break missingId;
      }

      id = R.id.cl_hour;
      ConstraintLayout clHour = ViewBindings.findChildViewById(rootView, id);
      if (clHour == null) {
        break missingId;
      }

      id = R.id.cl_minute;
      ConstraintLayout clMinute = ViewBindings.findChildViewById(rootView, id);
      if (clMinute == null) {
        break missingId;
      }

      id = R.id.cl_month;
      ConstraintLayout clMonth = ViewBindings.findChildViewById(rootView, id);
      if (clMonth == null) {
        break missingId;
      }

      id = R.id.cl_week;
      ConstraintLayout clWeek = ViewBindings.findChildViewById(rootView, id);
      if (clWeek == null) {
        break missingId;
      }

      id = R.id.cl_year;
      ConstraintLayout clYear = ViewBindings.findChildViewById(rootView, id);
      if (clYear == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.line_horizental1;
      View lineHorizental1 = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizental1 == null) {
        break missingId;
      }

      id = R.id.line_horizental2;
      View lineHorizental2 = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizental2 == null) {
        break missingId;
      }

      id = R.id.line_vertical;
      View lineVertical = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical == null) {
        break missingId;
      }

      id = R.id.tv_day;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_week;
      AppCompatTextView tvDayWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDayWeek == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      AppCompatTextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_live_month;
      AppCompatTextView tvLiveMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveMonth == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      AppCompatTextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_month;
      AppCompatTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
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

      id = R.id.tv_unit_day;
      AppCompatTextView tvUnitDay = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitDay == null) {
        break missingId;
      }

      id = R.id.tv_unit_hour;
      AppCompatTextView tvUnitHour = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitHour == null) {
        break missingId;
      }

      id = R.id.tv_unit_minute;
      AppCompatTextView tvUnitMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMinute == null) {
        break missingId;
      }

      id = R.id.tv_unit_month;
      AppCompatTextView tvUnitMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMonth == null) {
        break missingId;
      }

      id = R.id.tv_unit_week;
      AppCompatTextView tvUnitWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitWeek == null) {
        break missingId;
      }

      id = R.id.tv_unit_year;
      AppCompatTextView tvUnitYear = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitYear == null) {
        break missingId;
      }

      id = R.id.tv_week;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_year;
      AppCompatTextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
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

      // Reached only when all lookups succeeded.
      return new FragmentLiveOnDateBinding((NestedScrollView) rootView, appCompatTextView, btnAdd,
          clDay, clHour, clMinute, clMonth, clWeek, clYear, constraintLayout2, lineHorizental1,
          lineHorizental2, lineVertical, tvDay, tvDayWeek, tvHour, tvLiveMonth, tvLocation,
          tvMinute, tvMonth, tvTime2, tvTime3, tvTime4, tvUnit2, tvUnit3, tvUnit4, tvUnitDay,
          tvUnitHour, tvUnitMinute, tvUnitMonth, tvUnitWeek, tvUnitYear, tvWeek, tvYear, view2,
          view3);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if every
    // view up to tv_day exists but tv_day does not, id is R.id.tv_day and the message ends with
    // the app package followed by :id/tv_day.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never holds a half-filled binding. The
    // exception type is NullPointerException, not a checked exception, so callers are not made to
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
