package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsarix.timeaxis.R;

/**
 * Use the {@link ActivitySplash2Binding#inflate} or
 * {@link ActivitySplash2Binding#bind} methods to obtain an instance
 * for the layout ActivitySplash2.
 *
 */
public final class ActivitySplash2Binding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot as a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view &quot;app_logo&quot; is bound to a field with the name appLogo.
     */
    @NonNull
    public final ImageView appLogo;

    /**
     * The view &quot;oneshot_image&quot; is bound to a field with the name oneshotImage.
     */
    @NonNull
    public final ImageView oneshotImage;

    /**
     * The view &quot;preload_view&quot; is bound to a field with the name preloadView.
     */
    @NonNull
    public final TextView preloadView;

    /**
     * The view &quot;skip_view&quot; is bound to a field with the name skipView.
     */
    @NonNull
    public final TextView skipView;

    /**
     * The view &quot;splash_container&quot; is bound to a field with the name splashContainer.
     */
    @NonNull
    public final FrameLayout splashContainer;

    /**
     * The view &quot;splash_holder&quot; is bound to a field with the name splashHolder.
     */
    @NonNull
    public final ImageView splashHolder;

    /**
     * The view &quot;splash_main&quot; is bound to a field with the name splashMain.
     */
    @NonNull
    public final RelativeLayout splashMain;

    /**
     * Only bind calls this, after all seven views are found, so no field is ever null.
     */
    private ActivitySplash2Binding(@NonNull FrameLayout rootView, @NonNull ImageView appLogo,
            @NonNull ImageView oneshotImage, @NonNull TextView preloadView,
            @NonNull TextView skipView, @NonNull FrameLayout splashContainer,
            @NonNull ImageView splashHolder, @NonNull RelativeLayout splashMain) {
        this.rootView = rootView;
        this.appLogo = appLogo;
        this.oneshotImage = oneshotImage;
        this.preloadView = preloadView;
        this.skipView = skipView;
        this.splashContainer = splashContainer;
        this.splashHolder = splashHolder;
        this.splashMain = splashMain;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so parent only provides layout parameters. A
        // null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.activity_splash2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplash2Binding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so on a break it holds the first missing ID in this order.
        // Views after that one are not looked up.
        missingId: {
            id = R.id.app_logo;
            ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
            if (appLogo == null) {
                break missingId;
            }

            id = R.id.oneshot_image;
            ImageView oneshotImage = ViewBindings.findChildViewById(rootView, id);
            if (oneshotImage == null) {
                break missingId;
            }

            id = R.id.preload_view;
            TextView preloadView = ViewBindings.findChildViewById(rootView, id);
            if (preloadView == null) {
                break missingId;
            }

            id = R.id.skip_view;
            TextView skipView = ViewBindings.findChildViewById(rootView, id);
            if (skipView == null) {
                break missingId;
            }

            id = R.id.splash_container;
            FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
            if (splashContainer == null) {
                break missingId;
            }

            id = R.id.splash_holder;
            ImageView splashHolder = ViewBindings.findChildViewById(rootView, id);
            if (splashHolder == null) {
                break missingId;
            }

            id = R.id.splash_main;
            RelativeLayout splashMain = ViewBindings.findChildViewById(rootView, id);
            if (splashMain == null) {
                break missingId;
            }

            // The root is cast to FrameLayout. A layout whose root has another type fails here
            // with a ClassCastException.
            return new ActivitySplash2Binding((FrameLayout) rootView, appLogo, oneshotImage,
                    preloadView, skipView, splashContainer, splashHolder, splashMain);
        }
        // This is reached only by a break. The exception carries the resource name of id rather
        // than the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
