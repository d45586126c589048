/*
 * Shows a chart value as whole minutes, cut toward zero, so 12.9 becomes 12 min.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.github.mikephil.charting.formatter.ValueFormatter

class SnoreValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String? {
        return "" + value.toInt() + " min"
    }
}
