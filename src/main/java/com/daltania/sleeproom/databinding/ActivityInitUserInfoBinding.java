/*
 * Binds the initial user info layout, exposing option rows, popup rows, a submit row and the age
 * and date texts as typed fields. There is no nested binding here, so bind only resolves eleven
 * child views in field order, casts the root to LinearLayout and constructs the holder. The
 * inflate overloads create the tree, optionally add it to a parent, and then always go through
 * bind. The same checks therefore apply whether the tree was inflated here or elsewhere.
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

public final class ActivityInitUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBias1;

  @NonNull
  public final LinearLayout llBias2;

  @NonNull
  public final LinearLayout llBias3;

  @NonNull
  public final LinearLayout llGender1;

  @NonNull
  public final LinearLayout llGender2;

  @NonNull
  public final LinearLayout llMenstrualTitle;

  @NonNull
  public final LinearLayout llPop1;

  @NonNull
  public final LinearLayout llPop2;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvDate;

  /**
   * The constructor is private, so instances come only from bind, which has checked every field
   * for null first.
   */
  private ActivityInitUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBias1, @NonNull LinearLayout llBias2,
      @NonNull LinearLayout llBias3, @NonNull LinearLayout llGender1,
      @NonNull LinearLayout llGender2, @NonNull LinearLayout llMenstrualTitle,
      @NonNull LinearLayout llPop1, @NonNull LinearLayout llPop2, @NonNull LinearLayout llSubmit,
      @NonNull TextView tvAge, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.llBias1 = llBias1;
    this.llBias2 = llBias2;
    this.llBias3 = llBias3;
    this.llGender1 = llGender1;
    this.llGender2 = llGender2;
    this.llMenstrualTitle = llMenstrualTitle;
    this.llPop1 = llPop1;
    this.llPop2 = llPop2;
    this.llSubmit = llSubmit;
    this.tvAge = tvAge;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Called with no parent, the root gets no parent layout params until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so a parent must be given whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_init_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitUserInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The ids use snake case, for example ll_menstrual_title for llMenstrualTitle; on failure the
    // message reports the resource name, not the field name.
    missingId: {
      id = R.id.ll_bias1;
      LinearLayout llBias1 = ViewBindings.findChildViewById(rootView, id);
      if (llBias1 == null) {
        break missingId;
      }

      id = R.id.ll_bias2;
      LinearLayout llBias2 = ViewBindings.findChildViewById(rootView, id);
      if (llBias2 == null) {
        break missingId;
      }

      id = R.id.ll_bias3;
      LinearLayout llBias3 = ViewBindings.findChildViewById(rootView, id);
      if (llBias3 == null) {
        break missingId;
      }

      id = R.id.ll_gender1;
      LinearLayout llGender1 = ViewBindings.findChildViewById(rootView, id);
      if (llGender1 == null) {
        break missingId;
      }

      id = R.id.ll_gender2;
      LinearLayout llGender2 = ViewBindings.findChildViewById(rootView, id);
      if (llGender2 == null) {
        break missingId;
      }

      id = R.id.ll_menstrual_title;
      LinearLayout llMenstrualTitle = ViewBindings.findChildViewById(rootView, id);
      if (llMenstrualTitle == null) {
        break missingId;
      }

      id = R.id.ll_pop1;
      LinearLayout llPop1 = ViewBindings.findChildViewById(rootView, id);
      if (llPop1 == null) {
        break missingId;
      }

      id = R.id.ll_pop2;
      LinearLayout llPop2 = ViewBindings.findChildViewById(rootView, id);
      if (llPop2 == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      // The two text views are checked last, so they are reported only when every row above was
      // found.
      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // All eleven views are known non-null at this point, matching the NonNull annotations on the
      // fields.
      return new ActivityInitUserInfoBinding((LinearLayout) rootView, llBias1, llBias2, llBias3,
          llGender1, llGender2, llMenstrualTitle, llPop1, llPop2, llSubmit, tvAge, tvDate);
    }
    // getResourceName yields the id's full resource name, of the form package:id/name, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
