/*
 * Draws a three-row sleep-stage chart: each entry in values is sorted by its grade into the top,
 * middle or bottom row, and runs of equal grade are merged into coloured bands joined by gradient
 * connector lines, with hour labels underneath. setValues supplies the data and a start time in
 * seconds, onMeasure fixes the drawable span, and onDraw rebuilds everything each frame. During
 * drawColorBlock the band edges (left, right), the row top and gradientArr carry over from one
 * loop step to the next. The blocks list it fills is read by drawTouch, and the startMinute set by
 * computeHours is read by the touch handler. A touch shows an indicator with the length in minutes
 * of the band under the finger.
 */
package com.daltania.sleeproom.utils.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.daltania.sleeproom.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class SleepGradeViewRight extends View {
    /**
     * Each entry is [position, grade value]; position is in the units that minuteWidth converts to
     * pixels, and the last entry's position is taken as the full chart span.
     */
    private List<Double[]> values = new ArrayList<>();
    private Paint timeTextPaint;
    private Paint columnPaint;
    private Paint linePaint;
    private Paint gradientLinePaint;
    private Paint gradeTextPaint;
    /**
     * Pixel top of the current row, set by setBlockValues and then read by drawGradientLines as
     * the previous band's row, so it must not be changed between those calls.
     */
    private float top;
    /**
     * Pixels per position unit; onDraw and onTouchEvent both recompute it from the last entry.
     */
    private float minuteWidth;
    /**
     * Horizontal chart span in pixels, excluding paddingLeft and paddingRight.
     */
    private int width;
    private int height;
    /**
     * Length of the touched band in position units, truncated; it stays 0 when no band contains
     * the touch.
     */
    private int currentBlockWidth = 0;
    private int attrTextColor;
    private int attrLineColor;
    /**
     * Eight values give an x and y radius of 10 px to each of the four corners of the indicator.
     */
    float[] indicatorRadii = new float[]{10, 10, 10, 10, 10, 10, 10, 10};
    private float attrTextSize;
    private float attrTextMarginTop;
    private float attrTextMarginBottom;
    private float attrPaddingTop;
    private float attrLineHeight;
    private float contentHeight;
    private float paddingLeft;
    private float paddingRight;
    private float linePaddingLeft;
    private float gradePaddingRight;
    /**
     * Fill colour chosen by setBlockValues for the band about to be drawn.
     */
    int blockColor = 0;
    /**
     * Running pixel edges of the current band, measured from paddingLeft; type 1 points move left
     * and type 3 or 4 points move right.
     */
    private float left = 0;
    private float right = 0;
    private Paint indicatorTextPaint;
    private Paint indicatorBgPaint;
    private float gradientLineHeight = 0;
    private float indicatorHeight;
    private float indicatorWidth;
    private float indicatorTextSize;
    private float gradeTextSize;
    /**
     * Start and end colours of the connector gradient; BLACK in slot 0 marks that no band has been
     * closed yet, so no connector is drawn.
     */
    private int[] gradientArr = new int[]{Color.BLACK, Color.BLACK};
    /**
     * Indexed by grade minus one: grade 1 takes the first colour and grade 3 the last.
     */
    private int[] gradeColor = {0xFFFFD673, 0xFF946DFF, 0xFF861EDF};
    /**
     * Minute of the hour at the start time, filled in by computeHours during drawing and read by
     * onTouchEvent.
     */
    private int startMinute = 0;
    /**
     * Number of hour labels that drawHours iterates over, rebuilt from zero on each computeHours
     * call.
     */
    private int hourCount = 0;
    private int firstHour = 1;
    /**
     * Seconds are multiplied by 1000 in computeHours, but this default is milliseconds cast to int, so
     * it only gives a meaningful start once setValues supplies a time in seconds.
     */
    private int time = (int) new Date().getTime();
    /**
     * -1 until a touch inside the chart span lands while values are present; drawTouch needs it
     * and touchX both above -1.
     */
    private int touchMinute = -1;
    private float touchX = -1;
    /**
     * Pixel x-ranges of the bands drawn this frame, used as hit areas by drawTouch.
     */
    private List<ColorBlock> blocks = new ArrayList<>();

    /**
     * A view made in code takes the default attributes.
     */
    public SleepGradeViewRight(Context context) {
        super(context);
        init(context, null);
    }

    public SleepGradeViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SleepGradeViewRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SleepGradeViewRight(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Each attribute falls back to its default when the layout does not set it, and recycle
        // must come after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SleepCartogramView);
        attrTextColor = a.getColor(R.styleable.SleepCartogramView_sc_textColor, context.getColor(R.color.white_p_55));
        attrLineColor = a.getColor(R.styleable.SleepCartogramView_sc_xLineColor, context.getColor(R.color.white_p_55));
        attrTextSize = a.getDimension(R.styleable.SleepCartogramView_sc_textSize, sp2px(12, context));
        attrTextMarginTop = a.getDimension(R.styleable.SleepCartogramView_sc_textMarginTop, 10);
        attrTextMarginBottom = a.getDimension(R.styleable.SleepCartogramView_sc_textMarginBottom, 10);
        attrPaddingTop = a.getDimension(R.styleable.SleepCartogramView_sc_paddingTop, dp2px(20, context));
        attrLineHeight = a.getDimension(R.styleable.SleepCartogramView_sc_xLineHeight, 1);
        a.recycle();

        // These sizes are fixed in dp or sp and cannot be set from layout attributes.
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        indicatorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49, metrics);
        indicatorTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
        paddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
        paddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, metrics);
        linePaddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, metrics);
        gradePaddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        gradeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, metrics);
        gradientLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1.5f, metrics);
        timeTextPaint = new Paint();
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextSize(attrTextSize);
        timeTextPaint.setColor(attrTextColor);
        indicatorTextPaint = new Paint();
        indicatorTextPaint.setAntiAlias(true);
        indicatorTextPaint.setTextSize(indicatorTextSize);
        indicatorTextPaint.setColor(Color.BLACK);
        columnPaint = new Paint();
        columnPaint.setAntiAlias(true);
        columnPaint.setStyle(Paint.Style.FILL);
        columnPaint.setStrokeCap(Paint.Cap.ROUND);
        columnPaint.setStrokeWidth(20);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(attrLineColor);
        linePaint.setStrokeWidth(attrLineHeight);
        indicatorBgPaint = new Paint();
        indicatorBgPaint.setColor(Color.parseColor("#F6F6FF"));
        indicatorBgPaint.setAntiAlias(true);
        indicatorBgPaint.setStyle(Paint.Style.FILL);
        gradeTextPaint = new Paint();
        gradeTextPaint.setAntiAlias(true);
        gradeTextPaint.setTextSize(gradeTextSize);
        gradeTextPaint.setColor(attrTextColor);
        gradientLinePaint = new Paint();
        gradientLinePaint.setAntiAlias(true);
        gradientLinePaint.setStrokeWidth(gradientLineHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a 1080 px wide view at density 3 loses 120 + 75 px of padding, leaving 885
        // px.
        width = (int) (getMeasuredWidth() - paddingRight - paddingLeft);
        height = getMeasuredHeight();
        // The row area is the full height minus the top padding and the hour-label band (text
        // height plus its two margins); the three rows split this equally.
        contentHeight = height - attrTextMarginBottom - attrTextMarginTop - measureTextHeight(timeTextPaint) - attrPaddingTop;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset the running band edges and the touch blocks so every frame starts from x = 0.
        left = 0;
        right = 0;
        blocks.clear();
        if (values.size() > 0) {
            // For example, a 900 px span whose last entry sits at 450 gives 2 px per unit.
            minuteWidth = (float) (width / values.get(values.size() - 1)[0]);
            // Bands must be drawn before drawTouch, because drawTouch hit-tests against the blocks
            // this call adds.
            drawColorBlock(canvas);
            drawHours(canvas, minuteWidth);
            drawTouch(canvas);
        }
        drawLines(canvas);
        drawGradeText(canvas);
    }

    private void drawColorBlock(Canvas canvas) {
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                int type = getPointType(i);
                switch (type) {
                    // Last point, still in the current run: the band ends at this point's own
                    // position.
                    case 4:
                        setGradient(i, 4);
                        right = (float) (values.get(i)[0] * minuteWidth);
                        setBlockValues(i);
                        columnPaint.setColor(blockColor);
                        // The band is inset 30 px from the top and bottom of its row.
                        RectF rectF = new RectF(left + paddingLeft, top + 30, right + paddingLeft, top + contentHeight / 3 - 30);
                        canvas.drawRect(rectF, columnPaint);
                        // onDraw clears the list, so it holds this frame's blocks only.
                        blocks.add(new ColorBlock(left + paddingLeft, right + paddingLeft));
                        break;
                    // Last point before the grade changes: the band extends to the next point's
                    // position, so it meets the start of the next run.
                    case 3:
                        setGradient(i, 3);
                        right = (float) (values.get(i + 1)[0] * minuteWidth);
                        setBlockValues(i);
                        columnPaint.setColor(blockColor);
                        RectF rectF1 = new RectF(left + paddingLeft, top + 30, right + paddingLeft, top + contentHeight / 3 - 30);
                        canvas.drawRect(rectF1, columnPaint);
                        blocks.add(new ColorBlock(left + paddingLeft, right + paddingLeft));
                        break;
                    // A middle point of a run draws nothing; its band is drawn by the run's type 3
                    // or 4 point.
                    case 2:
                        continue;
                    case 1:
                        setGradient(i, 1);
                        // A new run starts at this point's position; setGradient has just set the
                        // end colour from this point's grade.
                        left = (float) (values.get(i)[0] * minuteWidth);
                        // At index 0 setGradient has put BLACK in slot 0, so the first run gets no
                        // connector.
                        if (gradientArr[0] != Color.BLACK) {
                            drawGradientLines(canvas, i);
                        }
                        break;
                }
            }
        }
    }

    private void drawGradientLines(Canvas canvas, int i) {
        float startY, endY;
        // When the grade value drops from the previous run to this one, the connector runs from
        // the bottom of the previous row to the top of the new row; otherwise from the top of the
        // previous row to the bottom of the new one.
        if (values.get(i - 1)[1] > values.get(i)[1]) {
            startY = top + contentHeight / 3 - 30;
            endY = getLineTop(i) + 30;
        } else {
            startY = top + 30;
            endY = getLineTop(i) + contentHeight / 3 - 30;
        }
        // The shader runs vertically between the two y values, fading from the closed band's
        // colour to the new band's colour.
        LinearGradient linearGradient = new LinearGradient(left + paddingLeft, startY, left + paddingLeft, endY, gradientArr, null, Shader.TileMode.CLAMP);
        gradientLinePaint.setShader(linearGradient);
        // The ends are offset by half the line thickness on each side, so the connector leans
        // slightly instead of being perfectly vertical.
        canvas.drawLine(left + paddingLeft - gradientLineHeight / 2, startY, left + paddingLeft + gradientLineHeight / 2, endY, gradientLinePaint);
    }

    private void drawLines(Canvas canvas) {
        // Horizontal lines mark the top and bottom of the chart and the two row boundaries at one
        // third and two thirds of contentHeight; a vertical axis at linePaddingLeft completes the
        // grid.
        canvas.drawLine(linePaddingLeft, attrPaddingTop + attrLineHeight, width + paddingLeft, attrPaddingTop + attrLineHeight, linePaint);
        canvas.drawLine(linePaddingLeft, attrPaddingTop + attrLineHeight + contentHeight, width + paddingLeft, attrPaddingTop + attrLineHeight + contentHeight, linePaint);
        canvas.drawLine(linePaddingLeft, attrPaddingTop + attrLineHeight + contentHeight / 3, width + paddingLeft, attrPaddingTop + attrLineHeight + contentHeight / 3, linePaint);
        canvas.drawLine(linePaddingLeft, attrPaddingTop + attrLineHeight + contentHeight * 2 / 3, width + paddingLeft, attrPaddingTop + attrLineHeight + contentHeight * 2 / 3, linePaint);
        canvas.drawLine(linePaddingLeft, attrPaddingTop, linePaddingLeft, attrPaddingTop + contentHeight, linePaint);
    }

    private void drawHours(Canvas canvas, float minuteWidth) {
        computeHours();
        int labelStep;
        // For example, 10 hours labels every second hour (i = 0, 2, 4, 6, 8), 16 hours every
        // third, and 6 hours every hour.
        if (hourCount > 12 && hourCount <= 24) {
            labelStep = 3;
        } else if (hourCount <= 12 && hourCount > 8) {
            labelStep = 2;
        } else {
            labelStep = 1;
        }

        for (int i = 0; i < hourCount; i++) {

            int hour = firstHour + i;
            // Wraps past midnight, so with firstHour 22 and i = 3 the label reads 1.
            if (hour > 23) {
                hour = firstHour + i - 24;
            }
            // Pads to two digits: 5 becomes "05".
            String strHour = hour < 10 ? "0" + hour : hour + "";
            if (i % labelStep == 0) {
                // Label i sits i hours after the first labelled hour: (60 - startMinute) % 60 units
                // to it (0 when the start is on the hour), then 60 per hour, centred on the text
                // width.
                canvas.drawText(strHour, 60 * minuteWidth * i + paddingLeft + (60 - startMinute) % 60 * minuteWidth - timeTextPaint.measureText(strHour) / 2, height - attrTextMarginBottom, timeTextPaint);
            }
        }

    }

    private void drawTouch(Canvas canvas) {
        if (touchMinute > -1 && touchX > -1) {
            currentBlockWidth = 0;
            for (ColorBlock colorBlock : blocks) {
                // The left edge is exclusive and the right edge inclusive; if several blocks
                // matched, the last one would win.
                if (touchX <= colorBlock.right && touchX > colorBlock.left) {
                    // Converts pixel width back to position units: a block from 100 to 220 px at 2
                    // px per unit gives 60.
                    currentBlockWidth = (int) ((colorBlock.right - colorBlock.left) / minuteWidth);
                }
            }
            Path path = new Path();
            // The rounded indicator sits at the very top of the view, centred on the finger, above
            // the chart area.
            RectF rect = new RectF(touchX - indicatorWidth / 2, 0, touchX + indicatorWidth / 2, indicatorHeight);
            path.addRoundRect(rect, indicatorRadii, Path.Direction.CW);
            canvas.drawPath(path, indicatorBgPaint);
            canvas.drawLine(touchX, attrPaddingTop, touchX, contentHeight + attrPaddingTop, linePaint);
            String str = currentBlockWidth + getResources().getString(R.string.mins);
            Rect indicatorRect = new Rect();
            indicatorTextPaint.getTextBounds(str, 0, str.length(), indicatorRect);
            // The text is centred horizontally on touchX, and its baseline sits half a text height
            // above the indicator's bottom edge.
            canvas.drawText(str, touchX - indicatorTextPaint.measureText(str) / 2, indicatorHeight - (indicatorRect.bottom - indicatorRect.top) / 2f, indicatorTextPaint);
        }
    }

    private void drawGradeText(Canvas canvas) {
        String awakeStr = getResources().getString(R.string.awake);
        Rect awakeRect = new Rect();
        gradeTextPaint.getTextBounds(awakeStr, 0, awakeStr.length(), awakeRect);
        String lightStr = getResources().getString(R.string.light);
        String deepStr = getResources().getString(R.string.deep);
        // Each label is right-aligned against the axis, with a gap of gradePaddingRight; all three
        // use the awake text's height for their vertical offset, one row apart.
        canvas.drawText(awakeStr, linePaddingLeft - gradeTextPaint.measureText(awakeStr) - gradePaddingRight, contentHeight / 3 - (awakeRect.bottom - awakeRect.top) * 2 + attrPaddingTop, gradeTextPaint);
        canvas.drawText(lightStr, linePaddingLeft - gradeTextPaint.measureText(lightStr) - gradePaddingRight, contentHeight / 3 - (awakeRect.bottom - awakeRect.top) * 2 + contentHeight / 3 + attrPaddingTop, gradeTextPaint);
        canvas.drawText(deepStr, linePaddingLeft - gradeTextPaint.measureText(deepStr) - gradePaddingRight, contentHeight / 3 - (awakeRect.bottom - awakeRect.top) * 2 + contentHeight * 2 / 3 + attrPaddingTop, gradeTextPaint);
    }

    private void computeHours() {
        // time is in seconds, and the long multiplication keeps the millisecond value from
        // overflowing an int.
        DateTime dateTime = new DateTime(time * 1000L);
        hourCount = 0;
        firstHour = dateTime.getHourOfDay();
        // A start such as 22:40 is not on the hour, so labels begin at the next full hour, 23;
        // with 23:15 this wraps to 0.
        if (dateTime.getMinuteOfHour() > 0) {
            firstHour++;
            if (firstHour > 23) {
                firstHour -= 24;
            }
        } else {
            // A start exactly on the hour also labels that starting hour itself.
            hourCount++;
        }
        startMinute = Integer.parseInt(new SimpleDateFormat("mm").format(new Date(time * 1000L)));
        // This counts one unit per entry in values: a 22:40 start with 200 entries gives (40 +
        // 200) / 60 = 4 labels (23, 00, 01, 02), and a 22:00 start gives 1 + 3 = 4 (22 to 01).
        hourCount += (dateTime.getMinuteOfHour() + values.size()) / 60;
    }

    public void setValues(List<Double[]> values, int time) {
        // The list is stored as given, not copied, and drawing reads it again on each frame.
        this.values = values;
        this.time = time;
        // Hides any indicator left over from the previous data set.
        this.touchX = -1;
        // postInvalidate schedules the redraw, and unlike invalidate it may be called from a
        // thread other than the UI thread.
        postInvalidate();
    }

    public static float measureTextHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full line height from ascent to descent, used to reserve room for the hour labels.
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions such as ACTION_CANCEL do nothing, but returning true still keeps later
        // events of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                // Touches outside the chart span keep touchX but leave touchMinute unchanged.
                if (touchX >= paddingLeft && touchX <= paddingLeft + width) {
                    if (values.size() > 0) {
                        minuteWidth = (float) (width / values.get(values.size() - 1)[0]);
                        // Minute-of-hour under the finger, offset by the start minute and wrapped
                        // to 0–59. touchMinute only gates the indicator.
                        touchMinute = ((int) ((touchX - paddingLeft) / minuteWidth)) % 60 + startMinute;
                        // With startMinute 58 and an offset of 5, the sum 63 wraps to 3.
                        if (touchMinute >= 60) {
                            touchMinute = touchMinute - 60;
                        }
                        invalidate();
                    }
                }
        }
        return true;
    }

    private int getGrade(Double grade) {
        // Boundaries: 0.9 is grade 1, 0.5 is grade 2, and 0.31 or less is grade 3; a null value
        // throws NullPointerException when it is unboxed.
        if (grade >= 0.9) {
            return 1;
        }
        if (grade < 0.9 && grade > 0.31) {
            return 2;
        }
        return 3;
    }

    // type 1: start of a segment, 2: inside a segment, 3: last point before the grade changes, 4: last point
    private int getPointType(int i) {
        // The last point is type 4 and closes the current band when it continues its run; one
        // that starts a new grade run is type 1.
        if (i == 0) {
            return 1;
        } else if (i == values.size() - 1 && getGrade(values.get(i)[1]) == getGrade(values.get(i - 1)[1])) {
            return 4;
        } else {
            if (getGrade(values.get(i)[1]) == getGrade(values.get(i - 1)[1])) {
                // This line is only reached for points before the last one, so reading i + 1 stays
                // inside the list.
                if (getGrade(values.get(i)[1]) != getGrade(values.get(i + 1)[1])) {
                    return 3;
                }
                return 2;
            } else {
                return 1;
            }
        }

    }

    // type 1 sets the end colour of the connecting gradient, other types its start colour
    public void setGradient(int i, int type) {
        // The first point clears the start colour to BLACK, which stops a connector being drawn
        // for it.
        if (i == 0) {
            gradientArr[0] = Color.BLACK;
        } else if (type != 1) {
            // Records the colour of the run this point closes, which becomes the start of the next
            // connector.
            gradientArr[0] = gradeColor[getGrade(values.get(i)[1]) - 1];
        } else {
            // The new run's colour becomes the connector's end colour; slot 0 keeps the colour of
            // the band closed before it.
            gradientArr[1] = gradeColor[getGrade(values.get(i)[1]) - 1];
        }
    }

    private void setBlockValues(int i) {
        // Uses the same thresholds as getGrade, so row, colour and gradeColor entry always agree.
        if (values.get(i)[1] >= 0.9) {
            top = attrPaddingTop;
            blockColor = Color.parseColor("#FFD673");
        } else if (values.get(i)[1] < 0.9 && values.get(i)[1] > 0.31) {
            top = (attrPaddingTop + contentHeight / 3);
            blockColor = Color.parseColor("#946DFF");
        } else {
            top = attrPaddingTop + contentHeight * 2 / 3;
            blockColor = Color.parseColor("#861EDF");
        }
    }


    private float getLineTop(int i) {
        // Returns the same row top as setBlockValues but leaves the top field alone, so
        // drawGradientLines can read the new row while top still holds the previous one.
        float top;
        if (values.get(i)[1] >= 0.9) {
            top = attrPaddingTop;
        } else if (values.get(i)[1] < 0.9 && values.get(i)[1] > 0.31) {
            top = (attrPaddingTop + contentHeight / 3);
        } else {
            top = attrPaddingTop + contentHeight * 2 / 3;
        }
        return top;
    }

    /**
     * Horizontal pixel extent of one drawn band in view coordinates, with paddingLeft already
     * included.
     */
    public class ColorBlock {
        float left;
        float right;

        public ColorBlock(float left, float right) {
            this.left = left;
            this.right = right;
        }
    }

    public float dp2px(float dpValue, Context context) {
        // Multiplies by the display density, so 20 dp at density 3 becomes 60 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }

    public float sp2px(float spValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return spValue * scale;
    }
}
