package com.daltania.sleeproom.utils.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Vertical scroll view used as the root of the report pages. It takes part in nested scrolling,
 * so inside another scrolling parent (the day report's page list) it hands scrolls on to it.
 */
public class ScrollViewCustom extends NestedScrollView {

    /**
     * Nested scrolling comes from NestedScrollView itself. These constructors only pass their
     * arguments through.
     */
    public ScrollViewCustom(Context context) {
        super(context);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
