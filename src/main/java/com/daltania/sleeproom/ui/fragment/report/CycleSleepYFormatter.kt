/*
 * Labels y-axis values from yVals, one label for each fragment.cycleYDuring step, wrapping around
 * the array.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.github.mikephil.charting.formatter.ValueFormatter

class CycleSleepYFormatter(
    private val yVals: Array<String?>,
    private val fragment: MonthReportFragment
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String? {
        try {
            // Negative values get an empty label, as does an empty array, which would otherwise
            // fail the modulo lookup.
            if (value < 0 || yVals.isEmpty()) {
                return ""
            } else {
                // Each label covers one cycleYDuring step on the axis, wrapping around
                val index = (value / fragment.cycleYDuring % yVals.size).toInt()
                // With cycleYDuring 60 and three labels, 240 gives 4 % 3 = 1, which is yVals[1]. A
                // null entry throws, and the catch yields an empty label.
                return yVals[index]!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
