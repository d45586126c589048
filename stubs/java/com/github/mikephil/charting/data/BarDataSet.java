// Stand-in for MPAndroidChart (com.github.mikephil.charting): a set of bars, plain or with a
// top-to-bottom gradient.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int[] mGradientColors;
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> yVals, String label) {
        // The library also sets a black highlight colour here.
        super(yVals, label);
    }

    /** Bars are filled from startColor at the top to endColor at the bottom. */
    public void setGradientColor(int startColor, int endColor) {
        mGradientColors = new int[]{startColor, endColor};
    }

    @Override
    public int[] getGradientColors() {
        return mGradientColors;
    }

    @Override
    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    /** Alpha (0..255) of the overlay drawn on a selected bar; 0 draws none. */
    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }
}
