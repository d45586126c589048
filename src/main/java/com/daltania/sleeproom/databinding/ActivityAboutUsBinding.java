/*
 * Wraps the about-us layout so callers get its text, image and title bar views as typed fields
 * instead of looking them up by id. Either inflate overload creates the view tree and hands it to
 * bind, which finds each required child, wraps the title bar in a TopBarBinding and fails with the
 * first missing id. bind can also be called on a tree that was inflated elsewhere.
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

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutIcp;

  @NonNull
  public final ImageView ivNewVersion;

  @NonNull
  public final TopBarBinding rlTitle;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutIcp,
      @NonNull ImageView ivNewVersion, @NonNull TopBarBinding rlTitle) {
    this.rootView = rootView;
    this.aboutIcp = aboutIcp;
    this.ivNewVersion = ivNewVersion;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching is left to the next step; a parent must therefore be given whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.aboutIcp;
      TextView aboutIcp = ViewBindings.findChildViewById(rootView, id);
      if (aboutIcp == null) {
        break missingId;
      }

      id = R.id.ivNewVersion;
      ImageView ivNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersion == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // The title bar is a nested layout, so its own children are reached through a TopBarBinding
      // rather than kept as a bare View.
      TopBarBinding binding_rlTitle = TopBarBinding.bind(rlTitle);

      return new ActivityAboutUsBinding((LinearLayout) rootView, aboutIcp, ivNewVersion,
          binding_rlTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
