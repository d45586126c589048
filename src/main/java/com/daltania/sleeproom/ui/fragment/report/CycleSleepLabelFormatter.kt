/*
 * Maps a non-negative x axis value to a label from xVals, wrapping past the end; negatives and
 * failures produce an empty string.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.github.mikephil.charting.formatter.ValueFormatter

class CycleSleepLabelFormatter constructor(private val xVals:List<String>) : ValueFormatter(){


    override fun getFormattedValue(value: Float): String {

        try {
            // With 5 labels, 6.7 % 5 = 1.7, which truncates to index 1; an empty list ends in the
            // catch.
            return if (value >= 0)  xVals[(value%xVals.size).toInt()] else ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }
}
