package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

/**
 * Binding for the shared top bar: its root (baseTopBar), the back button and the title. Screens
 * include the bar under their own id and bind it as a nested binding.
 */
public final class TopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseTopBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from inflate or bind.
   */
  private TopBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout baseTopBar,
      @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.baseTopBar = baseTopBar;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root is the bar itself, the same view as baseTopBar.
    return rootView;
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.top_bar, parent, false);
    // attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with its id kept for the message below.
    missingId: {
      // The root is the bar itself; an include's own id replaces base_top_bar on it.
      RelativeLayout baseTopBar = (RelativeLayout) rootView;

      id = R.id.ivBack;
      // Searches only the views under rootView, by id.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and baseTopBar are the same object.
      return new TopBarBinding((RelativeLayout) rootView, baseTopBar, ivBack, tvTitle);
    }
    // The message names the id as a "package:id/name" resource name, not as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
