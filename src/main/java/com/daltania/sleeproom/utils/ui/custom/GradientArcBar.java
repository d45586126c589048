/*
 * Draws a gauge: a 240° grey track arc and, over it, a gradient arc whose length is value / max of
 * the track. setInitInfo stores type, max and value, picks the two gradient colours for the type,
 * then invalidates. onDraw rebuilds both paints, fits a square arc box inside the padding, draws
 * the track, then draws the progress arc with a rotated sweep gradient.
 */
package com.daltania.sleeproom.utils.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.daltania.sleeproom.R;

/**
 * Gauge arc for the main sleep problem: a track arc and, over it, a gradient arc filled to
 * value / max. The type picks the gradient colours, with the same type numbers as
 * GradeProgressBar.
 */
public class GradientArcBar extends View {

    private static final float START_ANGLE = 150; // 起始角度, 0 为三点钟方向, 顺时针
    private static final float SWEEP_ANGLE = 240; // 整个圆弧的角度

    /**
     * Types with no case in setGradient fall to the empty default, so the colours last set (or the
     * initial pair) stay in use.
     */
    private int mType = 0;
    /**
     * Starts at 1 so value / max is defined before setInitInfo is called. If max is 0, a positive
     * value gives infinity and is clamped to a full arc; a zero value gives NaN, the sweep > 0
     * test fails and only the track is drawn.
     */
    private int mMax = 1;
    private float mValue = 0;
    private float strokeWidth; // 圆弧宽度
    private int[] mShaderColors = {0xFFFA4C35, 0xFFE8B425}; //渐变颜色数组

    private Paint trackPaint; //圆弧背景画笔
    private Paint progressPaint; //进度画笔
    private final RectF arcRect = new RectF();

    public GradientArcBar(Context context) {
        this(context, null);
    }

    public GradientArcBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientArcBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 10 dp converted to pixels for the current display density; both paints use this width.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    /**
     * 初始化画笔（每次绘制重绘, 让 setInitInfo 设置的颜色生效）
     */
    private void initPaint() {
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.white_p_10));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + contentWidth / 2;
        float centerY = getPaddingTop() + contentHeight / 2;
        // Half the stroke is subtracted so the stroke's outer edge stays inside the padding.
        // Example: content 200 x 160 with a 30 px stroke gives radius 80 - 15 = 65. It is clamped
        // to 0 when the view is smaller than the stroke.
        float radius = Math.max(0, Math.min(contentWidth, contentHeight) / 2 - strokeWidth / 2);
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);

        // Values above max draw a full arc.
        float ratio = Math.max(0, Math.min(mValue / mMax, 1));
        float sweep = SWEEP_ANGLE * ratio;
        // A value of 0 or below leaves the sweep at 0, so only the track is drawn.
        if (sweep > 0) {
            // The gradient runs from the arc's start to the end of the drawn part, so the end
            // colour always sits at the tip, as in GradeProgressBar.
            SweepGradient shader = new SweepGradient(centerX, centerY, mShaderColors, new float[]{0, sweep / 360f});
            Matrix matrix = new Matrix();
            // A SweepGradient starts at three o'clock; rotating it by START_ANGLE about the centre
            // lines the first colour up with the start of the arc.
            matrix.setRotate(START_ANGLE, centerX, centerY);
            shader.setLocalMatrix(matrix);
            progressPaint.setShader(shader);
            canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        }
    }

    private void setGradient() {
        switch (mType) {
            case GradeProgressBar.SLEEP_TIME_TOO_SHORT: //睡眠时长太短
                mShaderColors = new int[]{0xFFFA4C35, 0xFFE8B425};
                break;
            case GradeProgressBar.SLEEP_TIME_SHORT: //睡眠时长较短
                mShaderColors = new int[]{0xFFFA9235, 0xFFFFE685};
                break;
            case GradeProgressBar.SLEEP_TIME_NORMAL:
                mShaderColors = new int[]{0xFFFFE585, 0xFF28D079};
                break;
            case GradeProgressBar.OTHERS_GRADE_1: //轻度
                mShaderColors = new int[]{0xFF28D079, 0xFFFFE585};
                break;
            case GradeProgressBar.SLEEP_TIME_TOO_MUCH: //睡眠时长过长
            case GradeProgressBar.OTHERS_GRADE_2: //中度
                mShaderColors = new int[]{0xFFFFE685, 0xFFFA9235};
                break;
            case GradeProgressBar.OTHERS_GRADE_3: //重度
                mShaderColors = new int[]{0xFFFA9235, 0xFFFF4C1B};
                break;
            case GradeProgressBar.OTHERS_GRADE_4: //严重
                mShaderColors = new int[]{0xFFFF4E1C, 0xFFC50505};
                break;
            default:
        }
    }

    // 外界设置的数据: 类型, 最大值, 当前值
    public void setInitInfo(int type, int max, float value) {
        mType = type;
        mMax = max;
        mValue = value;
        // Colours are picked before invalidate, so the next onDraw already uses the new type's
        // gradient.
        setGradient();
        invalidate();
    }
}
