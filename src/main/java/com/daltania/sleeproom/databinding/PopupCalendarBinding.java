/*
 * Binds the popup_calendar layout, holding typed references to twenty-two child views: a
 * CalendarView from the imported com.haibin.calendarview library, eight ImageViews, five
 * RelativeLayouts, six TextViews and two plain Views. inflate builds the tree and forwards it to
 * bind. bind searches for the children one by one, stops at the first one it cannot find and
 * throws with that view's resource name, and otherwise passes them all to the private constructor.
 * getRoot returns the LinearLayout root, and every field is final and non-null after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;
import com.daltania.sleeproom.R;

public final class PopupCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The type comes from the com.haibin.calendarview import, not android.widget.CalendarView; a
   * view of another class under this ID makes bind throw ClassCastException when it assigns the
   * result.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  /**
   * The numbered fields are separate views with no array or list grouping them; bind looks each
   * one up under its own ID.
   */
  @NonNull
  public final RelativeLayout rlWeek1;

  @NonNull
  public final RelativeLayout rlWeek2;

  @NonNull
  public final RelativeLayout rlWeek3;

  @NonNull
  public final RelativeLayout rlWeek4;

  @NonNull
  public final RelativeLayout rlWeek5;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvWeek1;

  @NonNull
  public final TextView tvWeek2;

  @NonNull
  public final TextView tvWeek3;

  @NonNull
  public final TextView tvWeek4;

  @NonNull
  public final TextView tvWeek5;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View vDivide;

  /**
   * Also typed only as View, like vDivide, and found through the underscored ID v_match.
   */
  @NonNull
  public final View vMatch;

  /**
   * Takes the root first, then the children in the order bind finds them; several share a type
   * (eight ImageViews, five RelativeLayouts, six TextViews, two Views), so a reordering would
   * compile but wire the wrong views.
   */
  private PopupCalendarBinding(@NonNull LinearLayout rootView, @NonNull CalendarView calendarView,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView iv5, @NonNull ImageView ivClose, @NonNull ImageView ivNext,
      @NonNull ImageView ivPre, @NonNull RelativeLayout rlWeek1, @NonNull RelativeLayout rlWeek2,
      @NonNull RelativeLayout rlWeek3, @NonNull RelativeLayout rlWeek4,
      @NonNull RelativeLayout rlWeek5, @NonNull TextView tvMonth, @NonNull TextView tvWeek1,
      @NonNull TextView tvWeek2, @NonNull TextView tvWeek3, @NonNull TextView tvWeek4,
      @NonNull TextView tvWeek5, @NonNull View vDivide, @NonNull View vMatch) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.ivClose = ivClose;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.rlWeek1 = rlWeek1;
    this.rlWeek2 = rlWeek2;
    this.rlWeek3 = rlWeek3;
    this.rlWeek4 = rlWeek4;
    this.rlWeek5 = rlWeek5;
    this.tvMonth = tvMonth;
    this.tvWeek1 = tvWeek1;
    this.tvWeek2 = tvWeek2;
    this.tvWeek3 = tvWeek3;
    this.tvWeek4 = tvWeek4;
    this.tvWeek5 = tvWeek5;
    this.vDivide = vDivide;
    this.vMatch = vMatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is left to the optional addView
    // step.
    View root = inflater.inflate(R.layout.popup_calendar, parent, false);
    // This branch needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any of the twenty-two checks jump straight to the error path, and
    // setting id before each search tells that path which check failed.
    missingId: {
      // Searched first, so if the tree lacks it nothing else is looked up, and the message names
      // calendarView even when other children are also absent.
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      // The five row layouts are checked one after another; if only rlWeek3 is absent, rlWeek1 and
      // rlWeek2 are found, the break fires, and rlWeek4 and rlWeek5 are never searched.
      id = R.id.rlWeek1;
      RelativeLayout rlWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (rlWeek1 == null) {
        break missingId;
      }

      id = R.id.rlWeek2;
      RelativeLayout rlWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (rlWeek2 == null) {
        break missingId;
      }

      id = R.id.rlWeek3;
      RelativeLayout rlWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (rlWeek3 == null) {
        break missingId;
      }

      id = R.id.rlWeek4;
      RelativeLayout rlWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (rlWeek4 == null) {
        break missingId;
      }

      id = R.id.rlWeek5;
      RelativeLayout rlWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (rlWeek5 == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvWeek1;
      TextView tvWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek1 == null) {
        break missingId;
      }

      id = R.id.tvWeek2;
      TextView tvWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek2 == null) {
        break missingId;
      }

      id = R.id.tvWeek3;
      TextView tvWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek3 == null) {
        break missingId;
      }

      id = R.id.tvWeek4;
      TextView tvWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek4 == null) {
        break missingId;
      }

      id = R.id.tvWeek5;
      TextView tvWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek5 == null) {
        break missingId;
      }

      id = R.id.vDivide;
      View vDivide = ViewBindings.findChildViewById(rootView, id);
      if (vDivide == null) {
        break missingId;
      }

      // The last check; getting past it means all twenty-two searches produced a view.
      id = R.id.v_match;
      View vMatch = ViewBindings.findChildViewById(rootView, id);
      if (vMatch == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so an absent child is reported before a
      // wrong root type would be.
      return new PopupCalendarBinding((LinearLayout) rootView, calendarView, iv1, iv2, iv3, iv4,
          iv5, ivClose, ivNext, ivPre, rlWeek1, rlWeek2, rlWeek3, rlWeek4, rlWeek5, tvMonth,
          tvWeek1, tvWeek2, tvWeek3, tvWeek4, tvWeek5, vDivide, vMatch);
    }
    // Turns the failing int ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
