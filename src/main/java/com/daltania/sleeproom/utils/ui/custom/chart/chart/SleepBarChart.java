/*
 * A BarChart under its own type with no added behaviour: each constructor hands its arguments to
 * the matching BarChart one, and the AttributeSet forms let layouts inflate it.
 */
package com.daltania.sleeproom.utils.ui.custom.chart.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * 睡眠柱状图
 */
public class SleepBarChart extends BarChart {

    public SleepBarChart(Context context) {
        super(context);
    }

    public SleepBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SleepBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
