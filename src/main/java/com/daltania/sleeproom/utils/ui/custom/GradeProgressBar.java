/*
 * Draws a horizontal graded bar: a faint track, a fill up to the current value, tick marks between
 * grades and a small vertical marker at the end of the fill. setInitInfo supplies the type, the
 * value and the ascending grade thresholds. setGradient then picks the fill and marker colours,
 * and invalidate leads to onDraw, which rebuilds every paint and draws track, fill, ticks and
 * marker in that order. The track is split into equal steps, one per threshold, and the value is
 * placed by linear interpolation between the thresholds around it, so grades with uneven ranges
 * still get equal widths.
 */
package com.daltania.sleeproom.utils.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.daltania.sleeproom.R;

public class GradeProgressBar extends View {

    public static final int SLEEP_TIME_TOO_SHORT = 0; //睡眠时间0-入睡时间小于30分钟
    public static final int SLEEP_TIME_SHORT = 1; //睡眠时间1-入睡时间大于30分钟
    public static final int SLEEP_TIME_NORMAL = 2; //睡眠时间2-正常
    public static final int SLEEP_TIME_TOO_MUCH = 3; //睡眠时间3-大于10小时
    public static final int OTHERS_GRADE_1 = 4; //其他等级1-入眠时间,睡眠潜伏期,,醒来时间及次数,
    public static final int OTHERS_GRADE_2 = 5; //其他等级2-深睡
    public static final int OTHERS_GRADE_3 = 6; //其他等级3-浅睡,呼吸指数
    public static final int OTHERS_GRADE_4 = 7; //其他等级4-清醒,苏醒,心率,周期性活动量
    public static final int NO_GRADIENT = 8; //睡眠时间 不渐变

    /**
     * Set to points.length by setInitInfo; this is how many equal steps the track is split into.
     */
    private int mGradeCount = 4;
    private float trackWidth; // 进度条总长度
    private float trackHeight; // 进度条高度
    private float indicatorWidth; // 滑块宽度
    private float indicatorHeight; // 滑块高度
    private float marginTop;  // 跟控件上边距
    private float pointWidth;
    private float pointHeight;
    /**
     * Defaults to SLEEP_TIME_TOO_SHORT, whose colours match the initial mShaderColors and
     * indicatorColor.
     */
    private int  mType=0;  // 渐变类型, NO_GRADIENT 为无渐变

    /**
     * Must be ascending: the draw methods look for the highest threshold below the value and
     * divide by the gap to the next one, so equal neighbours give a zero divisor.
     */
    private int[] points = {0,5,10,30}; //各等级间隔值
    private Paint progressPaint; //进度条画笔
    private Paint trackPaint; //进度条背景画笔
    private Paint indicatorPaint; //滑块画笔
    private Paint pointsPaint; //刻度画笔

    private Shader mShader;
    private int[] mShaderColors= {0xFFFA4C35,0xFFE8B425};  //渐变颜色数组
    private int indicatorColor= 0xFFE8B425;
    private Context mContext;

    //无渐变
    private int noGradientColor=0xff4FCE88;
    /**
     * Indexed by the threshold the value passes; the four-colour array is used when there are four
     * grades, and the three-colour array otherwise.
     */
    private int[] noGradientGrade4=new int[]{0xff4FCE88,0xffE6AF37,0xffFF6128,0xffF02D3A};
    private int[] noGradientGrade3=new int[]{0xff4FCE88,0xffE6AF37,0xffF02D3A};

    public GradeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GradeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GradeProgressBar);
        mContext=context;

        //初始化各个参数宽高
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Defaults are given in dp and converted to pixels; onMeasure later replaces trackWidth
        // when the width is exact.
        trackWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 315, displayMetrics);
        trackHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);
        indicatorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics);
        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);
        pointWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics);
        pointHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        marginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);

        //各属性赋值, attrs设置过优先attrs, 否则使用上面的默认值
        int n = array.getIndexCount();
        // Only trackWidth and trackHeight can come from XML attributes; the other sizes always
        // keep the defaults above.
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.GradeProgressBar_trackWidth) {
                trackWidth = array.getDimension(attr, trackWidth);
            } else if (attr == R.styleable.GradeProgressBar_trackHeight) {
                trackHeight = array.getDimension(attr, trackHeight);
            }
        }
        array.recycle();
    }

    /**
     * 初始化画笔（每次绘制重绘,否则初次绘制有颜色显示异常情况）
     */
    private void initPaint() {
        //进度条画笔
        progressPaint = new Paint(); //设置画笔
        progressPaint.setStyle(Paint.Style.FILL);//设置填充
        progressPaint.setAntiAlias(true); //消除锯齿
        progressPaint.setStrokeCap(Paint.Cap.ROUND); //圆形线帽
        progressPaint.setStrokeWidth(trackHeight); //线宽

        if(mType!=NO_GRADIENT){  // 渐变色
            // Spans x 0 to trackWidth; drawProgress replaces it with a gradient fitted to the
            // length actually drawn.
            Shader shader = new LinearGradient(0, 0, trackWidth, 0, mShaderColors, new float[]{0, 1.0f}, Shader.TileMode.CLAMP);
            progressPaint.setShader(shader);
        }
        else {
            if(progressPaint.getShader()!=null) progressPaint.setShader(null);
            progressPaint.setColor(noGradientColor);

        }


        //进度条背景画笔
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.white_p_10));//设置画笔颜色
        trackPaint.setStyle(Paint.Style.FILL);//设置填充
        trackPaint.setAntiAlias(true); //消除锯齿
        trackPaint.setStrokeCap(Paint.Cap.ROUND); //圆形线帽
        trackPaint.setStrokeWidth(trackHeight); //线宽

        //滑块画笔
        indicatorPaint = new Paint();
        indicatorPaint.setColor(indicatorColor);//设置画笔颜色
        indicatorPaint.setStyle(Paint.Style.FILL);//设置填充
        indicatorPaint.setAntiAlias(true); //消除锯齿
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND); //圆形线帽
        indicatorPaint.setStrokeWidth(indicatorWidth); //线宽

        //绘制刻度点画笔
        pointsPaint = new Paint();
        pointsPaint.setColor(getResources().getColor(R.color.white));//设置画笔颜色
        pointsPaint.setStyle(Paint.Style.FILL);//设置填充
        pointsPaint.setAntiAlias(true); //消除锯齿
        pointsPaint.setStrokeWidth(pointWidth); //线宽
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        // Order matters: the fill covers the track, the ticks go over the fill, and the marker is
        // drawn last.
        drawTrack(canvas);
        drawProgress(canvas);
        drawPoints(canvas);
        drawIndicator(canvas);
    }
    

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        if(modeWidth == MeasureSpec.EXACTLY) {
            // An exact width replaces the default or XML track length with the view width less 5
            // px.
            trackWidth = MeasureSpec.getSize(widthMeasureSpec) - 5;
        }
        // Both spec sizes are used as they are, so with wrap_content the view takes all the size
        // the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    private int measureHandler(int measureSpec, int defaultValue) {
        int result = defaultValue;
        int size = MeasureSpec.getSize(measureSpec);
        int modeWidth = MeasureSpec.getMode(measureSpec);
        if(modeWidth == MeasureSpec.EXACTLY) {
            result = size;
        } else if(modeWidth == MeasureSpec.AT_MOST) {
            result = Math.min(defaultValue, size);
        }
        return result;
    }

    /**
     * 绘制进度条背景
     */
    private void drawTrack(Canvas canvas) {
        // Starting at trackHeight / 2 keeps the round cap, which reaches half the stroke width
        // past each end, inside the view at x 0.
        canvas.drawLine(trackHeight / 2,marginTop,trackWidth+trackHeight / 2,marginTop,trackPaint);
    }

    /**
     * 绘制刻度点
     */
    private void drawPoints(Canvas canvas) {
        // mGradeCount equals points.length, so the tick marks are at 1/n, 2/n and so on of the width,
        // not at the point values.
        float step = trackWidth / mGradeCount;
        for(int i = 1; i < mGradeCount; i++) {
            // Each tick runs from y 0 to pointHeight and crosses the track drawn at marginTop; n
            // grades give n - 1 ticks.
            canvas.drawLine(i*step + trackHeight / 2,0,i*step+ trackHeight / 2,pointHeight,pointsPaint);
        }
    }

    /**
     * 绘制进度
     */
    private void drawProgress(Canvas canvas) {
        float step = trackWidth / mGradeCount;
        // At or above the last threshold the whole track is filled, and drawIndicator skips the
        // marker.
        if (mProgress >= points[points.length - 1]) {
            // 当前进度大于等于进度条最大值:则绘制完整进度条
            mShader = new LinearGradient(trackHeight / 2, 0, trackWidth + trackHeight / 2, 0, mShaderColors, new float[]{0, 1.0f}, Shader.TileMode.CLAMP);
            if(mType!=NO_GRADIENT){  // 渐变色
                // In NO_GRADIENT mode the flat colour set by initPaint is kept.
                progressPaint.setShader(mShader);
            }
            canvas.drawLine(trackHeight / 2,marginTop,trackWidth+trackHeight / 2,marginTop,progressPaint);
            return;
        } else {
            //当前进度小于进度条最大值
            for (int i = points.length - 2; i >= 0; i--) {
                if (mProgress > points[i]) {
                    // With points {0, 5, 10, 30}, four grades and trackWidth 300: step is 75, and
                    // a value of 20 first exceeds 10 at i = 2, giving 2 * 75 + 75 * 10 / 20 =
                    // 187.5 px.
                    float progressWidth = i * step + (step * (mProgress - points[i])) / (points[i + 1] - points[i]);
                    // The gradient spans only the filled length, so both colours show however
                    // short the fill is.
                    mShader = new LinearGradient(trackHeight / 2, 0, progressWidth + trackHeight / 2, 0, mShaderColors, new float[]{0, 1.0f}, Shader.TileMode.CLAMP);
                    if(mType!=NO_GRADIENT){  // 渐变色
                        progressPaint.setShader(mShader);
                    }
                    else {
                        if(progressPaint.getShader()!=null) {
                            progressPaint.setShader(null);
                        }
                        progressPaint.setColor(noGradientColor);

                    }
                    canvas.drawLine(trackHeight / 2,marginTop,progressWidth+trackHeight / 2,marginTop,progressPaint);
                    return;
                }
            }
        }
    }

    /**
     * 绘制滑块
     */
    private void drawIndicator(Canvas canvas) {
        float step = trackWidth / mGradeCount;
        if (mProgress >= points[points.length - 1]) {
            //当前进度大于等于进度条最大值: 不绘制滑块
            return;
        } else {
            //当前进度小于进度条最大值
            for (int i = points.length - 2; i >= 0; i--) {
                if (mProgress > points[i]) {
                    float progressWidth = i * step + (step * (mProgress - points[i])) / (points[i + 1] - points[i]);
                    // A vertical line indicatorWidth wide at the end of the fill, shifted by
                    // trackHeight, running from indicatorHeight / 2 down to indicatorHeight +
                    // indicatorWidth.
                    canvas.drawLine(trackHeight + progressWidth, indicatorHeight / 2,
                            trackHeight + progressWidth, indicatorHeight + indicatorWidth, indicatorPaint);
                    return;
                }
            }
        }
    }


    private float mProgress=0;
    private void setGradient(){
        // Gradient types each pick a fixed colour pair and use its second colour for the marker;
        // NO_GRADIENT instead picks one flat colour from the value.
        switch (mType){
            case SLEEP_TIME_TOO_SHORT: //睡眠时长  0-1
                mShaderColors= new int[] {0xFFFA4C35,0xFFE8B425};
                indicatorColor= 0xFFE8B425;
                break;
            case SLEEP_TIME_SHORT: //  1-2
                mShaderColors= new int[] {0xFFFA9235,0xFFFFE685};
                indicatorColor= 0xFFFFE685;
                break;
            case SLEEP_TIME_NORMAL: //  2-4
                mShaderColors= new int[] {0xFFFFE585,0xFF28D079};
                indicatorColor= 0xFF28D079;
                break;
            case OTHERS_GRADE_1:  // 4-1
                mShaderColors= new int[] {0xFF28D079,0xFFFFE585};
                indicatorColor= 0xFFFFE585;
                break;
            // Falls through to share the OTHERS_GRADE_2 colours.
            case SLEEP_TIME_TOO_MUCH:  //4-5  5-6

            case OTHERS_GRADE_2: //
                mShaderColors= new int[] {0xFFFFE685,0xFFFA9235};
                indicatorColor= 0xFFFA9235;
                break;
            case OTHERS_GRADE_3: //2-3 3-4
                mShaderColors= new int[] {0xFFFA9235,0xFFFF4C1B};
                indicatorColor= 0xFFFF4C1B;
                break;
            case OTHERS_GRADE_4:
                mShaderColors= new int[] {0xFFFF4E1C,0xFFC50505};
                indicatorColor= 0xFFC50505;
                break;

            case NO_GRADIENT: //无渐变
                // Picks the highest threshold the value exceeds: with {0, 5, 10, 30}, a value of 7
                // gives index 1. At or below points[0] nothing matches, and the previous flat
                // colour stays.
                for (int i= points.length - 1;i >= 0;i--) {
                    if (mProgress > points[i]) {
                        if(mGradeCount==4){
                            noGradientColor=noGradientGrade4[i];
                        }
                        else {
                            noGradientColor=noGradientGrade3[i];
                        }
                        indicatorColor=noGradientColor;
                        return;
                    }
                }
                break;
            default:
        }

    }





    // 外界设置的数据
    public void  setInitInfo(int type , float progress,int[] points){
        // points and mGradeCount must be set before setGradient, because NO_GRADIENT reads them;
        // invalidate then leads to a redraw.
        mType=type;  // 类型
        mProgress=progress;  // 进度
        // The caller's array is kept by reference, so later changes to it show on the next draw.
        this.points=points;  // 点数
        mGradeCount=points.length;  // 等级
        setGradient();
        invalidate();

    }
}
