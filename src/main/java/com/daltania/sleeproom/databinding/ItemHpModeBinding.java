/*
 * Binds the item_hp_mode layout, a ConstraintLayout root with two TextViews, tvMode and tvTips.
 * inflate creates the tree and passes it to bind. bind finds both children by id and returns the
 * holder, or throws a NullPointerException naming the first id it could not find.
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

public final class ItemHpModeBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout whose top element has another type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvTips;

  private ItemHpModeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMode,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvMode = tvMode;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHpModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHpModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent serves only for layout parameters; addView
    // attaches afterwards, and a null parent with attachToParent true cannot be attached.
    View root = inflater.inflate(R.layout.item_hp_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHpModeBinding bind(@NonNull View rootView) {
    int id;
    // id records the id being looked up, so the break hands the failing id to the code after the
    // block.
    missingId: {
      id = R.id.tvMode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ItemHpModeBinding((ConstraintLayout) rootView, tvMode, tvTips);
    }
    // For example, with tvTips absent, tvMode is found, id is R.id.tvTips at the break, and the
    // message ends in id/tvTips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
