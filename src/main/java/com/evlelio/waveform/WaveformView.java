package com.evlelio.waveform;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the waveform of a clip, one peak per pixel column and mirrored around the middle line,
 * with a playback indicator line at the marker position. Columns left of the marker are filled.
 */
public class WaveformView extends View {
    private Paint mStrokePaint;
    private Paint mFillPaint;
    private Paint mMarkerPaint;
    /**
     * Interleaved by channel: with 2 channels, samples 0 and 1 are frame 0.
     */
    private short[] mSamples;
    private int mChannels = 1;
    private int mSampleRate = 44100;
    private int mAudioLength = 0;
    private int mMarkerPosition = 0;
    /**
     * One peak per column, cached between draws. Null means they are recomputed on the next draw.
     */
    private float[] mPeaks;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveformView, defStyleAttr, 0);
        int waveformColor = a.getColor(R.styleable.WaveformView_waveformColor, Color.parseColor("#ABC8F2"));
        int fillColor = a.getColor(R.styleable.WaveformView_waveformFillColor, Color.parseColor("#356BD8"));
        int indicatorColor = a.getColor(R.styleable.WaveformView_playbackIndicatorColor, Color.parseColor("#946DFF"));
        float strokeThickness = a.getDimension(R.styleable.WaveformView_waveformStrokeThickness, 1.0f);
        a.recycle();

        this.mStrokePaint = new Paint();
        this.mStrokePaint.setColor(waveformColor);
        this.mStrokePaint.setStrokeWidth(strokeThickness);
        this.mStrokePaint.setAntiAlias(true);
        this.mFillPaint = new Paint();
        this.mFillPaint.setColor(fillColor);
        this.mFillPaint.setStrokeWidth(strokeThickness);
        this.mFillPaint.setAntiAlias(true);
        this.mMarkerPaint = new Paint();
        this.mMarkerPaint.setColor(indicatorColor);
        this.mMarkerPaint.setStrokeWidth(2.0f);
        this.mMarkerPaint.setAntiAlias(true);
    }

    @Override // android.view.View
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The number of columns follows the width, so the cached peaks no longer fit.
        this.mPeaks = null;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Nothing is drawn before samples arrive or before layout gives a width.
        if (this.mSamples == null || width == 0) {
            return;
        }
        if (this.mPeaks == null) {
            this.mPeaks = computePeaks(width);
        }
        float middle = getHeight() / 2.0f;
        // Marker in ms to a column: at 1500 ms of a 3000 ms clip on 400 px, column 200.
        float markerX = this.mAudioLength > 0 ? (float) this.mMarkerPosition * width / this.mAudioLength : 0;
        for (int x = 0; x < width; x++) {
            // A peak of 1.0 reaches the top and bottom edges.
            float half = this.mPeaks[x] * middle;
            canvas.drawLine(x, middle - half, x, middle + half, x < markerX ? this.mFillPaint : this.mStrokePaint);
        }
        canvas.drawLine(0, middle, width, middle, this.mStrokePaint);
        // At position 0 no indicator line is drawn.
        if (this.mMarkerPosition > 0) {
            canvas.drawLine(markerX, 0, markerX, getHeight(), this.mMarkerPaint);
        }
    }

    /**
     * Largest absolute sample per column over all channels, scaled to 0..1.
     */
    private float[] computePeaks(int width) {
        float[] peaks = new float[width];
        int frames = this.mSamples.length / this.mChannels;
        for (int x = 0; x < width; x++) {
            // Long math keeps frames * x from overflowing int on long clips. Multiplying by
            // channels after the division starts each column on a frame boundary. For example, 100
            // frames on 40 columns: column 1 has from 2 and to 5, so it covers frames 2 to 4.
            int from = (int) ((long) frames * x / width) * this.mChannels;
            int to = (int) ((long) frames * (x + 1) / width) * this.mChannels;
            int max = 0;
            for (int i = from; i < to && i < this.mSamples.length; i++) {
                max = Math.max(max, Math.abs(this.mSamples[i]));
            }
            // Math.abs of -32768 is 32768 as an int, so this divisor keeps every peak within 0..1.
            peaks[x] = max / 32768.0f;
        }
        return peaks;
    }

    /**
     * Set before setSamples as well, since the clip length there is divided by it.
     */
    public void setChannels(int channels) {
        this.mChannels = channels;
    }

    /**
     * Set before setSamples, which uses it to work out the clip length.
     */
    public void setSampleRate(int sampleRate) {
        this.mSampleRate = sampleRate;
    }

    public void setSamples(short[] samples) {
        this.mSamples = samples;
        // e.g. 48000 mono samples at 16000 Hz give 3000 ms
        this.mAudioLength = (int) ((long) samples.length / this.mChannels * 1000 / this.mSampleRate);
        // A new clip starts with the marker at 0, so no indicator shows until setMarkerPosition is
        // called.
        this.mMarkerPosition = 0;
        this.mPeaks = null;
        // postInvalidate, so this may be called off the UI thread.
        postInvalidate();
    }

    /**
     * Clip length in milliseconds.
     */
    public int getAudioLength() {
        return this.mAudioLength;
    }

    /**
     * Playback position in milliseconds.
     */
    public void setMarkerPosition(int markerPosition) {
        this.mMarkerPosition = markerPosition;
        postInvalidate();
    }
}
