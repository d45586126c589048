/*
 * Reads screen width, aspect ratio and dp conversions from the context's display metrics at call
 * time.
 */
package com.daltania.sleeproom.utils.ui.screenmatch

import android.content.Context
import android.util.TypedValue

object ScreenUtils {

    /**
     * At density 3, 10 dp gives 30 px.
     */
    fun dp2px(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Width over height of the screen, e.g. 0.5 for a 1080 x 2160 screen. */
    fun getScreenAspectRatio(context: Context): Float {
        val metrics = context.resources.displayMetrics
        // A zero height yields Infinity or NaN.
        return metrics.widthPixels.toFloat() / metrics.heightPixels
    }
}
