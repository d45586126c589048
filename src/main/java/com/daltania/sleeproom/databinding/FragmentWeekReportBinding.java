/*
 * Binds the fragment_week_report layout, whose root is a ScrollViewCustom containing four chart
 * views, compare rows, averages and labels. Either inflate overload builds the tree and hands it
 * to bind. bind performs twenty-six id lookups in field order and takes the root itself as the
 * scroll view. It constructs the binding only when every lookup succeeds; otherwise it throws with
 * the first missing id's resource name. The root is reachable both as getRoot() and as
 * svWeekReport, which refer to the same object.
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

import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.ScrollViewCustom;
import com.daltania.sleeproom.utils.ui.custom.chart.chart.RangeBarChartInViewPager;
import com.daltania.sleeproom.utils.ui.custom.chart.chart.TopRoundBarChartInViewPager;

public final class FragmentWeekReportBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same instance is also stored in svWeekReport.
     */
    @NonNull
    private final ScrollViewCustom rootView;

    @NonNull
    public final ImageView ivCompareApnea;

    @NonNull
    public final ImageView ivCompareScore;

    @NonNull
    public final ImageView ivCompareSleep;

    @NonNull
    public final ImageView ivCompareSnore;

    @NonNull
    public final LinearLayout llApnea;

    @NonNull
    public final LinearLayout llCompareApnea;

    @NonNull
    public final LinearLayout llCompareScore;

    @NonNull
    public final LinearLayout llCompareSleep;

    @NonNull
    public final LinearLayout llCompareSnore;

    @NonNull
    public final LinearLayout llSnore;

    /**
     * There is no rbc3 field, so the numeric suffixes on the chart fields are not a contiguous
     * index.
     */
    @NonNull
    public final TopRoundBarChartInViewPager rbc0;

    /**
     * The only chart typed as RangeBarChartInViewPager; if the layout gives this id a
     * TopRoundBarChartInViewPager, or gives the other chart ids this type, bind throws
     * ClassCastException.
     */
    @NonNull
    public final RangeBarChartInViewPager rbc1;

    @NonNull
    public final TopRoundBarChartInViewPager rbc2;

    @NonNull
    public final TopRoundBarChartInViewPager rbc4;

    @NonNull
    public final RelativeLayout rlNoSnore;

    /**
     * Not found by id: bind assigns the root view itself here.
     */
    @NonNull
    public final ScrollViewCustom svWeekReport;

    @NonNull
    public final TextView tv0;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvAvgApnea;

    @NonNull
    public final TextView tvAvgScore;

    @NonNull
    public final TextView tvAvgSleep;

    @NonNull
    public final TextView tvAvgSnore;

    @NonNull
    public final TextView tvCompareApnea;

    @NonNull
    public final TextView tvCompareScore;

    @NonNull
    public final TextView tvCompareSleep;

    @NonNull
    public final TextView tvCompareSnore;

    /**
     * Arguments are matched by position to the call at the end of bind; swapping two arguments of
     * the same type still compiles and silently binds the wrong view. rootView and svWeekReport
     * receive the same object.
     */
    private FragmentWeekReportBinding(@NonNull ScrollViewCustom rootView, @NonNull ImageView ivCompareApnea,
            @NonNull ImageView ivCompareScore, @NonNull ImageView ivCompareSleep, @NonNull ImageView ivCompareSnore,
            @NonNull LinearLayout llApnea, @NonNull LinearLayout llCompareApnea, @NonNull LinearLayout llCompareScore,
            @NonNull LinearLayout llCompareSleep, @NonNull LinearLayout llCompareSnore, @NonNull LinearLayout llSnore,
            @NonNull TopRoundBarChartInViewPager rbc0, @NonNull RangeBarChartInViewPager rbc1,
            @NonNull TopRoundBarChartInViewPager rbc2, @NonNull TopRoundBarChartInViewPager rbc4,
            @NonNull RelativeLayout rlNoSnore, @NonNull ScrollViewCustom svWeekReport, @NonNull TextView tv0,
            @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvAvgApnea, @NonNull TextView tvAvgScore,
            @NonNull TextView tvAvgSleep, @NonNull TextView tvAvgSnore, @NonNull TextView tvCompareApnea,
            @NonNull TextView tvCompareScore, @NonNull TextView tvCompareSleep, @NonNull TextView tvCompareSnore) {
        this.rootView = rootView;
        this.ivCompareApnea = ivCompareApnea;
        this.ivCompareScore = ivCompareScore;
        this.ivCompareSleep = ivCompareSleep;
        this.ivCompareSnore = ivCompareSnore;
        this.llApnea = llApnea;
        this.llCompareApnea = llCompareApnea;
        this.llCompareScore = llCompareScore;
        this.llCompareSleep = llCompareSleep;
        this.llCompareSnore = llCompareSnore;
        this.llSnore = llSnore;
        this.rbc0 = rbc0;
        this.rbc1 = rbc1;
        this.rbc2 = rbc2;
        this.rbc4 = rbc4;
        this.rlNoSnore = rlNoSnore;
        // Set to the same instance as rootView.
        this.svWeekReport = svWeekReport;
        this.tv0 = tv0;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvAvgApnea = tvAvgApnea;
        this.tvAvgScore = tvAvgScore;
        this.tvAvgSleep = tvAvgSleep;
        this.tvAvgSnore = tvAvgSnore;
        this.tvCompareApnea = tvCompareApnea;
        this.tvCompareScore = tvCompareScore;
        this.tvCompareSleep = tvCompareSleep;
        this.tvCompareSnore = tvCompareSnore;
    }

    @Override
    @NonNull
    public ScrollViewCustom getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching; the caller must place getRoot() in a
     * container itself.
     */
    @NonNull
    public static FragmentWeekReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with the parent used only for layout params, so the inflater returns the scroll
     * view root and not the parent.
     */
    @NonNull
    public static FragmentWeekReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_week_report, parent, false);
        // Attaching needs a non-null parent; true with null throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup assigns id before searching, so a break leaves id naming the failed view. For
     * example, if llApnea is found but llCompareApnea is not, id equals R.id.llCompareApnea, the
     * remaining lookups are skipped and the message names that id.
     */
    @NonNull
    public static FragmentWeekReportBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.ivCompareApnea;
            ImageView ivCompareApnea = ViewBindings.findChildViewById(rootView, id);
            if (ivCompareApnea == null) {
                break missingId;
            }

            id = R.id.ivCompareScore;
            ImageView ivCompareScore = ViewBindings.findChildViewById(rootView, id);
            if (ivCompareScore == null) {
                break missingId;
            }

            id = R.id.ivCompareSleep;
            ImageView ivCompareSleep = ViewBindings.findChildViewById(rootView, id);
            if (ivCompareSleep == null) {
                break missingId;
            }

            id = R.id.ivCompareSnore;
            ImageView ivCompareSnore = ViewBindings.findChildViewById(rootView, id);
            if (ivCompareSnore == null) {
                break missingId;
            }

            id = R.id.llApnea;
            LinearLayout llApnea = ViewBindings.findChildViewById(rootView, id);
            if (llApnea == null) {
                break missingId;
            }

            id = R.id.llCompareApnea;
            LinearLayout llCompareApnea = ViewBindings.findChildViewById(rootView, id);
            if (llCompareApnea == null) {
                break missingId;
            }

            id = R.id.llCompareScore;
            LinearLayout llCompareScore = ViewBindings.findChildViewById(rootView, id);
            if (llCompareScore == null) {
                break missingId;
            }

            id = R.id.llCompareSleep;
            LinearLayout llCompareSleep = ViewBindings.findChildViewById(rootView, id);
            if (llCompareSleep == null) {
                break missingId;
            }

            id = R.id.llCompareSnore;
            LinearLayout llCompareSnore = ViewBindings.findChildViewById(rootView, id);
            if (llCompareSnore == null) {
                break missingId;
            }

            id = R.id.llSnore;
            LinearLayout llSnore = ViewBindings.findChildViewById(rootView, id);
            if (llSnore == null) {
                break missingId;
            }

            id = R.id.rbc0;
            // The assignment casts the found view to the chart type, so a view of another class
            // under this id throws ClassCastException rather than reaching the missing-view
            // message.
            TopRoundBarChartInViewPager rbc0 = ViewBindings.findChildViewById(rootView, id);
            if (rbc0 == null) {
                break missingId;
            }

            id = R.id.rbc1;
            RangeBarChartInViewPager rbc1 = ViewBindings.findChildViewById(rootView, id);
            if (rbc1 == null) {
                break missingId;
            }

            id = R.id.rbc2;
            TopRoundBarChartInViewPager rbc2 = ViewBindings.findChildViewById(rootView, id);
            if (rbc2 == null) {
                break missingId;
            }

            id = R.id.rbc4;
            TopRoundBarChartInViewPager rbc4 = ViewBindings.findChildViewById(rootView, id);
            if (rbc4 == null) {
                break missingId;
            }

            id = R.id.rlNoSnore;
            RelativeLayout rlNoSnore = ViewBindings.findChildViewById(rootView, id);
            if (rlNoSnore == null) {
                break missingId;
            }

            // The root itself is the scroll view, so no id is assigned and this step can never
            // take the missing-view path. If the root is of another type, the cast throws
            // ClassCastException, and only after the fifteen lookups above have succeeded.
            ScrollViewCustom svWeekReport = (ScrollViewCustom) rootView;

            // The lookups resume after the root assignment; id still tracks only real lookups.
            id = R.id.tv0;
            TextView tv0 = ViewBindings.findChildViewById(rootView, id);
            if (tv0 == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tvAvgApnea;
            TextView tvAvgApnea = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgApnea == null) {
                break missingId;
            }

            id = R.id.tvAvgScore;
            TextView tvAvgScore = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgScore == null) {
                break missingId;
            }

            id = R.id.tvAvgSleep;
            TextView tvAvgSleep = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgSleep == null) {
                break missingId;
            }

            id = R.id.tvAvgSnore;
            TextView tvAvgSnore = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgSnore == null) {
                break missingId;
            }

            id = R.id.tvCompareApnea;
            TextView tvCompareApnea = ViewBindings.findChildViewById(rootView, id);
            if (tvCompareApnea == null) {
                break missingId;
            }

            id = R.id.tvCompareScore;
            TextView tvCompareScore = ViewBindings.findChildViewById(rootView, id);
            if (tvCompareScore == null) {
                break missingId;
            }

            id = R.id.tvCompareSleep;
            TextView tvCompareSleep = ViewBindings.findChildViewById(rootView, id);
            if (tvCompareSleep == null) {
                break missingId;
            }

            id = R.id.tvCompareSnore;
            TextView tvCompareSnore = ViewBindings.findChildViewById(rootView, id);
            if (tvCompareSnore == null) {
                break missingId;
            }

            // Casts the same root again, so the rootView argument and svWeekReport are one object.
            return new FragmentWeekReportBinding((ScrollViewCustom) rootView, ivCompareApnea, ivCompareScore,
                    ivCompareSleep, ivCompareSnore, llApnea, llCompareApnea, llCompareScore, llCompareSleep,
                    llCompareSnore, llSnore, rbc0, rbc1, rbc2, rbc4, rlNoSnore, svWeekReport, tv0, tv1, tv2, tvAvgApnea,
                    tvAvgScore, tvAvgSleep, tvAvgSnore, tvCompareApnea, tvCompareScore, tvCompareSleep, tvCompareSnore);
        }
        // Reached only through a break, so getResourceName receives the id of the first missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
