// Stand-in for MPAndroidChart (com.github.mikephil.charting): the settings of a chart axis (range,
// labels, grid, limit lines) and the label values the chart draws through the axis ValueFormatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private ValueFormatter mValueFormatter;
    private final ValueFormatter mDefaultFormatter = new ValueFormatter();

    protected boolean mDrawLabels = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;

    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;

    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    protected boolean mDrawLimitLinesBehindData = false;

    public ValueFormatter getValueFormatter() {
        return mValueFormatter == null ? mDefaultFormatter : mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** Sets about how many labels the axis shows; the label step is then rounded. */
    public void setLabelCount(int count) {
        // No 2..25 clamp, unlike the library.
        mLabelCount = count;
        mForceLabels = false;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Fixes the axis start; otherwise it follows the data. */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Fixes the axis end; otherwise it follows the data. */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /** Lets the axis end follow the data again. */
    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public void addLimitLine(LimitLine l) {
        mLimitLines.add(l);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    /** Sets the range from the data, where the caller has not fixed it. */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomAxisMin) mAxisMinimum = dataMin;
        if (!mCustomAxisMax) mAxisMaximum = dataMax;
        // The library widens both ends of an empty range by 1; this stub moves one end.
        if (mAxisMaximum <= mAxisMinimum) {
            if (mCustomAxisMax) {
                mAxisMinimum = mAxisMaximum - 1f;
            } else {
                mAxisMaximum = mAxisMinimum + 1f;
            }
        }
    }

    /** The values that get a label (and a grid line), from the range, label count and granularity. */
    public float[] computeLabelValues() {
        float range = mAxisMaximum - mAxisMinimum;
        int count = Math.max(mLabelCount, 1);
        if (mForceLabels) {
            float[] values = new float[count];
            float step = count > 1 ? range / (count - 1) : 0f;
            for (int i = 0; i < count; i++) values[i] = mAxisMinimum + step * i;
            return values;
        }
        float interval = range / count;
        if (mGranularityEnabled && mGranularity > 0f) {
            // The library just raises the step to the granularity and still rounds it; here it
            // becomes a multiple.
            interval = (float) Math.ceil(interval / mGranularity - 1e-4f) * mGranularity;
            if (interval < mGranularity) interval = mGranularity;
        } else {
            interval = niceStep(interval);
        }
        List<Float> list = new ArrayList<>();
        // Adding 0 turns a -0.0 start into 0.0.
        float first = (float) Math.ceil(mAxisMinimum / interval - 1e-4f) * interval + 0f;
        for (float v = first; v <= mAxisMaximum + interval * 1e-4f && list.size() < 100; v += interval) {
            list.add(v);
        }
        float[] values = new float[list.size()];
        for (int i = 0; i < values.length; i++) values[i] = list.get(i);
        return values;
    }

    /** Rounds a step up to 1, 2 or 5 times a power of ten. */
    private static float niceStep(float raw) {
        if (raw <= 0f || Float.isNaN(raw) || Float.isInfinite(raw)) return 1f;
        // The library rounds a step to one digit and turns only a digit above 5 into 10.
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double nice = norm <= 1.0001 ? 1 : norm <= 2.0001 ? 2 : norm <= 5.0001 ? 5 : 10;
        return (float) (nice * magnitude);
    }
}
