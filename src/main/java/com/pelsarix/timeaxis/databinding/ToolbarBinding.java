/*
 * Holds typed references to the toolbar layout's views. inflate builds the layout and passes its
 * root to bind, which looks up the two buttons, the two frames and the title by id in order. If
 * one is absent, bind throws with the name of the first absent id. The root is kept as an
 * AppBarLayout and returned by getRoot.
 */
package com.pelsarix.timeaxis.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.FrameLayout;

import com.pelsarix.timeaxis.R;

public final class ToolbarBinding implements ViewBinding {
  private final AppBarLayout rootView;

  public final AppCompatButton btnToolbarBack;

  public final AppCompatButton btnToolbarEnd;

  public final FrameLayout flToolbarBack;

  public final FrameLayout flToolbarEnd;

  public final AppCompatTextView tvTitle;

  private ToolbarBinding(AppBarLayout rootView, AppCompatButton btnToolbarBack,
      AppCompatButton btnToolbarEnd, FrameLayout flToolbarBack, FrameLayout flToolbarEnd,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.btnToolbarEnd = btnToolbarEnd;
    this.flToolbarBack = flToolbarBack;
    this.flToolbarEnd = flToolbarEnd;
    this.tvTitle = tvTitle;
  }

  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }

  public static ToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent lends layout params during inflation while the view is attached by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The AppBarLayout cast happens only on the return line, so a root of another type passes every
   * lookup first and only then fails with ClassCastException.
   */
  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the view that was not found. For
      // example, if fl_toolbar_back is absent, both buttons are found and the message names
      // fl_toolbar_back.
      id = R.id.btn_toolbar_back;
      AppCompatButton btnToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.btn_toolbar_end;
      AppCompatButton btnToolbarEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnToolbarEnd == null) {
        break missingId;
      }

      id = R.id.fl_toolbar_back;
      FrameLayout flToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (flToolbarBack == null) {
        break missingId;
      }

      id = R.id.fl_toolbar_end;
      FrameLayout flToolbarEnd = ViewBindings.findChildViewById(rootView, id);
      if (flToolbarEnd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ToolbarBinding((AppBarLayout) rootView, btnToolbarBack, btnToolbarEnd,
          flToolbarBack, flToolbarEnd, tvTitle);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
