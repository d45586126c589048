// Stand-in for MPAndroidChart (com.github.mikephil.charting): a chart joining each set's points with
// straight lines, with a circle (and hole) on every point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each set as a polyline through its points, then a filled circle on every point, with a
 * smaller hole where the hole radius is positive and below the circle radius; it always joins
 * points with straight lines, unlike MPAndroidChart, which follows the set's mode (stepped or
 * cubic).
 */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas c) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.getEntryCount() == 0) continue;
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = xToPx(e.getX()), y = yToPx(e.getY(), set.getAxisDependency());
                if (j == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            c.drawPath(path, mPaint);

            if (set.getCircleRadius() <= 0f) continue;
            mPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = xToPx(e.getX()), y = yToPx(e.getY(), set.getAxisDependency());
                mPaint.setColor(set.getCircleColor());
                c.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                if (set.getCircleHoleRadius() > 0f && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(x, y, dp(set.getCircleHoleRadius()), mPaint);
                }
            }
        }
    }
}
