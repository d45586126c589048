/*
 * Binds the device list layout, whose relative-layout root holds a nested top bar, a device
 * RecyclerView and an add-device text. The inflate overloads build the tree and always call bind.
 * bind resolves the three children in order, wraps the top bar in a TopBarBinding and throws with
 * the name of the first id it cannot find.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

public final class ActivityDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TopBarBinding llTop;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvAddDevice;

  private ActivityDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TopBarBinding llTop,
      @NonNull RecyclerView rvDevice, @NonNull TextView tvAddDevice) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.rvDevice = rvDevice;
    this.tvAddDevice = tvAddDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    // Adding happens after inflation, so the layout params resolved from parent still apply to the
    // added root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      TopBarBinding binding_llTop = TopBarBinding.bind(llTop);

      // This layout uses the id rvDevice, while the connect layout uses rv_device for a field of
      // the same name, so the two R.id constants differ.
      id = R.id.rvDevice;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tvAddDevice;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; getRoot returns that same
      // object.
      return new ActivityDeviceBinding((RelativeLayout) rootView, binding_llTop, rvDevice,
          tvAddDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
