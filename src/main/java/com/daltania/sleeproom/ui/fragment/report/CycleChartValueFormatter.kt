/*
 * Labels a chart y value by scaling it with the fragment's cycleYDuring step and choosing the
 * matching yVals entry, wrapping by array size.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.github.mikephil.charting.formatter.ValueFormatter

class CycleChartValueFormatter  constructor(private val yVals: Array<String>, private val fragment: WeekReportFragment)  : ValueFormatter(){

        override fun getFormattedValue(value: Float): String {

            try {
                // With cycleYDuring 30, value 75 gives 2.5, so index 2; negatives and empty arrays
                // yield "".
                return if (value >= 0 && yVals.size > 0) yVals[((value / fragment.cycleYDuring)% yVals.size).toInt()] else ""
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

}
