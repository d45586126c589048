package com.daltania.sleeproom.utils.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scanning ripple: a filled circle in the middle with rings that spread out from it and fade.
 * Each frame asks for the next one, so it animates while it is drawn and stops when hidden.
 */
public class SpreadView extends View {

    private static final int RING_COUNT = 3; // 同时扩散的圆环数
    private static final long PERIOD = 3000; // 一个圆环从中心扩散到边缘的时间, ms
    private static final int COLOR = 0xFF946DFF;

    private final Paint centerPaint;
    private final Paint spreadPaint;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(COLOR);
        spreadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        spreadPaint.setColor(COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + contentWidth / 2;
        float centerY = getPaddingTop() + contentHeight / 2;
        float maxRadius = Math.min(contentWidth, contentHeight) / 2;
        // The filled centre takes the inner third of the radius, and rings grow from its edge
        // outward.
        float centerRadius = maxRadius / 3;

        // Phase of the first ring, 0 to 1; the others follow at equal spacing.
        float phase = (SystemClock.uptimeMillis() % PERIOD) / (float) PERIOD;
        for (int i = 0; i < RING_COUNT; i++) {
            // With phase 0.5 the rings sit at 0.5, 0.833 and 0.167 of the way out.
            float fraction = (phase + (float) i / RING_COUNT) % 1;
            // Alpha falls from 0x99 at the centre circle to 0 at the edge, replacing COLOR's own
            // alpha.
            spreadPaint.setAlpha((int) (0x99 * (1 - fraction)));
            canvas.drawCircle(centerX, centerY, centerRadius + (maxRadius - centerRadius) * fraction, spreadPaint);
        }
        // The centre is drawn last, so it covers the inner part of every ring.
        canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);
        postInvalidateOnAnimation();
    }
}
