package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;

import com.pelsarix.timeaxis.R;

/**
 * Use the {@link ActivityTimeAxisDetailsBinding#inflate} or
 * {@link ActivityTimeAxisDetailsBinding#bind} methods to obtain an instance
 * for the layout ActivityTimeAxisDetails.
 *
 */
public final class ActivityTimeAxisDetailsBinding implements ViewBinding {
    /**
     * Root of the layout, exposed by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view &quot;cl_handle_time_top&quot; is bound to a field with the name clHandleTimeTop.
     */
    @NonNull
    public final ConstraintLayout clHandleTimeTop;

    /**
     * The view &quot;distance&quot; is bound to a field with the name distance.
     */
    @NonNull
    public final AppCompatTextView distance;

    /**
     * The view &quot;include5&quot; is bound to a field with the name include5.
     */
    @NonNull
    public final ToolbarBinding include5;

    /**
     * The view &quot;iv_bg&quot; is bound to a field with the name ivBg.
     */
    @NonNull
    public final AppCompatImageView ivBg;

    /**
     * The view &quot;tv_daytime&quot; is bound to a field with the name tvDaytime.
     */
    @NonNull
    public final AppCompatTextView tvDaytime;

    /**
     * The view &quot;tv_event&quot; is bound to a field with the name tvEvent.
     */
    @NonNull
    public final AppCompatTextView tvEvent;

    /**
     * The view &quot;tv_time1&quot; is bound to a field with the name tvTime1.
     */
    @NonNull
    public final AppCompatTextView tvTime1;

    /**
     * The view &quot;tv_time2&quot; is bound to a field with the name tvTime2.
     */
    @NonNull
    public final AppCompatTextView tvTime2;

    /**
     * The view &quot;tv_time3&quot; is bound to a field with the name tvTime3.
     */
    @NonNull
    public final AppCompatTextView tvTime3;

    /**
     * The view &quot;tv_time4&quot; is bound to a field with the name tvTime4.
     */
    @NonNull
    public final AppCompatTextView tvTime4;

    /**
     * The view &quot;tv_unit1&quot; is bound to a field with the name tvUnit1.
     */
    @NonNull
    public final AppCompatTextView tvUnit1;

    /**
     * The view &quot;tv_unit2&quot; is bound to a field with the name tvUnit2.
     */
    @NonNull
    public final AppCompatTextView tvUnit2;

    /**
     * The view &quot;tv_unit3&quot; is bound to a field with the name tvUnit3.
     */
    @NonNull
    public final AppCompatTextView tvUnit3;

    /**
     * The view &quot;tv_unit4&quot; is bound to a field with the name tvUnit4.
     */
    @NonNull
    public final AppCompatTextView tvUnit4;

    /**
     * The view &quot;view1&quot; is bound to a field with the name view1.
     */
    @NonNull
    public final AppCompatTextView view1;

    /**
     * The view &quot;view2&quot; is bound to a field with the name view2.
     */
    @NonNull
    public final AppCompatTextView view2;

    /**
     * The view &quot;view3&quot; is bound to a field with the name view3.
     */
    @NonNull
    public final AppCompatTextView view3;

    /**
     * This takes seventeen views plus the root. Only bind calls this private constructor, once
     * every lookup has succeeded, so none of these fields is null.
     */
    private ActivityTimeAxisDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clHandleTimeTop, @NonNull AppCompatTextView distance,
            @NonNull ToolbarBinding include5, @NonNull AppCompatImageView ivBg,
            @NonNull AppCompatTextView tvDaytime, @NonNull AppCompatTextView tvEvent,
            @NonNull AppCompatTextView tvTime1, @NonNull AppCompatTextView tvTime2,
            @NonNull AppCompatTextView tvTime3, @NonNull AppCompatTextView tvTime4,
            @NonNull AppCompatTextView tvUnit1, @NonNull AppCompatTextView tvUnit2,
            @NonNull AppCompatTextView tvUnit3, @NonNull AppCompatTextView tvUnit4,
            @NonNull AppCompatTextView view1, @NonNull AppCompatTextView view2,
            @NonNull AppCompatTextView view3) {
        this.rootView = rootView;
        this.clHandleTimeTop = clHandleTimeTop;
        this.distance = distance;
        this.include5 = include5;
        this.ivBg = ivBg;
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
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimeAxisDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root keeps no parent-derived layout parameters and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimeAxisDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and attached afterwards. That step needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_time_axis_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimeAxisDetailsBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order and stop at the first miss, with id holding that view's
        // ID. Only one missing view is reported per call, even if several are absent.
        missingId: {
            id = R.id.cl_handle_time_top;
            ConstraintLayout clHandleTimeTop = ViewBindings.findChildViewById(rootView, id);
            if (clHandleTimeTop == null) {
                break missingId;
            }

            id = R.id.distance;
            AppCompatTextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            // include5 is found as a plain View and handed to ToolbarBinding.bind. If it is
            // absent, the exception names include5, and iv_bg and everything after it are not
            // looked up.
            id = R.id.include5;
            View include5 = ViewBindings.findChildViewById(rootView, id);
            if (include5 == null) {
                break missingId;
            }
            ToolbarBinding binding_include5 = ToolbarBinding.bind(include5);

            id = R.id.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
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

            // view1 to view3 are typed as AppCompatTextView, and the assignment casts the found
            // view. A view of another type under these IDs throws a ClassCastException here rather
            // than yielding null.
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

            // The root must be a ConstraintLayout for this cast to succeed. The arguments follow
            // the constructor's order, and many share a type, so swapping two text views here
            // would still compile but bind them to the wrong fields.
            return new ActivityTimeAxisDetailsBinding((ConstraintLayout) rootView, clHandleTimeTop,
                    distance, binding_include5, ivBg, tvDaytime, tvEvent, tvTime1, tvTime2, tvTime3,
                    tvTime4, tvUnit1, tvUnit2, tvUnit3, tvUnit4, view1, view2, view3);
        }
        // This is reached only through a break out of missingId. getResourceName gives the
        // package-qualified name of id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
