/*
 * Binds the views of the fragment_day_report layout, whose root is a LinearLayout, to typed public
 * final fields so callers reach them without their own lookups. Either inflate overload inflates
 * the layout and hands the root to bind. bind looks up every required id in a fixed order, wraps
 * each included sub-layout in its own binding, and calls the private constructor only after all
 * lookups succeed. If any lookup fails, bind throws instead of returning a partial binding, so a
 * binding that exists has every field set. The instance holds no other state beyond these
 * references into the inflated hierarchy.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltania.sleeproom.R;
import com.daltania.sleeproom.utils.ui.custom.AutoHeightViewPager;
import com.daltania.sleeproom.utils.ui.custom.GradeProgressBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentDayReportBinding implements ViewBinding {
    /**
     * Root of the inflated layout; it is private, so callers reach it only through getRoot, which
     * returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GradeProgressBar gpbApneaPerHour;

    @NonNull
    public final GradeProgressBar gpbSnoringRatio;

    @NonNull
    public final ImageView ivApneaTips;

    @NonNull
    public final ImageView ivSnoreTips;

    /**
     * Holds a nested binding, not a view. bind finds the included layout's root by id and passes
     * it to LayoutReportDetailBinding.bind, so that layout's children are reached through this
     * object. llNoProblem, llProblem, llSummary and llWeekBar work the same way.
     */
    @NonNull
    public final LayoutReportDetailBinding llDetail;

    @NonNull
    public final LayoutReportNoProblemBinding llNoProblem;

    @NonNull
    public final LinearLayout llNoiseDetail;

    @NonNull
    public final LayoutReportProblemBinding llProblem;

    @NonNull
    public final LinearLayout llSnore;

    @NonNull
    public final LayoutReportSummaryBinding llSummary;

    @NonNull
    public final LayoutDayReportWeekBarBinding llWeekBar;

    @NonNull
    public final MagicIndicator magicSnore;

    @NonNull
    public final NestedScrollView nsDayReport;

    @NonNull
    public final TextView tvApneaGrade;

    @NonNull
    public final TextView tvApneaMaximum;

    @NonNull
    public final TextView tvApneaPerHour;

    @NonNull
    public final TextView tvApneaTotalTime;

    @NonNull
    public final TextView tvAvgDb;

    @NonNull
    public final TextView tvHighestDb;

    @NonNull
    public final TextView tvNoiseContent;

    @NonNull
    public final TextView tvNoiseTitle;

    @NonNull
    public final TextView tvSnoringFrequency;

    @NonNull
    public final TextView tvSnoringGrade;

    @NonNull
    public final TextView tvSnoringRadio;

    @NonNull
    public final TextView tvSnoringTime;

    @NonNull
    public final AutoHeightViewPager vpSnore;

    /**
     * Private, so instances come only from bind, which passes each argument after its lookup
     * returned non-null; the constructor stores the references and does no checking of its own.
     */
    private FragmentDayReportBinding(@NonNull LinearLayout rootView,
            @NonNull GradeProgressBar gpbApneaPerHour, @NonNull GradeProgressBar gpbSnoringRatio,
            @NonNull ImageView ivApneaTips, @NonNull ImageView ivSnoreTips,
            @NonNull LayoutReportDetailBinding llDetail,
            @NonNull LayoutReportNoProblemBinding llNoProblem,
            @NonNull LinearLayout llNoiseDetail, @NonNull LayoutReportProblemBinding llProblem,
            @NonNull LinearLayout llSnore, @NonNull LayoutReportSummaryBinding llSummary,
            @NonNull LayoutDayReportWeekBarBinding llWeekBar, @NonNull MagicIndicator magicSnore,
            @NonNull NestedScrollView nsDayReport, @NonNull TextView tvApneaGrade,
            @NonNull TextView tvApneaMaximum, @NonNull TextView tvApneaPerHour,
            @NonNull TextView tvApneaTotalTime, @NonNull TextView tvAvgDb,
            @NonNull TextView tvHighestDb, @NonNull TextView tvNoiseContent,
            @NonNull TextView tvNoiseTitle, @NonNull TextView tvSnoringFrequency,
            @NonNull TextView tvSnoringGrade, @NonNull TextView tvSnoringRadio,
            @NonNull TextView tvSnoringTime, @NonNull AutoHeightViewPager vpSnore) {
        this.rootView = rootView;
        this.gpbApneaPerHour = gpbApneaPerHour;
        this.gpbSnoringRatio = gpbSnoringRatio;
        this.ivApneaTips = ivApneaTips;
        this.ivSnoreTips = ivSnoreTips;
        this.llDetail = llDetail;
        this.llNoProblem = llNoProblem;
        this.llNoiseDetail = llNoiseDetail;
        this.llProblem = llProblem;
        this.llSnore = llSnore;
        this.llSummary = llSummary;
        this.llWeekBar = llWeekBar;
        this.magicSnore = magicSnore;
        this.nsDayReport = nsDayReport;
        this.tvApneaGrade = tvApneaGrade;
        this.tvApneaMaximum = tvApneaMaximum;
        this.tvApneaPerHour = tvApneaPerHour;
        this.tvApneaTotalTime = tvApneaTotalTime;
        this.tvAvgDb = tvAvgDb;
        this.tvHighestDb = tvHighestDb;
        this.tvNoiseContent = tvNoiseContent;
        this.tvNoiseTitle = tvNoiseTitle;
        this.tvSnoringFrequency = tvSnoringFrequency;
        this.tvSnoringGrade = tvSnoringGrade;
        this.tvSnoringRadio = tvSnoringRadio;
        this.tvSnoringTime = tvSnoringTime;
        this.vpSnore = vpSnore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view that was handed to bind, typed as LinearLayout because bind casts it to
        // that class.
        return rootView;
    }

    @NonNull
    public static FragmentDayReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout_ attributes have no
        // parent to build layout params from; the caller sets them when it adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDayReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater and attaches by hand below. Passing parent still
        // lets the inflater derive the root's layout params from it, while the returned view stays
        // the layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_day_report, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing the exception is thrown
        // with the view already added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentDayReportBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        // Each step sets id before its lookup, so after a break id names the view that was absent.
        // The order of steps decides which id is reported when several are missing: if both
        // gpb_snoring_ratio and tv_avg_db were absent, only gpb_snoring_ratio would appear in the
        // message.
        missingId: {
            id = R.id.gpb_apnea_per_hour;
            // findChildViewById returns null when no view under rootView has this id. Assigning
            // the result to the declared type casts it, so a view of a different class with this
            // id throws ClassCastException instead of reaching the break.
            GradeProgressBar gpbApneaPerHour = ViewBindings.findChildViewById(rootView, id);
            if (gpbApneaPerHour == null) {
                break missingId;
            }

            id = R.id.gpb_snoring_ratio;
            GradeProgressBar gpbSnoringRatio = ViewBindings.findChildViewById(rootView, id);
            if (gpbSnoringRatio == null) {
                break missingId;
            }

            id = R.id.ivApneaTips;
            ImageView ivApneaTips = ViewBindings.findChildViewById(rootView, id);
            if (ivApneaTips == null) {
                break missingId;
            }

            id = R.id.ivSnoreTips;
            ImageView ivSnoreTips = ViewBindings.findChildViewById(rootView, id);
            if (ivSnoreTips == null) {
                break missingId;
            }

            id = R.id.llDetail;
            // Looked up as a plain View because it is the root of an included layout; it is then
            // handed to that layout's own binding class, and the field stores the result.
            View llDetail = ViewBindings.findChildViewById(rootView, id);
            if (llDetail == null) {
                break missingId;
            }
            LayoutReportDetailBinding binding_llDetail = LayoutReportDetailBinding.bind(llDetail);

            id = R.id.llNoProblem;
            View llNoProblem = ViewBindings.findChildViewById(rootView, id);
            if (llNoProblem == null) {
                break missingId;
            }
            LayoutReportNoProblemBinding binding_llNoProblem = LayoutReportNoProblemBinding.bind(llNoProblem);

            id = R.id.ll_noise_detail;
            LinearLayout llNoiseDetail = ViewBindings.findChildViewById(rootView, id);
            if (llNoiseDetail == null) {
                break missingId;
            }

            id = R.id.llProblem;
            View llProblem = ViewBindings.findChildViewById(rootView, id);
            if (llProblem == null) {
                break missingId;
            }
            LayoutReportProblemBinding binding_llProblem = LayoutReportProblemBinding.bind(llProblem);

            id = R.id.llSnore;
            LinearLayout llSnore = ViewBindings.findChildViewById(rootView, id);
            if (llSnore == null) {
                break missingId;
            }

            id = R.id.llSummary;
            View llSummary = ViewBindings.findChildViewById(rootView, id);
            if (llSummary == null) {
                break missingId;
            }
            LayoutReportSummaryBinding binding_llSummary = LayoutReportSummaryBinding.bind(llSummary);

            id = R.id.llWeekBar;
            View llWeekBar = ViewBindings.findChildViewById(rootView, id);
            if (llWeekBar == null) {
                break missingId;
            }
            LayoutDayReportWeekBarBinding binding_llWeekBar = LayoutDayReportWeekBarBinding.bind(llWeekBar);

            id = R.id.magicSnore;
            MagicIndicator magicSnore = ViewBindings.findChildViewById(rootView, id);
            if (magicSnore == null) {
                break missingId;
            }

            id = R.id.ns_day_report;
            NestedScrollView nsDayReport = ViewBindings.findChildViewById(rootView, id);
            if (nsDayReport == null) {
                break missingId;
            }

            id = R.id.tv_apnea_grade;
            TextView tvApneaGrade = ViewBindings.findChildViewById(rootView, id);
            if (tvApneaGrade == null) {
                break missingId;
            }

            id = R.id.tv_apnea_maximum;
            TextView tvApneaMaximum = ViewBindings.findChildViewById(rootView, id);
            if (tvApneaMaximum == null) {
                break missingId;
            }

            id = R.id.tv_apnea_per_hour;
            TextView tvApneaPerHour = ViewBindings.findChildViewById(rootView, id);
            if (tvApneaPerHour == null) {
                break missingId;
            }

            id = R.id.tv_apnea_total_time;
            TextView tvApneaTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvApneaTotalTime == null) {
                break missingId;
            }

            id = R.id.tv_avg_db;
            TextView tvAvgDb = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgDb == null) {
                break missingId;
            }

            id = R.id.tv_highest_db;
            TextView tvHighestDb = ViewBindings.findChildViewById(rootView, id);
            if (tvHighestDb == null) {
                break missingId;
            }

            id = R.id.tv_noise_content;
            TextView tvNoiseContent = ViewBindings.findChildViewById(rootView, id);
            if (tvNoiseContent == null) {
                break missingId;
            }

            id = R.id.tv_noise_title;
            TextView tvNoiseTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNoiseTitle == null) {
                break missingId;
            }

            id = R.id.tv_snoring_frequency;
            TextView tvSnoringFrequency = ViewBindings.findChildViewById(rootView, id);
            if (tvSnoringFrequency == null) {
                break missingId;
            }

            id = R.id.tv_snoring_grade;
            TextView tvSnoringGrade = ViewBindings.findChildViewById(rootView, id);
            if (tvSnoringGrade == null) {
                break missingId;
            }

            id = R.id.tv_snoring_radio;
            TextView tvSnoringRadio = ViewBindings.findChildViewById(rootView, id);
            if (tvSnoringRadio == null) {
                break missingId;
            }

            id = R.id.tv_snoring_time;
            TextView tvSnoringTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSnoringTime == null) {
                break missingId;
            }

            id = R.id.vpSnore;
            AutoHeightViewPager vpSnore = ViewBindings.findChildViewById(rootView, id);
            if (vpSnore == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast assumes the layout root is a
            // LinearLayout and throws ClassCastException otherwise.
            return new FragmentDayReportBinding((LinearLayout) rootView, gpbApneaPerHour,
                    gpbSnoringRatio, ivApneaTips, ivSnoreTips, binding_llDetail, binding_llNoProblem,
                    llNoiseDetail, binding_llProblem, llSnore, binding_llSummary, binding_llWeekBar,
                    magicSnore, nsDayReport, tvApneaGrade, tvApneaMaximum, tvApneaPerHour,
                    tvApneaTotalTime, tvAvgDb, tvHighestDb, tvNoiseContent, tvNoiseTitle,
                    tvSnoringFrequency, tvSnoringGrade, tvSnoringRadio, tvSnoringTime, vpSnore);
        }
        // Reached only through a break, so id holds the failing id. getResourceName turns it into
        // a full name of the form package:id/entry, for example one ending in id/tv_avg_db, and
        // itself throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers never get a binding with an empty field;
        // no instance has been created on this path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
