/*
 * Binds the fragment_setting layout: it finds the settings screen's widgets under a LinearLayout
 * root and stores each in a final public field. inflate builds the tree and calls bind, and bind
 * checks the ids in a fixed order, failing at the first absent one. The entry for includeToolbar
 * differs from the rest. The view found there is not stored itself; it is handed to
 * ToolbarBinding.bind, and the nested binding that call returns is kept instead. Every instance
 * comes from bind, so each field is non-null once construction finishes.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.LinearLayout;

import com.pelsarix.timeaxis.R;

@SuppressWarnings("all")
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Reached through getRoot as a LinearLayout; the cast in bind requires the layout's outermost
   * element to be that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatTextView appCompatTextView1;

  @NonNull
  public final AppCompatTextView appCompatTextView3;

  @NonNull
  public final AppCompatCheckedTextView btnBlurBackground;

  @NonNull
  public final AppCompatCheckedTextView btnLockScreenHelp;

  @NonNull
  public final AppCompatCheckedTextView btnNotificationbarReminder;

  @NonNull
  public final AppCompatCheckedTextView btnSetAsLockScreen;

  @NonNull
  public final AppCompatCheckedTextView btnShowAlreadyThere;

  @NonNull
  public final ConstraintLayout clCheckForUpdates;

  @NonNull
  public final ConstraintLayout clPermission;

  /**
   * Holds a ToolbarBinding, not a View. The toolbar's own child views are reached through this
   * object, and getRoot on it gives the included view found at R.id.includeToolbar.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvScore;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final AppCompatTextView tvXieyi;

  /**
   * Private, called only from bind after every lookup has succeeded. The parameter order must
   * match both the field assignments below and the argument list at the end of bind.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView1,
      @NonNull AppCompatTextView appCompatTextView3,
      @NonNull AppCompatCheckedTextView btnBlurBackground,
      @NonNull AppCompatCheckedTextView btnLockScreenHelp,
      @NonNull AppCompatCheckedTextView btnNotificationbarReminder,
      @NonNull AppCompatCheckedTextView btnSetAsLockScreen,
      @NonNull AppCompatCheckedTextView btnShowAlreadyThere,
      @NonNull ConstraintLayout clCheckForUpdates, @NonNull ConstraintLayout clPermission,
      @NonNull ToolbarBinding includeToolbar, @NonNull AppCompatTextView tvFeedback,
      @NonNull AppCompatTextView tvScore, @NonNull AppCompatTextView tvSort,
      @NonNull AppCompatTextView tvXieyi) {
    this.rootView = rootView;
    this.adView = adView;
    this.appCompatTextView = appCompatTextView;
    this.appCompatTextView1 = appCompatTextView1;
    this.appCompatTextView3 = appCompatTextView3;
    this.btnBlurBackground = btnBlurBackground;
    this.btnLockScreenHelp = btnLockScreenHelp;
    this.btnNotificationbarReminder = btnNotificationbarReminder;
    this.btnSetAsLockScreen = btnSetAsLockScreen;
    this.btnShowAlreadyThere = btnShowAlreadyThere;
    this.clCheckForUpdates = clCheckForUpdates;
    this.clPermission = clPermission;
    this.includeToolbar = includeToolbar;
    this.tvFeedback = tvFeedback;
    this.tvScore = tvScore;
    this.tvSort = tvSort;
    this.tvXieyi = tvXieyi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false makes LayoutInflater build LayoutParams for it
    // without adding the root. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // A break anywhere in this block skips the return and jumps to the exception code after it,
    // with id holding the id that failed.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView1;
      AppCompatTextView appCompatTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView1 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView3;
      AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView3 == null) {
        break missingId;
      }

      id = R.id.btn_blur_background;
      AppCompatCheckedTextView btnBlurBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBlurBackground == null) {
        break missingId;
      }

      id = R.id.btn_lock_screen_help;
      AppCompatCheckedTextView btnLockScreenHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnLockScreenHelp == null) {
        break missingId;
      }

      id = R.id.btn_notificationbar_reminder;
      AppCompatCheckedTextView btnNotificationbarReminder = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationbarReminder == null) {
        break missingId;
      }

      id = R.id.btn_set_as_lock_screen;
      AppCompatCheckedTextView btnSetAsLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAsLockScreen == null) {
        break missingId;
      }

      id = R.id.btn_show_already_there;
      AppCompatCheckedTextView btnShowAlreadyThere = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAlreadyThere == null) {
        break missingId;
      }

      id = R.id.cl_check_for_updates;
      ConstraintLayout clCheckForUpdates = ViewBindings.findChildViewById(rootView, id);
      if (clCheckForUpdates == null) {
        break missingId;
      }

      id = R.id.cl_permission;
      ConstraintLayout clPermission = ViewBindings.findChildViewById(rootView, id);
      if (clPermission == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here. The view itself is
      // wrapped in the next step.
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs only after the included root was found. Any check on the toolbar's inner views
      // happens inside ToolbarBinding.bind, and this method does not set id for them.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      id = R.id.tv_feedback;
      AppCompatTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_score;
      AppCompatTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_xieyi;
      AppCompatTextView tvXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvXieyi == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a LinearLayout. The toolbar
      // slot receives the nested binding, not the raw view.
      return new FragmentSettingBinding((LinearLayout) rootView, adView, appCompatTextView,
          appCompatTextView1, appCompatTextView3, btnBlurBackground, btnLockScreenHelp,
          btnNotificationbarReminder, btnSetAsLockScreen, btnShowAlreadyThere, clCheckForUpdates,
          clPermission, binding_includeToolbar, tvFeedback, tvScore, tvSort, tvXieyi);
    }
    // For example, if tv_score is the first id without a view, the message names the app package
    // followed by :id/tv_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
