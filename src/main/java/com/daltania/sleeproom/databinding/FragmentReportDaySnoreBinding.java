/*
 * Binds the day snore layout: a ScrollViewCustom root holding the ImageView ivEmpty and the
 * RecyclerView rv. bind searches for ivEmpty first and rv second. Whichever is missing first
 * breaks out of the labelled block, and one shared NullPointerException then names its ID. inflate
 * loads R.layout.fragment_report_day_snore and passes the resulting root to bind.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.ScrollViewCustom;

public final class FragmentReportDaySnoreBinding implements ViewBinding {
  @NonNull
  private final ScrollViewCustom rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rv;

  private FragmentReportDaySnoreBinding(@NonNull ScrollViewCustom rootView,
      @NonNull ImageView ivEmpty, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ScrollViewCustom getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportDaySnoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportDaySnoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_day_snore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportDaySnoreBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves through this label with id unchanged, so a single error path
    // serves both views.
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Built only after both lookups succeed. The root cast throws ClassCastException unless the
      // layout's root is a ScrollViewCustom.
      return new FragmentReportDaySnoreBinding((ScrollViewCustom) rootView, ivEmpty, rv);
    }
    // Turns the failing numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
