package com.daltania.sleeproom.utils.ui.custom.chart.chart;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SleepBarChartInViewPager extends SleepBarChart {
    PointF downPoint = new PointF();

    public SleepBarChartInViewPager(Context context) {
        super(context);
    }

    public SleepBarChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SleepBarChartInViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lets the parent intercept again on every event; onTouchEvent keeps the gesture only while
        // a zoomed chart is dragged sideways, so otherwise a ViewPager or scroll view takes it.
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = evt.getX();
                downPoint.y = evt.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Needs both a zoomed view (scaleX above 1) and more than 5 px of horizontal
                // travel since ACTION_DOWN.
                if (this.getScaleX() > 1.0f && Math.abs(evt.getX() - downPoint.x) > 5) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

        }

        return super.onTouchEvent(evt);
    }
}
