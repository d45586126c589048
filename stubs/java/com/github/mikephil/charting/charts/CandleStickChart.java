// Stand-in for MPAndroidChart (com.github.mikephil.charting): a chart of candles, each a body from
// open to close with a thin line from low to high; subclasses may change how a body is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

public class CandleStickChart extends Chart<CandleData> {

    private final RectF mBody = new RectF();

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float xSpace() {
        return 0.5f;
    }

    @Override
    protected float topOf(Entry e) {
        return e instanceof CandleEntry ? ((CandleEntry) e).getHigh() : e.getY();
    }

    @Override
    protected void drawData(Canvas c) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            CandleDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                CandleEntry e = set.getEntryForIndex(j);
                boolean falling = e.getOpen() > e.getClose();
                mPaint.setColor(falling ? set.getDecreasingColor() : set.getIncreasingColor());
                mPaint.setStrokeWidth(dp(1));
                mPaint.setStyle(Paint.Style.STROKE);
                float x = xToPx(e.getX());
                c.drawLine(x, yToPx(e.getHigh(), set.getAxisDependency()), x, yToPx(e.getLow(), set.getAxisDependency()), mPaint);

                mBody.set(xToPx(e.getX() - 0.5f + set.getBarSpace()),
                        yToPx(Math.max(e.getOpen(), e.getClose()), set.getAxisDependency()),
                        xToPx(e.getX() + 0.5f - set.getBarSpace()),
                        yToPx(Math.min(e.getOpen(), e.getClose()), set.getAxisDependency()));
                mPaint.setStyle(falling ? set.getDecreasingPaintStyle() : set.getIncreasingPaintStyle());
                drawCandleBody(c, mBody, mPaint);
            }
        }
    }

    /** Draws one candle body filling the given rectangle. */
    protected void drawCandleBody(Canvas c, RectF body, Paint paint) {
        c.drawRect(body, paint);
    }
}
