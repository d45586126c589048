/*
 * Holds typed references to the views of the item_audio_wav layout: a LinearLayout root with a
 * play ImageView, three TextViews and a WaveformView. Either inflate overload creates the view
 * tree and hands it to bind, which looks up each child by id and then builds the holder through
 * the private constructor. bind can also be called directly on a view that is already inflated.
 * All five children are required, so a layout lacking any of them fails when bind runs, not later
 * when a field is used.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlelio.waveform.WaveformView;
import com.daltania.sleeproom.R;

public final class ItemAudioWavBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvNow;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final WaveformView waveView;

  private ItemAudioWavBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlay,
      @NonNull TextView tvNow, @NonNull TextView tvTime, @NonNull TextView tvTotal,
      @NonNull WaveformView waveView) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.tvNow = tvNow;
    this.tvTime = tvTime;
    this.tvTotal = tvTotal;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioWavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioWavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_audio_wav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioWavBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, and lookups stop at the first miss. When a lookup
    // returns null and the break leaves the block, id therefore names that first missing view.
    missingId: {
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tvNow;
      TextView tvNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNow == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.waveView;
      WaveformView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new ItemAudioWavBinding((LinearLayout) rootView, ivPlay, tvNow, tvTime, tvTotal,
          waveView);
    }
    // getResourceName gives the package:type/entry form. For example, with tvNow absent, ivPlay is
    // found first, id is R.id.tvNow at the break, and the message ends in id/tvNow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
