/*
 * Binds the layout_report_problem layout into one object with typed references to its arc bar,
 * grade progress bar, guideline, animation view, five text views and four included rows. bind
 * looks up each child id in a fixed order and stops at the first one that is absent. Each included
 * row is found as a plain View and passed to its own MainProblemGrade1Binding to
 * MainProblemGrade4Binding bind method, so llProblem1 to llProblem4 hold nested bindings rather
 * than views. Both inflate overloads funnel into bind, and the root must be a ConstraintLayout
 * because bind casts it twice.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.GradeProgressBar;
import com.daltania.sleeproom.utils.ui.custom.GradientArcBar;

public final class LayoutReportProblemBinding implements ViewBinding {
  /**
   * The view bind was given; llProblem refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GradientArcBar gabMainProblem;

  @NonNull
  public final Guideline glProblem;

  @NonNull
  public final GradeProgressBar gpbMainProblem;

  @NonNull
  public final LottieAnimationView laProblem;

  @NonNull
  public final ConstraintLayout llProblem;

  /**
   * Nested binding for the child with id llProblem1; both its getRoot and its llProblemGrade1
   * field are that child view, so callers can reach the row through this field without a second
   * lookup.
   */
  @NonNull
  public final MainProblemGrade1Binding llProblem1;

  @NonNull
  public final MainProblemGrade2Binding llProblem2;

  @NonNull
  public final MainProblemGrade3Binding llProblem3;

  @NonNull
  public final MainProblemGrade4Binding llProblem4;

  @NonNull
  public final TextView tvArcValue;

  @NonNull
  public final TextView tvPbType;

  @NonNull
  public final TextView tvProblem;

  @NonNull
  public final TextView tvProblemGrade;

  @NonNull
  public final TextView tvProblemTips;

  private LayoutReportProblemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientArcBar gabMainProblem, @NonNull Guideline glProblem,
      @NonNull GradeProgressBar gpbMainProblem, @NonNull LottieAnimationView laProblem,
      @NonNull ConstraintLayout llProblem, @NonNull MainProblemGrade1Binding llProblem1,
      @NonNull MainProblemGrade2Binding llProblem2, @NonNull MainProblemGrade3Binding llProblem3,
      @NonNull MainProblemGrade4Binding llProblem4, @NonNull TextView tvArcValue,
      @NonNull TextView tvPbType, @NonNull TextView tvProblem, @NonNull TextView tvProblemGrade,
      @NonNull TextView tvProblemTips) {
    this.rootView = rootView;
    this.gabMainProblem = gabMainProblem;
    this.glProblem = glProblem;
    this.gpbMainProblem = gpbMainProblem;
    this.laProblem = laProblem;
    this.llProblem = llProblem;
    this.llProblem1 = llProblem1;
    this.llProblem2 = llProblem2;
    this.llProblem3 = llProblem3;
    this.llProblem4 = llProblem4;
    this.tvArcValue = tvArcValue;
    this.tvPbType = tvPbType;
    this.tvProblem = tvProblem;
    this.tvProblemGrade = tvProblemGrade;
    this.tvProblemTips = tvProblemTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens in the next step, and
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_report_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportProblemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The lookups run in this order, so when several ids are absent only the first in this
      // sequence appears in the exception, and the views found before it are discarded.
      id = R.id.gab_main_problem;
      GradientArcBar gabMainProblem = ViewBindings.findChildViewById(rootView, id);
      if (gabMainProblem == null) {
        break missingId;
      }

      id = R.id.glProblem;
      Guideline glProblem = ViewBindings.findChildViewById(rootView, id);
      if (glProblem == null) {
        break missingId;
      }

      id = R.id.gpb_main_problem;
      GradeProgressBar gpbMainProblem = ViewBindings.findChildViewById(rootView, id);
      if (gpbMainProblem == null) {
        break missingId;
      }

      id = R.id.laProblem;
      LottieAnimationView laProblem = ViewBindings.findChildViewById(rootView, id);
      if (laProblem == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so this field and getRoot return the same
      // ConstraintLayout.
      ConstraintLayout llProblem = (ConstraintLayout) rootView;

      id = R.id.llProblem1;
      View llProblem1 = ViewBindings.findChildViewById(rootView, id);
      if (llProblem1 == null) {
        break missingId;
      }
      // The nested bind only casts the row to LinearLayout, so a row of another view type throws
      // ClassCastException here instead of the missing-id exception below.
      MainProblemGrade1Binding binding_llProblem1 = MainProblemGrade1Binding.bind(llProblem1);

      id = R.id.llProblem2;
      View llProblem2 = ViewBindings.findChildViewById(rootView, id);
      if (llProblem2 == null) {
        break missingId;
      }
      MainProblemGrade2Binding binding_llProblem2 = MainProblemGrade2Binding.bind(llProblem2);

      id = R.id.llProblem3;
      View llProblem3 = ViewBindings.findChildViewById(rootView, id);
      if (llProblem3 == null) {
        break missingId;
      }
      MainProblemGrade3Binding binding_llProblem3 = MainProblemGrade3Binding.bind(llProblem3);

      id = R.id.llProblem4;
      View llProblem4 = ViewBindings.findChildViewById(rootView, id);
      if (llProblem4 == null) {
        break missingId;
      }
      MainProblemGrade4Binding binding_llProblem4 = MainProblemGrade4Binding.bind(llProblem4);

      id = R.id.tv_arc_value;
      TextView tvArcValue = ViewBindings.findChildViewById(rootView, id);
      if (tvArcValue == null) {
        break missingId;
      }

      id = R.id.tv_pb_type;
      TextView tvPbType = ViewBindings.findChildViewById(rootView, id);
      if (tvPbType == null) {
        break missingId;
      }

      id = R.id.tv_problem;
      TextView tvProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvProblem == null) {
        break missingId;
      }

      id = R.id.tv_problem_grade;
      TextView tvProblemGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemGrade == null) {
        break missingId;
      }

      id = R.id.tvProblemTips;
      TextView tvProblemTips = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemTips == null) {
        break missingId;
      }

      return new LayoutReportProblemBinding((ConstraintLayout) rootView, gabMainProblem, glProblem,
          gpbMainProblem, laProblem, llProblem, binding_llProblem1, binding_llProblem2,
          binding_llProblem3, binding_llProblem4, tvArcValue, tvPbType, tvProblem, tvProblemGrade,
          tvProblemTips);
    }
    // Turns the last id tried into its resource name so the exception identifies which required
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
