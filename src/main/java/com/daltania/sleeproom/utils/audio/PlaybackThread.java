package com.daltania.sleeproom.utils.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Plays a clip of 16-bit mono 16000 Hz samples through an AudioTrack on its own thread, and
 * reports the position and the end to a PlaybackListener on the main thread.
 */
public class PlaybackThread {
    private static final int SAMPLE_RATE = 16000;
    private static final long PROGRESS_INTERVAL = 50; // ms between progress reports

    /**
     * Kept as given, not copied: changing the array during playback changes what is heard.
     */
    private final short[] mSamples;
    private final PlaybackListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Thread mThread;
    /**
     * volatile, so the playback thread sees the flag that stopPlayback clears.
     */
    private volatile boolean mShouldContinue;

    public PlaybackThread(short[] samples, PlaybackListener listener) {
        mSamples = samples;
        mListener = listener;
    }

    /**
     * True from startPlayback until the clip has played out or stopPlayback is called.
     */
    public boolean playing() {
        // Becomes false as soon as stopPlayback clears mThread, even while the old thread is still
        // finishing its current buffer.
        return mThread != null && mThread.isAlive();
    }

    public void startPlayback() {
        // A second start while playing is ignored. After a stop, a new thread may start before the
        // old one has wound down.
        if (playing()) {
            return;
        }
        mShouldContinue = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                play();
            }
        });
        mThread.start();
    }

    /**
     * Ends playback early; the thread stops at its next buffer and onCompletion is not called.
     */
    public void stopPlayback() {
        if (mThread == null) {
            return;
        }
        mShouldContinue = false;
        mThread = null;
    }

    private void play() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            // getMinBufferSize returns a negative code on error. The fallback is 32000 bytes, one
            // second of 16-bit mono at 16 kHz.
            bufferSize = SAMPLE_RATE * 2;
        }
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .build())
                .setBufferSizeInBytes(bufferSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
        track.play();

        // Samples go out as little-endian bytes, a buffer at a time; write blocks while the
        // track's buffer is full, which paces the loop to the playback.
        byte[] buffer = new byte[bufferSize];
        int total = mSamples.length;
        int written = 0;
        long lastReport = 0;
        while (mShouldContinue && written < total) {
            // Two bytes per sample: a 32000-byte buffer holds up to 16000 samples, and the last
            // pass takes only what remains.
            int count = Math.min(buffer.length / 2, total - written);
            for (int i = 0; i < count; i++) {
                short sample = mSamples[written + i];
                buffer[2 * i] = (byte) sample;
                buffer[2 * i + 1] = (byte) (sample >> 8);
            }
            int result = track.write(buffer, 0, count * 2);
            if (result <= 0) {
                break;
            }
            // write returns bytes; halving gives the count of samples actually accepted.
            written += result / 2;
            // Progress is posted at most once every 50 ms. lastReport starts at 0, so the first
            // write always reports.
            if (SystemClock.uptimeMillis() - lastReport >= PROGRESS_INTERVAL) {
                lastReport = SystemClock.uptimeMillis();
                reportProgress(track.getPlaybackHeadPosition());
            }
        }

        // Wait for the buffered tail to play. The deadline ends the wait should the head
        // position stop short of the end.
        long deadline = SystemClock.uptimeMillis() + (long) total * 1000 / SAMPLE_RATE + 1000;
        // The deadline allows the clip's own length plus one second: 32000 samples give 2000 ms +
        // 1000 ms.
        while (mShouldContinue && track.getPlaybackHeadPosition() < written && SystemClock.uptimeMillis() < deadline) {
            reportProgress(track.getPlaybackHeadPosition());
            SystemClock.sleep(PROGRESS_INTERVAL);
        }
        // Read before stopping the track: true only if stopPlayback was not called during the
        // write or the drain.
        boolean completed = mShouldContinue;
        track.stop();
        track.release();
        if (completed) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onCompletion();
                }
            });
        }
    }

    private void reportProgress(int frames) {
        // Frames to ms, e.g. 8000 frames give 500 ms. The long keeps frames * 1000 from
        // overflowing int beyond 2,147,483 frames (about 134 s).
        final int progress = (int) ((long) frames * 1000 / SAMPLE_RATE);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onProgress(progress);
            }
        });
    }
}
