/*
 * Maps an x-axis value to an xVals label, and values beyond the list wrap back to the start.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.github.mikephil.charting.formatter.ValueFormatter

class SleepScoreXFormatterTwo(private val xVals: List<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String? {
        return try {
            if (value < 0) {
                ""
            } else {
                // With three labels, 4.2 gives 1.2, so index 1. An empty list makes the lookup
                // fail, and the catch returns an empty string.
                xVals.get((value % xVals.size).toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
