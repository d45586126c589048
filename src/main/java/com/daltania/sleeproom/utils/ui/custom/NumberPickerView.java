/*
 * Draws a vertical wheel of strings whose middle row is the current value, with rows scaled and
 * coloured by their distance from the middle. A single pixel offset drives everything: drags
 * change it directly, and flings and snaps run it through a Scroller that computeScroll steps on
 * each frame. onSizeChanged turns the view height into a row height and rebuilds the offset from
 * the value. Every change to the value, the strings or the size resets the offset, so row i is in
 * the middle at i * itemHeight. onMeasure sizes the view from the widest string and the visible
 * row count.
 */
package com.daltania.sleeproom.utils.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.daltania.sleeproom.R;

/**
 * Vertical picker wheel over a list of displayed strings. The value is the index of the string
 * in the middle row. Dragging and flinging scroll the list and it settles on the nearest row; a
 * tap above or below the middle row moves one step up or down. The list does not wrap.
 */
public class NumberPickerView extends View {

    /**
     * Starts empty. With no strings, touches go to View's default handling and onDraw draws only
     * the dividers.
     */
    private String[] displayedValues = new String[0];
    /**
     * Updated during a drag to the nearest row, and set to the target row as soon as a fling or
     * snap starts, before the animation ends.
     */
    private int mValue = 0;
    /**
     * The middle row is row shownCount / 2 in integer division: row 1 of 3 and row 2 of 5. With an
     * even count such as 4 it is row 2, one below the centre.
     */
    private int shownCount = 3; // 可见行数
    private int textColorNormal = 0x66FFFFFF;
    private int textColorSelected = Color.WHITE;
    private float textSizeNormal;
    private float textSizeSelected;
    private boolean showDivider = true;
    private int dividerColor = 0x33FFFFFF;
    private float dividerHeight;

    private Paint textPaint;
    private Paint dividerPaint;
    /**
     * Starts at 1 so the divisions by itemHeight in onDraw and onTouchEvent work before the first
     * layout.
     */
    private int itemHeight = 1; // 行高, set from the height in onSizeChanged
    /**
     * Scroll offset in pixels; row i is in the middle when offset is i * itemHeight.
     */
    private int offset;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downY;
    private float lastY;
    /**
     * Set only after the finger moves farther than touchSlop from downY. On ACTION_UP it separates
     * a drag, which flings or snaps, from a tap, which steps one row.
     */
    private boolean dragging;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        textSizeNormal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textSizeSelected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        // Reading by index only visits the attributes given in XML, so every other field keeps its
        // default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.NumberPickerView_npv_ShownCount) {
                shownCount = array.getInt(attr, shownCount);
            } else if (attr == R.styleable.NumberPickerView_npv_TextColorNormal) {
                textColorNormal = array.getColor(attr, textColorNormal);
            } else if (attr == R.styleable.NumberPickerView_npv_TextColorSelected) {
                textColorSelected = array.getColor(attr, textColorSelected);
            } else if (attr == R.styleable.NumberPickerView_npv_TextSizeNormal) {
                textSizeNormal = array.getDimension(attr, textSizeNormal);
            } else if (attr == R.styleable.NumberPickerView_npv_TextSizeSelected) {
                textSizeSelected = array.getDimension(attr, textSizeSelected);
            } else if (attr == R.styleable.NumberPickerView_npv_ShowDivider) {
                showDivider = array.getBoolean(attr, showDivider);
            } else if (attr == R.styleable.NumberPickerView_npv_DividerColor) {
                dividerColor = array.getColor(attr, dividerColor);
            } else if (attr == R.styleable.NumberPickerView_npv_DividerHeight) {
                dividerHeight = array.getDimension(attr, dividerHeight);
            } else if (attr == R.styleable.NumberPickerView_npv_TextArray) {
                CharSequence[] texts = array.getTextArray(attr);
                if (texts != null) {
                    displayedValues = new String[texts.length];
                    for (int j = 0; j < texts.length; j++) {
                        displayedValues[j] = texts[j].toString();
                    }
                }
            }
        }
        array.recycle();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerHeight);
    }

    /**
     * Replaces the displayed strings. The value is kept if it is still in range, otherwise it
     * becomes the last index.
     */
    public void refreshByNewDisplayedValues(String[] newDisplayedValues) {
        // Stops a running fling or snap, which would otherwise keep moving the offset toward a row
        // of the old list.
        scroller.forceFinished(true);
        displayedValues = newDisplayedValues;
        // Example: value 5 with three new strings becomes 2. With an empty array, min gives -1 and
        // max lifts it to 0.
        mValue = Math.max(0, Math.min(mValue, displayedValues.length - 1));
        offset = mValue * itemHeight;
        // Layout is requested because the measured width depends on the widest string.
        requestLayout();
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    /**
     * @throws IllegalArgumentException when value is not an index of the displayed strings
     */
    public void setValue(int value) {
        if (value < 0 || value >= displayedValues.length) {
            throw new IllegalArgumentException("value " + value + " out of range 0.." + (displayedValues.length - 1));
        }
        scroller.forceFinished(true);
        mValue = value;
        offset = mValue * itemHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures at the selected size because the middle row is drawn at that size, the largest.
        textPaint.setTextSize(textSizeSelected);
        float maxTextWidth = 0;
        for (String text : displayedValues) {
            if (text != null) {
                maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(text));
            }
        }
        // Each row is twice the selected text size, and the width adds one row height as side
        // margin. Example: 40 px text gives 80 px rows, and 3 rows need 240 px plus padding.
        // resolveSize keeps these within the parent's limits.
        int defaultItemHeight = (int) (textSizeSelected * 2);
        int width = (int) maxTextWidth + getPaddingLeft() + getPaddingRight() + defaultItemHeight;
        int height = defaultItemHeight * shownCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scroller.forceFinished(true);
        // Example: height 300 with no padding and 3 rows gives 100 px rows. The offset is rebuilt
        // from the value, so the same row stays in the middle at the new row height.
        itemHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / shownCount);
        offset = mValue * itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Top edge of the middle row. The dividers and the tap zones in onTouchEvent use the same
        // formula.
        float middleTop = getPaddingTop() + itemHeight * (shownCount / 2);
        // Rows from one above the first visible to one below the last, so partly shown rows are
        // drawn while scrolling.
        int first = offset / itemHeight - shownCount / 2 - 1;
        for (int i = first; i <= first + shownCount + 2; i++) {
            if (i < 0 || i >= displayedValues.length || displayedValues[i] == null) {
                continue;
            }
            // Example: row 3 with offset 250 and middleTop 100 gives top = 100 + 300 - 250 = 150,
            // half a row below the middle.
            float top = middleTop + i * itemHeight - offset;
            // 1 in the middle row, falling to 0 one row away: size and colour blend between
            // normal and selected.
            float closeness = Math.max(0, 1 - Math.abs(top - middleTop) / itemHeight);
            textPaint.setTextSize(textSizeNormal + (textSizeSelected - textSizeNormal) * closeness);
            textPaint.setColor(closeness > 0.5f ? textColorSelected : textColorNormal);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting half their sum centres the
            // glyphs vertically in the row.
            float baseline = top + itemHeight / 2f - (fm.ascent + fm.descent) / 2;
            canvas.drawText(displayedValues[i], centerX, baseline, textPaint);
        }
        if (showDivider) {
            // The two lines mark the top and bottom edges of the middle row.
            canvas.drawLine(getPaddingLeft(), middleTop, getWidth() - getPaddingRight(), middleTop, dividerPaint);
            canvas.drawLine(getPaddingLeft(), middleTop + itemHeight, getWidth() - getPaddingRight(), middleTop + itemHeight, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (displayedValues.length == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = y;
                lastY = y;
                dragging = false;
                // Keeps a scrolling parent from taking over the vertical drag that this wheel
                // uses.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down (y grows) lowers the offset and brings earlier rows
                    // to the middle. scrollTo clamps the offset to the first and last rows.
                    scrollTo(offset - (int) (y - lastY));
                    // Example: offset 250 with 100 px rows rounds 2.5 to 3.
                    mValue = Math.round((float) offset / itemHeight);
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second, capped at the platform's maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The velocity is negated because the offset grows when the finger moves
                        // up. The fling is bounded to the first and last rows.
                        scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                        // The fling ends exactly on a row.
                        int target = Math.round((float) scroller.getFinalY() / itemHeight);
                        scroller.setFinalY(target * itemHeight);
                        mValue = target;
                    } else {
                        smoothScrollToValue(Math.round((float) offset / itemHeight));
                    }
                } else {
                    // A tap: rows above the middle step up, rows below step down.
                    float middleTop = getPaddingTop() + itemHeight * (shownCount / 2);
                    if (y < middleTop) {
                        // smoothScrollToValue clamps, so tapping above row 0 or below the last row
                        // stays where it is.
                        smoothScrollToValue(mValue - 1);
                    } else if (y > middleTop + itemHeight) {
                        smoothScrollToValue(mValue + 1);
                    } else {
                        smoothScrollToValue(mValue);
                    }
                }
                invalidate();
                // The tracker is released on up and cancel, and a new one is obtained on the next
                // touch.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, for example one taken by a parent, still settles on the
                // nearest row.
                smoothScrollToValue(Math.round((float) offset / itemHeight));
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int maxOffset() {
        // The offset at which the last row is in the middle. Example: 10 strings with 100 px rows
        // give 900.
        return Math.max(0, (displayedValues.length - 1) * itemHeight);
    }

    private void scrollTo(int newOffset) {
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        invalidate();
    }

    private void smoothScrollToValue(int value) {
        mValue = Math.max(0, Math.min(value, displayedValues.length - 1));
        // Animates over 300 ms from the current offset to the chosen row. computeScroll applies
        // each step.
        scroller.startScroll(0, offset, 0, mValue * itemHeight - offset, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs during each draw while the Scroller is active: it applies the current position
        // through scrollTo, which clamps it, and asks for the next frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
