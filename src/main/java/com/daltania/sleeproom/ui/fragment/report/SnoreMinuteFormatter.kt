/*
 * Shows a chart value as whole minutes, truncating the fraction, so 4.8 becomes "4 min".
 */
package com.daltania.sleeproom.ui.fragment.report

import com.github.mikephil.charting.formatter.ValueFormatter

class SnoreMinuteFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return "${value.toInt()} min"
    }
    
}
