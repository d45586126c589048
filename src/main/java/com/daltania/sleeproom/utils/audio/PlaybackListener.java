package com.daltania.sleeproom.utils.audio;

/**
 * Callbacks of PlaybackThread, delivered on the main thread.
 */
public interface PlaybackListener {
    /**
     * Position played so far, in milliseconds.
     */
    void onProgress(int progress);

    /**
     * Playback reached the end of the clip; not called when stopPlayback ends it early.
     */
    void onCompletion();
}
