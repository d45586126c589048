/*
 * Wraps the fragment_ai layout, exposing its ConstraintLayout root and an EditText, a
 * RelativeLayout, a RecyclerView and two TextViews as typed fields. Callers either inflate the
 * layout or pass an existing root to bind. Both paths end in bind, which resolves the five ids in
 * order and throws a NullPointerException naming the first absent one.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

public final class FragmentAiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final RelativeLayout rlInput;

  @NonNull
  public final RecyclerView rvConversation;

  @NonNull
  public final TextView tvInputLength;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Reached only from bind once all five lookups succeed, so no field here is ever null.
   */
  private FragmentAiBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull RelativeLayout rlInput, @NonNull RecyclerView rvConversation,
      @NonNull TextView tvInputLength, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.rlInput = rlInput;
    this.rvConversation = rvConversation;
    this.tvInputLength = tvInputLength;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off, so the returned view is the layout root; the parent still supplies layout
    // parameters for it.
    View root = inflater.inflate(R.layout.fragment_ai, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Lookups go through ViewBindings.findChildViewById, which searches the root's descendants
    // rather than matching the root itself.
    missingId: {
      id = R.id.et_input;
      // If the view with this id has another type, the cast implied by the generic return throws
      // ClassCastException instead of breaking out.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.rl_input;
      RelativeLayout rlInput = ViewBindings.findChildViewById(rootView, id);
      if (rlInput == null) {
        break missingId;
      }

      id = R.id.rv_conversation;
      RecyclerView rvConversation = ViewBindings.findChildViewById(rootView, id);
      if (rvConversation == null) {
        break missingId;
      }

      id = R.id.tv_input_length;
      TextView tvInputLength = ViewBindings.findChildViewById(rootView, id);
      if (tvInputLength == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentAiBinding((ConstraintLayout) rootView, etInput, rlInput, rvConversation,
          tvInputLength, tvSubmit);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
