package app.work.apnea;

import app.work.WorkState;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import sleepmonitor.SdkConfig;

public class ApneaState extends WorkState {

    //储存振幅
    public LinkedList<Double> amplitudes = new LinkedList<>();
    public LinkedList<Double> ratios = new LinkedList<>();
    public List<Integer> counts = new ArrayList<>();
    public int eventCount = 0;

    public int[] levels;
    public long[] times;
    public byte[][][] segments;

    public ApneaState() {
        // Every slot array has the configured size; zero slots make the sort in keepStrongestEvent
        // read index -1 and throw.
        int audioNumber = SdkConfig.getAudioNumber();
        levels = new int[audioNumber];//存放呼吸暂停级别
        times = new long[audioNumber];//存放呼吸暂停的时间
        // A null segment marks a free slot.
        segments = new byte[audioNumber][][];//呼吸暂停的音频
    }


    public void addAmplitude(double amplitude) {
        amplitudes.add(amplitude);
    }

    public void addRatio(double ratio) {
        ratios.add(ratio);
    }

    public void addCount(int count) {
        counts.add(count);
    }


    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    /**
     * Clears frames, amplitudes and ratios together so the three lists stay the same length.
     */
    public void clearSamples() {
        super.clearFrames();
        amplitudes.clear();
        ratios.clear();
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
     * Returns the second half of frames; with 40 frames, entries 20 to 39 are taken, and with an
     * odd size the leading frame is left out.
     */
    public byte[][] getRatioArray() {
        List<byte[]> listTotal = getFrames();
        int countArray = listTotal.size() / 2;
        byte[][] ratioArray = new byte[countArray][];
        for (int i = 0; i < ratioArray.length; i++) {
            ratioArray[i] = listTotal.get(countArray + i);
        }

        return ratioArray;
    }

    public double[] getRatios() {
        double[] ratioArray = new double[ratios.size()];
        for (int i = 0; i < ratioArray.length; i++) {
            ratioArray[i] = ratios.get(i);
        }
        return ratioArray;
    }

    public List<Integer> getCounts() {
        return counts;
    }

    public int[] getLevels() {
        return levels;
    }

    public long[] getTimes() {
        return times;
    }

    /**
     * Drops the oldest entry of each list together; empty lists throw NoSuchElementException.
     */
    public void popSample() {
        super.popFrame();
        amplitudes.pop();
        ratios.pop();
    }


}
