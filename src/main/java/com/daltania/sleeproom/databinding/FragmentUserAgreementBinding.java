/*
 * Binds the fragment_user_agreement layout, whose LinearLayout root contains one included top bar
 * with id ll_top. bind finds that view and wraps it with TopBarBinding.bind. The bar's own views
 * are then reached through that nested binding rather than through fields of this class.
 */
package com.daltania.sleeproom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

public final class FragmentUserAgreementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A binding object for the top bar, not a View; reach the bar's views through it.
     */
    @NonNull
    public final TopBarBinding llTop;

    private FragmentUserAgreementBinding(@NonNull LinearLayout rootView, @NonNull TopBarBinding llTop) {
        this.rootView = rootView;
        this.llTop = llTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserAgreementBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.ll_top;
            // Looked up as a plain View because only its presence is checked here;
            // TopBarBinding.bind is what resolves its contents.
            View llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }
            // Runs only after ll_top was found, so the nested bind never receives null from this
            // method.
            TopBarBinding binding_llTop = TopBarBinding.bind(llTop);

            return new FragmentUserAgreementBinding((LinearLayout) rootView, binding_llTop);
        }
        // With one lookup in the block, id can only be R.id.ll_top when this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
