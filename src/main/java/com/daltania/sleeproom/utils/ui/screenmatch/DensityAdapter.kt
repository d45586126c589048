package com.daltania.sleeproom.utils.ui.screenmatch

import android.app.Activity
import android.app.Application
import android.util.DisplayMetrics

/**
 * Screen matching: scales the density so that a design of a given width in dp spans the screen's
 * width, whatever the screen's own density.
 */
object DensityAdapter {

    /** The design size passed to match is a width. */
    const val MATCH_BASE_WIDTH = 0

    /** The design size passed to match is in dp. */
    const val MATCH_UNIT_DP = 0

    private var application: Application? = null

    /** Makes match scale the application's resources too, for views built from its context. */
    fun setup(application: Application) {
        this.application = application
    }

    /**
     * Scales the activity's (and, after setup, the application's) density so that designSize dp
     * fill the screen's width. Text keeps the user's font scale.
     */
    fun match(activity: Activity, designSize: Float, base: Int, unit: Int) {
        val activityMetrics = activity.resources.displayMetrics
        // For example, a 1080 px wide screen with a 360 dp design gives density 3.0 and densityDpi
        // 480. A font scale of 1.15 makes scaledDensity 3.45.
        val density = activityMetrics.widthPixels / designSize
        val scaledDensity = density * activity.resources.configuration.fontScale
        apply(activityMetrics, density, scaledDensity)
        // Without setup, the application's metrics are left as they are.
        application?.let { apply(it.resources.displayMetrics, density, scaledDensity) }
    }

    private fun apply(metrics: DisplayMetrics, density: Float, scaledDensity: Float) {
        metrics.density = density
        metrics.scaledDensity = scaledDensity
        metrics.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
    }
}
