/*
 * Holds typed references to the views of one layout: two text views, three edit texts, a spinner
 * and a nested toolbar binding, all under a ConstraintLayout root. Callers get an instance from
 * inflate, which creates the view tree and passes it to bind, or they call bind directly on an
 * existing tree. bind resolves every view by id, and the private constructor only stores the
 * results. Every field is final and non-null, because bind throws before constructing whenever a
 * view is absent.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;

import com.pelsarix.timeaxis.R;

/**
 * Use the {@link ActivityAddLiveEventCustomizeBinding#inflate} or
 * {@link ActivityAddLiveEventCustomizeBinding#bind} methods to obtain an instance
 * for the layout ActivityAddLiveEventCustomize.
 *
 */
public final class ActivityAddLiveEventCustomizeBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. Its type matches the cast in bind, so the layout's
     * top element must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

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
     * The view &quot;edt_add_event&quot; is bound to a field with the name edtAddEvent.
     */
    @NonNull
    public final AppCompatEditText edtAddEvent;

    /**
     * The view &quot;edt_add_frequency1&quot; is bound to a field with the name edtAddFrequency1.
     */
    @NonNull
    public final AppCompatEditText edtAddFrequency1;

    /**
     * The view &quot;edt_add_frequency2&quot; is bound to a field with the name edtAddFrequency2.
     */
    @NonNull
    public final AppCompatEditText edtAddFrequency2;

    /**
     * The view &quot;include_toolbar&quot; is bound to a field with the name includeToolbar.
     */
    @NonNull
    public final ToolbarBinding includeToolbar;

    /**
     * The view &quot;spiner_unit&quot; is bound to a field with the name spinerUnit.
     */
    @NonNull
    public final AppCompatSpinner spinerUnit;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument is null here.
     */
    private ActivityAddLiveEventCustomizeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView appcompattextview,
            @NonNull AppCompatTextView appcompattextview1, @NonNull AppCompatEditText edtAddEvent,
            @NonNull AppCompatEditText edtAddFrequency1,
            @NonNull AppCompatEditText edtAddFrequency2, @NonNull ToolbarBinding includeToolbar,
            @NonNull AppCompatSpinner spinerUnit) {
        this.rootView = rootView;
        this.appcompattextview = appcompattextview;
        this.appcompattextview1 = appcompattextview1;
        this.edtAddEvent = edtAddEvent;
        this.edtAddFrequency1 = edtAddFrequency1;
        this.edtAddFrequency2 = edtAddFrequency2;
        this.includeToolbar = includeToolbar;
        this.spinerUnit = spinerUnit;
    }

    /**
     * Returns the same root view that was handed to bind, typed as the layout's ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddLiveEventCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so layout params declared on the root element
        // are not applied until the caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddLiveEventCustomizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is requested, so the inflater returns the
        // layout's own root rather than parent, which bind needs. parent still supplies layout
        // params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_add_live_event_customize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddLiveEventCustomizeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single exit for every failed lookup. Each break leaves id
        // holding the id that just failed, and the code after the block turns it into an
        // exception. Lookups run in field order, so only the first missing view is reported; if
        // edt_add_event and spiner_unit are both absent, the message names edt_add_event.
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

            id = R.id.edt_add_event;
            AppCompatEditText edtAddEvent = ViewBindings.findChildViewById(rootView, id);
            if (edtAddEvent == null) {
                break missingId;
            }

            id = R.id.edt_add_frequency1;
            AppCompatEditText edtAddFrequency1 = ViewBindings.findChildViewById(rootView, id);
            if (edtAddFrequency1 == null) {
                break missingId;
            }

            id = R.id.edt_add_frequency2;
            AppCompatEditText edtAddFrequency2 = ViewBindings.findChildViewById(rootView, id);
            if (edtAddFrequency2 == null) {
                break missingId;
            }

            id = R.id.include_toolbar;
            View includeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbar == null) {
                break missingId;
            }
            // The included toolbar is found as a plain View and wrapped in its own binding, so its
            // children are reached through includeToolbar rather than through fields of this
            // class.
            ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

            id = R.id.spiner_unit;
            AppCompatSpinner spinerUnit = ViewBindings.findChildViewById(rootView, id);
            if (spinerUnit == null) {
                break missingId;
            }

            // The cast assumes the root passed to bind is a ConstraintLayout; any other root type
            // fails here with a ClassCastException.
            return new ActivityAddLiveEventCustomizeBinding((ConstraintLayout) rootView,
                    appcompattextview, appcompattextview1, edtAddEvent, edtAddFrequency1,
                    edtAddFrequency2, binding_includeToolbar, spinerUnit);
        }
        // getResourceName gives the full package:type/entry name of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
