/*
 * Binds the report parent layout: a LinearLayout root holding a ViewPager2 vpReport and a nested
 * NavigationTopReportBinding for the view with ID nvTitle. bind finds nvTitle, wraps it with
 * NavigationTopReportBinding.bind, then finds vpReport. Any missing ID breaks out of a labelled
 * block to a single throw that names it.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.daltania.sleeproom.R;

public final class FragmentReportParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationTopReportBinding nvTitle;

  @NonNull
  public final ViewPager2 vpReport;

  private FragmentReportParentBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationTopReportBinding nvTitle, @NonNull ViewPager2 vpReport) {
    this.rootView = rootView;
    this.nvTitle = nvTitle;
    this.vpReport = vpReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportParentBinding bind(@NonNull View rootView) {
    int id;
    // break missingId exits with id still holding the ID that was not found, so the shared throw
    // below names the right view.
    missingId: {
      id = R.id.nvTitle;
      View nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }
      // The nested binding is built as soon as nvTitle is found, so the title bar's own binding
      // runs before vpReport is searched.
      NavigationTopReportBinding binding_nvTitle = NavigationTopReportBinding.bind(nvTitle);

      id = R.id.vpReport;
      ViewPager2 vpReport = ViewBindings.findChildViewById(rootView, id);
      if (vpReport == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new FragmentReportParentBinding((LinearLayout) rootView, binding_nvTitle, vpReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
