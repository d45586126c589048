/*
 * Holds typed references to the twelve named views of the fragment_sleep layout and to its
 * ConstraintLayout root, so callers reach them without their own lookups. Either inflate overload
 * builds the view tree from that layout and hands it to bind. bind looks up each view by id in a
 * fixed order and constructs the object only when all of them are found; otherwise it throws,
 * naming the first id it could not find. After construction an instance holds only these final
 * view references and changes nothing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;

public final class FragmentSleepBinding implements ViewBinding {
    /**
     * The root of the inflated tree, kept private and exposed only through getRoot, which returns
     * it as the concrete ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheckReport;

    @NonNull
    public final ImageView ivPressShadow;

    @NonNull
    public final ImageView ivRotate;

    @NonNull
    public final LinearLayout llEndTips;

    @NonNull
    public final RelativeLayout rlMonitorEnd;

    @NonNull
    public final RelativeLayout rlMonitorStart;

    @NonNull
    public final TextView tvDot;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvPressTips;

    @NonNull
    public final TextView tvPressToEnd;

    @NonNull
    public final TextView tvTimer;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which passes a view it actually found for every
     * argument.
     */
    private FragmentSleepBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheckReport,
            @NonNull ImageView ivPressShadow, @NonNull ImageView ivRotate, @NonNull LinearLayout llEndTips,
            @NonNull RelativeLayout rlMonitorEnd, @NonNull RelativeLayout rlMonitorStart, @NonNull TextView tvDot,
            @NonNull TextView tvDuration, @NonNull TextView tvPressTips, @NonNull TextView tvPressToEnd,
            @NonNull TextView tvTimer, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCheckReport = ivCheckReport;
        this.ivPressShadow = ivPressShadow;
        this.ivRotate = ivRotate;
        this.llEndTips = llEndTips;
        this.rlMonitorEnd = rlMonitorEnd;
        this.rlMonitorStart = rlMonitorStart;
        this.tvDot = tvDot;
        this.tvDuration = tvDuration;
        this.tvPressTips = tvPressTips;
        this.tvPressToEnd = tvPressToEnd;
        this.tvTimer = tvTimer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container; the caller must add getRoot() to a parent itself.
     */
    @NonNull
    public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater even when attaching, so the inflater returns the layout's own
     * root rather than the parent. The parent is still used to build the root's layout params. A
     * true attachToParent with a null parent fails at addView with a NullPointerException.
     */
    @NonNull
    public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sleep, parent, false);
        if (attachToParent) {
            // Attaching here, after inflation, is what lets bind receive the layout root and not
            // the container.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the ids in field order; the first null lookup breaks out of the labeled block and
     * skips the constructor, with id still holding the id that failed. For example, if every view
     * up to tvDot is found but tvDuration is not, id equals R.id.tvDuration and the message ends
     * with its resource name in the form package:id/tvDuration. Views found before the failure are
     * discarded.
     */
    @NonNull
    public static FragmentSleepBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.ivCheckReport;
            ImageView ivCheckReport = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckReport == null) {
                break missingId;
            }

            id = R.id.ivPressShadow;
            ImageView ivPressShadow = ViewBindings.findChildViewById(rootView, id);
            if (ivPressShadow == null) {
                break missingId;
            }

            id = R.id.ivRotate;
            ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
            if (ivRotate == null) {
                break missingId;
            }

            id = R.id.llEndTips;
            LinearLayout llEndTips = ViewBindings.findChildViewById(rootView, id);
            if (llEndTips == null) {
                break missingId;
            }

            id = R.id.rlMonitorEnd;
            RelativeLayout rlMonitorEnd = ViewBindings.findChildViewById(rootView, id);
            if (rlMonitorEnd == null) {
                break missingId;
            }

            id = R.id.rlMonitorStart;
            RelativeLayout rlMonitorStart = ViewBindings.findChildViewById(rootView, id);
            if (rlMonitorStart == null) {
                break missingId;
            }

            // Field names and resource ids differ in style here: tvDot is looked up as
            // R.id.tv_dot, and tvPressTips below as R.id.tv_press_tips, so renaming either side
            // means keeping both in step.
            id = R.id.tv_dot;
            TextView tvDot = ViewBindings.findChildViewById(rootView, id);
            if (tvDot == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_press_tips;
            TextView tvPressTips = ViewBindings.findChildViewById(rootView, id);
            if (tvPressTips == null) {
                break missingId;
            }

            id = R.id.tvPressToEnd;
            TextView tvPressToEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvPressToEnd == null) {
                break missingId;
            }

            id = R.id.tvTimer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the passed view itself to be a ConstraintLayout; any other root
            // type throws ClassCastException here even when every child was found.
            return new FragmentSleepBinding((ConstraintLayout) rootView, ivCheckReport, ivPressShadow, ivRotate,
                    llEndTips, rlMonitorEnd, rlMonitorStart, tvDot, tvDuration, tvPressTips, tvPressToEnd, tvTimer,
                    tvTitle);
        }
        // Reached only through a break, so id always names the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
