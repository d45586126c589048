package com.evlelio.waveform;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int mode = 2130969363;
        public static int playbackIndicatorColor = 2130969489;
        public static int timecodeColor = 2130969751;
        public static int waveformColor = 2130969819;
        public static int waveformFillColor = 2130969820;
        public static int waveformStrokeThickness = 2130969821;

        private attr() {
        }
    }

    public static final class color {
        public static int default_background = 2131099754;
        public static int default_playback_indicator = 2131099755;
        public static int default_timecode = 2131099756;
        public static int default_waveform = 2131099757;
        public static int default_waveformFill = 2131099758;

        private color() {
        }
    }

    public static final class id {
        public static int PLAYBACK = 2131296268;
        public static int RECORDING = 2131296269;

        private id() {
        }
    }

    public static final class string {
        public static int library_name = 2131886317;

        private string() {
        }
    }

    public static final class styleable {
        public static int WaveformView_mode;
        public static int WaveformView_playbackIndicatorColor = 1;
        public static int WaveformView_timecodeColor = 2;
        public static int WaveformView_waveformColor = 3;
        public static int WaveformView_waveformFillColor = 4;
        public static int WaveformView_waveformStrokeThickness = 5;
        public static int[] WaveformView = {R.attr.mode, R.attr.playbackIndicatorColor, R.attr.timecodeColor, R.attr.waveformColor, R.attr.waveformFillColor, R.attr.waveformStrokeThickness};

        private styleable() {
        }
    }
}
