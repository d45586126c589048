// Stand-in for MPAndroidChart (com.github.mikephil.charting): turns an axis or entry value into the
// text a chart draws; the chart calls getFormattedValue for every label it draws.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {

    /** Default text: whole numbers without decimals, others with one decimal. */
    public String getFormattedValue(float value) {
        // MPAndroidChart returns String.valueOf(value) here, unrounded and keeping '.0'.
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        return String.valueOf(Math.round(value * 10f) / 10f);
    }
}
