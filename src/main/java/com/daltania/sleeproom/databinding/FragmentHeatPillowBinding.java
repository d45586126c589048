/*
 * Binds the views of the fragment_heat_pillow layout, whose root is a ConstraintLayout, to typed
 * public final fields. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves each required id in a fixed sequence and constructs the binding only when all of them
 * are present; the first missing id ends the sequence and is named in the thrown exception. Unlike
 * the other fields, parent is not looked up: it is the root itself, the same object getRoot
 * returns. Nothing here holds state beyond these view references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.ArcSeek;

public final class FragmentHeatPillowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ArcSeek asTimer;

    @NonNull
    public final ConstraintLayout clMode;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView ivHeatLevel;

    @NonNull
    public final ImageView ivHeatMinus;

    @NonNull
    public final ImageView ivHeatPlus;

    @NonNull
    public final ImageView ivLockHeat;

    @NonNull
    public final ImageView ivLockTimer;

    @NonNull
    public final ImageView ivPreset;

    @NonNull
    public final ImageView ivToggle;

    @NonNull
    public final LinearLayout llTimerText;

    /**
     * Set from rootView in bind rather than by a lookup, so it is the same ConstraintLayout that
     * getRoot returns. It is unrelated to the parent argument of inflate.
     */
    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final RecyclerView rvMode;

    @NonNull
    public final TextView tvBleStatus;

    @NonNull
    public final TextView tvHeat;

    @NonNull
    public final TextView tvOff;

    @NonNull
    public final TextView tvOn;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final TextView tvTemperatureContent;

    @NonNull
    public final TextView tvTimer;

    @NonNull
    public final TextView tvTimerBottom;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View vSpace2;

    /**
     * Private. bind is its only caller and supplies each argument after that argument's non-null
     * check; parent is the root itself.
     */
    private FragmentHeatPillowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ArcSeek asTimer, @NonNull ConstraintLayout clMode,
            @NonNull ConstraintLayout clTitle, @NonNull ImageView ivHeatLevel,
            @NonNull ImageView ivHeatMinus, @NonNull ImageView ivHeatPlus,
            @NonNull ImageView ivLockHeat, @NonNull ImageView ivLockTimer, @NonNull ImageView ivPreset,
            @NonNull ImageView ivToggle, @NonNull LinearLayout llTimerText,
            @NonNull ConstraintLayout parent, @NonNull RelativeLayout rlTitle,
            @NonNull RecyclerView rvMode, @NonNull TextView tvBleStatus, @NonNull TextView tvHeat,
            @NonNull TextView tvOff, @NonNull TextView tvOn, @NonNull TextView tvTemperature,
            @NonNull TextView tvTemperatureContent, @NonNull TextView tvTimer,
            @NonNull TextView tvTimerBottom, @NonNull TextView tvTitle, @NonNull View vSpace2) {
        this.rootView = rootView;
        this.asTimer = asTimer;
        this.clMode = clMode;
        this.clTitle = clTitle;
        this.ivHeatLevel = ivHeatLevel;
        this.ivHeatMinus = ivHeatMinus;
        this.ivHeatPlus = ivHeatPlus;
        this.ivLockHeat = ivLockHeat;
        this.ivLockTimer = ivLockTimer;
        this.ivPreset = ivPreset;
        this.ivToggle = ivToggle;
        this.llTimerText = llTimerText;
        this.parent = parent;
        this.rlTitle = rlTitle;
        this.rvMode = rvMode;
        this.tvBleStatus = tvBleStatus;
        this.tvHeat = tvHeat;
        this.tvOff = tvOff;
        this.tvOn = tvOn;
        this.tvTemperature = tvTemperature;
        this.tvTemperatureContent = tvTemperatureContent;
        this.tvTimer = tvTimer;
        this.tvTimerBottom = tvTimerBottom;
        this.tvTitle = tvTitle;
        this.vSpace2 = vSpace2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHeatPillowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root's layout_ attributes get no parent to produce
        // layout params; the caller sets them when it adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHeatPillowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater. Passing parent only lets the inflater derive
        // the root's layout params, and the call returns the layout root itself.
        View root = inflater.inflate(R.layout.fragment_heat_pillow, parent, false);
        // Requires a non-null parent whenever attachToParent is true, because addView is called on
        // parent directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already attached when bind runs, so a missing-view exception leaves it
        // inside parent.
        return bind(root);
    }

    @NonNull
    public static FragmentHeatPillowBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        // id is updated before each lookup so that after a break it names the view that was
        // absent. Lookups run top to bottom, so if both asTimer and tvTitle were missing, the
        // message would name only asTimer.
        missingId: {
            id = R.id.asTimer;
            // Returns null when no view under rootView has this id. The assignment to ArcSeek
            // casts the result, so a view of another class with this id throws ClassCastException
            // instead of reaching the break.
            ArcSeek asTimer = ViewBindings.findChildViewById(rootView, id);
            if (asTimer == null) {
                break missingId;
            }

            id = R.id.clMode;
            ConstraintLayout clMode = ViewBindings.findChildViewById(rootView, id);
            if (clMode == null) {
                break missingId;
            }

            id = R.id.clTitle;
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.ivHeatLevel;
            ImageView ivHeatLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivHeatLevel == null) {
                break missingId;
            }

            id = R.id.ivHeatMinus;
            ImageView ivHeatMinus = ViewBindings.findChildViewById(rootView, id);
            if (ivHeatMinus == null) {
                break missingId;
            }

            id = R.id.ivHeatPlus;
            ImageView ivHeatPlus = ViewBindings.findChildViewById(rootView, id);
            if (ivHeatPlus == null) {
                break missingId;
            }

            id = R.id.ivLockHeat;
            ImageView ivLockHeat = ViewBindings.findChildViewById(rootView, id);
            if (ivLockHeat == null) {
                break missingId;
            }

            id = R.id.ivLockTimer;
            ImageView ivLockTimer = ViewBindings.findChildViewById(rootView, id);
            if (ivLockTimer == null) {
                break missingId;
            }

            id = R.id.ivPreset;
            ImageView ivPreset = ViewBindings.findChildViewById(rootView, id);
            if (ivPreset == null) {
                break missingId;
            }

            id = R.id.ivToggle;
            ImageView ivToggle = ViewBindings.findChildViewById(rootView, id);
            if (ivToggle == null) {
                break missingId;
            }

            id = R.id.llTimerText;
            LinearLayout llTimerText = ViewBindings.findChildViewById(rootView, id);
            if (llTimerText == null) {
                break missingId;
            }

            // No lookup and no id update here; the root itself is used. This cast throws
            // ClassCastException if the layout root is not a ConstraintLayout, and because it runs
            // before the remaining lookups, a wrong root type surfaces before any later missing
            // id.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.rlTitle;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.rvMode;
            RecyclerView rvMode = ViewBindings.findChildViewById(rootView, id);
            if (rvMode == null) {
                break missingId;
            }

            id = R.id.tvBleStatus;
            TextView tvBleStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvBleStatus == null) {
                break missingId;
            }

            id = R.id.tvHeat;
            TextView tvHeat = ViewBindings.findChildViewById(rootView, id);
            if (tvHeat == null) {
                break missingId;
            }

            id = R.id.tvOff;
            TextView tvOff = ViewBindings.findChildViewById(rootView, id);
            if (tvOff == null) {
                break missingId;
            }

            id = R.id.tvOn;
            TextView tvOn = ViewBindings.findChildViewById(rootView, id);
            if (tvOn == null) {
                break missingId;
            }

            id = R.id.tvTemperature;
            TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperature == null) {
                break missingId;
            }

            id = R.id.tvTemperatureContent;
            TextView tvTemperatureContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperatureContent == null) {
                break missingId;
            }

            id = R.id.tvTimer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            id = R.id.tvTimerBottom;
            TextView tvTimerBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvTimerBottom == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vSpace2;
            View vSpace2 = ViewBindings.findChildViewById(rootView, id);
            if (vSpace2 == null) {
                break missingId;
            }

            // Reached only if all lookups succeeded; rootView is passed twice, once as the root
            // and once as parent.
            return new FragmentHeatPillowBinding((ConstraintLayout) rootView, asTimer, clMode, clTitle,
                    ivHeatLevel, ivHeatMinus, ivHeatPlus, ivLockHeat, ivLockTimer, ivPreset,
                    ivToggle, llTimerText, parent, rlTitle, rvMode, tvBleStatus, tvHeat, tvOff,
                    tvOn, tvTemperature, tvTemperatureContent, tvTimer, tvTimerBottom, tvTitle,
                    vSpace2);
        }
        // Only reached by a break, so id is the failing one. getResourceName gives its
        // package:id/entry name and throws Resources.NotFoundException if these resources do not
        // know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is created on this path. The exception type is NullPointerException, so
        // callers that handle missing views must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
