/*
 * Holds the per-session decibel accumulators that DbWork updates frame by frame: a frame count,
 * decibel sum and snore-frame count for the current block, plus the list of block averages built
 * up over the session. The caller resets the block counters through the setters, while firstFrame
 * and dbAverages persist until a new instance replaces this one.
 */
package db;

import app.work.WorkState;

import java.util.ArrayList;
import java.util.List;

/**
 * 分贝状态实体
 */

public class DbState extends WorkState {

    /**
     * 是否为首帧
     */
    public boolean            firstFrame = true;

    /**
     * 当前周期内的帧数
     */
    public int                frameCount = 0;
    /**
     * 当前周期的分贝总和
     */
    public double             dbSum      = 0;

    /**
     * 当前周期内的打鼾帧数
     */
    public int snoreFrameCount = 0;

    /**
     * 从开始到结束，每20帧，得出一个分贝平均值
     */
    public List<Float>   dbAverages              = new ArrayList<>();

    public void addDbAverage(float val){
        dbAverages.add(val);
    }

    public void setFirstFrame(boolean firstFrame) {
        this.firstFrame = firstFrame;
    }

    public void setSnoreFrameCount(int snoreFrameCount) {
        this.snoreFrameCount = snoreFrameCount;
    }

    public void addFrame(){
        frameCount ++;
    }

    /**
     * Returns the live list rather than a copy, so buildData hands this same list to DbData just
     * before it replaces the whole state.
     */
    public List<Float> getDbAverages(){
        return dbAverages;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public double getDbSum() {
        return dbSum;
    }

    public int getSnoreFrameCount() {
        return snoreFrameCount;
    }

    public boolean isFirstFrame() {
        return firstFrame;
    }

    public void incrementSnoreFrameCount(){
        snoreFrameCount ++;
    }

    public void setDbSum(double dbSum) {
        this.dbSum = dbSum;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }
}
