/*
 * Wraps the main_problem_grade4 layout, whose only bound view is its LinearLayout root. bind
 * checks the view for null, casts it, and returns a binding whose rootView and llProblemGrade4 are
 * the same object. LayoutReportProblemBinding builds its llProblem4 field from the child it finds
 * with id llProblem4.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltania.sleeproom.R;

public final class MainProblemGrade4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the root view with rootView, since no child is looked up.
   */
  @NonNull
  public final LinearLayout llProblemGrade4;

  private MainProblemGrade4Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llProblemGrade4) {
    this.rootView = rootView;
    this.llProblemGrade4 = llProblemGrade4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProblemGrade4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProblemGrade4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached to parent only through the addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_problem_grade4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProblemGrade4Binding bind(@NonNull View rootView) {
    // bind has no child ids to check, so a null root is the only missing-view case reported.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type fails with ClassCastException here.
    LinearLayout llProblemGrade4 = (LinearLayout) rootView;

    return new MainProblemGrade4Binding((LinearLayout) rootView, llProblemGrade4);
  }
}
