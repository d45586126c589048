package com.daltania.sleeproom.utils.ui.custom.chart.chart;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 重写TopRoundBarChart使其可以放到viewPage中
 */
public class TopRoundBarChartInViewPager extends TopRoundBarChart {
    public TopRoundBarChartInViewPager(Context context) {
        super(context);
    }

    public TopRoundBarChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopRoundBarChartInViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    PointF downPoint = new PointF();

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
                //通过比较这一次点击点和按下时的点击点距离决定是否拦截事件
                if (this.getScaleX() > 1.0f && Math.abs(evt.getX() - downPoint.x) > 5) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

        }

        return super.onTouchEvent(evt);
    }
}
