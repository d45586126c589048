/*
 * Gives typed references to the twenty views of the fragment_airbag layout, including an ArcSeek,
 * a LottieAnimationView, four ImageViews and nine TextViews. The root is a ConstraintLayout.
 * Inflation always goes through bind, which finds nineteen children by id in a fixed order and
 * takes parent straight from the root. The holder is built only after every lookup succeeds; the
 * first failure raises a NullPointerException carrying that id's resource name. As a result,
 * getRoot and parent return the same ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.ArcSeek;

public final class FragmentAirbagBinding implements ViewBinding {
  /**
   * Also stored in parent; both hold the object handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArcSeek asRunning;

  @NonNull
  public final ConstraintLayout clNormal;

  @NonNull
  public final ConstraintLayout clRunning;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final Guideline gl;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LottieAnimationView laBubble;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot refer to the
   * same object.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView tvBleStatus;

  @NonNull
  public final TextView tvPreset;

  @NonNull
  public final TextView tvRealTimePressureLeft;

  @NonNull
  public final TextView tvRealTimePressureRight;

  @NonNull
  public final TextView tvRunningPreset;

  @NonNull
  public final TextView tvRunningSideTag;

  @NonNull
  public final TextView tvSideTag;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the sole caller and passes the root twice, once as rootView and once as
   * parent.
   */
  private FragmentAirbagBinding(@NonNull ConstraintLayout rootView, @NonNull ArcSeek asRunning,
      @NonNull ConstraintLayout clNormal, @NonNull ConstraintLayout clRunning,
      @NonNull ConstraintLayout clTitle, @NonNull Guideline gl, @NonNull ImageView ivLeft,
      @NonNull ImageView ivMinus, @NonNull ImageView ivPlus, @NonNull ImageView ivRight,
      @NonNull LottieAnimationView laBubble, @NonNull ConstraintLayout parent,
      @NonNull TextView tvBleStatus, @NonNull TextView tvPreset,
      @NonNull TextView tvRealTimePressureLeft, @NonNull TextView tvRealTimePressureRight,
      @NonNull TextView tvRunningPreset, @NonNull TextView tvRunningSideTag,
      @NonNull TextView tvSideTag, @NonNull TextView tvStart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.asRunning = asRunning;
    this.clNormal = clNormal;
    this.clRunning = clRunning;
    this.clTitle = clTitle;
    this.gl = gl;
    this.ivLeft = ivLeft;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.ivRight = ivRight;
    this.laBubble = laBubble;
    this.parent = parent;
    this.tvBleStatus = tvBleStatus;
    this.tvPreset = tvPreset;
    this.tvRealTimePressureLeft = tvRealTimePressureLeft;
    this.tvRealTimePressureRight = tvRealTimePressureRight;
    this.tvRunningPreset = tvRunningPreset;
    this.tvRunningSideTag = tvRunningSideTag;
    this.tvSideTag = tvSideTag;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAirbagBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirbagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off so that inflate returns the layout root rather than the parent; attaching,
    // when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_airbag, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAirbagBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so a break leaves the id of the failing view. With ivLeft and
    // tvTitle both absent, the message names ivLeft, which is checked earlier.
    missingId: {
      id = R.id.asRunning;
      // A view with this id but of another type throws ClassCastException at this assignment
      // instead of breaking out.
      ArcSeek asRunning = ViewBindings.findChildViewById(rootView, id);
      if (asRunning == null) {
        break missingId;
      }

      id = R.id.clNormal;
      ConstraintLayout clNormal = ViewBindings.findChildViewById(rootView, id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.clRunning;
      ConstraintLayout clRunning = ViewBindings.findChildViewById(rootView, id);
      if (clRunning == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.gl;
      Guideline gl = ViewBindings.findChildViewById(rootView, id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivMinus;
      ImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.laBubble;
      LottieAnimationView laBubble = ViewBindings.findChildViewById(rootView, id);
      if (laBubble == null) {
        break missingId;
      }

      // Taken from the root itself instead of a lookup, so no missing-id check applies to it. The
      // cast throws ClassCastException before the remaining lookups run if the root is not a
      // ConstraintLayout.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tvBleStatus;
      TextView tvBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBleStatus == null) {
        break missingId;
      }

      id = R.id.tvPreset;
      TextView tvPreset = ViewBindings.findChildViewById(rootView, id);
      if (tvPreset == null) {
        break missingId;
      }

      id = R.id.tvRealTimePressureLeft;
      TextView tvRealTimePressureLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTimePressureLeft == null) {
        break missingId;
      }

      id = R.id.tvRealTimePressureRight;
      TextView tvRealTimePressureRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTimePressureRight == null) {
        break missingId;
      }

      id = R.id.tvRunningPreset;
      TextView tvRunningPreset = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningPreset == null) {
        break missingId;
      }

      id = R.id.tvRunningSideTag;
      TextView tvRunningSideTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningSideTag == null) {
        break missingId;
      }

      id = R.id.tvSideTag;
      TextView tvSideTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSideTag == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      // tvTitle is checked last, so its absence is reported only when all eighteen earlier lookups
      // have succeeded.
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in parent.
      return new FragmentAirbagBinding((ConstraintLayout) rootView, asRunning, clNormal, clRunning,
          clTitle, gl, ivLeft, ivMinus, ivPlus, ivRight, laBubble, parent, tvBleStatus, tvPreset,
          tvRealTimePressureLeft, tvRealTimePressureRight, tvRunningPreset, tvRunningSideTag,
          tvSideTag, tvStart, tvTitle);
    }
    // The message is the fixed prefix followed by the full package:type/entry name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
