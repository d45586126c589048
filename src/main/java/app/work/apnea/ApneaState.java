/*
 * Apnea-specific buffers kept alongside the inherited frames: one amplitude and one snore flag
 * (1.0 or 0.0) per sample, plus a fixed set of slots, sized by SdkConfig.getAudioNumber(), holding
 * the strongest events' level, timestamp and audio. A slot whose segment is null is free, and a
 * zero time marks a slot that flushEvents skips.
 */
package app.work.apnea;

import app.work.WorkState;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import sleepmonitor.SdkConfig;

public class ApneaState extends WorkState {

    //储存振幅
    public LinkedList<Double> amplitudes = new LinkedList<>();
    public LinkedList<Double> snoreFlags = new LinkedList<>();
    /**
     * Receives the level returned by each counted detection, one entry per event.
     */
    public List<Integer> timeLengths = new ArrayList<>();
    public int eventCount = 0;

    public int[] levels;
    public long[] times;
    public byte[][][] segments;

    public ApneaState() {
        int audioNumber = SdkConfig.getAudioNumber();
        levels = new int[audioNumber];//存放呼吸暂停级别
        times = new long[audioNumber];//存放呼吸暂停的时间
        segments = new byte[audioNumber][][];//呼吸暂停的音频
    }


    public void addAmplitude(double amplitude) {
        amplitudes.add(amplitude);
    }

    public void addSnoreFlag(double snoreFlag) {
        snoreFlags.add(snoreFlag);
    }

    public void addTimeLength(int timeLength) {
        timeLengths.add(timeLength);
    }


    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    /**
     * Clears frames, amplitudes and snore flags together so the three lists stay the same length.
     */
    public void clearSamples() {
        super.clearFrames();
        amplitudes.clear();
        snoreFlags.clear();
    }

    public int getEventCount() {
        return eventCount;
    }

    public byte[][][] getSegments() {
        return segments;
    }

    public double[] getAmplitudes() {
        double[] amplitudeArray = new double[amplitudes.size()];
        for (int i = 0; i < amplitudeArray.length; i++) {
            amplitudeArray[i] = amplitudes.get(i);
        }
        return amplitudeArray;
    }

    public LinkedList<Double> getAmplitudeList() {
        return amplitudes;
    }

    /**
     * Takes the second half of the buffered frames as the event audio; with 40 frames half is 20,
     * giving indices 20 to 39, and with 41 frames the same indices 20 to 39 are returned.
     */
    public byte[][] getLatterHalfFrames() {
        List<byte[]> frames = getFrames();
        int half = frames.size() / 2;
        byte[][] latterHalf = new byte[half][];
        for (int i = 0; i < latterHalf.length; i++) {
            latterHalf[i] = frames.get(half + i);
        }

        return latterHalf;
    }

    public double[] getSnoreFlags() {
        double[] snoreFlagArray = new double[snoreFlags.size()];
        for (int i = 0; i < snoreFlagArray.length; i++) {
            snoreFlagArray[i] = snoreFlags.get(i);
        }
        return snoreFlagArray;
    }

    public List<Integer> getTimeLengths() {
        return timeLengths;
    }

    public int[] getLevels() {
        return levels;
    }

    public long[] getTimes() {
        return times;
    }

    /**
     * Drops the oldest sample from all three queues, sliding the detection window forward by one.
     */
    public void popSample() {
        super.popFrame();
        amplitudes.pop();
        snoreFlags.pop();
    }


}
