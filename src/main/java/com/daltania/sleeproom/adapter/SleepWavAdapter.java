/*
 * Lists recorded audio clips, each row showing the start time, the waveform and duration read from
 * a WAV file in the app's external audio folder, and a play/stop button. Each file name is rebuilt
 * from the clip's type, start time and apnea duration. That same format links setAudioList,
 * binding and playback. A single PlaybackThread is shared across rows, and starting a clip stops
 * any one already running. The fields playName and playing record the current clip so rebinds show
 * the right icon, while progress and completion callbacks update the tapped row's marker and
 * elapsed-time label.
 */
package com.daltania.sleeproom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlelio.waveform.WaveformView;
import com.daltania.sleeproom.R;
import com.daltania.sleeproom.model.bean.report.LocalAudio;
import com.daltania.sleeproom.utils.audio.PlaybackListener;
import com.daltania.sleeproom.utils.audio.PlaybackThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.joda.time.DateTime;

public class SleepWavAdapter extends ParentAdapter<LocalAudio> {
    private Context context;
    private int userId;
    /**
     * The one playback thread for the whole list; it is replaced each time a different clip
     * starts.
     */
    private PlaybackThread mPlaybackThread;
    /**
     * Name of the file currently playing, or empty when nothing is; it is compared against each
     * row's rebuilt file name.
     */
    private String playName = "";

    public SleepWavAdapter(Context context, int userId) {
        this.context = context;
        this.userId = userId;
    }

    public void setAudioList(List<LocalAudio> audios) {
        setList(audios);
    }

    /**
     * Takes the name of the file playing now so the adapter can keep it in sync after a refresh.
     */
    public void setAudioList(List<LocalAudio> audios, String playName) {
        this.playName = playName;
        try {
            boolean found = false;
            for (LocalAudio wavBean : audios) {
                // This must match the name built in onBindViewHolder exactly, or a clip still in
                // the list would look gone and its playback would be stopped.
                String name = "_" + wavBean.getType() + "_" + wavBean.getStartTime() + "_" + wavBean.getApneaDuration() + ".wav";
                if (playName.equals(name)) {
                    found = true;
                    break;
                }
            }
            // stop playback only when the playing file is no longer in the list
            if (!found && mPlaybackThread != null && mPlaybackThread.playing()) {
                mPlaybackThread.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replacing the list rebinds every row, which recomputes each play icon from playName and
        // playing.
        setList(audios);
    }

    /**
     * Shared by all rows; it is set when a clip starts and cleared on completion, and together
     * with playName it decides whether a row shows the stop icon.
     */
    boolean playing = false;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_wav, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the list has shrunk below this position.
        if (getItemCount() > position) {
            VH vh = (VH) holder;
            LocalAudio wavBean = beanList.get(position);
            try {
                // The start time is in seconds and is converted to milliseconds. Example: 14:30 in
                // the default time zone prints "02:30 PM", since "hh" is the 12-hour clock.
                DateTime dateTime = new DateTime(wavBean.getStartTime() * 1000L);
                int hour = dateTime.getHourOfDay();
                vh.tvTime.setText(dateTime.toString("hh:mm") + " " + ((hour >= 12) ? "PM" : "AM"));
                String name = "_" + wavBean.getType() + "_" + wavBean.getStartTime() + "_" + wavBean.getApneaDuration() + ".wav";
                vh.ivPlay.setImageResource(playName.equals(name) && playing ? R.mipmap.icon_wav_stop : R.mipmap.icon_wav_start);
                // Clips are looked up in the "audio" folder under the app's external files
                // directory.
                File file = new File(context.getExternalFilesDir(null) + File.separator + "audio", name);
                short[] samples = null;
                try {
                    // A missing file, or one shorter than the 44-byte header, leaves samples null,
                    // and the row then shows "00:00" and ignores taps.
                    if (file.exists()) samples = getAudioSample(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (samples != null) {
                    // Samples are declared as mono 16 kHz before the view reports their length in
                    // milliseconds.
                    vh.waveView.setChannels(1);
                    vh.waveView.setSampleRate(16000);
                    vh.waveView.setSamples(samples);
                    int lengthMs = vh.waveView.getAudioLength();
                    int totalSeconds = lengthMs / 1000;
                    int minute = totalSeconds / 60;
                    int second = totalSeconds % 60;
                    // Example: 125000 ms gives 125 s, so minute 2 and second 5 display as "02:05".
                    vh.tvTotal.setText((minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
                } else vh.tvTotal.setText("00:00");
                // A final copy is needed so the anonymous click listener can capture the samples.
                final short[] finalSamples = samples;
                vh.ivPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalSamples == null) return;
                        // Tapping the row that is already current stops it; tapping any other row
                        // starts that clip instead.
                        if (playName.equals(name)) {
                            mPlaybackThread.stopPlayback();
                            playName = "";
                            vh.ivPlay.setImageResource(R.mipmap.icon_wav_start);
                        } else {
                            try {
                                // Any clip still running is stopped first so only one plays at a
                                // time.
                                if (mPlaybackThread != null && mPlaybackThread.playing()) {
                                    mPlaybackThread.stopPlayback();
                                    mPlaybackThread = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            playing = true;
                            mPlaybackThread = new PlaybackThread(finalSamples, new PlaybackListener() {
                                @Override
                                public void onProgress(int progress) {
                                    // Progress is treated as milliseconds, both for the marker and
                                    // for the elapsed-time label.
                                    vh.waveView.setMarkerPosition(progress);
                                    int totalSeconds = progress / 1000;
                                    int minute = totalSeconds / 60;
                                    int second = totalSeconds % 60;
                                    vh.tvNow.setText((minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
                                }

                                @Override
                                public void onCompletion() {
                                    // Clearing the shared state here makes later rebinds show the
                                    // start icon, and the marker is left at the end of the
                                    // waveform.
                                    playing = false;
                                    playName = "";
                                    vh.tvNow.setText("00:00");
                                    vh.waveView.setMarkerPosition(vh.waveView.getAudioLength());
                                    vh.ivPlay.setImageResource(R.mipmap.icon_wav_start);
                                }
                            });
                            mPlaybackThread.startPlayback();
                            // playName is set after starting so that rebinds and setAudioList
                            // treat this file as the one playing.
                            playName = name;
                            vh.ivPlay.setImageResource(R.mipmap.icon_wav_stop);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    /**
     * Holds the time labels, the play button and the waveform view from item_audio_wav.
     */
    public class VH extends RecyclerView.ViewHolder {
        public TextView tvTime, tvNow, tvTotal;
        public ImageView ivPlay;
        public WaveformView waveView;

        public VH(View v) {
            super(v);
            tvNow = v.findViewById(R.id.tvNow);
            tvTime = v.findViewById(R.id.tvTime);
            tvTotal = v.findViewById(R.id.tvTotal);
            waveView = v.findViewById(R.id.waveView);
            ivPlay = v.findViewById(R.id.ivPlay);
        }
    }

    // reads a WAV file and returns its 16-bit little-endian samples, skipping the 44-byte header
    private short[] getAudioSample(File file) throws IOException {
        InputStream stream = new FileInputStream(file);
        byte[] data;
        try {
            // The whole file is read into memory before the header is removed.
            data = IOUtils.toByteArray(stream);
        } finally {
            stream.close();
        }
        // The data after the 44-byte header is copied into its own array.
        byte[] bytes = new byte[data.length - 44];
        for (int i = 44; i < data.length; i++) {
            bytes[i - 44] = data[i];
        }
        // An odd trailing byte is dropped, because the short view covers only whole pairs.
        // Example: 44 + 32000 bytes yields 16000 samples, which is one second at 16 kHz.
        ShortBuffer sb = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        short[] samples = new short[sb.limit()];
        sb.get(samples);
        return samples;
    }
}
