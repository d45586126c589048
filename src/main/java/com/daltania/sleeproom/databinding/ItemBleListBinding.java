/*
 * Binds the item_ble_list layout: a RelativeLayout root holding a device ImageView, an inner
 * RelativeLayout with id parent and four TextViews. The inflate overloads build the tree and pass
 * it to bind. bind resolves each of the six children by id, in the order the fields are declared,
 * and constructs the holder only once every one is found. A missing child ends in a
 * NullPointerException naming its resource id, so callers get either a complete binding or an
 * exception, never a partly filled one.
 */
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

public final class ItemBleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDevice;

  /**
   * Found by id among the root's descendants, so it is a different view from the one getRoot
   * returns. In ItemBleSearchResultBinding, the field of the same name is the root itself.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView tvBindOrNot;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvType;

  private ItemBleListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDevice,
      @NonNull RelativeLayout parent, @NonNull TextView tvBindOrNot, @NonNull TextView tvDelete,
      @NonNull TextView tvId, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.parent = parent;
    this.tvBindOrNot = tvBindOrNot;
    this.tvDelete = tvDelete;
    this.tvId = tvId;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed on as false, so parent only gives layout parameters. The explicit
    // addView then attaches the view when asked, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_ble_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleListBinding bind(@NonNull View rootView) {
    int id;
    // On each null lookup the break skips the constructor. id still holds the id just tried, and
    // the code after the block turns it into the exception message.
    missingId: {
      id = R.id.ivDevice;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.parent;
      RelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.tvBindOrNot;
      TextView tvBindOrNot = ViewBindings.findChildViewById(rootView, id);
      if (tvBindOrNot == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root throws
      // ClassCastException here.
      return new ItemBleListBinding((RelativeLayout) rootView, ivDevice, parent, tvBindOrNot,
          tvDelete, tvId, tvType);
    }
    // For example, if only tvDelete is absent, ivDevice, parent and tvBindOrNot are found, id is
    // R.id.tvDelete at the break, and the message ends in id/tvDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
