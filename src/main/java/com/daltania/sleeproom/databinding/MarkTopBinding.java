/*
 * Binds the mark_top layout, exposing its two text views, tvStatus and tvTime, under a
 * LinearLayout root. Each inflate path creates the view tree, optionally adds it to a parent, and
 * hands it to bind. bind finds tvStatus and then tvTime by id and throws a NullPointerException
 * naming the first one that is absent. Unlike the other bindings with a LinearLayout root, this
 * one exposes the root only through getRoot.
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

public final class MarkTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  private MarkTopBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStatus,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout parameters come from parent, but attaching waits for the explicit addView, which
    // fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mark_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkTopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // tvStatus is checked first, so if both views are absent the error names tvStatus.
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast without a type check, so a root that is not a LinearLayout throws
      // ClassCastException after both text views are found.
      return new MarkTopBinding((LinearLayout) rootView, tvStatus, tvTime);
    }
    // The resource name for id identifies the view that was missing in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
