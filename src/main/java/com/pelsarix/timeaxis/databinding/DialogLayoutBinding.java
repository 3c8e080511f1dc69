package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsarix.timeaxis.R;

/**
 * Use the {@link DialogLayoutBinding#inflate} or
 * {@link DialogLayoutBinding#bind} methods to obtain an instance
 * for the layout DialogLayout.
 *
 */
public final class DialogLayoutBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot as a LinearLayout. viewAd is a separate LinearLayout
     * found by its own ID.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view &quot;dialog_cancel&quot; is bound to a field with the name dialogCancel.
     */
    @NonNull
    public final TextView dialogCancel;

    /**
     * The view &quot;dialog_sure&quot; is bound to a field with the name dialogSure.
     */
    @NonNull
    public final TextView dialogSure;

    /**
     * The view &quot;dialog_text&quot; is bound to a field with the name dialogText.
     */
    @NonNull
    public final TextView dialogText;

    /**
     * The view &quot;gridView&quot; is bound to a field with the name gridView.
     */
    @NonNull
    public final GridView gridView;

    /**
     * The view &quot;viewAd&quot; is bound to a field with the name viewAd.
     */
    @NonNull
    public final LinearLayout viewAd;

    /**
     * Only bind calls this, after all five views are found, so none of the fields is null.
     */
    private DialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogCancel,
            @NonNull TextView dialogSure, @NonNull TextView dialogText, @NonNull GridView gridView,
            @NonNull LinearLayout viewAd) {
        this.rootView = rootView;
        this.dialogCancel = dialogCancel;
        this.dialogSure = dialogSure;
        this.dialogText = dialogText;
        this.gridView = gridView;
        this.viewAd = viewAd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached. With attachToParent true, a null parent makes addView
        // throw a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break names the first missing view in this order.
        missingId: {
            id = R.id.dialog_cancel;
            TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogCancel == null) {
                break missingId;
            }

            id = R.id.dialog_sure;
            TextView dialogSure = ViewBindings.findChildViewById(rootView, id);
            if (dialogSure == null) {
                break missingId;
            }

            id = R.id.dialog_text;
            TextView dialogText = ViewBindings.findChildViewById(rootView, id);
            if (dialogText == null) {
                break missingId;
            }

            id = R.id.gridView;
            GridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.viewAd;
            LinearLayout viewAd = ViewBindings.findChildViewById(rootView, id);
            if (viewAd == null) {
                break missingId;
            }

            // dialogCancel, dialogSure and dialogText share a type, so their argument order must
            // match the constructor. The cast needs a LinearLayout root.
            return new DialogLayoutBinding((LinearLayout) rootView, dialogCancel, dialogSure,
                    dialogText, gridView, viewAd);
        }
        // This is reached only by a break. The exception names the missing ID by its resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
