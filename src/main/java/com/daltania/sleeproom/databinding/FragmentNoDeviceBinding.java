/*
 * Binds the no-device layout, exposing the tvAdd text view and a nested TopBarBinding for the view
 * with ID ll_top. bind looks up ll_top, wraps it with TopBarBinding.bind, then looks up tvAdd. A
 * missing ID jumps out of a labelled block to one shared throw that names that ID.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

public final class FragmentNoDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopBarBinding llTop;

  @NonNull
  public final TextView tvAdd;

  private FragmentNoDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopBarBinding llTop, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_no_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoDeviceBinding bind(@NonNull View rootView) {
    int id;
    // break missingId leaves this block with id still set to the lookup that failed. The single
    // throw after the block therefore reports that exact ID.
    missingId: {
      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // The nested binding is built before tvAdd is searched, so the top bar's own binding runs
      // first.
      TopBarBinding binding_llTop = TopBarBinding.bind(llTop);

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new FragmentNoDeviceBinding((ConstraintLayout) rootView, binding_llTop, tvAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
