/*
 * Binds the layout_report_no_problem layout so callers reach its animation view and text view
 * through typed fields instead of repeated lookups. Both inflate overloads end in bind, which
 * finds each required child by id and either returns a fully filled binding or throws. Nothing in
 * the binding changes after construction, and getRoot returns the view that bind was given.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.daltania.sleeproom.R;

public final class LayoutReportNoProblemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView laProblem;

  @NonNull
  public final LinearLayout llNoProblem;

  @NonNull
  public final TextView tvNoProblem;

  private LayoutReportNoProblemBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView laProblem, @NonNull LinearLayout llNoProblem,
      @NonNull TextView tvNoProblem) {
    this.rootView = rootView;
    this.laProblem = laProblem;
    this.llNoProblem = llNoProblem;
    this.tvNoProblem = tvNoProblem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportNoProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportNoProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters can be built for that container, but
    // attaching is left to the next step; with attachToParent true the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_report_no_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportNoProblemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.laProblem;
      LottieAnimationView laProblem = ViewBindings.findChildViewById(rootView, id);
      if (laProblem == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this view, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout llNoProblem = (LinearLayout) rootView;

      id = R.id.tvNoProblem;
      TextView tvNoProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvNoProblem == null) {
        break missingId;
      }

      return new LayoutReportNoProblemBinding((LinearLayout) rootView, laProblem, llNoProblem,
          tvNoProblem);
    }
    // id still holds the last id tried, so the message names the first required view that was
    // absent; for example, a layout lacking tvNoProblem reports that id after laProblem was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
