/*
 * Binds the item_am_mode layout: a ConstraintLayout root with one TextView, tvMode. Either inflate
 * overload builds the tree from that layout and passes it to bind. bind checks that tvMode exists
 * before wrapping the root and the text view, and throws with that id's name if it does not.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

public final class ItemAmModeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvMode;

    private ItemAmModeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMode) {
        this.rootView = rootView;
        this.tvMode = tvMode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAmModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a parent and attachToParent false, the root gets the parent's layout params but is not
     * added, leaving the caller to add it; true with a null parent throws at addView.
     */
    @NonNull
    public static ItemAmModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_am_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAmModeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // With a single lookup, a failure here can only report tvMode's resource name.
        missingId: {
            id = R.id.tvMode;
            TextView tvMode = ViewBindings.findChildViewById(rootView, id);
            if (tvMode == null) {
                break missingId;
            }

            // Casts the passed view to ConstraintLayout; another root type throws
            // ClassCastException even though tvMode was found.
            return new ItemAmModeBinding((ConstraintLayout) rootView, tvMode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
