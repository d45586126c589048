/*
 * Binds the item_conversation layout, a LinearLayout root holding a TextView for the conversation
 * text and a View named vLeft. bind looks up both ids in order and throws a NullPointerException
 * naming the first one missing. Otherwise it returns a holder with both references set.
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

public final class ItemConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConversation;

  /**
   * Typed only as View, so any widget carrying id v_left satisfies bind, and callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View vLeft;

  private ItemConversationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConversation, @NonNull View vLeft) {
    this.rootView = rootView;
    this.tvConversation = tvConversation;
    this.vLeft = vLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; parent only supplies layout parameters, and
    // addView attaches it, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the view that was not
    // found.
    missingId: {
      id = R.id.tv_conversation;
      TextView tvConversation = ViewBindings.findChildViewById(rootView, id);
      if (tvConversation == null) {
        break missingId;
      }

      id = R.id.v_left;
      View vLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLeft == null) {
        break missingId;
      }

      return new ItemConversationBinding((LinearLayout) rootView, tvConversation, vLeft);
    }
    // For example, if only v_left is missing, tv_conversation is found, id is R.id.v_left at the
    // break, and the message ends in id/v_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
