/*
 * Wraps a view tree built from the navigation_top_report layout and holds typed, non-null
 * references to eight of its descendants, so callers need no repeated lookups. Both inflate
 * overloads build the tree and hand it to bind, which finds each child by ID, stops at the first
 * one it cannot find, and otherwise calls the private constructor. getRoot then returns the top
 * LinearLayout, and no field changes after construction.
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

import com.daltania.sleeproom.R;

public final class NavigationTopReportBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a root of any other type throws
   * ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and was checked for null in bind, so callers can use it
   * without a null test.
   */
  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final LinearLayout llScroll1;

  @NonNull
  public final LinearLayout llScroll2;

  @NonNull
  public final View scrollI1;

  @NonNull
  public final View scrollI2;

  @NonNull
  public final TextView scrollT1;

  @NonNull
  public final TextView scrollT2;

  @NonNull
  public final TextView tvDate;

  /**
   * Private, so bind is the only way in, and it passes only views it has already found.
   */
  private NavigationTopReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCalendar,
      @NonNull LinearLayout llScroll1, @NonNull LinearLayout llScroll2, @NonNull View scrollI1,
      @NonNull View scrollI2, @NonNull TextView scrollT1, @NonNull TextView scrollT2,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivCalendar = ivCalendar;
    this.llScroll1 = llScroll1;
    this.llScroll2 = llScroll2;
    this.scrollI1 = scrollI1;
    this.scrollI2 = scrollI2;
    this.scrollT1 = scrollT1;
    this.scrollT2 = scrollT2;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTopReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until some caller adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationTopReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is always false here: LayoutInflater uses a non-null
    // parent only to build the root's layout params, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.navigation_top_report, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationTopReportBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the ID of the
    // view that was not found.
    int id;
    // Lookups run in a fixed order and the first null breaks out, so only the first absent view is
    // reported; if tv_date is the only one absent, the seven earlier lookups succeed and id ends
    // as R.id.tv_date.
    missingId: {
      id = R.id.iv_calendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.llScroll1;
      LinearLayout llScroll1 = ViewBindings.findChildViewById(rootView, id);
      if (llScroll1 == null) {
        break missingId;
      }

      id = R.id.llScroll2;
      LinearLayout llScroll2 = ViewBindings.findChildViewById(rootView, id);
      if (llScroll2 == null) {
        break missingId;
      }

      id = R.id.scroll_i1;
      View scrollI1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollI1 == null) {
        break missingId;
      }

      id = R.id.scroll_i2;
      View scrollI2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollI2 == null) {
        break missingId;
      }

      id = R.id.scroll_t1;
      TextView scrollT1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollT1 == null) {
        break missingId;
      }

      id = R.id.scroll_t2;
      TextView scrollT2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollT2 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new NavigationTopReportBinding((LinearLayout) rootView, ivCalendar, llScroll1,
          llScroll2, scrollI1, scrollI2, scrollT1, scrollT2, tvDate);
    }
    // getResourceName turns the int ID into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
