/*
 * Binds the connect screen layout, exposing its search animation view, device list, panels, texts
 * and nested top bar as typed fields. inflate creates the tree under an optional parent and always
 * defers to bind. bind looks up each child in a fixed order, turns the top bar into a
 * TopBarBinding and stops at the first id it cannot find. The resulting object only holds final
 * view references and keeps no other state.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.SpreadView;

public final class ActivityConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpreadView imgSearch;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final TopBarBinding llTop;

  @NonNull
  public final RelativeLayout rlConnect;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvTip;

  private ActivityConnectBinding(@NonNull LinearLayout rootView, @NonNull SpreadView imgSearch,
      @NonNull ImageView ivConnect, @NonNull TopBarBinding llTop,
      @NonNull RelativeLayout rlConnect, @NonNull RelativeLayout rlScan,
      @NonNull RecyclerView rvDevice, @NonNull TextView tvBtn, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.imgSearch = imgSearch;
    this.ivConnect = ivConnect;
    this.llTop = llTop;
    this.rlConnect = rlConnect;
    this.rlScan = rlScan;
    this.rvDevice = rvDevice;
    this.tvBtn = tvBtn;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attachToRoot false and added by hand afterwards, so a
    // parent must be given whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so when several views are absent the reported id is the first
    // one; for example, imgSearch is reported before rv_device.
    missingId: {
      id = R.id.imgSearch;
      SpreadView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ivConnect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      // The layout ids ll_top and rv_device are snake case while the fields are llTop and
      // rvDevice, so renaming an id in the layout means updating the R.id reference here.
      id = R.id.ll_top;
      View llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }
      // A failure raised inside TopBarBinding.bind would surface here, before any later missing
      // view in this method is checked.
      TopBarBinding binding_llTop = TopBarBinding.bind(llTop);

      id = R.id.rlConnect;
      RelativeLayout rlConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlConnect == null) {
        break missingId;
      }

      id = R.id.rlScan;
      RelativeLayout rlScan = ViewBindings.findChildViewById(rootView, id);
      if (rlScan == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityConnectBinding((LinearLayout) rootView, imgSearch, ivConnect,
          binding_llTop, rlConnect, rlScan, rvDevice, tvBtn, tvTip);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
