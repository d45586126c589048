/*
 * Binds the "mine" screen layout to typed view references. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child in a fixed order and throws on the first
 * missing one, so every public field of a constructed instance is non-null. The root itself is
 * exposed both through getRoot and through the parent field.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llFaq;

  @NonNull
  public final LinearLayout llInstruction;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llQuestionnare;

  @NonNull
  public final LinearLayout llUserAgreement;

  /**
   * Filled by bind with the root view cast to ConstraintLayout rather than by an ID lookup, so it
   * is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDeviceTag;

  @NonNull
  public final TextView tvTitle;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull LinearLayout llAboutUs,
      @NonNull LinearLayout llClear, @NonNull LinearLayout llDevice, @NonNull LinearLayout llFaq,
      @NonNull LinearLayout llInstruction, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llQuestionnare, @NonNull LinearLayout llUserAgreement,
      @NonNull ConstraintLayout parent, @NonNull TextView tvDevice,
      @NonNull TextView tvDeviceTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.llAboutUs = llAboutUs;
    this.llClear = llClear;
    this.llDevice = llDevice;
    this.llFaq = llFaq;
    this.llInstruction = llInstruction;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llQuestionnare = llQuestionnare;
    this.llUserAgreement = llUserAgreement;
    this.parent = parent;
    this.tvDevice = tvDevice;
    this.tvDeviceTag = tvDeviceTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the returned root is unattached and the caller must place getRoot() in a
   * hierarchy.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added with addView only when attachToParent is
    // true; a null parent with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block; falling through to the end is the only way to
    // skip the exception after it.
    missingId: {
      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      // Several lookups use underscore IDs such as ll_about_us while the matching fields are
      // camelCase, so renaming an ID in the layout means changing the R.id constant here, not the
      // field name.
      id = R.id.ll_about_us;
      LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_clear;
      LinearLayout llClear = ViewBindings.findChildViewById(rootView, id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.llDevice;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_faq;
      LinearLayout llFaq = ViewBindings.findChildViewById(rootView, id);
      if (llFaq == null) {
        break missingId;
      }

      id = R.id.ll_instruction;
      LinearLayout llInstruction = ViewBindings.findChildViewById(rootView, id);
      if (llInstruction == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_questionnare;
      LinearLayout llQuestionnare = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionnare == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the nine
      // lookups above succeed and before tvDevice is checked.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tvDevice;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tvDeviceTag;
      TextView tvDeviceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentMineBinding((ConstraintLayout) rootView, clTitle, llAboutUs, llClear,
          llDevice, llFaq, llInstruction, llPrivacyPolicy, llQuestionnare, llUserAgreement, parent,
          tvDevice, tvDeviceTag, tvTitle);
    }
    // Reached only through a break, with id left at the first ID that was not found; a missing
    // ll_faq, for example, is reported with a resource name ending in :id/ll_faq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
