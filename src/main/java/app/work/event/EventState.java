/*
 * Buffers for flag-based event modules: per sample it queues the frame, its amplitude and a
 * boolean flag, and it keeps SdkConfig.getAudioNumber() slots recording each kept event's summed
 * amplitude, timestamp and audio. EventWork reads the queues to judge a window and ranks finished
 * events into the slots.
 */
package app.work.event;

import app.work.WorkState;
import java.util.LinkedList;
import sleepmonitor.SdkConfig;

public abstract class EventState extends WorkState {

    public LinkedList<Double> amplitudes = new LinkedList<>();
    public LinkedList<Boolean> flags = new LinkedList<>();

    /**
     * Stored as double because each value is the sum of a window's amplitudes.
     */
    public double[] levels;
    public long[] times;
    public byte[][][] segments;

    public EventState(){
        int audioNumber = SdkConfig.getAudioNumber();
        levels = new double[audioNumber];
        times = new long[audioNumber];
        segments = new byte[audioNumber][][];
    }

    public synchronized void addSample(long timestamp, byte[] preBuf, byte[] buf, double amplitude, boolean flag) {
       addFrames(timestamp,preBuf,buf);
       amplitudes.add(amplitude);
       flags.add(flag);
    }

    public byte[][] getSegment(int index) {
        return segments[index];
    }

    public void clearSamples() {
        super.clearFrames();
        amplitudes.clear();
        flags.clear();
    }

    public byte[][][] getSegments() {
        return segments;
    }

    public LinkedList<Boolean> getFlags() {
        return flags;
    }

    public LinkedList<Double> getAmplitudes() {
        return amplitudes;
    }

    public double[] getLevels() {
        return levels;
    }

    public long[] getTimes() {
        return times;
    }
    /**
     * Removes the oldest entry from the frames, amplitudes and flags queues together.
     */
    public void popSample() {
        super.popFrame();
        amplitudes.pop();
        flags.pop();
    }
}
