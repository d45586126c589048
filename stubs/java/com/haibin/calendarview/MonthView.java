// Stand-in for CalendarView's MonthView (com.haibin.calendarview): lays a month out as weeks of
// seven day cells (Sunday first, with the neighbouring months' days filling the first and last
// week), has the subclass draw each cell through its hooks, and turns a tap on a cell into a day
// pick.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public abstract class MonthView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of the day number within a cell: centred in the cell's upper half. */
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();

    CalendarView mCalendarView;
    private final List<Calendar> items = new ArrayList<>();
    private int rows;

    public MonthView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        // Text colours and size, and the 56dp cell height below, are fixed here, whereas
        // CalendarView takes them from the layout's attributes.
        setupTextPaint(mCurMonthTextPaint, 0xFFFFFFFF, textSize);
        setupTextPaint(mOtherMonthTextPaint, 0x4DFFFFFF, textSize);
        setupTextPaint(mCurDayTextPaint, 0xFFFFFFFF, textSize);
        mCurDayTextPaint.setFakeBoldText(true);
        setupTextPaint(mSelectTextPaint, 0xFFFFFFFF, textSize);
        setupTextPaint(mSchemeTextPaint, 0xFFFFFFFF, textSize);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
    }

    private static void setupTextPaint(Paint paint, int color, float textSize) {
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Called before the month is drawn, once mItemWidth and mItemHeight are known. */
    protected void onPreviewHook() {
    }

    /** Draws the selected day's background; true has the scheme drawn over it as well. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws a marked day's scheme; mSchemePaint holds the day's scheme colour. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** Whether the day lies in the CalendarView's range. */
    protected final boolean isInRange(Calendar calendar) {
        return mCalendarView == null || mCalendarView.isInRange(calendar);
    }

    /** Whether the CalendarView's intercept listener keeps the day from being picked. */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return mCalendarView != null && mCalendarView.interceptListener != null
                && mCalendarView.interceptListener.onCalendarIntercept(calendar);
    }

    void setup(int year, int month) {
        items.clear();
        GregorianCalendar day = new GregorianCalendar(year, month - 1, 1);
        // Weeks always start on Sunday here, whereas CalendarView lets the layout choose the first
        // weekday.
        int lead = day.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = day.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Only as many weeks as the month spans are laid out (a 28-day February starting on Sunday
        // gives (0 + 28 + 6) / 7 = 4), whereas CalendarView by default always shows six weeks.
        int newRows = (lead + days + 6) / 7;
        day.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < newRows * 7; i++) {
            items.add(mCalendarView.makeDay(day.get(java.util.Calendar.YEAR),
                    day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH), month));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        if (newRows != rows) {
            rows = newRows;
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = rows * mItemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        // The day number's baseline is centred in the upper half of the cell here, whereas
        // CalendarView centres the day number in the whole cell.
        mTextBaseLine = mItemHeight / 4f - (fm.ascent + fm.descent) / 2f;
        onPreviewHook();
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = getPaddingTop() + (i / 7) * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = calendar.isSameDay(mCalendarView.selected);
            if (hasScheme) {
                mSchemePaint.setColor(calendar.getSchemeColor());
            }
            if (isSelected) {
                boolean drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme);
                if (drawScheme && hasScheme) {
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
            if (cellWidth <= 0 || mItemHeight <= 0) {
                return true;
            }
            int col = (int) ((event.getX() - getPaddingLeft()) / cellWidth);
            int row = (int) ((event.getY() - getPaddingTop()) / mItemHeight);
            int index = row * 7 + col;
            if (event.getX() >= getPaddingLeft() && event.getY() >= getPaddingTop()
                    && col < 7 && index < items.size()) {
                mCalendarView.onDayClick(items.get(index));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
