/*
 * Binds the preset screen, a ScrollView-rooted layout with duration and temperature rows, an
 * instruction row, their value texts and a nested top bar. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and then call bind. bind resolves the ten
 * children in declaration order and wraps the top bar in a TopBarBinding. If any child is absent,
 * bind throws a NullPointerException naming the first missing id. The binding holds only final
 * references, so callers read and update the views through its fields.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

public final class ActivityHpPresetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llInitDuration1;

  @NonNull
  public final LinearLayout llInitDuration2;

  @NonNull
  public final LinearLayout llInitDuration3;

  @NonNull
  public final LinearLayout llInitTemperature;

  @NonNull
  public final LinearLayout llInstruction;

  /**
   * Wraps the included top bar, whose child views are reached through this nested binding rather
   * than directly.
   */
  @NonNull
  public final TopBarBinding rlTopBar;

  @NonNull
  public final TextView tvInitDuration1;

  @NonNull
  public final TextView tvInitDuration2;

  @NonNull
  public final TextView tvInitDuration3;

  @NonNull
  public final TextView tvTemperature;

  private ActivityHpPresetBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llInitDuration1, @NonNull LinearLayout llInitDuration2,
      @NonNull LinearLayout llInitDuration3, @NonNull LinearLayout llInitTemperature,
      @NonNull LinearLayout llInstruction, @NonNull TopBarBinding rlTopBar,
      @NonNull TextView tvInitDuration1, @NonNull TextView tvInitDuration2,
      @NonNull TextView tvInitDuration3, @NonNull TextView tvTemperature) {
    this.rootView = rootView;
    this.llInitDuration1 = llInitDuration1;
    this.llInitDuration2 = llInitDuration2;
    this.llInitDuration3 = llInitDuration3;
    this.llInitTemperature = llInitTemperature;
    this.llInstruction = llInstruction;
    this.rlTopBar = rlTopBar;
    this.tvInitDuration1 = tvInitDuration1;
    this.tvInitDuration2 = tvInitDuration2;
    this.tvInitDuration3 = tvInitDuration3;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHpPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHpPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater resolve the root's layout params
    // from the parent without attaching it; a parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hp_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHpPresetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // For example, if both llInitTemperature and tvTemperature were absent, the check on
    // llInitTemperature runs first, so its name is the one reported.
    missingId: {
      id = R.id.llInitDuration1;
      LinearLayout llInitDuration1 = ViewBindings.findChildViewById(rootView, id);
      if (llInitDuration1 == null) {
        break missingId;
      }

      id = R.id.llInitDuration2;
      LinearLayout llInitDuration2 = ViewBindings.findChildViewById(rootView, id);
      if (llInitDuration2 == null) {
        break missingId;
      }

      id = R.id.llInitDuration3;
      LinearLayout llInitDuration3 = ViewBindings.findChildViewById(rootView, id);
      if (llInitDuration3 == null) {
        break missingId;
      }

      id = R.id.llInitTemperature;
      LinearLayout llInitTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llInitTemperature == null) {
        break missingId;
      }

      id = R.id.llInstruction;
      LinearLayout llInstruction = ViewBindings.findChildViewById(rootView, id);
      if (llInstruction == null) {
        break missingId;
      }

      id = R.id.rlTopBar;
      View rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }
      // A failure raised inside TopBarBinding.bind would therefore surface before any missing text
      // view below is reported.
      TopBarBinding binding_rlTopBar = TopBarBinding.bind(rlTopBar);

      id = R.id.tvInitDuration1;
      TextView tvInitDuration1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitDuration1 == null) {
        break missingId;
      }

      id = R.id.tvInitDuration2;
      TextView tvInitDuration2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitDuration2 == null) {
        break missingId;
      }

      id = R.id.tvInitDuration3;
      TextView tvInitDuration3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInitDuration3 == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type fails here with
      // a ClassCastException, after all lookups have succeeded.
      return new ActivityHpPresetBinding((ScrollView) rootView, llInitDuration1, llInitDuration2,
          llInitDuration3, llInitTemperature, llInstruction, binding_rlTopBar, tvInitDuration1,
          tvInitDuration2, tvInitDuration3, tvTemperature);
    }
    // Only ids reached by a break arrive here, since a full match returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
