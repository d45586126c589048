/*
 * Binds the dialog_permission layout to six typed LinearLayoutCompat references, one per
 * permission row id, plus its LinearLayout root. Inflation feeds bind, which looks up each row by
 * id, from permission_ble through permission_write. The holder is constructed only when all six
 * rows are found. The first absent row stops the lookup and is reported by resource name in a
 * NullPointerException.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

public final class DialogPermissionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view handed to bind, not one found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat permissionBle;

  @NonNull
  public final LinearLayoutCompat permissionCamera;

  @NonNull
  public final LinearLayoutCompat permissionFile;

  @NonNull
  public final LinearLayoutCompat permissionFileScan;

  @NonNull
  public final LinearLayoutCompat permissionLocation;

  @NonNull
  public final LinearLayoutCompat permissionWrite;

  /**
   * Only bind calls this, after all six lookups have returned non-null.
   */
  private DialogPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat permissionBle, @NonNull LinearLayoutCompat permissionCamera,
      @NonNull LinearLayoutCompat permissionFile, @NonNull LinearLayoutCompat permissionFileScan,
      @NonNull LinearLayoutCompat permissionLocation, @NonNull LinearLayoutCompat permissionWrite) {
    this.rootView = rootView;
    this.permissionBle = permissionBle;
    this.permissionCamera = permissionCamera;
    this.permissionFile = permissionFile;
    this.permissionFileScan = permissionFileScan;
    this.permissionLocation = permissionLocation;
    this.permissionWrite = permissionWrite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root gets no layout parameters from a container and is never
   * attached.
   */
  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off here, so inflate returns the layout's own root; with attach on, LayoutInflater
    // would return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The id variable is set before each lookup, so when a break leaves the block it still holds
    // the id that failed. If both permission_file and permission_write were absent, only
    // permission_file would be reported, because it is checked first.
    missingId: {
      id = R.id.permission_ble;
      LinearLayoutCompat permissionBle = ViewBindings.findChildViewById(rootView, id);
      if (permissionBle == null) {
        break missingId;
      }

      id = R.id.permission_camera;
      LinearLayoutCompat permissionCamera = ViewBindings.findChildViewById(rootView, id);
      if (permissionCamera == null) {
        break missingId;
      }

      id = R.id.permission_file;
      LinearLayoutCompat permissionFile = ViewBindings.findChildViewById(rootView, id);
      if (permissionFile == null) {
        break missingId;
      }

      id = R.id.permission_file_scan;
      LinearLayoutCompat permissionFileScan = ViewBindings.findChildViewById(rootView, id);
      if (permissionFileScan == null) {
        break missingId;
      }

      id = R.id.permission_location;
      LinearLayoutCompat permissionLocation = ViewBindings.findChildViewById(rootView, id);
      if (permissionLocation == null) {
        break missingId;
      }

      id = R.id.permission_write;
      LinearLayoutCompat permissionWrite = ViewBindings.findChildViewById(rootView, id);
      if (permissionWrite == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound view is not a LinearLayout.
      return new DialogPermissionBinding((LinearLayout) rootView, permissionBle, permissionCamera,
          permissionFile, permissionFileScan, permissionLocation, permissionWrite);
    }
    // Reached only through a break, so id is the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
