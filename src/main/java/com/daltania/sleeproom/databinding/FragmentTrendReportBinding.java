/*
 * Binds the fragment_trend_report layout: a LinearLayout root holding two image views, a
 * MagicIndicator, a date TextView and a ViewPager2. Either inflate overload builds the tree and
 * passes it to bind. bind resolves the five children by id and constructs the binding only when
 * all of them exist; otherwise it throws with the missing id's resource name. The indicator and
 * the pager are exposed as separate fields, and nothing here connects them.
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
import androidx.viewpager2.widget.ViewPager2;

import com.daltania.sleeproom.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTrendReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPre;

    /**
     * Typed as the library's MagicIndicator, so the view declared with this id in the layout must
     * be that class or a subclass of it.
     */
    @NonNull
    public final MagicIndicator miTrend;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final ViewPager2 vp;

    private FragmentTrendReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNext,
            @NonNull ImageView ivPre, @NonNull MagicIndicator miTrend, @NonNull TextView tvDate,
            @NonNull ViewPager2 vp) {
        this.rootView = rootView;
        this.ivNext = ivNext;
        this.ivPre = ivPre;
        this.miTrend = miTrend;
        this.tvDate = tvDate;
        this.vp = vp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrendReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with the parent only for layout params and attaches afterwards when asked;
     * attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static FragmentTrendReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_trend_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrendReportBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The first lookup that returns null ends the block, so only that one id is reported even
        // if later views are also absent.
        missingId: {
            id = R.id.iv_next;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_pre;
            ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
            if (ivPre == null) {
                break missingId;
            }

            id = R.id.mi_trend;
            // A view with id mi_trend that is not a MagicIndicator fails with ClassCastException
            // at this assignment rather than through the missing-view path.
            MagicIndicator miTrend = ViewBindings.findChildViewById(rootView, id);
            if (miTrend == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.vp;
            ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
            if (vp == null) {
                break missingId;
            }

            // Casts the passed view to LinearLayout; a different root type throws
            // ClassCastException after all five lookups succeed.
            return new FragmentTrendReportBinding((LinearLayout) rootView, ivNext, ivPre, miTrend, tvDate, vp);
        }
        // id still holds the value of the failed lookup, for example R.id.vp if only the pager is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
