package com.daltania.sleeproom.utils.ui.custom.chart;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 重写LineChart使其可以放到viewPage中
 */
public class LineChartInViewPager extends LineChart {

    PointF downPoint = new PointF();

    public LineChartInViewPager(Context context) {
        super(context);
    }

    public LineChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartInViewPager(Context context, AttributeSet attrs, int defStyle) {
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
                // Down point of the current gesture; each MOVE measures its sideways distance from
                // here.
                downPoint.x = evt.getX();
                downPoint.y = evt.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //通过比较这一次点击点和按下时的点击点距离决定是否拦截事件
                if (this.getScaleX() > 1.0f && Math.abs(evt.getX() - downPoint.x) > 5) {
                    // Each MOVE decides again, because dispatchTouchEvent clears the request
                    // first. Only a sideways move of more than 5 px keeps the gesture, so a
                    // vertical drag never claims it from the parent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

        }

        return super.onTouchEvent(evt);
    }
}
