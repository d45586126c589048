package com.daltania.sleeproom.utils.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager as tall as its current page, for use inside a vertical scroll view. The height is
 * taken when the pager is measured, so callers request a layout after a page change.
 */
public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets ViewPager create its pages and measure their widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View page = currentPage();
        // With no usable child the first pass's size stands.
        if (page == null) {
            return;
        }
        int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The exact width makes the page wrap its content as it will inside the pager. The
        // unspecified height lets it report its full content height.
        page.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        // The second pass fixes the pager's height at the page's height plus padding, so ViewPager
        // lays its pages out at that height. A page 300 px tall with 8 px padding top and bottom
        // gives 316.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * ViewPager lays page n out at n page widths (plus margins) from the left padding, so the
     * current page is the child nearest that spot. Before the first layout every page is at 0
     * and the first child is taken; ViewPager instantiates the current page before the others.
     */
    private View currentPage() {
        int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int expectedLeft = getPaddingLeft() + getCurrentItem() * (pageWidth + getPageMargin());
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Decor children are not pages, so they never count as the current one.
            if (child.getVisibility() == GONE || ((LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            int distance = Math.abs(child.getLeft() - expectedLeft);
            // Strict less-than keeps the earlier child on a tie.
            if (distance < bestDistance) {
                best = child;
                bestDistance = distance;
            }
        }
        return best;
    }
}
