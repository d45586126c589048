/*
 * Returns the xVals label at the wrapped index of a non-negative chart value; negative values and
 * caught exceptions return an empty label.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.github.mikephil.charting.formatter.ValueFormatter

class SleepScoreSecondLabelFormatter constructor(private val xVals:List<String>) : ValueFormatter(){


    override fun getFormattedValue(value: Float): String {

        try {
            // With 4 labels, 10.2 % 4 = 2.2, which truncates to index 2; an empty list fails
            // indexing.
            return if (value >= 0)  xVals[(value%xVals.size).toInt()] else ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

}
