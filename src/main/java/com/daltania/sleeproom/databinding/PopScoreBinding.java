/*
 * Binds the pop_score layout, exposing three ArcSeek children, a confirm TextView and the root
 * LinearLayout under two names. The inflate overloads build the tree and pass it to bind, which
 * checks each required child in order and throws on the first one absent. The constructor is
 * private, so a binding exists only after those checks pass.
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
import com.daltania.sleeproom.utils.ui.custom.ArcSeek;

public final class PopScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArcSeek as50;

  @NonNull
  public final ArcSeek as75;

  @NonNull
  public final ArcSeek as90;

  /**
   * The same object as rootView; bind takes it from the root itself instead of searching for it.
   */
  @NonNull
  public final LinearLayout popScore;

  @NonNull
  public final TextView tvConfirm;

  private PopScoreBinding(@NonNull LinearLayout rootView, @NonNull ArcSeek as50,
      @NonNull ArcSeek as75, @NonNull ArcSeek as90, @NonNull LinearLayout popScore,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.as50 = as50;
    this.as75 = as75;
    this.as90 = as90;
    this.popScore = popScore;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params; the root is attached, if at all, by the addView
    // below.
    View root = inflater.inflate(R.layout.pop_score, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopScoreBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves the failing ID behind; the root cast
    // between searches does not touch id, so a failure at tv_confirm still reports tv_confirm.
    missingId: {
      id = R.id.as50;
      ArcSeek as50 = ViewBindings.findChildViewById(rootView, id);
      if (as50 == null) {
        break missingId;
      }

      id = R.id.as75;
      ArcSeek as75 = ViewBindings.findChildViewById(rootView, id);
      if (as75 == null) {
        break missingId;
      }

      id = R.id.as90;
      ArcSeek as90 = ViewBindings.findChildViewById(rootView, id);
      if (as90 == null) {
        break missingId;
      }

      // No search and no null check: this entry can never be the one reported missing, but a root
      // that is not a LinearLayout throws ClassCastException here, before tv_confirm is searched.
      LinearLayout popScore = (LinearLayout) rootView;

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // rootView and popScore receive the same reference.
      return new PopScoreBinding((LinearLayout) rootView, as50, as75, as90, popScore, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
