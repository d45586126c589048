/*
 * Binds the popup_agreement layout and exposes ten TextView children as fields, with the root
 * LinearLayout returned by getRoot. Callers either inflate the layout through one of the two
 * inflate methods or pass an existing tree to bind. Both paths end in bind, which resolves each
 * child ID in a fixed sequence and then either builds the binding or throws, naming the first ID
 * it could not find. The resulting object holds only final references and keeps no other state.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

public final class PopupAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every view field here, set once by the constructor from a value that bind has already
   * checked for null.
   */
  @NonNull
  public final TextView tvAgree1;

  @NonNull
  public final TextView tvAgree2;

  @NonNull
  public final TextView tvAgree3;

  @NonNull
  public final TextView tvAgree4;

  @NonNull
  public final TextView tvAgree5;

  @NonNull
  public final TextView tvAgree6;

  @NonNull
  public final TextView tvAgree8;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are matched by position, and all ten children share the TextView type, so swapping
   * two parameters would still compile but bind the wrong views.
   */
  private PopupAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAgree1,
      @NonNull TextView tvAgree2, @NonNull TextView tvAgree3, @NonNull TextView tvAgree4,
      @NonNull TextView tvAgree5, @NonNull TextView tvAgree6, @NonNull TextView tvAgree8,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAgree1 = tvAgree1;
    this.tvAgree2 = tvAgree2;
    this.tvAgree3 = tvAgree3;
    this.tvAgree4 = tvAgree4;
    this.tvAgree5 = tvAgree5;
    this.tvAgree6 = tvAgree6;
    this.tvAgree8 = tvAgree8;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params for the root; it is never attached here.
    View root = inflater.inflate(R.layout.popup_agreement, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAgreementBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a failure at the ninth lookup, tvConfirm, leaves id
    // equal to R.id.tvConfirm after the break, and the eight views already found are discarded.
    missingId: {
      id = R.id.tvAgree1;
      TextView tvAgree1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree1 == null) {
        break missingId;
      }

      id = R.id.tvAgree2;
      TextView tvAgree2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree2 == null) {
        break missingId;
      }

      id = R.id.tvAgree3;
      TextView tvAgree3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree3 == null) {
        break missingId;
      }

      id = R.id.tvAgree4;
      TextView tvAgree4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree4 == null) {
        break missingId;
      }

      id = R.id.tvAgree5;
      TextView tvAgree5 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree5 == null) {
        break missingId;
      }

      id = R.id.tvAgree6;
      TextView tvAgree6 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree6 == null) {
        break missingId;
      }

      id = R.id.tvAgree8;
      TextView tvAgree8 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree8 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters, because a mix-up among these
      // TextViews is not caught by the compiler; the cast also requires a LinearLayout root.
      return new PopupAgreementBinding((LinearLayout) rootView, tvAgree1, tvAgree2, tvAgree3,
          tvAgree4, tvAgree5, tvAgree6, tvAgree8, tvCancel, tvConfirm, tvTitle);
    }
    // Builds the exception text from the resource name of the ID that failed, not from the whole
    // list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
