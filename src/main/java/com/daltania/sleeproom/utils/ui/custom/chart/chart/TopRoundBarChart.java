package com.daltania.sleeproom.utils.ui.custom.chart.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * 顶部圆角的柱状图
 */
public class TopRoundBarChart extends BarChart {

    /**
     * One path is reused for every bar, so drawing allocates nothing. It is reset first so earlier
     * bars are not drawn again.
     */
    private final Path barPath = new Path();

    public TopRoundBarChart(Context context) {
        super(context);
    }

    public TopRoundBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopRoundBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        // Only the two top corners are rounded; the radius is half the bar width, but never more
        // than the bar height, so a low bar still ends flat at the bottom.
        float radius = Math.min(bar.width() / 2f, bar.height());
        barPath.reset();
        // Radii come in x,y pairs, clockwise from top-left: top-left, top-right, bottom-right,
        // bottom-left. The zeros keep the bottom corners square.
        barPath.addRoundRect(bar, new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f}, Path.Direction.CW);
        c.drawPath(barPath, paint);
    }
}
