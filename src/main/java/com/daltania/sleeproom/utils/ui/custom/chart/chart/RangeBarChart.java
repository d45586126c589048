/*
 * Draws candle-stick data as range bars, filling each candle body passed to drawCandleBody as a
 * rounded rectangle with the given paint.
 */
package com.daltania.sleeproom.utils.ui.custom.chart.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CandleStickChart;

/**
 * 区间柱状图：用蜡烛图数据画出每一天从开始到结束的区间
 */
public class RangeBarChart extends CandleStickChart {

    public RangeBarChart(Context context) {
        super(context);
    }

    public RangeBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawCandleBody(Canvas c, RectF body, Paint paint) {
        // Each range is a bar rounded at both ends; the radius is half the shorter side.
        float radius = Math.min(body.width(), body.height()) / 2f;
        // A 10 x 40 px body gets radius 5, giving semicircular ends; a flat 40 x 6 body gets
        // radius 3.
        c.drawRoundRect(body, radius, radius, paint);
    }
}
