// Stand-in for MPAndroidChart (com.github.mikephil.charting): what a bar chart reads from a bar data
// set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    /** Top and bottom colour of the bars, or null for the plain colour. */
    int[] getGradientColors();

    int getHighLightAlpha();
}
