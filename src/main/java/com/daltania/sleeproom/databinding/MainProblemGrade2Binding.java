/*
 * Wraps the main_problem_grade2 layout, whose only bound view is its LinearLayout root. bind
 * performs no child lookups: it rejects a null view, casts it, and stores the same object as both
 * rootView and llProblemGrade2. The llProblem2 field of LayoutReportProblemBinding is built this
 * way.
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

public final class MainProblemGrade2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout llProblemGrade2;

  private MainProblemGrade2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llProblemGrade2) {
    this.rootView = rootView;
    this.llProblemGrade2 = llProblemGrade2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProblemGrade2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProblemGrade2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself; the optional addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.main_problem_grade2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProblemGrade2Binding bind(@NonNull View rootView) {
    // This null check is the only validation, because the layout has no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a LinearLayout fails here with ClassCastException.
    LinearLayout llProblemGrade2 = (LinearLayout) rootView;

    return new MainProblemGrade2Binding((LinearLayout) rootView, llProblemGrade2);
  }
}
