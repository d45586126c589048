/*
 * Turns a non-negative chart x value into one of the xVals labels, wrapping around the list;
 * anything else gives an empty label.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.github.mikephil.charting.formatter.ValueFormatter

class ApneaLabelFormatter constructor(private val xVals:List<String>) : ValueFormatter(){
    override fun getFormattedValue(value: Float): String {
        try {
            // With 7 labels, 9.4 % 7 = 2.4, so index 2; an empty list throws here and returns "".
            return if (value >= 0)  xVals[(value%xVals.size).toInt()] else ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }
}
