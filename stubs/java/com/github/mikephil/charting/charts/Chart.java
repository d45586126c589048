// Stand-in for MPAndroidChart (com.github.mikephil.charting): the base chart view. It keeps its
// data and settings, draws grid lines, limit lines, the data (by subclass) and axis labels made by
// the axes' ValueFormatters, selects the entry nearest a tap and draws the marker over it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private String mNoDataText = "No chart data available.";
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private MarkerView mMarker;
    private Highlight mHighlight;

    // Stored only: these charts neither zoom nor draw a border.
    private boolean mPinchZoom = false;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDrawGridBackground = false;
    private float mBorderWidth = 1f;
    private int mMaxVisibleValueCount = 100;

    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueFormatter mValueTextFormatter = new ValueFormatter();
    private float mDownX, mDownY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() {
        return mData;
    }

    /** Shows new data; any selected entry is cleared. */
    public void setData(T data) {
        mData = data;
        mHighlight = null;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /** Takes up changes made to the data's entries. */
    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    /** Value texts are drawn only while the chart holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    /** Draws the data inside mContent. */
    protected abstract void drawData(Canvas c);

    /** Room added left and right of the data on the x axis (half a bar or candle). */
    protected float xSpace() {
        return 0f;
    }

    /** The value an entry reaches at its top, where value text and marker go. */
    protected float topOf(Entry e) {
        return e.getY();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float xToPx(float x) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return mContent.left + (x - mXAxis.getAxisMinimum()) / range * mContent.width();
    }

    protected float yToPx(float y, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return mContent.bottom - (y - axis.getAxisMinimum()) / range * mContent.height();
    }

    /** Sets the axis ranges from the data and the content rectangle from the label sizes. */
    private void prepare() {
        mXAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
        calcY(mAxisLeft);
        calcY(mAxisRight);
        float left = dp(6) + labelRoom(mAxisLeft);
        float right = dp(6) + labelRoom(mAxisRight);
        float bottom = dp(4);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            bottom += mTextPaint.getFontSpacing() + dp(4);
        }
        mContent.set(getPaddingLeft() + left, getPaddingTop() + dp(8),
                getWidth() - getPaddingRight() - right, getHeight() - getPaddingBottom() - bottom);
    }

    private void calcY(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        boolean matched = false;
        for (int pass = 0; pass < 2 && !matched; pass++) {
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
                if (set.getEntryCount() == 0) continue;
                // The first pass takes the sets drawn against this axis, the second all sets.
                if (pass == 0 && set.getAxisDependency() != axis.getAxisDependency()) continue;
                matched = true;
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (!matched) {
            min = 0f;
            max = 0f;
        }
        axis.calculate(Math.min(0f, min), max);
    }

    private float labelRoom(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : axis.computeLabelValues()) {
            String text = axis.getValueFormatter().getFormattedValue(v);
            if (text != null) width = Math.max(width, mTextPaint.measureText(text));
        }
        return width + dp(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mTextPaint.setTextSize(dp(12));
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        prepare();
        if (mContent.width() <= 0 || mContent.height() <= 0) return;
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawGridAndAxisLines(canvas);
        drawLimitLines(canvas, true);
        int saveId = canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        canvas.restoreToCount(saveId);
        drawLimitLines(canvas, false);
        drawValues(canvas);
        drawAxisLabels(canvas);
        drawDescription(canvas);
        drawHighlightAndMarker(canvas);
    }

    private void drawGridAndAxisLines(Canvas c) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setGridPaint(mXAxis);
            for (float v : mXAxis.computeLabelValues()) {
                float x = xToPx(v);
                c.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            setGridPaint(axis);
            for (float v : axis.computeLabelValues()) {
                float y = yToPx(v, axis.getAxisDependency());
                c.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(1));
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            c.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            c.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            c.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        }
    }

    private void setGridPaint(AxisBase axis) {
        mPaint.setColor(axis.getGridColor());
        mPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
    }

    private void drawLimitLines(Canvas c, boolean behindData) {
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) continue;
            for (LimitLine l : axis.getLimitLines()) {
                if (!l.isEnabled()) continue;
                float y = yToPx(l.getLimit(), axis.getAxisDependency());
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(l.getLineColor());
                mPaint.setStrokeWidth(dp(l.getLineWidth()));
                mPaint.setPathEffect(l.getDashPathEffect());
                Path path = new Path();
                path.moveTo(mContent.left, y);
                path.lineTo(mContent.right, y);
                c.drawPath(path, mPaint);
                mPaint.setPathEffect(null);
                if (TextUtils.isEmpty(l.getLabel())) continue;
                mTextPaint.setTextSize(dp(l.getTextSize()));
                mTextPaint.setColor(l.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                float textY = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        ? y - dp(4) : y + dp(4) + mTextPaint.getTextSize();
                c.drawText(l.getLabel(), mContent.right - dp(4), textY, mTextPaint);
            }
        }
    }

    private void drawValues(Canvas c) {
        if (mData.getEntryCount() >= mMaxVisibleValueCount) return;
        mTextPaint.setTextSize(dp(9));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) continue;
            mTextPaint.setColor(set.getColor());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                String text = mValueTextFormatter.getFormattedValue(topOf(e));
                c.drawText(text, xToPx(e.getX()), yToPx(topOf(e), set.getAxisDependency()) - dp(4), mTextPaint);
            }
        }
    }

    private void drawAxisLabels(Canvas c) {
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float y = mContent.bottom + dp(4) + mTextPaint.getTextSize();
            for (float v : mXAxis.computeLabelValues()) {
                String text = mXAxis.getValueFormatter().getFormattedValue(v);
                if (text == null) continue;
                float x = xToPx(v);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mTextPaint.measureText(text) / 2f;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                c.drawText(text, x, y, mTextPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            mTextPaint.setTextSize(dp(axis.getTextSize()));
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? mContent.left - dp(4) : mContent.right + dp(4);
            for (float v : axis.computeLabelValues()) {
                String text = axis.getValueFormatter().getFormattedValue(v);
                if (text == null) continue;
                c.drawText(text, x, yToPx(v, axis.getAxisDependency()) + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
    }

    private void drawDescription(Canvas c) {
        if (!mDescription.isEnabled() || TextUtils.isEmpty(mDescription.getText())) return;
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(4), getHeight() - getPaddingBottom() - dp(4), mTextPaint);
    }

    private void drawHighlightAndMarker(Canvas c) {
        if (mHighlight == null || mHighlight.getDataSetIndex() >= mData.getDataSetCount()) return;
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry e = null;
        for (int j = 0; j < set.getEntryCount() && e == null; j++) {
            if (set.getEntryForIndex(j).getX() == mHighlight.getX()) e = set.getEntryForIndex(j);
        }
        // The values were replaced and the selected x is gone.
        if (e == null) return;
        float px = xToPx(e.getX());
        float py = yToPx(topOf(e), set.getAxisDependency());
        drawHighlight(c, set, e, px, py);
        if (mMarker != null) {
            mMarker.refreshContent(e, mHighlight);
            mMarker.draw(c, px, py);
        }
    }

    /** Marks the selected entry; by default with lines through it in the set's highlight colour. */
    protected void drawHighlight(Canvas c, IDataSet<? extends Entry> set, Entry e, float px, float py) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getHighLightColor());
        mPaint.setStrokeWidth(dp(1));
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(mContent.left, py, mContent.right, py, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    highlightNearest(event.getX());
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Selects the entry whose x lies nearest the tapped x. */
    private void highlightNearest(float touchX) {
        prepare();
        Highlight nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float distance = Math.abs(xToPx(e.getX()) - touchX);
                if (distance < best) {
                    best = distance;
                    nearest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        mHighlight = nearest;
        invalidate();
    }
}
