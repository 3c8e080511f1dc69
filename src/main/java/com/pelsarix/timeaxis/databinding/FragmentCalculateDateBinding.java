/*
 * Holds typed references to the views of the fragment_calculate_date layout, so callers can use
 * them without looking each one up. A caller either has inflate build the layout, which then hands
 * its root to bind, or passes an already inflated root to bind directly. bind looks up every
 * required child by ID, in a fixed order, and fails on the first one that is missing. Only when
 * all twenty-seven children are found does it call the private constructor, so every public field
 * of an instance is non-null and fixed for its lifetime.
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
import android.widget.FrameLayout;

import com.pelsarix.timeaxis.R;

/**
 * Implements ViewBinding by exposing the layout root through getRoot; the other views are public
 * final fields set once at construction.
 */
public final class FragmentCalculateDateBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot; its type is ConstraintLayout
     * because bind casts the root view to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and the ones below are the children bind found under the root, each matched to
     * the view with the corresponding ID.
     */
    @NonNull
    public final AppCompatTextView appcompattextview;

    @NonNull
    public final AppCompatTextView btnCalculateDate;

    @NonNull
    public final ConstraintLayout clEndTime;

    @NonNull
    public final ConstraintLayout clStartTime;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * line1 and line2 are typed as plain View, so only View methods are available on them without
     * a cast.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final AppCompatTextView tvDay;

    @NonNull
    public final AppCompatTextView tvEndTime;

    @NonNull
    public final AppCompatTextView tvHour;

    @NonNull
    public final AppCompatTextView tvMinute;

    @NonNull
    public final AppCompatTextView tvMonth;

    @NonNull
    public final AppCompatTextView tvSecond;

    @NonNull
    public final AppCompatTextView tvStartTime;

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

    @NonNull
    public final AppCompatTextView tvWeek;

    @NonNull
    public final AppCompatTextView tvYear;

    /**
     * view1 to view3 are typed as AppCompatTextView despite their names, so text methods can be
     * called on them directly.
     */
    @NonNull
    public final AppCompatTextView view1;

    @NonNull
    public final AppCompatTextView view2;

    @NonNull
    public final AppCompatTextView view3;

    /**
     * Private, so the only way to get an instance is through bind, which passes the constructor
     * only non-null views.
     */
    private FragmentCalculateDateBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView appcompattextview,
            @NonNull AppCompatTextView btnCalculateDate,
            @NonNull ConstraintLayout clEndTime,
            @NonNull ConstraintLayout clStartTime,
            @NonNull FrameLayout frameLayout, @NonNull View line1, @NonNull View line2,
            @NonNull AppCompatTextView tvDay,
            @NonNull AppCompatTextView tvEndTime,
            @NonNull AppCompatTextView tvHour, @NonNull AppCompatTextView tvMinute,
            @NonNull AppCompatTextView tvMonth, @NonNull AppCompatTextView tvSecond,
            @NonNull AppCompatTextView tvStartTime, @NonNull AppCompatTextView tvTime1,
            @NonNull AppCompatTextView tvTime2, @NonNull AppCompatTextView tvTime3,
            @NonNull AppCompatTextView tvTime4, @NonNull AppCompatTextView tvUnit1,
            @NonNull AppCompatTextView tvUnit2, @NonNull AppCompatTextView tvUnit3,
            @NonNull AppCompatTextView tvUnit4, @NonNull AppCompatTextView tvWeek,
            @NonNull AppCompatTextView tvYear, @NonNull AppCompatTextView view1,
            @NonNull AppCompatTextView view2, @NonNull AppCompatTextView view3) {
        this.rootView = rootView;
        this.appcompattextview = appcompattextview;
        this.btnCalculateDate = btnCalculateDate;
        this.clEndTime = clEndTime;
        this.clStartTime = clStartTime;
        this.frameLayout = frameLayout;
        this.line1 = line1;
        this.line2 = line2;
        this.tvDay = tvDay;
        this.tvEndTime = tvEndTime;
        this.tvHour = tvHour;
        this.tvMinute = tvMinute;
        this.tvMonth = tvMonth;
        this.tvSecond = tvSecond;
        this.tvStartTime = tvStartTime;
        this.tvTime1 = tvTime1;
        this.tvTime2 = tvTime2;
        this.tvTime3 = tvTime3;
        this.tvTime4 = tvTime4;
        this.tvUnit1 = tvUnit1;
        this.tvUnit2 = tvUnit2;
        this.tvUnit3 = tvUnit3;
        this.tvUnit4 = tvUnit4;
        this.tvWeek = tvWeek;
        this.tvYear = tvYear;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
    }

    /**
     * Returns the same root that was passed to bind, typed as ConstraintLayout rather than the
     * plain View that the ViewBinding interface declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form that inflates with no parent and does not attach, so the caller must add
     * getRoot() to a view hierarchy itself.
     */
    @NonNull
    public static FragmentCalculateDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCalculateDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater can size the root against
        // the parent while this method decides the attaching itself; with attachToParent true,
        // parent must be non-null or the addView call below throws.
        View root = inflater.inflate(R.layout.fragment_calculate_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate forms end here, so a layout missing a required view fails in bind, after
        // the root may already have been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentCalculateDateBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // view that was not found.
        int id;
        // Each lookup sets id and then breaks out of this block if the view is absent; the success
        // path returns from inside the block, so the code after it runs only when a view is
        // missing.
        missingId: {
            // Lookups run in the same order as the fields, so when several views are absent, only
            // the first one in this order is reported.
            id = R.id.appcompattextview;
            AppCompatTextView appcompattextview = ViewBindings.findChildViewById(rootView, id);
            if (appcompattextview == null) {
                break missingId;
            }

            id = R.id.btn_calculate_date;
            AppCompatTextView btnCalculateDate = ViewBindings.findChildViewById(rootView, id);
            if (btnCalculateDate == null) {
                break missingId;
            }

            id = R.id.cl_end_time;
            ConstraintLayout clEndTime = ViewBindings.findChildViewById(rootView, id);
            if (clEndTime == null) {
                break missingId;
            }

            id = R.id.cl_start_time;
            ConstraintLayout clStartTime = ViewBindings.findChildViewById(rootView, id);
            if (clStartTime == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.tv_day;
            AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            AppCompatTextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_hour;
            AppCompatTextView tvHour = ViewBindings.findChildViewById(rootView, id);
            if (tvHour == null) {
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

            id = R.id.tv_second;
            AppCompatTextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            AppCompatTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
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

            // The root must actually be a ConstraintLayout, or this cast throws
            // ClassCastException. The arguments must follow the constructor's parameter order;
            // most share the type AppCompatTextView, so swapping two would still compile but would
            // bind the wrong views.
            return new FragmentCalculateDateBinding((ConstraintLayout) rootView, appcompattextview,
                    btnCalculateDate, clEndTime, clStartTime, frameLayout, line1, line2, tvDay,
                    tvEndTime, tvHour, tvMinute, tvMonth, tvSecond, tvStartTime, tvTime1, tvTime2,
                    tvTime3, tvTime4, tvUnit1, tvUnit2, tvUnit3, tvUnit4, tvWeek, tvYear, view1,
                    view2, view3);
        }
        // Turns the numeric ID left by the break into its full resource name, of the form
        // package:id/entry; for example, if tv_hour were absent, the name would end in id/tv_hour.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, which keeps the @NonNull promise on bind and on both
        // inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
