// Stand-in for MPAndroidChart (com.github.mikephil.charting): a chart of vertical bars from zero to
// each entry's y, plain or with the set's gradient; subclasses may change how one bar is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends Chart<BarData> {

    private boolean mDrawBarShadow = false;
    // Stored only: bars here are never stacked, so a full-bar highlight is the same bar.
    private boolean mHighlightFullBarEnabled = false;
    private final RectF mBar = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    /** Draws a grey full-height column behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    @Override
    protected float xSpace() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas c) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            int[] gradient = set.getGradientColors();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                barRect(e, set.getAxisDependency());
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    mPaint.setShader(null);
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(mBar.left, mContent.top, mBar.right, mContent.bottom, mPaint);
                }
                if (gradient != null) {
                    mPaint.setShader(new LinearGradient(0, mBar.top, 0, mBar.bottom,
                            gradient[0], gradient[1], Shader.TileMode.CLAMP));
                } else {
                    mPaint.setShader(null);
                    mPaint.setColor(set.getColor());
                }
                drawBar(c, mBar, mPaint);
            }
        }
        mPaint.setShader(null);
    }

    /** Draws one bar filling the given rectangle. */
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        c.drawRect(bar, paint);
    }

    @Override
    protected void drawHighlight(Canvas c, IDataSet<? extends Entry> set, Entry e, float px, float py) {
        int alpha = ((IBarDataSet) set).getHighLightAlpha();
        if (alpha <= 0) return;
        barRect(e, set.getAxisDependency());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(null);
        mPaint.setColor(set.getHighLightColor());
        mPaint.setAlpha(alpha);
        drawBar(c, mBar, mPaint);
    }

    private void barRect(Entry e, YAxis.AxisDependency dependency) {
        float half = mData.getBarWidth() / 2f;
        mBar.set(xToPx(e.getX() - half), yToPx(Math.max(e.getY(), 0f), dependency),
                xToPx(e.getX() + half), yToPx(Math.min(e.getY(), 0f), dependency));
    }
}
