/*
 * Binds the layout_report_detail layout: a LinearLayout root holding six TextViews with ids
 * tv_awake, tv_deep, tv_fall_asleep, tv_get_up, tv_goto_bed and tv_light. The llDetailedContent
 * field is not a separate child but the root itself, so it and getRoot return the same object.
 * inflate creates the tree and passes it to bind. bind resolves the six TextViews by id in that
 * order and either returns a full holder or throws, naming the first missing id.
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

import com.daltania.sleeproom.R;

public final class LayoutReportDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Aliases rootView. Changes made through this field, such as adding children or changing
   * visibility, act on the whole bound tree.
   */
  @NonNull
  public final LinearLayout llDetailedContent;

  @NonNull
  public final TextView tvAwake;

  @NonNull
  public final TextView tvDeep;

  @NonNull
  public final TextView tvFallAsleep;

  @NonNull
  public final TextView tvGetUp;

  @NonNull
  public final TextView tvGotoBed;

  @NonNull
  public final TextView tvLight;

  private LayoutReportDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDetailedContent, @NonNull TextView tvAwake, @NonNull TextView tvDeep,
      @NonNull TextView tvFallAsleep, @NonNull TextView tvGetUp, @NonNull TextView tvGotoBed,
      @NonNull TextView tvLight) {
    this.rootView = rootView;
    this.llDetailedContent = llDetailedContent;
    this.tvAwake = tvAwake;
    this.tvDeep = tvDeep;
    this.tvFallAsleep = tvFallAsleep;
    this.tvGetUp = tvGetUp;
    this.tvGotoBed = tvGotoBed;
    this.tvLight = tvLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only contributes layout parameters. The addView
    // below attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every break follows an assignment to id, so id is always set when the code after the block
    // reads it.
    missingId: {
      // Taken from a cast of the root before any lookup, so no id is involved. A root that is not
      // a LinearLayout throws ClassCastException here, before any lookup runs.
      LinearLayout llDetailedContent = (LinearLayout) rootView;

      id = R.id.tv_awake;
      TextView tvAwake = ViewBindings.findChildViewById(rootView, id);
      if (tvAwake == null) {
        break missingId;
      }

      id = R.id.tv_deep;
      TextView tvDeep = ViewBindings.findChildViewById(rootView, id);
      if (tvDeep == null) {
        break missingId;
      }

      id = R.id.tv_fall_asleep;
      TextView tvFallAsleep = ViewBindings.findChildViewById(rootView, id);
      if (tvFallAsleep == null) {
        break missingId;
      }

      id = R.id.tv_get_up;
      TextView tvGetUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGetUp == null) {
        break missingId;
      }

      id = R.id.tv_goto_bed;
      TextView tvGotoBed = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoBed == null) {
        break missingId;
      }

      id = R.id.tv_light;
      TextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as llDetailedContent.
      return new LayoutReportDetailBinding((LinearLayout) rootView, llDetailedContent, tvAwake,
          tvDeep, tvFallAsleep, tvGetUp, tvGotoBed, tvLight);
    }
    // For example, if tv_get_up is absent, tv_awake, tv_deep and tv_fall_asleep are found, id is
    // R.id.tv_get_up at the break, and the message ends in id/tv_get_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
