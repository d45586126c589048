/*
 * Binds the base web layout, whose root linear layout doubles as the container field and holds a
 * title bar. The inflate overloads build the tree and pass it to bind, which needs only the title
 * bar child and wraps it in a TopBarBinding.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

public final class ActivityBaseWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TopBarBinding rlTitle;

  private ActivityBaseWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TopBarBinding rlTitle) {
    this.rootView = rootView;
    this.container = container;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without parent layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseWebBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the container.
    LinearLayout container = (LinearLayout) rootView;

    // With just one required child, the lookup throws straight away instead of using a labelled
    // block; the message names the missing id through getResourceName.
    int id = R.id.rlTitle;
    View rlTitle = ViewBindings.findChildViewById(rootView, id);
    if (rlTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TopBarBinding binding_rlTitle = TopBarBinding.bind(rlTitle);

    // container and rootView hold the same object, so a change made through one field is seen
    // through the other.
    return new ActivityBaseWebBinding((LinearLayout) rootView, container, binding_rlTitle);
  }
}
