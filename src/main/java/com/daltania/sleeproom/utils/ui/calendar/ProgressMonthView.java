/*
 * Draws a month grid in which each in-range day of the shown month with a scheme gets its scheme
 * text centred in a ring in the lower half of its cell, plus a translucent purple box over the
 * upper half. The ring's arc grows with the score, and its colour depends on the score band.
 * onPreviewHook sets the radius and stroke width that onDrawScheme reads. The paints are fields
 * shared by every cell.
 */
package com.daltania.sleeproom.utils.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class ProgressMonthView extends MonthView {

    private Paint mProgressPaint=new Paint();
    private Paint mScorePaint=new Paint();
    private Paint mNoneProgressPaint=new Paint();
    private int mRadius;
    private int strokeWidth;  // 画笔宽度


    public ProgressMonthView(Context context) {
        super(context);

        mScorePaint.setTextSize(dipToPx(context, 8));
        mScorePaint.setColor(0xffffffff);
        mScorePaint.setAntiAlias(true);
        mScorePaint.setTextAlign(Paint.Align.CENTER);
        mScorePaint.setFakeBoldText(true);

        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(dipToPx(context,2.2f));     // 线宽
        mProgressPaint.setColor(0xff11C09B);

        mNoneProgressPaint.setAntiAlias(true);
        mNoneProgressPaint.setStyle(Paint.Style.STROKE);
        mNoneProgressPaint.setStrokeWidth(dipToPx(context,2.2f));     // 线宽
        // Alpha is 0, so the unfilled part of the ring is invisible; only its stroke width changes
        // per draw.
        mNoneProgressPaint.setColor(0x00ffffff);
    }

    @Override
    protected void onPreviewHook() {
        // Integer arithmetic: a 100 by 132 px cell gives min(100, 66) = 66, then 66 / 11 = 6,
        // times 4 = 24 px, so the ring fits the lower half of the cell.
        mRadius=Math.min(mItemWidth,mItemHeight/2)/11*4;
        // Multiplies first so the integer division keeps the ratio: radius 24 gives 24*8/15 = 12.
        strokeWidth = mRadius*8/15; //画笔宽度为半径的 8/15
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 4;

        RectF rectF = new RectF();
        // The box spans three quarters of the cell width, centred, over the upper half of the
        // cell, inset 10 px top and bottom; onDrawScheme repeats this geometry.
        rectF.left = cx - mItemWidth / 8f * 3;
        rectF.top = cy - mItemHeight / 4f + 10;
        rectF.right = cx + mItemWidth / 8f * 3;
        rectF.bottom = cy + mItemHeight / 4f - 10;
        mSchemePaint.setColor(Color.parseColor("#946DFF"));
        canvas.drawRoundRect(rectF, 10, 8, mSchemePaint);

        // Returning true lets the library still call onDrawScheme for a selected day, so its ring
        // and tint are drawn over this box.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        int cx = x + mItemWidth / 2;
        // Three quarters of the height centres the ring in the lower half of the cell.
        int cy = y + mItemHeight / 4 * 3;

        boolean isInRange = isInRange(calendar);
        onCalendarIntercept(calendar);
        // Days out of range or outside the shown month get neither ring nor box.
        if(isInRange &&calendar.isCurrentMonth()) {
            int score = 0;
            try {
                // Bands: above 80, 60 to 80, below 60. If the scheme is not a number, the colours
                // from the last drawn cell stay in place and the ring is drawn empty.
                score = Integer.parseInt(calendar.getScheme());
                if (score > 80) {    //优秀
                    mScorePaint.setColor(0xff11C09B);
                    mProgressPaint.setColor(0xff11C09B);
                } else if (score >= 60) { // 一般
                    mScorePaint.setColor(0xffE69537);
                    mProgressPaint.setColor(0xffE69537);
                } else {  // 较差
                    mScorePaint.setColor(0xffF02D3A);
                    mProgressPaint.setColor(0xffF02D3A);
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Paint.FontMetrics fontMetrics = mScorePaint.getFontMetrics();
            // Shifts the baseline so the text's full top-to-bottom height is centred on cy.
            float baseLineY = cy - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(calendar.getScheme(), cx, baseLineY, mScorePaint);


            // A score of 75 gives 270 degrees; an unparsed scheme leaves score 0, so nothing is
            // filled.
            int sweepAngle = getAngle(score);

            mNoneProgressPaint.setStrokeWidth(strokeWidth); // 设置画笔宽度
            // The remainder starts where the progress arc ends: for 270 degrees it starts at 180
            // and sweeps 90.
            canvas.drawArc(new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius), sweepAngle - 90, 360 - sweepAngle, false, mNoneProgressPaint);

            RectF oval = new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);  // 用于定义的圆弧的形状和大小的界限
            mProgressPaint.setStrokeWidth(strokeWidth); // 设置画笔宽度
            mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
            // Starts at -90, the top of the circle, and sweeps clockwise; round caps reach half
            // the stroke width past each end.
            canvas.drawArc(oval, -90, sweepAngle, false, mProgressPaint); // 根据进度画圆弧

            cx = x + mItemWidth / 2;
            cy = y + mItemHeight / 4;
            RectF rectF = new RectF();
            rectF.left = cx - mItemWidth / 8f * 3;
            rectF.top = cy - mItemHeight / 4f + 10;
            rectF.right = cx + mItemWidth / 8f * 3;
            rectF.bottom = cy + mItemHeight / 4f - 10;
            // Same box as onDrawSelected, but with alpha 0x66.
            mSchemePaint.setColor(Color.parseColor("#66946DFF"));
            canvas.drawRoundRect(rectF, 10, 8, mSchemePaint);

        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        onCalendarIntercept(calendar);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme && isInRange) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
    /**
     * dip转像素
     */
    private static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 2.2 dp at density 3 gives 6.6 + 0.5 = 7.1, cast
        // to 7.
        return (int) (dipValue * scale + 0.5f);
    }

    private static int getAngle(int score){     //将分数转换为角度  100分 -> 360°
        // Truncates: 85 gives 306; a score above 100 would sweep more than a full circle.
        return (int)(score*3.6);
    }
}
