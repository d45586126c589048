/*
 * Keeps the sliding window that SnoringInterventionWork inspects: per-frame decibel levels and
 * snore flags, held beside the frames stored in the base WorkState. It also keeps intervention
 * counters and a fixed set of best-clip slots sized by SdkConfig.getAudioNumber(). removeOldest
 * and clearSamples drop frames, levels and flags together, so their indexes stay aligned for
 * getFrameWindow. storeClip fills the slot arrays, and saveClips reads them back.
 */
package intervention;

import sleepmonitor.SdkConfig;
import app.work.WorkState;

import java.util.LinkedList;
import java.util.List;

/**
 * 打鼾干预状态实体
 */

public class InterventionState extends WorkState {
    /**
     * 每帧的分贝平均值
     */
    public LinkedList<Double> levels = new LinkedList<>();

    /**
     * 每帧是否打鼾
     */
    public LinkedList<Boolean> snoreFlags = new LinkedList<>();

    /**
     * 是否处于干预中
     */
    public boolean interventionActive = false;

    /**
     * 判断对比是否完成, 对比完成后继续监听下一次验证
     */
    public boolean interventionDone = false;

    /**
     * 干预次数
     */
    public int interventionCount = 0;

    /**
     * 成功干预次数
     */
    public int successfulCount = 0;

    /**
     * Parallel arrays: index i of slotScores, slotTimes and slotClips describes the same kept
     * clip. A null clip marks an empty slot for storeClip, and a time of 0 makes saveClips skip
     * the slot.
     */
    public int[] slotScores;
    public long[] slotTimes;
    public byte[][][] slotClips;

    public InterventionState() {
        // The configured slot count fixes how many clips a session can keep.
        int slotCount = SdkConfig.getAudioNumber();
        slotScores = new int[slotCount];
        slotTimes = new long[slotCount];
        slotClips = new byte[slotCount][][];
    }

    public void addLevel(double level) {
        levels.add(level);
    }

    public void addFlag(boolean flag) {
        snoreFlags.add(flag);
    }

    public void setInterventionDone(boolean done) {
        interventionDone = done;
    }
    public void setInterventionActive(boolean active) {
        interventionActive = active;
    }

    public void clearSamples() {
        super.clearFrames();
        levels.clear();
        snoreFlags.clear();
    }

    public byte[][][] getSlotClips() {
        return slotClips;
    }

    /**
     * Takes the frames from index 35 up to 20 before the end. At 79 levels the frames are 80 (one
     * leading frame), so indexes 35 to 59 fill all 25 entries.
     */
    public byte[][] getFrameWindow() {
        List<byte[]> frames = getFrames();
        byte[][] clip = new byte[25][];
        int len = frames.size() - 20;
        for (int i = 35 ; i < len ; i++)
            clip[i - 35] = frames.get(i);
        return clip;
    }

    public double[] getLevelArray(){
        int size = levels.size();
        double[] doubles = new double[size];
        for(int i = 0; i < size; i ++){
            doubles[i] = levels.get(i);
        }
        return doubles;
    }
    public LinkedList<Double> getLevels() {
        return levels;
    }

    public int getInterventionCount() {
        return interventionCount;
    }

    public int[] getSlotScores() {
        return slotScores;
    }

    /**
     * Encodes each flag as 1.0 or 0.0, so it can be passed to the native similarity call alongside
     * the level array of the same length.
     */
    public double[] getFlagArray(){
        int size = snoreFlags.size();
        double[] doubles = new double[size];
        for(int i = 0; i < size; i ++){
            doubles[i] = snoreFlags.get(i)? 1: 0;
        }
        return doubles;
    }

    public int countSnores() {
        int ret = 0;
        for (int i = 0; i < snoreFlags.size(); i++) {
            Boolean b = snoreFlags.get(i);
            if (b)
                ret++;
        }
        return ret;
    }

    public int getSuccessfulCount() {
        return successfulCount;
    }

    public long[] getSlotTimes() {
        return slotTimes;
    }

    public boolean isInterventionDone() {
        return interventionDone;
    }

    public boolean isInterventionActive() {
        return interventionActive;
    }

    /**
     * Pops from the head of each list, so the oldest frame, level and flag leave together. The
     * window must not be empty, since LinkedList.pop throws on an empty list.
     */
    public void removeOldest() {
        super.popFrame();
        levels.pop();
        snoreFlags.pop();
    }

    public void setInterventionCount(int interventionCount) {
        this.interventionCount = interventionCount;
    }

    public void setSuccessfulCount(int successfulCount) {
        this.successfulCount = successfulCount;
    }
}
