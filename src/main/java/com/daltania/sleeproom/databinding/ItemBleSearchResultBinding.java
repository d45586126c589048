/*
 * Binds the item_ble_search_result layout: a RelativeLayout root with a device ImageView and three
 * TextViews. inflate creates the tree and passes it to bind. bind checks each child id in turn and
 * either returns a full holder or throws, naming the first missing id. The parent field is not
 * looked up by id; it is the root view itself.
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

public final class ItemBleSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDevice;

  /**
   * Same object as rootView and as getRoot's result, because bind casts the root instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView tvBindOrNot;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvType;

  private ItemBleSearchResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDevice,
      @NonNull RelativeLayout parent, @NonNull TextView tvBindOrNot, @NonNull TextView tvId,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.parent = parent;
    this.tvBindOrNot = tvBindOrNot;
    this.tvId = tvId;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only provides layout parameters, and the addView below
    // attaches the view, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ble_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break carries the id of the view that was not found.
    missingId: {
      id = R.id.ivDevice;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      // The root is reused here without a lookup, and id is left holding R.id.ivDevice, which the
      // next lookup overwrites. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.tvBindOrNot;
      TextView tvBindOrNot = ViewBindings.findChildViewById(rootView, id);
      if (tvBindOrNot == null) {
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

      return new ItemBleSearchResultBinding((RelativeLayout) rootView, ivDevice, parent,
          tvBindOrNot, tvId, tvType);
    }
    // For example, with tvId absent, id is R.id.tvId at the break and the message ends in id/tvId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
