/*
 * Gives typed, final references to each view the monthly report layout needs, so callers use
 * fields instead of ID lookups. inflate builds the tree from R.layout.fragment_month_report and
 * passes its root to bind. bind looks up every required child by ID in a fixed order and throws as
 * soon as one is absent, so it never returns a half-filled binding. The root itself must be a
 * ScrollViewCustom. It is held twice, as the private root that getRoot returns and as the public
 * svMonthReport field. Each field is set once in the private constructor, so the binding reflects
 * the views found at bind time.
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
import com.daltania.sleeproom.utils.ui.custom.chart.LineChartInViewPager;
import com.daltania.sleeproom.utils.ui.custom.chart.chart.RangeBarChartInViewPager;

/**
 * Instances come only from the static inflate and bind factories, because the constructor is
 * private, and no field changes after construction.
 */
public final class FragmentMonthReportBinding implements ViewBinding {

    /**
     * Always the same object as svMonthReport. It is kept in its own private field so that getRoot
     * can return it.
     */
    @NonNull private final ScrollViewCustom rootView;

    // ===== 对比图标 =====
    @NonNull public final ImageView ivCompareApnea;
    @NonNull public final ImageView ivCompareScore;
    @NonNull public final ImageView ivCompareSleep;
    @NonNull public final ImageView ivCompareSnore;

    /**
     * Chart views held for callers to fill. lc0, lc2 and lc4 are three distinct views, each found
     * by its own ID, so one missing chart fails the whole bind.
     */
    @NonNull public final LineChartInViewPager lc0;
    @NonNull public final LineChartInViewPager lc2;
    @NonNull public final LineChartInViewPager lc4;

    /**
     * Container layouts. Like every field here, none of them is null once bind has returned.
     */
    @NonNull public final LinearLayout llApnea;
    @NonNull public final LinearLayout llCompareApnea;
    @NonNull public final LinearLayout llCompareScore;
    @NonNull public final LinearLayout llCompareSleep;
    @NonNull public final LinearLayout llCompareSnore;
    @NonNull public final LinearLayout llSnore;

    /**
     * The only range bar chart in the layout. It sits in declaration order between the line charts
     * and the containers, and bind looks it up in that same order.
     */
    @NonNull public final RangeBarChartInViewPager rbc1;

    /**
     * Bound like the others. This class sets no visibility, so any switching between this layout
     * and llSnore is left to the caller.
     */
    @NonNull public final RelativeLayout rlNoSnore;

    // ===== 滚动根 =====
    @NonNull public final ScrollViewCustom svMonthReport;

    /**
     * Three plain text views with numbered IDs. Each is required and is looked up separately, in
     * the order tv0, tv1, tv2.
     */
    @NonNull public final TextView tv0;
    @NonNull public final TextView tv1;
    @NonNull public final TextView tv2;

    // ===== 平均值（四个分类） =====
    @NonNull public final TextView tvAvgApnea;
    @NonNull public final TextView tvAvgScore;
    @NonNull public final TextView tvAvgSleep;
    @NonNull public final TextView tvAvgSnore;

    // ===== 对比文字 =====
    @NonNull public final TextView tvCompareApnea;
    @NonNull public final TextView tvCompareScore;
    @NonNull public final TextView tvCompareSleep;
    @NonNull public final TextView tvCompareSnore;

    /**
     * Takes views that bind has already resolved, in field order. It runs no checks of its own, so
     * the non-null guarantee depends on every instance coming through bind.
     */
    private FragmentMonthReportBinding(
            @NonNull ScrollViewCustom rootView,
            @NonNull ImageView ivCompareApnea,
            @NonNull ImageView ivCompareScore,
            @NonNull ImageView ivCompareSleep,
            @NonNull ImageView ivCompareSnore,
            @NonNull LineChartInViewPager lc0,
            @NonNull LineChartInViewPager lc2,
            @NonNull LineChartInViewPager lc4,
            @NonNull LinearLayout llApnea,
            @NonNull LinearLayout llCompareApnea,
            @NonNull LinearLayout llCompareScore,
            @NonNull LinearLayout llCompareSleep,
            @NonNull LinearLayout llCompareSnore,
            @NonNull LinearLayout llSnore,
            @NonNull RangeBarChartInViewPager rbc1,
            @NonNull RelativeLayout rlNoSnore,
            @NonNull ScrollViewCustom svMonthReport,
            @NonNull TextView tv0,
            @NonNull TextView tv1,
            @NonNull TextView tv2,
            @NonNull TextView tvAvgApnea,
            @NonNull TextView tvAvgScore,
            @NonNull TextView tvAvgSleep,
            @NonNull TextView tvAvgSnore,
            @NonNull TextView tvCompareApnea,
            @NonNull TextView tvCompareScore,
            @NonNull TextView tvCompareSleep,
            @NonNull TextView tvCompareSnore
    ) {
        // bind passes the same ScrollViewCustom for rootView and for svMonthReport, so these two
        // fields always point to one view.
        this.rootView = rootView;
        this.ivCompareApnea = ivCompareApnea;
        this.ivCompareScore = ivCompareScore;
        this.ivCompareSleep = ivCompareSleep;
        this.ivCompareSnore = ivCompareSnore;
        this.lc0 = lc0;
        this.lc2 = lc2;
        this.lc4 = lc4;
        this.llApnea = llApnea;
        this.llCompareApnea = llCompareApnea;
        this.llCompareScore = llCompareScore;
        this.llCompareSleep = llCompareSleep;
        this.llCompareSnore = llCompareSnore;
        this.llSnore = llSnore;
        this.rbc1 = rbc1;
        this.rlNoSnore = rlNoSnore;
        this.svMonthReport = svMonthReport;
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

    /**
     * Narrows the ViewBinding return type to ScrollViewCustom, so callers can use scroll-view
     * methods on the root without a cast.
     */
    @NonNull
    @Override
    public ScrollViewCustom getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater cannot build LayoutParams from the layout_* attributes on the
     * layout's root, and the new tree is not attached anywhere.
     */
    @NonNull
    public static FragmentMonthReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMonthReportBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Always passes false to the inflater, so it returns the layout's own root rather than
        // parent. parent still supplies matching layout params, and attaching is done by hand
        // below so that bind receives the inflated root.
        View root = inflater.inflate(R.layout.fragment_month_report, parent, false);
        // Requires a non-null parent whenever attachToParent is true. The view is added as the
        // last child of parent before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child under rootView, checking the icons, charts, containers,
     * rlNoSnore, the numbered texts, the averages and the compare texts in that order. Example: if
     * the layout lacks lc2, the four icon lookups and lc0 succeed, the lc2 lookup returns null,
     * and missingId reports lc2, so tv0 and everything after it are never searched.
     */
    @NonNull
    public static FragmentMonthReportBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so it always holds the ID currently being checked. That
        // is the value missingId puts in the message.
        int id;

        // 对比图标
        id = R.id.ivCompareApnea;
        // findChildViewById searches only the descendants of rootView, never rootView itself, and
        // returns null when no child has the ID.
        ImageView ivCompareApnea = ViewBindings.findChildViewById(rootView, id);
        // missingId only builds the exception. The throw written here is what ends bind at the
        // first missing view.
        if (ivCompareApnea == null) throw missingId(rootView, id);

        id = R.id.ivCompareScore;
        ImageView ivCompareScore = ViewBindings.findChildViewById(rootView, id);
        if (ivCompareScore == null) throw missingId(rootView, id);

        id = R.id.ivCompareSleep;
        ImageView ivCompareSleep = ViewBindings.findChildViewById(rootView, id);
        if (ivCompareSleep == null) throw missingId(rootView, id);

        id = R.id.ivCompareSnore;
        ImageView ivCompareSnore = ViewBindings.findChildViewById(rootView, id);
        if (ivCompareSnore == null) throw missingId(rootView, id);

        // 图表
        id = R.id.lc0;
        LineChartInViewPager lc0 = ViewBindings.findChildViewById(rootView, id);
        if (lc0 == null) throw missingId(rootView, id);

        id = R.id.lc2;
        LineChartInViewPager lc2 = ViewBindings.findChildViewById(rootView, id);
        if (lc2 == null) throw missingId(rootView, id);

        id = R.id.lc4;
        LineChartInViewPager lc4 = ViewBindings.findChildViewById(rootView, id);
        if (lc4 == null) throw missingId(rootView, id);

        // 各种容器
        id = R.id.llApnea;
        LinearLayout llApnea = ViewBindings.findChildViewById(rootView, id);
        if (llApnea == null) throw missingId(rootView, id);

        id = R.id.llCompareApnea;
        LinearLayout llCompareApnea = ViewBindings.findChildViewById(rootView, id);
        if (llCompareApnea == null) throw missingId(rootView, id);

        id = R.id.llCompareScore;
        LinearLayout llCompareScore = ViewBindings.findChildViewById(rootView, id);
        if (llCompareScore == null) throw missingId(rootView, id);

        id = R.id.llCompareSleep;
        LinearLayout llCompareSleep = ViewBindings.findChildViewById(rootView, id);
        if (llCompareSleep == null) throw missingId(rootView, id);

        id = R.id.llCompareSnore;
        LinearLayout llCompareSnore = ViewBindings.findChildViewById(rootView, id);
        if (llCompareSnore == null) throw missingId(rootView, id);

        id = R.id.llSnore;
        LinearLayout llSnore = ViewBindings.findChildViewById(rootView, id);
        if (llSnore == null) throw missingId(rootView, id);

        // 柱状图
        id = R.id.rbc1;
        RangeBarChartInViewPager rbc1 = ViewBindings.findChildViewById(rootView, id);
        if (rbc1 == null) throw missingId(rootView, id);

        id = R.id.rlNoSnore;
        RelativeLayout rlNoSnore = ViewBindings.findChildViewById(rootView, id);
        if (rlNoSnore == null) throw missingId(rootView, id);

        // 根容器即为 svMonthReport
        ScrollViewCustom svMonthReport = (ScrollViewCustom) rootView;

        id = R.id.tv0;
        TextView tv0 = ViewBindings.findChildViewById(rootView, id);
        if (tv0 == null) throw missingId(rootView, id);

        id = R.id.tv1;
        TextView tv1 = ViewBindings.findChildViewById(rootView, id);
        if (tv1 == null) throw missingId(rootView, id);

        id = R.id.tv2;
        TextView tv2 = ViewBindings.findChildViewById(rootView, id);
        if (tv2 == null) throw missingId(rootView, id);

        // 平均值
        id = R.id.tvAvgApnea;
        TextView tvAvgApnea = ViewBindings.findChildViewById(rootView, id);
        if (tvAvgApnea == null) throw missingId(rootView, id);

        id = R.id.tvAvgScore;
        TextView tvAvgScore = ViewBindings.findChildViewById(rootView, id);
        if (tvAvgScore == null) throw missingId(rootView, id);

        id = R.id.tvAvgSleep;
        TextView tvAvgSleep = ViewBindings.findChildViewById(rootView, id);
        if (tvAvgSleep == null) throw missingId(rootView, id);

        id = R.id.tvAvgSnore;
        TextView tvAvgSnore = ViewBindings.findChildViewById(rootView, id);
        if (tvAvgSnore == null) throw missingId(rootView, id);

        // 对比文字
        id = R.id.tvCompareApnea;
        TextView tvCompareApnea = ViewBindings.findChildViewById(rootView, id);
        if (tvCompareApnea == null) throw missingId(rootView, id);

        id = R.id.tvCompareScore;
        TextView tvCompareScore = ViewBindings.findChildViewById(rootView, id);
        if (tvCompareScore == null) throw missingId(rootView, id);

        id = R.id.tvCompareSleep;
        TextView tvCompareSleep = ViewBindings.findChildViewById(rootView, id);
        if (tvCompareSleep == null) throw missingId(rootView, id);

        id = R.id.tvCompareSnore;
        TextView tvCompareSnore = ViewBindings.findChildViewById(rootView, id);
        if (tvCompareSnore == null) throw missingId(rootView, id);

        // rootView is cast again for the private root, so both root slots get the same object. The
        // earlier svMonthReport cast has already thrown ClassCastException, before any TextView is
        // searched, if the root is not a ScrollViewCustom.
        return new FragmentMonthReportBinding(
                (ScrollViewCustom) rootView,
                ivCompareApnea,
                ivCompareScore,
                ivCompareSleep,
                ivCompareSnore,
                lc0,
                lc2,
                lc4,
                llApnea,
                llCompareApnea,
                llCompareScore,
                llCompareSleep,
                llCompareSnore,
                llSnore,
                rbc1,
                rlNoSnore,
                svMonthReport,
                tv0,
                tv1,
                tv2,
                tvAvgApnea,
                tvAvgScore,
                tvAvgSleep,
                tvAvgSnore,
                tvCompareApnea,
                tvCompareScore,
                tvCompareSleep,
                tvCompareSnore
        );
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Turns the numeric ID into its full resource name in package:type/entry form, which is
        // more readable than a bare integer. getResourceName throws Resources.NotFoundException if
        // the ID is not known to these resources.
        String name = rootView.getResources().getResourceName(id);
        // Returned rather than thrown, so each call site writes throw missingId(...) and the
        // compiler treats that path as ending there.
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
