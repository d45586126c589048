/*
 * Draws a row of rounded bars, coloured up to the playback position, and drives that position from
 * a MediaPlayer. Callers get a fresh player from configMusic, give it its source, then call
 * initMusic. initMusic prepares the player, starts a timer that feeds the position into
 * setProgress every 500 ms, and makes a tap toggle play and pause. Bar count and size come from
 * the view's size on the first draw. setProgress maps 0 to 100 percent onto bar indices, and
 * destroy cancels the timer and releases the player.
 */
package com.evlelio.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceProgressView extends View {
    /**
     * Count of leading bar indices drawn with mAfterPaint; bars below this index use the played
     * colour.
     */
    private int mBeforeProgress;
    private Paint mAfterPaint;
    private Paint mBeforePaint;
    private MediaPlayer mediaPlayer;
    private Timer timer;
    /**
     * Number of 16 px bar slots across the width, e.g. 320 px gives 20; stays 0 until a draw sees
     * a nonzero width.
     */
    private int max = 0;
    private int mRectHeight = 0;
    private int mRectWidth = 0;
    private List<Integer> barHeights = new ArrayList<>();

    public VoiceProgressView(Context context) {
        this(context, null);
    }

    public VoiceProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VoiceProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (this.mAfterPaint == null) {
            this.mAfterPaint = new Paint();
            this.mAfterPaint.setColor(Color.parseColor("#356BD8"));
            this.mAfterPaint.setAntiAlias(true);
        }
        if (this.mBeforePaint == null) {
            this.mBeforePaint = new Paint();
            this.mBeforePaint.setColor(Color.parseColor("#ABC8F2"));
            this.mBeforePaint.setAntiAlias(true);
        }
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        // Size is cached on the first draw, so a later resize does not re-space or re-centre the
        // bars.
        if (this.mRectHeight == 0) {
            this.mRectHeight = getHeight();
        }
        if (this.mRectWidth == 0) {
            this.mRectWidth = getWidth();
        }
        if (this.max == 0) {
            this.max = this.mRectWidth / 16;
        }
        onDrawVoice(canvas);
        super.onDraw(canvas);
    }

    private void onDrawVoice(Canvas canvas) {
        if (this.barHeights == null || this.barHeights.size() == 0) {
            if (this.barHeights == null) {
                this.barHeights = new ArrayList<>();
            }
            // No bar heights supplied: fill with random heights
            SecureRandom secureRandom = new SecureRandom();
            // Makes max + 1 heights in the range 15 to 54 once and keeps them, so the bars do not
            // change between redraws.
            for (int i = 0; i < this.max + 1; i++) {
                int height = secureRandom.nextInt(40) + 15;
                this.barHeights.add(height);
            }
        }
        if (canvas == null) {
            return;
        }
        for (int i = 1; i < this.max; i++) {
            // Bar i reads height index i % size, so a supplied list shorter than max repeats
            // cyclically and a longer one is cut off; index 0 is never drawn.
            float barHeight = this.barHeights.get(i % this.barHeights.size());
            int start = i * 16;
            // Bar i spans x from i*16 to i*16+8 and is centred vertically, e.g. view height 100
            // and bar 40 gives y from 30 to 70; bars below mBeforeProgress take the played colour.
            canvas.drawRoundRect(start, (this.mRectHeight + barHeight) / 2.0f, start + 8, (this.mRectHeight - barHeight) / 2.0f, 5.0f, 5.0f, i < this.mBeforeProgress ? this.mAfterPaint : this.mBeforePaint);
        }
    }

    public void setBarHeights(List<Integer> barHeights) {
        this.barHeights = barHeights;
    }

    public void setProgress(float progress) {
        if (progress > 100.0f) {
            progress = 100.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        // With max 20 and progress 37.5 this gives 7, so bars 1 to 6 show as played; before the
        // first draw max is 0 and every value yields 0.
        this.mBeforeProgress = (int) ((this.max * progress) / 100.0f);
        postInvalidate();
    }

    public void initPaintColor(String afterColor, String beforeColor) {
        // Both strings need a '#' or neither colour changes; Color.parseColor throws on a
        // malformed value.
        if (!afterColor.contains("#") || !beforeColor.contains("#")) {
            return;
        }
        if (this.mAfterPaint != null) {
            this.mAfterPaint.setColor(Color.parseColor(afterColor));
        }
        if (this.mBeforePaint != null) {
            this.mBeforePaint.setColor(Color.parseColor(beforeColor));
        }
    }

    /**
     * Shares the view's lock with destroy and the timer task; any previous player is released, so
     * only the newest one stays live.
     */
    public synchronized MediaPlayer configMusic() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        this.mediaPlayer = new MediaPlayer();
        return this.mediaPlayer;
    }

    public boolean initMusic() {
        if (this.mediaPlayer == null) {
            Log.e("VoiceView", "mediaPlayer == null");
            return false;
        }
        try {
            this.mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("VoiceView", e.getMessage());
            return false;
        }
        // The timer and the click listener are set up only while no timer exists, so a later
        // initMusic on a new player just prepares it.
        if (this.timer == null) {
            this.timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override // java.util.TimerTask, java.lang.Runnable
                public void run() {
                    // Holds the view's lock, so destroy cannot release the player mid-read.
                    synchronized (VoiceProgressView.this) {
                        if (VoiceProgressView.this.mediaPlayer != null) {
                            // Position equal to duration is mapped straight to 100 so the last
                            // bars fill at the end.
                            if (VoiceProgressView.this.mediaPlayer.getCurrentPosition() == VoiceProgressView.this.mediaPlayer.getDuration()) {
                                VoiceProgressView.this.setProgress(100.0f);
                            } else {
                                VoiceProgressView.this.setProgress((VoiceProgressView.this.mediaPlayer.getCurrentPosition() * 100.0f) / VoiceProgressView.this.mediaPlayer.getDuration());
                            }
                        }
                    }
                }
            };
            this.timer.schedule(task, 500L, 500L);
            setOnClickListener(v -> {
                if (VoiceProgressView.this.mediaPlayer.isPlaying()) {
                    VoiceProgressView.this.pause();
                } else {
                    VoiceProgressView.this.play();
                }
            });
        }
        return true;
    }

    public void play() {
        if (!this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        return this.mediaPlayer != null && this.mediaPlayer.isPlaying();
    }

    public void pause() {
        this.mediaPlayer.pause();
    }

    /**
     * Rewinds to the start, pauses, and clears the played colour from every bar.
     */
    public void reset() {
        this.mediaPlayer.seekTo(0);
        this.mediaPlayer.pause();
        setProgress(0.0f);
    }

    /**
     * Takes the same lock as the timer task, so a poll never runs against a released player.
     */
    public synchronized void destroy() {
        this.timer.cancel();
        this.timer = null;
        this.mediaPlayer.release();
        this.mediaPlayer = null;
    }
}
