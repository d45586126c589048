/*
 * Draws and drives an arc seek bar from a single progress value. init reads the XML attributes
 * over dp defaults and clamps the starting progress. onSizeChanged then sets the centre, radius
 * and arcRect that onDraw, isOnArc and progressAt all share, so drawing and hit tests agree only
 * after a layout pass. A press is first tested against the ring by isOnArc, then turned into a
 * progress through angleFromStart and progressAt. Every later change, from touch or from code,
 * goes through the private setProgress, which clamps, redraws and notifies the listener.
 */
package com.daltania.sleeproom.utils.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.daltania.sleeproom.R;

/**
 * Arc-shaped seek bar: a track arc, a progress arc over it and a thumb at the progress end.
 * Progress is a whole number from 0 to max. A drag along the arc or a single tap on it sets the
 * progress under the finger and reports it to OnChangeListener with fromUser true; setProgress
 * reports with fromUser false. With both drag and tap disabled, touches go to the normal click
 * handling.
 */
public class ArcSeek extends View {

    /**
     * mMax is the divisor in onDraw and progressAt and the half-range limit for drags. onDraw
     * treats zero as no progress.
     */
    private int mMax = 100;
    private int mProgress = 0;
    private float startAngle = 135; // 起始角度, 0 为三点钟方向, 顺时针
    private float sweepAngle = 270; // 扫过角度
    private float strokeWidth; // 圆弧宽度
    private Paint.Cap strokeCap = Paint.Cap.ROUND;
    private int normalColor = 0x1AFFFFFF; // 圆弧背景颜色
    private int[] progressColors = {0xFF946DFF}; // 进度颜色, 多于一个时沿圆弧渐变
    private boolean showThumb = true;
    private int thumbColor = Color.WHITE;
    private float thumbRadius;
    private float thumbStrokeWidth;
    private boolean enabledDrag = true; // 是否可拖动
    private boolean enabledSingle = true; // 是否可单击设置进度
    private float allowableOffsets; // 触摸点离圆弧多远仍算在圆弧上

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint thumbPaint;
    private final RectF arcRect = new RectF();
    private float centerX;
    private float centerY;
    /**
     * radius is zero until the first onSizeChanged, so a touch before layout only hits near the
     * centre.
     */
    private float radius;

    /**
     * A press must move farther than this many pixels before it counts as a drag rather than a
     * tap.
     */
    private final int touchSlop;
    private boolean tracking;
    /**
     * Once set, moved stays true for the rest of the gesture. At ACTION_UP it decides whether the
     * touch was a tap.
     */
    private boolean moved;
    private float downX;
    private float downY;
    private OnChangeListener onChangeListener;

    public ArcSeek(Context context) {
        this(context, null);
    }

    public ArcSeek(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeek(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // touchSlop is read before init because it does not depend on the attributes.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The dp defaults are set first, so any attribute given in XML overrides them in the loop
        // below.
        strokeWidth = dp2px(8);
        thumbRadius = dp2px(8);
        thumbStrokeWidth = dp2px(2);
        allowableOffsets = dp2px(10);

        //各属性赋值, attrs设置过优先attrs, 否则使用上面的默认值
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ArcSeekBar);
        // getIndexCount covers only the attributes actually set, so unset ones keep their
        // defaults.
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.ArcSeekBar_arcMax) {
                mMax = array.getInt(attr, mMax);
            } else if (attr == R.styleable.ArcSeekBar_arcProgress) {
                mProgress = array.getInt(attr, mProgress);
            } else if (attr == R.styleable.ArcSeekBar_arcStartAngle) {
                startAngle = array.getFloat(attr, startAngle);
            } else if (attr == R.styleable.ArcSeekBar_arcSweepAngle) {
                sweepAngle = array.getFloat(attr, sweepAngle);
            } else if (attr == R.styleable.ArcSeekBar_arcStrokeWidth) {
                strokeWidth = array.getDimension(attr, strokeWidth);
            } else if (attr == R.styleable.ArcSeekBar_arcStrokeCap) {
                // enum: 0 BUTT, 1 ROUND, 2 SQUARE
                strokeCap = Paint.Cap.values()[array.getInt(attr, 1)];
            } else if (attr == R.styleable.ArcSeekBar_arcNormalColor) {
                normalColor = array.getColor(attr, normalColor);
            } else if (attr == R.styleable.ArcSeekBar_arcProgressColor) {
                // XML can give only one progress colour. A gradient needs setProgressColor with
                // several colours.
                progressColors = new int[]{array.getColor(attr, progressColors[0])};
            } else if (attr == R.styleable.ArcSeekBar_arcShowThumb) {
                showThumb = array.getBoolean(attr, showThumb);
            } else if (attr == R.styleable.ArcSeekBar_arcThumbColor) {
                thumbColor = array.getColor(attr, thumbColor);
            } else if (attr == R.styleable.ArcSeekBar_arcThumbRadius) {
                thumbRadius = array.getDimension(attr, thumbRadius);
            } else if (attr == R.styleable.ArcSeekBar_arcThumbStrokeWidth) {
                thumbStrokeWidth = array.getDimension(attr, thumbStrokeWidth);
            } else if (attr == R.styleable.ArcSeekBar_arcEnabledDrag) {
                enabledDrag = array.getBoolean(attr, enabledDrag);
            } else if (attr == R.styleable.ArcSeekBar_arcEnabledSingle) {
                enabledSingle = array.getBoolean(attr, enabledSingle);
            } else if (attr == R.styleable.ArcSeekBar_arcAllowableOffsets) {
                allowableOffsets = array.getDimension(attr, allowableOffsets);
            }
        }
        array.recycle();
        // Clamping waits until after the loop because arcProgress may be read before arcMax. For
        // example, arcProgress 150 with arcMax 100 becomes 100.
        mProgress = Math.max(0, Math.min(mProgress, mMax));

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an exact size, and for wrap_content takes the smaller of 200dp and the
        // space on offer.
        int defaultSize = (int) dp2px(200);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        centerX = getPaddingLeft() + contentWidth / 2f;
        centerY = getPaddingTop() + contentHeight / 2f;
        // The thumb may stick out of the arc, so the arc is inset by whichever is wider.
        float inset = Math.max(strokeWidth / 2, showThumb ? thumbRadius + thumbStrokeWidth / 2 : 0);
        // The arc is inset by whichever is wider, half the stroke or the thumb with its ring.
        // Example in pixels: a 200 by 200 view, stroke 8 (half is 4), thumb 8 plus half of a 2
        // ring gives inset 9, so radius is 100 − 9 = 91.
        radius = Math.max(0, Math.min(contentWidth, contentHeight) / 2f - inset);
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 圆弧背景
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(strokeCap);
        trackPaint.setColor(normalColor);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, trackPaint);

        // 进度: the gradient spans the whole arc, so each point keeps its colour as progress moves
        float progressAngle = mMax > 0 ? sweepAngle * mProgress / mMax : 0;
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(strokeCap);
        if (progressColors.length > 1) {
            float[] positions = new float[progressColors.length];
            for (int i = 0; i < positions.length; i++) {
                // Positions are fractions of a full turn spread over the sweep. Three colours over
                // 270 degrees give 0, 0.375 and 0.75.
                positions[i] = sweepAngle / 360f * i / (positions.length - 1);
            }
            SweepGradient shader = new SweepGradient(centerX, centerY, progressColors, positions);
            Matrix matrix = new Matrix();
            // A SweepGradient starts at three o'clock, so rotating it by startAngle lines its
            // first colour up with the arc's start.
            matrix.setRotate(startAngle, centerX, centerY);
            shader.setLocalMatrix(matrix);
            progressPaint.setShader(shader);
        } else {
            progressPaint.setShader(null);
            progressPaint.setColor(progressColors[0]);
        }
        // At zero progress only the track and the thumb are drawn.
        if (progressAngle > 0) {
            canvas.drawArc(arcRect, startAngle, progressAngle, false, progressPaint);
        }

        // 滑块
        if (showThumb) {
            // Canvas angles run clockwise because y grows downward. Start 135 plus progress 135
            // gives 270, where sin is −1, so the thumb sits straight above the centre.
            double angle = Math.toRadians(startAngle + progressAngle);
            float x = (float) (centerX + radius * Math.cos(angle));
            float y = (float) (centerY + radius * Math.sin(angle));
            thumbPaint.setStyle(Paint.Style.FILL);
            thumbPaint.setColor(thumbColor);
            canvas.drawCircle(x, y, thumbRadius, thumbPaint);
            if (thumbStrokeWidth > 0) {
                thumbPaint.setStyle(Paint.Style.STROKE);
                thumbPaint.setStrokeWidth(thumbStrokeWidth);
                // The thumb ring takes the last progress colour, the colour at the gradient's far
                // end.
                thumbPaint.setColor(progressColors[progressColors.length - 1]);
                canvas.drawCircle(x, y, thumbRadius, thumbPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With both modes off, the view keeps no gesture state, and listeners set through the
        // usual click handling still work.
        if (!enabledDrag && !enabledSingle) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press off the ring, or in the gap between the ends, goes to the default
                // handling and starts no tracking.
                if (!isOnArc(x, y)) {
                    return super.onTouchEvent(event);
                }
                tracking = true;
                moved = false;
                downX = x;
                downY = y;
                // Stops a scrolling parent from taking over the gesture while the finger moves
                // along the arc.
                requestParentDisallowIntercept(true);
                if (onChangeListener != null) {
                    onChangeListener.onStartTrackingTouch(enabledDrag);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return super.onTouchEvent(event);
                }
                boolean firstMove = false;
                // Drag mode starts only when the finger passes the slop measured from the down
                // point. Movement inside it still counts as a tap.
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                    firstMove = true;
                }
                if (moved && enabledDrag) {
                    // Example with max 100: at progress 98 the finger slides through the gap to
                    // the start, and progressAt gives 2. The difference of 96 is more than 50, so
                    // progress stays at 98.
                    int progress = progressAt(x, y);
                    // The first move jumps to the finger. After that, a jump of more than half
                    // the range means the finger crossed the gap between the arc's ends; the
                    // progress stays at the end it left.
                    if (firstMove || Math.abs(progress - mProgress) <= mMax / 2) {
                        setProgress(progress, true);
                    }
                }
                // MOVE is consumed even when dragging is off, so a tap-only arc keeps the gesture
                // until UP.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return super.onTouchEvent(event);
                }
                tracking = false;
                requestParentDisallowIntercept(false);
                // Only an UP that never passed the slop counts as a tap. A CANCEL never sets
                // progress.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved && enabledSingle) {
                    setProgress(progressAt(x, y), true);
                    if (onChangeListener != null) {
                        onChangeListener.onSingleTapUp();
                    }
                }
                // The stop callback follows every start callback, for UP and for CANCEL alike.
                if (onChangeListener != null) {
                    onChangeListener.onStopTrackingTouch(enabledDrag);
                }
                return true;
            // Other actions, such as a second pointer going down, take the default handling.
            default:
                return super.onTouchEvent(event);
        }
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * True when the point lies on the ring (widened by the thumb and allowableOffsets) and inside
     * the arc's sweep.
     */
    private boolean isOnArc(float x, float y) {
        double distance = Math.hypot(x - centerX, y - centerY);
        // Example in pixels: stroke 8 gives 4, thumb radius 8 gives 8, and offset 10 adds to that,
        // so a press within 18 of the radius counts.
        float tolerance = Math.max(strokeWidth / 2, showThumb ? thumbRadius : 0) + allowableOffsets;
        // The angle test turns away a press inside the gap even when it lies on the ring's circle.
        return Math.abs(distance - radius) <= tolerance && angleFromStart(x, y) <= sweepAngle;
    }

    /**
     * Clockwise angle in degrees from the arc's start to the point, 0 to 360.
     */
    private float angleFromStart(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        // Java's % keeps the dividend's sign, hence the add-360-and-repeat. Example: straight up,
        // atan2 gives −90. With start 135, −225 % 360 = −225, plus 360 gives 135.
        return ((angle - startAngle) % 360 + 360) % 360;
    }

    /**
     * Progress under the point. A point in the gap between the ends counts as the nearer end.
     */
    private int progressAt(float x, float y) {
        float angle = angleFromStart(x, y);
        if (angle > sweepAngle) {
            // Example with sweep 270: angle 300 is 30 past the end and 60 short of the start, so
            // it snaps to the end. Angle 340 snaps to 0.
            angle = (angle - sweepAngle < 360 - angle) ? sweepAngle : 0;
        }
        // Example: 135 of 270 degrees with max 100 gives 50.
        return Math.round(angle / sweepAngle * mMax);
    }

    private void setProgress(int progress, boolean fromUser) {
        // A value equal to the current one, including after clamping, causes no redraw and no
        // callback.
        progress = Math.max(0, Math.min(progress, mMax));
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (onChangeListener != null) {
            // The int progress and max reach the listener widened to float.
            onChangeListener.onProgressChanged(mProgress, mMax, fromUser);
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * One colour draws a plain arc; more are spread evenly along the arc as a gradient.
     */
    public void setProgressColor(int... colors) {
        // The array given is stored and used from the next draw onward.
        progressColors = colors;
        invalidate();
    }

    public boolean isEnabledDrag() {
        return enabledDrag;
    }

    public void setEnabledDrag(boolean enabledDrag) {
        // The new setting applies from the next touch event, including one in the middle of a
        // gesture.
        this.enabledDrag = enabledDrag;
    }

    public boolean isEnabledSingle() {
        return enabledSingle;
    }

    public void setEnabledSingle(boolean enabledSingle) {
        this.enabledSingle = enabledSingle;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        // There is one listener at a time. A new one replaces the old, and null removes it.
        this.onChangeListener = onChangeListener;
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnChangeListener {
        /**
         * A touch went down on the arc; isCanDrag tells whether dragging is enabled.
         */
        void onStartTrackingTouch(boolean isCanDrag);

        /**
         * Called only when the value actually changes, whether by drag, tap or setProgress.
         */
        void onProgressChanged(float progress, float max, boolean fromUser);

        void onStopTrackingTouch(boolean isCanDrag);

        /**
         * Called after a tap has set its progress and before onStopTrackingTouch.
         */
        void onSingleTapUp();
    }
}
