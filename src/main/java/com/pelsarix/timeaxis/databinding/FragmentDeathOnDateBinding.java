/*
 * Binds the fragment_death_on_date layout, whose root is a NestedScrollView, to twelve typed child
 * references. These include text and image views, two buttons, a ConstraintLayout and a
 * RecyclerView. inflate builds the layout without attaching it, attaches it to parent only on
 * request, and then hands the root to bind. bind looks up each child by ID in field order and
 * stops at the first missing one, throwing NullPointerException with that ID's resource name.
 * Otherwise it calls the private constructor, so every field of a returned binding is non-null.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;

import com.pelsarix.timeaxis.R;

public final class FragmentDeathOnDateBinding implements ViewBinding {
    /**
     * Typed as NestedScrollView because bind casts the inflated root to that class; it is returned
     * as is by getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatImageView appCompatImageView2;

    /**
     * appCompatTextView and appcompattextview differ only in letter case; they are separate fields
     * bound to two separate IDs, so a rename that merges the two would break the lookups below.
     */
    @NonNull
    public final AppCompatTextView appCompatTextView;

    @NonNull
    public final AppCompatTextView appcompattextview;

    @NonNull
    public final AppCompatTextView appcompattextview2;

    /**
     * Both buttons are AppCompatButton, so the caller can attach click listeners to them without a
     * cast.
     */
    @NonNull
    public final AppCompatButton btnAdd;

    @NonNull
    public final AppCompatButton btnAddLiveEvent;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    /**
     * Bound only as a RecyclerView; this class does not set an adapter or layout manager on it, so
     * the caller must do that.
     */
    @NonNull
    public final RecyclerView rclCanDoTree;

    @NonNull
    public final AppCompatTextView tvDay;

    @NonNull
    public final AppCompatTextView tvLiveDate;

    @NonNull
    public final AppCompatTextView tvMonth;

    @NonNull
    public final AppCompatTextView tvYear;

    /**
     * Private, so only bind can create instances, and it does so only after every lookup has
     * succeeded.
     */
    private FragmentDeathOnDateBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatImageView appCompatImageView2,
            @NonNull AppCompatTextView appCompatTextView,
            @NonNull AppCompatTextView appcompattextview,
            @NonNull AppCompatTextView appcompattextview2,
            @NonNull AppCompatButton btnAdd, @NonNull AppCompatButton btnAddLiveEvent,
            @NonNull ConstraintLayout constraintLayout2, @NonNull RecyclerView rclCanDoTree,
            @NonNull AppCompatTextView tvDay, @NonNull AppCompatTextView tvLiveDate,
            @NonNull AppCompatTextView tvMonth, @NonNull AppCompatTextView tvYear) {
        this.rootView = rootView;
        this.appCompatImageView2 = appCompatImageView2;
        this.appCompatTextView = appCompatTextView;
        this.appcompattextview = appcompattextview;
        this.appcompattextview2 = appcompattextview2;
        this.btnAdd = btnAdd;
        this.btnAddLiveEvent = btnAddLiveEvent;
        this.constraintLayout2 = constraintLayout2;
        this.rclCanDoTree = rclCanDoTree;
        this.tvDay = tvDay;
        this.tvLiveDate = tvLiveDate;
        this.tvMonth = tvMonth;
        this.tvYear = tvYear;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeathOnDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeathOnDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the inflated root itself rather than the
        // parent, which is what bind expects to receive.
        View root = inflater.inflate(R.layout.fragment_death_on_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeathOnDateBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the code after a break can report which ID was not
        // found.
        int id;
        missingId: {
            id = R.id.appCompatImageView2;
            AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView2 == null) {
                break missingId;
            }

            // Looks up R.id.appCompatTextView, which is a different ID from the lowercase
            // R.id.appcompattextview looked up next.
            id = R.id.appCompatTextView;
            AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView == null) {
                break missingId;
            }

            id = R.id.appcompattextview;
            AppCompatTextView appcompattextview = ViewBindings.findChildViewById(rootView, id);
            if (appcompattextview == null) {
                break missingId;
            }

            id = R.id.appcompattextview2;
            AppCompatTextView appcompattextview2 = ViewBindings.findChildViewById(rootView, id);
            if (appcompattextview2 == null) {
                break missingId;
            }

            id = R.id.btn_add;
            AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_add_live_event;
            AppCompatButton btnAddLiveEvent = ViewBindings.findChildViewById(rootView, id);
            if (btnAddLiveEvent == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.rcl_can_do_tree;
            RecyclerView rclCanDoTree = ViewBindings.findChildViewById(rootView, id);
            if (rclCanDoTree == null) {
                break missingId;
            }

            id = R.id.tv_day;
            AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tv_live_date;
            AppCompatTextView tvLiveDate = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveDate == null) {
                break missingId;
            }

            id = R.id.tv_month;
            AppCompatTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvMonth == null) {
                break missingId;
            }

            id = R.id.tv_year;
            AppCompatTextView tvYear = ViewBindings.findChildViewById(rootView, id);
            if (tvYear == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order. The four AppCompatTextView
            // values of one type sit next to each other, as do the four that end the list, so a
            // reordering there would compile and silently bind the wrong views.
            return new FragmentDeathOnDateBinding((NestedScrollView) rootView, appCompatImageView2,
                    appCompatTextView, appcompattextview, appcompattextview2, btnAdd,
                    btnAddLiveEvent, constraintLayout2, rclCanDoTree, tvDay, tvLiveDate, tvMonth,
                    tvYear);
        }
        // For example, if btn_add were absent, the lookups before it would succeed, id would still
        // hold R.id.btn_add, and the exception message would end with id/btn_add.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
