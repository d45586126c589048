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
    public boolean            active     = true;

    /**
     * 当前周期内的帧数
     */
    public int                frames2    = 0;
    /**
     * 当前周期的分贝总和
     */
    public double             level      = 0;

    /**
     * 当前周期内的打鼾帧数
     */
    public int peakCount = 0;

    /**
     * 从开始到结束，每20帧，得出一个分贝平均值
     */
    public List<Float>   dbAverages              = new ArrayList<>();

    /**
     * Gets one value for each finished 20-frame block, in time order.
     */
    public void addDbAverage(float val){
        dbAverages.add(val);
    }

    /**
     * Set to false by DbWork after the first frame and never set back in this state.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPeakCount(int peakCount) {
        this.peakCount = peakCount;
    }

    /**
     * Moves the frame count of the current block up by one; DbWork compares it to 20.
     */
    public void addFrame(){
        frames2 ++;
    }

    public List<Float> getDbAverages(){
        return dbAverages;
    }

    public int getFrames2() {
        return frames2;
    }

    public double getLevel() {
        return level;
    }

    public int getPeakCount() {
        return peakCount;
    }

    public boolean isActive() {
        return active;
    }

    public void incrementPeakCount(){
        peakCount ++;
    }

    public void setLevel(double level) {
        this.level = level;
    }

    public void setFrames(int frames) {
        this.frames2 = frames;
    }
}
