/*
 * Holds typed, non-null references to six views of one layout under a FrameLayout root: three
 * unnamed text views, a button, an edit text and one more text view. inflate creates the tree and
 * passes it to bind. bind resolves each view by id in field order and only then calls the private
 * constructor, which stores them. A missing view stops binding with a NullPointerException naming
 * that view's resource, so a caller gets either a complete binding or none.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.FrameLayout;

import com.pelsarix.timeaxis.R;

/**
 * Use the {@link DialogCalculateDateBinding#inflate} or
 * {@link DialogCalculateDateBinding#bind} methods to obtain an instance
 * for the layout DialogCalculateDate.
 *
 */
public final class DialogCalculateDateBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot; its type must match the cast in
     * bind.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view &quot;appcompattextview&quot; is bound to a field with the name appcompattextview.
     */
    @NonNull
    public final AppCompatTextView appcompattextview;

    /**
     * The view &quot;appcompattextview1&quot; is bound to a field with the name appcompattextview1.
     */
    @NonNull
    public final AppCompatTextView appcompattextview1;

    /**
     * The view &quot;appcompattextview2&quot; is bound to a field with the name appcompattextview2.
     */
    @NonNull
    public final AppCompatTextView appcompattextview2;

    /**
     * The view &quot;btn_yes&quot; is bound to a field with the name btnYes.
     */
    @NonNull
    public final AppCompatButton btnYes;

    /**
     * The view &quot;edt_death_day&quot; is bound to a field with the name edtDeathDay.
     */
    @NonNull
    public final AppCompatEditText edtDeathDay;

    /**
     * The view &quot;tv_birthday&quot; is bound to a field with the name tvBirthday.
     */
    @NonNull
    public final AppCompatTextView tvBirthday;

    /**
     * Reached only from bind after all six lookups succeeded; it copies references and does no
     * checks of its own.
     */
    private DialogCalculateDateBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView appcompattextview,
            @NonNull AppCompatTextView appcompattextview1,
            @NonNull AppCompatTextView appcompattextview2, @NonNull AppCompatButton btnYes,
            @NonNull AppCompatEditText edtDeathDay, @NonNull AppCompatTextView tvBirthday) {
        this.rootView = rootView;
        this.appcompattextview = appcompattextview;
        this.appcompattextview1 = appcompattextview1;
        this.appcompattextview2 = appcompattextview2;
        this.btnYes = btnYes;
        this.edtDeathDay = edtDeathDay;
        this.tvBirthday = tvBirthday;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCalculateDateBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means layout params declared on the root element are not applied
        // until the caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCalculateDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root. With true,
        // the inflater would return parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.dialog_calculate_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCalculateDateBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so when a break leaves the block, id holds the id
        // that failed. For example, if btn_yes is missing, the three text views are found, the
        // break fires at btn_yes, and edt_death_day and tv_birthday are never looked up.
        missingId: {
            id = R.id.appcompattextview;
            AppCompatTextView appcompattextview = ViewBindings.findChildViewById(rootView, id);
            if (appcompattextview == null) {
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

            id = R.id.btn_yes;
            AppCompatButton btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            id = R.id.edt_death_day;
            AppCompatEditText edtDeathDay = ViewBindings.findChildViewById(rootView, id);
            if (edtDeathDay == null) {
                break missingId;
            }

            id = R.id.tv_birthday;
            AppCompatTextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) {
                break missingId;
            }

            // The cast assumes the root is a FrameLayout; a different root type throws
            // ClassCastException even when every child was found.
            return new DialogCalculateDateBinding((FrameLayout) rootView, appcompattextview,
                    appcompattextview1, appcompattextview2, btnYes, edtDeathDay, tvBirthday);
        }
        // Reached only through a break; the message is built from the resource name of the failed
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
