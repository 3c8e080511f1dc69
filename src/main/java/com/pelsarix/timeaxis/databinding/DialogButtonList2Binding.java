/*
 * Gives typed access to a layout whose FrameLayout root contains one RecyclerView. inflate builds
 * the tree and hands it to bind, which looks the list up by id and throws if it is absent, so the
 * stored reference is never null.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.FrameLayout;

import com.pelsarix.timeaxis.R;

/**
 * Use the {@link DialogButtonList2Binding#inflate} or
 * {@link DialogButtonList2Binding#bind} methods to obtain an instance
 * for the layout DialogButtonList2.
 *
 */
public final class DialogButtonList2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view &quot;rcl_button_list&quot; is bound to a field with the name rclButtonList.
     */
    @NonNull
    public final RecyclerView rclButtonList;

    private DialogButtonList2Binding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView rclButtonList) {
        this.rootView = rootView;
        this.rclButtonList = rclButtonList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonList2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonList2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned root is the layout's FrameLayout and not
        // parent; attaching is done by addView only when asked.
        View root = inflater.inflate(R.layout.dialog_button_list2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonList2Binding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the block exits early only when rcl_button_list is missing, and id
        // then names it in the exception message.
        missingId: {
            id = R.id.rcl_button_list;
            RecyclerView rclButtonList = ViewBindings.findChildViewById(rootView, id);
            if (rclButtonList == null) {
                break missingId;
            }

            // The cast assumes the root view is a FrameLayout; another root type throws
            // ClassCastException.
            return new DialogButtonList2Binding((FrameLayout) rootView, rclButtonList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
