/*
 * Binds the layout_report_summary layout, giving typed access to a score arc, a tips icon, a grade
 * view, an inner score row and three text views. The inflate overloads create the view tree and
 * pass it to bind, which finds each child by id in the order asScore, ivScoreTips, ll_score,
 * sg_category, then the three text views, and throws on the first one it cannot find. The root
 * must be a LinearLayout; it serves as both getRoot and the llSummary field.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.ArcSeek;
import com.daltania.sleeproom.utils.ui.custom.SleepGradeViewRight;

public final class LayoutReportSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArcSeek asScore;

  @NonNull
  public final ImageView ivScoreTips;

  /**
   * A separate child row found by its own id, unlike llSummary, which is the root itself.
   */
  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final SleepGradeViewRight sgCategory;

  @NonNull
  public final TextView tvSleepDuration;

  @NonNull
  public final TextView tvSleepQuality;

  @NonNull
  public final TextView tvSnoringTimes;

  private LayoutReportSummaryBinding(@NonNull LinearLayout rootView, @NonNull ArcSeek asScore,
      @NonNull ImageView ivScoreTips, @NonNull LinearLayout llScore,
      @NonNull LinearLayout llSummary, @NonNull SleepGradeViewRight sgCategory,
      @NonNull TextView tvSleepDuration, @NonNull TextView tvSleepQuality,
      @NonNull TextView tvSnoringTimes) {
    this.rootView = rootView;
    this.asScore = asScore;
    this.ivScoreTips = ivScoreTips;
    this.llScore = llScore;
    this.llSummary = llSummary;
    this.sgCategory = sgCategory;
    this.tvSleepDuration = tvSleepDuration;
    this.tvSleepQuality = tvSleepQuality;
    this.tvSnoringTimes = tvSnoringTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the new view detached until the explicit addView below,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_report_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.asScore;
      ArcSeek asScore = ViewBindings.findChildViewById(rootView, id);
      if (asScore == null) {
        break missingId;
      }

      id = R.id.ivScoreTips;
      ImageView ivScoreTips = ViewBindings.findChildViewById(rootView, id);
      if (ivScoreTips == null) {
        break missingId;
      }

      // This child row has a LinearLayout type, so a view with this id but a different type fails
      // at the cast rather than being reported as missing.
      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      // No lookup: the root becomes the llSummary field, so getRoot and llSummary always return
      // the same object.
      LinearLayout llSummary = (LinearLayout) rootView;

      id = R.id.sg_category;
      SleepGradeViewRight sgCategory = ViewBindings.findChildViewById(rootView, id);
      if (sgCategory == null) {
        break missingId;
      }

      id = R.id.tv_sleep_duration;
      TextView tvSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDuration == null) {
        break missingId;
      }

      id = R.id.tv_sleep_quality;
      TextView tvSleepQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepQuality == null) {
        break missingId;
      }

      id = R.id.tv_snoring_times;
      TextView tvSnoringTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvSnoringTimes == null) {
        break missingId;
      }

      return new LayoutReportSummaryBinding((LinearLayout) rootView, asScore, ivScoreTips, llScore,
          llSummary, sgCategory, tvSleepDuration, tvSleepQuality, tvSnoringTimes);
    }
    // id keeps the value of the failed lookup; for example, if tv_sleep_quality is absent, the
    // exception names that resource after the first five checks have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
