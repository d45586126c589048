/*
 * Wraps the home screen's inflated layout and hands out typed references to its views, so callers
 * never look views up by ID themselves. Both inflate methods build the view tree and pass its root
 * to bind. bind looks up every required child in a fixed order and creates the instance through
 * the private constructor. Because bind throws on the first missing view, every public field of an
 * existing instance is non-null. All fields are final, so the references stay tied to the tree
 * bound at creation.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.ArcSeek;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as the public parent field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArcSeek asTimer;

  @NonNull
  public final ConstraintLayout clMode;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final Guideline glTitle;

  @NonNull
  public final ImageView ivHeatLevel;

  @NonNull
  public final ImageView ivHeatMinus;

  @NonNull
  public final ImageView ivHeatPlus;

  @NonNull
  public final ImageView ivLockHeat;

  @NonNull
  public final ImageView ivLockWind;

  @NonNull
  public final ImageView ivToggle;

  @NonNull
  public final ImageView ivWindLevel;

  @NonNull
  public final ImageView ivWindMinus;

  @NonNull
  public final ImageView ivWindPlus;

  /**
   * Not found by ID: bind fills it with the root view itself cast to ConstraintLayout, so it and
   * getRoot always refer to one view.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final RecyclerView rvMode;

  @NonNull
  public final TextView tvBleStatus;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvHumidityContent;

  @NonNull
  public final TextView tvOff;

  @NonNull
  public final TextView tvOn;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureContent;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWind;

  @NonNull
  public final View vSpace1;

  @NonNull
  public final View vSpace2;

  /**
   * Private so that bind is the only way to get an instance; bind calls it only after every lookup
   * has returned non-null.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ArcSeek asTimer,
      @NonNull ConstraintLayout clMode, @NonNull ConstraintLayout clTitle,
      @NonNull Guideline glTitle, @NonNull ImageView ivHeatLevel, @NonNull ImageView ivHeatMinus,
      @NonNull ImageView ivHeatPlus, @NonNull ImageView ivLockHeat, @NonNull ImageView ivLockWind,
      @NonNull ImageView ivToggle, @NonNull ImageView ivWindLevel, @NonNull ImageView ivWindMinus,
      @NonNull ImageView ivWindPlus, @NonNull ConstraintLayout parent,
      @NonNull RecyclerView rvMode, @NonNull TextView tvBleStatus, @NonNull TextView tvHeat,
      @NonNull TextView tvHumidity, @NonNull TextView tvHumidityContent, @NonNull TextView tvOff,
      @NonNull TextView tvOn, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureContent, @NonNull TextView tvTimer, @NonNull TextView tvTitle,
      @NonNull TextView tvWind, @NonNull View vSpace1, @NonNull View vSpace2) {
    this.rootView = rootView;
    this.asTimer = asTimer;
    this.clMode = clMode;
    this.clTitle = clTitle;
    this.glTitle = glTitle;
    this.ivHeatLevel = ivHeatLevel;
    this.ivHeatMinus = ivHeatMinus;
    this.ivHeatPlus = ivHeatPlus;
    this.ivLockHeat = ivLockHeat;
    this.ivLockWind = ivLockWind;
    this.ivToggle = ivToggle;
    this.ivWindLevel = ivWindLevel;
    this.ivWindMinus = ivWindMinus;
    this.ivWindPlus = ivWindPlus;
    this.parent = parent;
    this.rvMode = rvMode;
    this.tvBleStatus = tvBleStatus;
    this.tvHeat = tvHeat;
    this.tvHumidity = tvHumidity;
    this.tvHumidityContent = tvHumidityContent;
    this.tvOff = tvOff;
    this.tvOn = tvOn;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureContent = tvTemperatureContent;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.tvWind = tvWind;
    this.vSpace1 = vSpace1;
    this.vSpace2 = vSpace2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no container, so the root gets no layout parameters from a parent and stays detached;
   * the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by addView below instead; parent is
    // still passed so the inflater can build layout parameters for the root from it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A null parent combined with attachToParent true fails at addView with a
    // NullPointerException, so callers passing true must also pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child of rootView by ID from first to last and returns as soon as all succeed;
   * code after the labelled block runs only when a lookup failed.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still holding the ID that was not
    // found, which the code after the block turns into an error message.
    missingId: {
      id = R.id.asTimer;
      // findChildViewById returns null rather than throwing when no view with that ID is found
      // under rootView, which is what lets each null check decide.
      ArcSeek asTimer = ViewBindings.findChildViewById(rootView, id);
      if (asTimer == null) {
        break missingId;
      }

      id = R.id.clMode;
      ConstraintLayout clMode = ViewBindings.findChildViewById(rootView, id);
      if (clMode == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.glTitle;
      Guideline glTitle = ViewBindings.findChildViewById(rootView, id);
      if (glTitle == null) {
        break missingId;
      }

      id = R.id.ivHeatLevel;
      ImageView ivHeatLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivHeatLevel == null) {
        break missingId;
      }

      id = R.id.ivHeatMinus;
      ImageView ivHeatMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivHeatMinus == null) {
        break missingId;
      }

      id = R.id.ivHeatPlus;
      ImageView ivHeatPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivHeatPlus == null) {
        break missingId;
      }

      id = R.id.ivLockHeat;
      ImageView ivLockHeat = ViewBindings.findChildViewById(rootView, id);
      if (ivLockHeat == null) {
        break missingId;
      }

      id = R.id.ivLockWind;
      ImageView ivLockWind = ViewBindings.findChildViewById(rootView, id);
      if (ivLockWind == null) {
        break missingId;
      }

      id = R.id.ivToggle;
      ImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivToggle == null) {
        break missingId;
      }

      id = R.id.ivWindLevel;
      ImageView ivWindLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivWindLevel == null) {
        break missingId;
      }

      id = R.id.ivWindMinus;
      ImageView ivWindMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivWindMinus == null) {
        break missingId;
      }

      id = R.id.ivWindPlus;
      ImageView ivWindPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivWindPlus == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after asTimer through ivWindPlus were all found, and before rvMode
      // is checked.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.rvMode;
      RecyclerView rvMode = ViewBindings.findChildViewById(rootView, id);
      if (rvMode == null) {
        break missingId;
      }

      id = R.id.tvBleStatus;
      TextView tvBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBleStatus == null) {
        break missingId;
      }

      id = R.id.tvHeat;
      TextView tvHeat = ViewBindings.findChildViewById(rootView, id);
      if (tvHeat == null) {
        break missingId;
      }

      id = R.id.tvHumidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tvHumidityContent;
      TextView tvHumidityContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityContent == null) {
        break missingId;
      }

      id = R.id.tvOff;
      TextView tvOff = ViewBindings.findChildViewById(rootView, id);
      if (tvOff == null) {
        break missingId;
      }

      id = R.id.tvOn;
      TextView tvOn = ViewBindings.findChildViewById(rootView, id);
      if (tvOn == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvTemperatureContent;
      TextView tvTemperatureContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureContent == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.vSpace1;
      View vSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace1 == null) {
        break missingId;
      }

      id = R.id.vSpace2;
      View vSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace2 == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object already stored in parent.
      return new FragmentHomeBinding((ConstraintLayout) rootView, asTimer, clMode, clTitle, glTitle,
          ivHeatLevel, ivHeatMinus, ivHeatPlus, ivLockHeat, ivLockWind, ivToggle, ivWindLevel,
          ivWindMinus, ivWindPlus, parent, rvMode, tvBleStatus, tvHeat, tvHumidity,
          tvHumidityContent, tvOff, tvOn, tvTemperature, tvTemperatureContent, tvTimer, tvTitle,
          tvWind, vSpace1, vSpace2);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing ivHeatPlus is
    // reported as "Missing required view with ID: " followed by a name ending in :id/ivHeatPlus.
    // Only the first missing view is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
