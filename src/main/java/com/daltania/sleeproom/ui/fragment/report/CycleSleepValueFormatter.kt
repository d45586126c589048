/*
 * Gives a y axis label by dividing the value by the fragment's cycleYDuring and indexing yVals
 * with the result, wrapped by array size.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.github.mikephil.charting.formatter.ValueFormatter

class CycleSleepValueFormatter  constructor(private val yVals: Array<String>, private val fragment: WeekReportFragment)  : ValueFormatter(){

        override fun getFormattedValue(value: Float): String {

            try {
                // With cycleYDuring 60, value 150 gives 2.5, so index 2; a negative value or empty
                // array yields "".
                return if (value >= 0 && yVals.size > 0) yVals[((value / fragment.cycleYDuring)% yVals.size).toInt()] else ""
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

}
