/*
 * Converts a non-negative x value into an xVals label, wrapping around the list; negatives give
 * "", and errors are printed and give "".
 */
package com.daltania.sleeproom.ui.fragment.report

import com.github.mikephil.charting.formatter.ValueFormatter

class SnoreLabelFormatter constructor(private val xVals: List<String>): ValueFormatter() {
    
    override fun getFormattedValue(value: Float): String {
        return try {
            // With 6 labels, 8.9 % 6 = 2.9, so index 2; an empty list ends in the catch.
            if (value >= 0) xVals[(value%xVals.size).toInt()] else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
    
}
